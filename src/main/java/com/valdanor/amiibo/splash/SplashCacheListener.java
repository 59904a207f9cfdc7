/*
 * Receives the outcome of SplashAdController.load: bidding success with a price, waterfall
 * success, or failure.
 */
package com.valdanor.amiibo.splash;

import androidx.annotation.NonNull;

public interface SplashCacheListener {
    void onADCachedSuccessBidding(int criticalPrice);

    void onADCachedSuccessWaterFall();

    void onADLoadFailure(@NonNull Exception exception);
}
