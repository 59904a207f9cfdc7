/*
 * Base for ad event reports. report builds parameters through SimpleAdRequest and hands them to
 * send. send dispatches through RequestDispatcher, and RetryCallback calls send again when a
 * dispatch fails.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

public class BaseEvent implements AdMarker2
{
    public String eventType;

    public String reportKey;

    public String sourceId;

    public AdItem adInfo;
    boolean reported = false;
    int retryCount = 0; // 重试的次数
    long createTime = 0;

    public BaseEvent(AdItem adInfo, String can) {
        this.reportKey = "@cuk";
        this.createTime = System.currentTimeMillis();
        this.adInfo = adInfo;
        this.sourceId = can;
    }

    public void report(Context context) {
        // reported is set before anything is sent, so any later call does nothing, even when the
        // parameters come out empty or the request fails.
        if (!this.reported && context != null) {
            this.reported = true;
            Logger2.log("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>" + this.eventType);
            ParamSource builder = new SimpleAdRequest(this.eventType, this.adInfo, this.sourceId);

            String param = builder.encodeParams(context);
            if (!TextUtils.isEmpty(param)) {
                this.send(context, param, builder, this.reportKey);
            }

        }
    }

    protected void send(Context context, String tag, ParamSource builder, String url) {
        // Allows at most two dispatches. The first send raises retryCount from 0 to 1, a failure
        // retry raises it from 1 to 2, and any further failure callback is ignored.
        if (this.retryCount <= 1) {
            (new RequestDispatcher()).fetchWithParams(context, tag, builder.getCommonParams(context).toString(), url,
                    new RetryCallback(this, context, tag, builder, url));
            ++this.retryCount;
        }
    }
}
