/*
 * Receives the result of a native ad request: the loaded AdData or a failure message.
 */
package com.zenretra.ad.feed;

import com.zenretra.hads.model.AdData;

public interface NativeAdCallback {
    void onFailed(String message);

    void onLoaded(AdData adData);
}
