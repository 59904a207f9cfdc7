/*
 * Result callback for AdActionConfig requests that leaves success and failure handling entirely to
 * ResultCallback.
 */
package com.lenovo.sdk.ads;

class ResponseCallback extends ResultCallback<Object> {
    final AdActionConfig owner;

    ResponseCallback(AdActionConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
    }

    @Override
    public void onFailure(Throwable t, int errorCode, String strMsg) {
        super.onFailure(t, errorCode, strMsg);
    }
}
