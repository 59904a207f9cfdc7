package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Event 7: reports an ad's errors, a JSON array of {"tpd","ec","em"} sent as the request's "ers".
 */
public class ErrorReporter extends BaseEvent {
    final String errors;

    public ErrorReporter(AdItem adItem, String errors) {
        super(adItem, "");
        this.eventType = "7";
        this.reportKey = "@err$7";
        this.errors = errors;
    }

    @Override
    public void report(Context context) {
        if (this.reported || context == null) {
            return;
        }
        this.reported = true;
        ParamSource builder = new AdRequestBase(this.eventType, this.adInfo, null, null, this.errors) {
        };
        String param = builder.encodeParams(context);
        if (!TextUtils.isEmpty(param)) {
            send(context, param, builder, this.reportKey);
        }
    }
}
