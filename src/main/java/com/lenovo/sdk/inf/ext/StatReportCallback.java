/*
 * Callback for three-part url report requests; both outcomes only defer to the ResultCallback
 * defaults, with no error reporting.
 */
package com.lenovo.sdk.inf.ext;

import com.lenovo.sdk.ads.ResultCallback;

final class StatReportCallback extends ResultCallback<Object> {

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String responseString) {
        super.onFailure(error, statusCode, responseString);
    }
}
