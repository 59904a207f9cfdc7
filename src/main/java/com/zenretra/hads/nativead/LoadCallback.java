/*
 * Callback receiving either the loaded native ad data or a failure message.
 */
package com.zenretra.hads.nativead;

import com.zenretra.hads.model.AdData;

public interface LoadCallback {
    void onAdLoaded(AdData adData);

    void onLoadFailed(String error);

}
