package com.jd.ad.sdk.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化接口下发的 SDK 配置
 */
public class SdkSettings {
    public RenderSettings renderSettings;
    /** 允许采集的设备信息项 */
    public final List<String> collectKeys = new ArrayList<>();
    /** 摇一摇灵敏度 */
    public float shakeSensitivity;
    /** 滑动距离（dp） */
    public float swipeLength;
    /** 广告位配置: 广告位id -> {sen, ds, r} */
    public JSONObject slots = new JSONObject();
    /** 禁止的请求场景: 广告位id -> [场景] */
    public JSONObject forbid = new JSONObject();

    /**
     * 解析 {"code":0,"data":{...}}
     */
    public static SdkSettings parse(String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        SdkSettings settings = new SdkSettings();
        JSONObject render = data.optJSONObject("render");
        if (render != null) {
            settings.renderSettings = new RenderSettings();
            settings.renderSettings.dynamicRenderFlag = render.optString("dynamicRenderFlag");
        }
        JSONArray collect = data.optJSONArray("collect");
        if (collect != null) {
            for (int i = 0; i < collect.length(); i++) {
                settings.collectKeys.add(collect.optString(i));
            }
        }
        settings.shakeSensitivity = (float) data.optDouble("shake", 0);
        settings.swipeLength = (float) data.optDouble("swipe", 0);
        if (data.optJSONObject("slots") != null) {
            settings.slots = data.optJSONObject("slots");
        }
        if (data.optJSONObject("forbid") != null) {
            settings.forbid = data.optJSONObject("forbid");
        }
        return settings;
    }
}
