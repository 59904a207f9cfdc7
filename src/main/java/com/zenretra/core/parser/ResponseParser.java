/*
 * Turns raw server response strings into model objects with org.json. Both methods need a
 * top-level "code" whose string form is "200" and a "data" field holding a JSON object, which is
 * read as text and parsed again. Any other input gives an empty result. Parse errors are printed
 * and swallowed rather than thrown, so callers never see an exception from here.
 */
package com.zenretra.core.parser;

import android.text.TextUtils;

import com.zenretra.core.model.AdResponse.AdData;
import com.zenretra.core.model.FullVideoAd;
import com.zenretra.core.model.NativeAd;
import com.zenretra.core.model.RewardVideoAd;
import com.zenretra.core.model.TaskDoneInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把广告请求的响应体解析 为可用的格式
 */

public final class ResponseParser {
    /**
     * @param data 把获取到的广告的json字符转成对象类型，方便使用
     * @return AdData 广告的对象
     */

    public static AdData parseAdList(String data) {
        // The three lists are created before parsing and attached to adData after the try block,
        // so the result is never null and its lists are empty rather than null when parsing fails.
        // Entries added before an exception are kept: a valid "_native" array followed by a
        // malformed "_rewardVideo" still yields the native ads.
        AdData adData = new AdData();
        List<NativeAd> nativeAds = new ArrayList<>();
        List<RewardVideoAd> rewardVideoAds = new ArrayList<RewardVideoAd>();
        List<FullVideoAd> fullVideoAds = new ArrayList<>();

        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                // optString renders a numeric 200 as "200", so both {"code":200} and
                // {"code":"200"} pass. A missing code gives an empty string, and nothing is
                // parsed.
                if (json.optString("code").equals("200")) {
                    String text = json.optString("data");
                    if (!TextUtils.isEmpty(text)) {
                        // The nested "data" object is parsed from its string text. Each of the
                        // three arrays below is optional and read the same way: "adid" maps to
                        // adId, and "id" and "style" map to their own fields, with missing keys
                        // becoming empty strings.
                        json = new JSONObject(text);
                        if (json.has("_native")) {
                            JSONArray jsonArray = new JSONArray(json.optString("_native"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.optJSONObject(i);
                                NativeAd ad = new NativeAd();
                                ad.adId = j.optString("adid");
                                ad.id = j.optString("id");
                                ad.style = j.optString("style");
                                nativeAds.add(ad);
                            }
                        }
                        if (json.has("_rewardVideo")) {
                            JSONArray jsonArray = new JSONArray(json.optString("_rewardVideo"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.optJSONObject(i);
                                RewardVideoAd ad = new RewardVideoAd();
                                ad.adId = j.optString("adid");
                                ad.id = j.optString("id");
                                ad.style = j.optString("style");
                                rewardVideoAds.add(ad);
                            }
                        }
                        if (json.has("_fullVideo")) {
                            JSONArray jsonArray = new JSONArray(json.optString("_fullVideo"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.optJSONObject(i);
                                FullVideoAd ad = new FullVideoAd();
                                ad.adId = j.optString("adid");
                                ad.id = j.optString("id");
                                ad.style = j.optString("style");
                                fullVideoAds.add(ad);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adData.rewardVideoAds = rewardVideoAds;
        adData.nativeAds = nativeAds;
        adData.fullVideoAds = fullVideoAds;
        return adData;
    }

    /**
     * @param data 请求的响应体的Json字符
     * @return TaskDoneInfo 把响应体转成的对象
     */

    public static TaskDoneInfo parseWelfareInfo(String data) {
        // Unlike parseAdList, this returns null rather than an empty object when the input is
        // empty, the code is not "200", "data" is empty, or either JSON parse throws.
        TaskDoneInfo taskDoneInfo = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                if (json.optString("code").equals("200")) {
                    String text = json.optString("data");
                    if (!TextUtils.isEmpty(text)) {
                        json = new JSONObject(text);
                        taskDoneInfo = new TaskDoneInfo();
                        taskDoneInfo.moneyTip = json.optString("title");
                        taskDoneInfo.money = json.optString("money");
                        // optInt yields 0 when "show" or "hasRed" is absent or not numeric, so a
                        // missing flag reads the same as an explicit 0.
                        taskDoneInfo.showButton = json.optInt("show");
                        taskDoneInfo.headerImageUrl = json.optString("guideImg");
                        taskDoneInfo.buttonImageUrl = json.optString("ibt");
                        taskDoneInfo.leftImageUrl = json.optString("lline");
                        taskDoneInfo.rightImageUrl = json.optString("rline");
                        taskDoneInfo.mIcon = json.optString("mIcon");
                        taskDoneInfo.hasRed = json.optInt("hasRed");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskDoneInfo;
    }
}
