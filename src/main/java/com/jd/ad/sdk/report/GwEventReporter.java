package com.jd.ad.sdk.report;

import android.text.TextUtils;

import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.net.Request;
import com.jd.ad.sdk.net.RequestBody;

/**
 * 反作弊上报：请求广告下发的曝光监测地址和点击监测地址
 */
public class GwEventReporter {
    public static class Holder {
        public static final GwEventReporter INSTANCE = new GwEventReporter();
    }

    /**
     * 逐个 GET 曝光监测地址
     */
    public void reportExposure(String[] urls) {
        for (String url : urls) {
            send(url, null);
        }
    }

    /**
     * 向每个点击监测地址 POST 反作弊参数
     */
    public void reportClick(String[] urls, String acParams) {
        for (String url : urls) {
            send(url, RequestBody.json(acParams));
        }
    }

    private void send(String url, RequestBody body) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url = url;
        builder.timeout = EventReporter.TIMEOUT;
        builder.followRedirects = true;
        builder.body = body;
        builder.callback = new EventReporter.LogCallback("GwEvent");
        builder.execute(WorkExecutor.POOL);
    }
}
