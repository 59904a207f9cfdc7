package com.zenretra.api.ad;

import com.zenretra.api.ad.banner.IBannerAd;
import com.zenretra.api.ad.fullvideo.FullVideoAd;
import com.zenretra.api.core.nativead.NativeAdData;
import com.zenretra.client.api.render.AdRenderer;
import com.zenretra.sdk.ad.feed.FeedExpressAd;
import com.zenretra.sdk.ad.feed.FeedNativeAd;
import com.zenretra.sdk.ad.interstitial.InterstitialAd;
import com.zenretra.sdk.ad.interstitial.PopupAd;
import com.zenretra.sdk.ad.reward.RewardVideoAd;
import com.zenretra.sdk.ad.splash.SplashViewAd;

/**
 * 广告加载入口：每种广告一个加载方法，结果经各自的监听回调
 */
public interface AdLoaderApi {

    void loadSplashAd(String id, SplashAdListener listener, int timeout);

    void loadSplashAd(String id, SplashAdListener listener);

    void loadViewAd(String id, ViewAdListener listener);

    void loadRewardVideoAd(String id, RewardVideoAdListener listener);

    void loadNativeUnifiedAd(String id, NativeUnifiedAdListener listener);

    void loadInteractionAd(String id, InteractionAdListener listener);

    void loadBannerAd(String id, BannerAdListener listener, boolean closeVisible, boolean logoVisible);

    void loadBannerAd(String id, BannerAdListener listener);

    void loadExpressAd(String id, ExpressAdListener listener);

    void loadExpressAd(String id, ExpressAdListener listener, int width, int height);

    void loadFeedAd(String id, FeedAdListener listener);

    void loadFullVideoAd(String id, FullVideoAdListener listener);

    void loadDialogAd(String id, DialogAdListener listener);

    interface SplashAdListener {
        void onError(String msg);

        void onSplashAdLoad(AdRenderer ad);
    }

    interface ViewAdListener {
        void onError(String msg);

        void onViewAdLoad(SplashViewAd ad);
    }

    interface RewardVideoAdListener {
        void onError(String msg);

        void onRewardVideoAdLoad(RewardVideoAd ad);
    }

    interface NativeUnifiedAdListener {
        void onError(String msg);

        void onNativeUnifiedAdLoad(NativeAdData ad);
    }

    interface InteractionAdListener {
        void onError(String msg);

        void onInteractionAdLoad(InterstitialAd ad);
    }

    interface BannerAdListener {
        void onError(String msg);

        void onBannerAdLoad(IBannerAd ad);
    }

    interface ExpressAdListener {
        void onError(String msg);

        void onExpressAdLoad(FeedExpressAd ad);
    }

    interface FeedAdListener {
        void onError(String msg);

        void onFeedAdLoad(FeedNativeAd ad);
    }

    interface FullVideoAdListener {
        void onError(String msg);

        void onFullVideoAdLoad(FullVideoAd ad);
    }

    interface DialogAdListener {
        void onError(String msg);

        void onDialogAdLoad(PopupAd ad);
    }
}
