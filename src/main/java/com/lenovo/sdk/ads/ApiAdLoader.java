/*
 * Loads ads from an HTTP API. load builds the request with RequestBuilder and posts its JSON
 * through RequestDispatcher, with an ApiCallback that points back to this loader. handleResponse
 * parses the reply and calls either notifyLoaded with the ad list or notifyFailed with an
 * SdkError.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class ApiAdLoader extends AdLoaderState {

    public ApiAdLoader(Context context, AdItem config, AdListener2 adListener) {
        super(context, config, adListener);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void load() {
        super.load();
        Logger2.info("#9 loading---->");
        RequestBuilder builder = new RequestBuilder(config.appName, config.adTitle, config.sceneCode);
        String url = builder.send(context);
        RequestDispatcher client = new RequestDispatcher();
        JSONObject param = builder.toJsonObject(context);
        client.fetchWithParam(context, url, param.toString(), new ApiCallback(this));
        // Statistics depend only on config, not the response: for adTitle "2", sortOrder 1 reports
        // "3", sortOrder 3 reports "4" then "5", and other orders report nothing.
        if ("2".equals(config.adTitle)) {
            switch (config.sortOrder) {
                case 1:
                    StatisticsManager.getInstance().report(context, config.appName, "3");
                    break;
                case 3:
                    StatisticsManager.getInstance().report(context, config.appName, "4");
                    StatisticsManager.getInstance().report(context, config.appName, "5");
                    break;
                default:
                    break;
            }
        }
    }

    void handleResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // A missing code defaults to "0" and so counts as success. request_id and pd are read
            // but discarded.
            String rc = jo.optString("code", "0");
            jo.optString("request_id", "");
            String msg = jo.optString("msg");
            jo.optString("pd", "");
            SdkError adError = null;
            if ("0".equals(rc)) {
                List<SdkAdController> result = AdListParser.parseAdList(context, jo, config);
                // A null or empty parse result falls through to a 5004 failure.
                if (null != result && !result.isEmpty()) {
                    Logger2.info("#9 load success-->");
                    notifyLoaded(result);
                    return;
                } else {
                    adError = new SdkError(5004, "无广告返回！");
                }
            } else {
                // A non-zero code is sent to AdErrorReporter and also fails the load with 5001.
                // For example, code "1" and msg "x" give "code:1 message:x".
                new AdErrorReporter(config.appName, "", 5001, "code:" + rc + " message:" + msg, "@api$7").report(context);
                adError = new SdkError(5001, "code:" + rc + " message:" + msg);
            }
            notifyFailed(adError);

        } catch (Throwable t) {
            // Any throwable ends up here, including malformed or null JSON, parse errors and an
            // exception thrown inside notifyLoaded, so a listener error is also reported as a 5001
            // failure.
            new AdErrorReporter(config.appName, "", 5001, "服务端数据错误: " + t.getMessage(), "@api$7").report(context);
            SdkError adError = new SdkError(5001, "服务端数据错误: " + t.getMessage());
            notifyFailed(adError);
        }
    }
}
