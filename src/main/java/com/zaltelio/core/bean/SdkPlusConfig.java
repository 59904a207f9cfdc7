package com.zaltelio.core.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 读取广告源配置 json 中 devCo 下的播放和尺寸设置，读不到时返回默认值。
 */
public class SdkPlusConfig {

    private static JSONObject devCo(String config) {
        try {
            if (!TextUtils.isEmpty(config)) {
                return new JSONObject(config).optJSONObject("devCo");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 视频自动播放策略，没有配置时为空串
     */
    public static String getVideoPlayPolicy(String config) {
        JSONObject devCo = devCo(config);
        return devCo == null ? "" : devCo.optString("video_play_policy");
    }

    /**
     * video_mute 为 1 时静音，0 时有声，没有配置时用 defValue
     */
    public static boolean getVideoPlayMute(String config, boolean defValue) {
        JSONObject devCo = devCo(config);
        if (devCo == null || !devCo.has("video_mute")) {
            return defValue;
        }
        return devCo.optInt("video_mute") == 1;
    }

    /**
     * 物料尺寸，形如 "宽_高"，没有配置时为空串
     */
    public static String getMaterialSize(String config) {
        JSONObject devCo = devCo(config);
        return devCo == null ? "" : devCo.optString("material_size");
    }
}
