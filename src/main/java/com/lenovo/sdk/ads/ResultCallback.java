package com.lenovo.sdk.ads;

/**
 * Both methods have empty defaults, so a subclass overrides only the outcomes it needs.
 */
public abstract class ResultCallback<T> {
    public void onSuccess(T result) {
    }

    public void onFailure(Throwable error, int code, String message) {
    }
}
