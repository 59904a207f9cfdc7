package com.torvalia.adsdk.lib.utils;

import org.json.JSONObject;

/**
 * 请求广告时携带的用户信息；SDK 不采集用户画像，只发送空对象。
 */
public class UserManager {

    private UserManager() {
    }

    public static JSONObject getUserJson() {
        return new JSONObject();
    }
}
