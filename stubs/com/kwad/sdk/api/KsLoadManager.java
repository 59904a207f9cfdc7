// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Loads ads: each load answers later on the main looper, with placeholder ads for a position id and no-fill without one. */
public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    KsLoadManager() {
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
            } else {
                listener.onNativeAdLoad(ads(scene, KsNativeAd::new));
            }
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
            } else {
                listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
                return;
            }
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
                return;
            }
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        Placeholder.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
