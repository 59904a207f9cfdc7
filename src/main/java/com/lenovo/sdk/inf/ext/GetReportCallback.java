/*
 * Handles the result of a GET report request built from a split url entry, where reportItems[1] is
 * the request URL. Only gdt.qq.com URLs get extra handling. On success their response is passed to
 * checkApiResponse to check the "ret" code. On failure they are reported as error 5031 with the
 * HTTP status. Other URLs get only the base ResultCallback behaviour.
 */
package com.lenovo.sdk.inf.ext;

import android.content.Context;

import com.lenovo.sdk.ads.AdErrorReporter;
import com.lenovo.sdk.ads.ResultCallback;

final class GetReportCallback extends ResultCallback<Object> {
    final String[] reportItems;
    final Context appContext;
    final String pid, tpid;

    GetReportCallback(String[] reportItems, String pid, String tpid, Context c) {
        this.reportItems = reportItems;
        this.pid = pid;
        this.tpid = tpid;
        appContext = c;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        if (DownloadExtras.isGdtUrl(reportItems[1])) {
            DownloadExtras.checkApiResponse(response.toString(), pid, tpid, appContext);
        }
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String responseString) {
        super.onFailure(error, statusCode, responseString);
        if (DownloadExtras.isGdtUrl(reportItems[1])) {
            new AdErrorReporter(pid, tpid, 5031,
                    "API上报HTTP响应状态码非200错误: " + statusCode).report(appContext);
        }
    }
}
