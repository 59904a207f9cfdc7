package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.c.LXCloud;

import org.json.JSONObject;

/**
 * Fetches the app's config from the init endpoint at most every 30 minutes: the blocked slots
 * ("bk"), the keyword list ("kw") and the SDK mode ("sm").
 */
public class ConfigSync {
    final Context context;

    public ConfigSync(Context context) {
        this.context = context;
    }

    public void sync() {
        if (context == null || !AdActionHelper.isSessionExpired(context)) {
            return;
        }
        AdActionHelper.setCheckTime(context, System.currentTimeMillis());
        String url = AdUrlBuilder.buildVersionUrl(context, new RequestParams().put("an", LXCloud.appName)
                .put("ts", String.valueOf(System.currentTimeMillis())).toJsonString(context), 0);
        new RequestDispatcher().fetch(context, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    AdActionHelper.setBlockKey(context, data.optString("bk", ""));
                    AdActionHelper.setKeyword(context, data.optString("kw", ""));
                    AdActionHelper.setSdkMode(context, data.optInt("sm", 0));
                } catch (Exception e) {
                    Logger2.log(e);
                }
            }

            @Override
            public void onFailure(Throwable error, int code, String message) {
                // Try again with the next request instead of in 30 minutes.
                AdActionHelper.setCheckTime(context, 0);
            }
        });
    }
}
