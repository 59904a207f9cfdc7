/*
 * On a failed dispatch, makes the owning BaseEvent send again. The retryCount in send limits how
 * often this repeats.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

class RetryCallback extends ResultCallback<String> {
    final BaseEvent owner;
    final Context context;
    final String url;
    final ParamSource builder;
    final String tag;

    /**
     * BaseEvent passes (tag, builder, url) into the (url, builder, tag) slots, and onFailure hands
     * them back in the same slot order, so send gets its original arguments. Keep both sides in
     * step.
     */
    RetryCallback(BaseEvent owner, Context context, String url, ParamSource builder, String tag) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.builder = builder;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        super.onFailure(error, code, message);
        this.owner.send(this.context, this.url, this.builder, this.tag);
    }
}
