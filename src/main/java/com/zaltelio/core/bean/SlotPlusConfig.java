/*
 * Reads ad-slot settings from a JSON string. Static helpers each pull one value from its devCo or
 * advCo object, and parseConfig fills a SlotPlusConfig instance. Parse errors are caught, and the
 * helpers fall back to 0, false or an empty string.
 */
package com.zaltelio.core.bean;

import android.text.TextUtils;

import com.zaltelio.utils.log.LogUtils;

import java.util.Random;

import org.json.JSONObject;

public class SlotPlusConfig {
    // 不支持缓存的广告源配置键
    public static final String noCacheSupportAds = "no_support_cache_ads";
    public String noSupportCacheAds = "";



    /**
     * 获取广告的位置
     *
     * @return devCo 中的 ad_position，获取不到时为 0
     */
    public static int getAdPosition(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                LogUtils.log("----getAdPosition json", data);
                JSONObject jsonObject = new JSONObject(data);
                // A missing devCo gives null here, and the next line then throws. That exception
                // is caught, as is a non-numeric or empty ad_position, and the method returns 0.
                JSONObject devCo = jsonObject.optJSONObject("devCo");
                String ad_position = devCo.optString("ad_position");
                return Integer.parseInt(ad_position);
            }
        } catch (Exception ignored) {

        }
        return 0;
    }


    /**
     * 按 devCo 中 click_filter 的百分比概率判断是否过滤点击
     */
    public static boolean isCF(String data) {
        int cf = 0;
        int random = 0;
        try {
            if (!TextUtils.isEmpty(data)) {
                // The random value is drawn in 0..99 before parsing. If parsing fails, cf stays 0
                // and the result is false.
                random = getRandomValue();
                JSONObject jsonObject = new JSONObject(data);
                JSONObject devCo = jsonObject.optJSONObject("devCo");
                String ad_position = devCo.optString("click_filter");
                cf = Integer.parseInt(ad_position);
            } else {
                return false;
            }
        } catch (Exception ignored) {

        }
        LogUtils.log("----getCF cf", cf + " random: " + random);
        // click_filter acts as a percentage: cf=30 is true for random 0..29, 30 of 100 draws. cf
        // of 100 or more is always true; 0 or below is never true.
        return cf > random;
    }


    public static String getFeedbackButtonLocation(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // This value is read from advCo, not devCo.
                JSONObject advCo = jsonObject.optJSONObject("advCo");
                if (null != advCo) {
                    return advCo.optString("dislike_switch_show_coord");
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    private static int getRandomValue() {
        Random random = new Random();
        int randomValue = random.nextInt(100);
        return randomValue;

    }

    /**
     * Always returns a non-null config. On empty or bad JSON, noSupportCacheAds keeps its default
     * of "".
     */
    public static SlotPlusConfig parseConfig(String jsonStr) {
        SlotPlusConfig config = new SlotPlusConfig();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                LogUtils.log("---- slot json", jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject devCo = jsonObject.optJSONObject("devCo");
                parseConfig(devCo, config);
            }

        } catch (Exception ignored) {

        }
        return config;
    }

    private static void parseConfig(JSONObject devCo, SlotPlusConfig config) {
        if (null != devCo) {
            // optString yields "" when the key is absent.
            config.noSupportCacheAds = devCo.optString(noCacheSupportAds);
        }
    }

}
