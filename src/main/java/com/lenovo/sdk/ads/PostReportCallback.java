/*
 * Handles the result of a report request built by AdActionConfig. When params[1] passes
 * checkGdtUrl, a success body goes to checkApiResult, and a failure becomes a 5031 AdErrorReporter
 * report that carries the HTTP code. Otherwise only the ResultCallback base handling runs.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

class PostReportCallback extends ResultCallback<Object> {
    final AdActionConfig owner;
    final String[] params;
    final String appId;
    final String slotId;
    final Context context;

    PostReportCallback(AdActionConfig owner, String[] params, String appId, String slotId, Context context) {
        this.owner = owner;
        this.params = params;
        this.appId = appId;
        this.slotId = slotId;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // params needs at least two entries, because index 1 is read on both paths.
        if(AdActionConfig.checkGdtUrl(params[1])) {
            AdActionConfig.checkApiResult(result.toString(), this.appId, this.slotId, context);
        }

    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        super.onFailure(error, code, message);
        if(AdActionConfig.checkGdtUrl(params[1])) {
            (new AdErrorReporter(this.appId, this.slotId, 5031, "API上报HTTP响应状态码非200错误: " + code)).report(this.context);
        }
    }
}
