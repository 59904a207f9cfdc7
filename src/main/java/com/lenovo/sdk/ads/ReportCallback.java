/*
 * Handles the outcome of an AdActionConfig report request. The success and failure follow-ups both
 * run only when checkGdtUrl accepts params[1].
 */
package com.lenovo.sdk.ads;

import android.content.Context;

//后续是进行上报功能
class ReportCallback extends ResultCallback<Object> {
    /**
     * Same handling as PostReportCallback: checks API results and reports non 200 responses as
     * 5031.
     */
    final AdActionConfig owner;
    /**
     * params[1] is the value passed to checkGdtUrl, so the array needs at least two entries.
     */
    final String[] params;
    final String appId;
    final String slotId;
    final Context context;

    ReportCallback(AdActionConfig owner, String[] params, String appId, String slotId, Context context) {
        this.owner = owner;
        this.params = params;
        this.appId = appId;
        this.slotId = slotId;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if(AdActionConfig.checkGdtUrl(this.params[1])) {
            // The result is converted with toString before checkApiResult, so onSuccess needs a
            // non-null result here.
            AdActionConfig.checkApiResult(result.toString(), this.appId, this.slotId, this.context);
        }

    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        super.onFailure(error, code, message);
        // Only the status code goes into the report message. The throwable and message stay with
        // the base class handling.
        if(AdActionConfig.checkGdtUrl(this.params[1])) {
            (new AdErrorReporter(this.appId, this.slotId, 5031, "API上报HTTP响应状态码非200错误: " + code)).report(this.context);
        }
    }
}
