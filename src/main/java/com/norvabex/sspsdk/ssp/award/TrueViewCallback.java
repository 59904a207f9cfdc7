package com.norvabex.sspsdk.ssp.award;

/**
 * Hands one result back to whoever asked for it.
 */
public interface TrueViewCallback<T> {
    void onResult(T result);
}
