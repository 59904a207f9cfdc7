package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Each failure triggers a new request through the owner, and the owner's counter caps the number
 * of attempts.
 */
class ResponseRetryCallback extends ResultCallback<String> {

    final EventReporter owner;
    final Context context;
    final String key;
    final DeviceIdConfig idConfig;
    ResponseRetryCallback(EventReporter eventReporter,Context context,String key,DeviceIdConfig idConfig) {
        this.owner = eventReporter;
        this.context = context;
        this.key = key;
        this.idConfig = idConfig;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        // sendRequest stops once its counter passes 1, so this retry cannot loop forever.
        owner.sendRequest(context, key, idConfig);
    }
}
