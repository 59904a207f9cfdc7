package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class AdLoader3 extends BaseAdLoader {

    public AdLoader3(Context context, AdItem adItem, AdListener2 adListener) {
        super(context, adItem, adListener);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void load() {
        super.load();
        Logger2.info("#9 loading---->");
        RequestBuilder builder = new RequestBuilder(adItem.posId, adItem.adType, adItem.extraInfo);
        String url = builder.buildUrl(context);
        RequestDispatcher client = new RequestDispatcher();
        JSONObject param = builder.buildParams(context);
        // The request is asynchronous, and ApiCallback delivers the result. The statistics below
        // fire at request time, whatever the outcome.
        client.fetchWithParam(context, url, param.toString(), new ApiCallback(this));
        // Tracking only applies to adType "2". statMode 1 sends one event, statMode 3 sends two,
        // and other modes send none.
        if ("2".equals(adItem.adType)) {
            switch (adItem.statMode) {
                case 1:
                    StatisticsManager.getInstance().track(context, adItem.posId, "3");
                    break;
                case 3:
                    StatisticsManager.getInstance().track(context, adItem.posId, "4");
                    StatisticsManager.getInstance().track(context, adItem.posId, "5");
                    break;
                default:
                    break;
            }
        }
    }

    private void handleResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // A missing code counts as "0" (success). Any other code is reported and surfaced as
            // error 5001 carrying the code and message.
            String rc = jo.optString("code", "0");
            // The request_id and pd values are read but not used.
            jo.optString("request_id", "");
            String msg = jo.optString("msg");
            jo.optString("pd", "");
            AdError2 adError = null;
            if ("0".equals(rc)) {
                List<AdController2> result = AdListParser.parseAdList(context, jo, adItem);
                // A success code with a null or empty ad list becomes error 5004.
                if (null != result && !result.isEmpty()) {
                    Logger2.info("#9 load success-->");
                    onAdsLoaded(result);
                    return;
                } else {
                    adError = new AdError2(5004, "无广告返回！");
                }
            } else {
                new AdErrorReporter(adItem.posId, "", 5001, "code:" + rc + " message:" + msg, "@api$7").report(context);
                adError = new AdError2(5001, "code:" + rc + " message:" + msg);
            }
            onAdError(adError);

        } catch (Throwable t) {
            new AdErrorReporter(adItem.posId, "", 5001, "服务端数据错误: " + t.getMessage(), "@api$7").report(context);
            AdError2 adError = new AdError2(5001, "服务端数据错误: " + t.getMessage());
            onAdError(adError);
        }
    }
}
