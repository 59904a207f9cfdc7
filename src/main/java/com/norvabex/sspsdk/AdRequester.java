package com.norvabex.sspsdk;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.dispatch.callback.ErrorCallback;

/**
 * Requests ads of each kind. Loaded ads and errors come back on the main thread.
 */
public interface AdRequester {

    void loadRoll(@NonNull AdRequest request, @NonNull RollAdListener listener);

    void loadInterstitial(@NonNull AdRequest request, @NonNull InterstitialAdListener listener);

    void loadDisplay(@NonNull AdRequest request, @NonNull DisplayAdListener listener);

    void loadReward(@NonNull AdRequest request, @NonNull RewardAdListener listener);

    interface RollAdListener extends ErrorCallback {
        void onAdLoaded(RollAd ad);
    }

    interface InterstitialAdListener extends ErrorCallback {
        void onAdLoaded(AdResult ad);
    }

    interface DisplayAdListener extends ErrorCallback {
        void onAdLoaded(SplashAd ad);

        void onTimeout();
    }

    interface RewardAdListener extends ErrorCallback {
        void onAdLoaded(RewardVideoAd ad);
    }
}
