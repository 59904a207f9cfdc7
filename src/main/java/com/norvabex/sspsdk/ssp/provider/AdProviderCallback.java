package com.norvabex.sspsdk.ssp.provider;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.tracking.model.AdListLoader;

/**
 * The answer to an ad request, on the main thread. The loader may hold no ads.
 */
public interface AdProviderCallback {
    void onSuccess(AdListLoader loader);

    /**
     * 1: the request failed, 2: the answer could not be read, or the server's own error code.
     */
    void onFailure(int code, @NonNull String message);
}
