package com.jd.ad.sdk.control;

import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.settings.SdkSettings;

import org.json.JSONArray;

/**
 * 请求权限控制：配置中禁止的广告位场景不发请求
 */
public class RequestControl {

    public static class Holder {
        public static final RequestControl INSTANCE = new RequestControl();
    }

    /**
     * 场景 = 模板或原生 + 广告类型，如 "native_2"
     */
    public String getSceneKey(boolean fromNativeAd, int adType) {
        return (fromNativeAd ? "native_" : "template_") + adType;
    }

    public boolean isForbidden(String sceneKey, String slotId) {
        SdkSettings settings = SettingsManager.getSettings();
        if (settings == null || slotId == null) {
            return false;
        }
        JSONArray scenes = settings.forbid.optJSONArray(slotId);
        if (scenes == null) {
            return false;
        }
        for (int i = 0; i < scenes.length(); i++) {
            if (sceneKey.equals(scenes.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
