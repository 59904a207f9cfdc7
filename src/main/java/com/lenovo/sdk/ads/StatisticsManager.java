package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.c.LXCloud;

import org.json.JSONObject;

/**
 * Counts the SDK's steps per slot (0 and 1 reward requested, 2 banner/native/splash requested,
 * 3 to 5 video steps) by sending each to the report endpoint.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String posId, String type) {
        report(context, posId, type, "");
    }

    public void report(Context context, String posId, String type, String extra) {
        if (context == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tp", "st");
            json.put("st", type);
            json.put("an", LXCloud.appName);
            json.put("pd", posId);
            json.put("ts", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(extra)) {
                json.put("ex", extra);
            }
            new RequestDispatcher().fetch(context, NetworkResult.encrypt(context, json, ""), new ResultCallback<Object>() {
            });
        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
