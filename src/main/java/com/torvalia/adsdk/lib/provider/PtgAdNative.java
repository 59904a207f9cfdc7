package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * 广告源：各广告形式的加载接口。调度器与每个广告源（如 ptgapi）都实现它。
 */
public interface PtgAdNative {

    /**
     * 广告源名称，与分发策略中的 consumerType 对应
     */
    String getName();

    void init(Context context);

    void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener);

    void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener listener);

    void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener listener);

    void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener listener);

    void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener);

    void loadDrawExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener);

    void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener listener);

    void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener);

    interface NativeExpressAdListener {
        void onError(AdError adError);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface RewardVideoAdListener {
        void onError(AdError adError);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached();
    }

    interface SplashAdListener {
        void onError(AdError adError);

        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    interface FeedAdListener {
        void onError(AdError adError);

        void onFeedAdLoad(PtgFeedAd ad);
    }

    interface InteractionExpressAdListener {
        void onError(AdError adError);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    interface InteractiveActivityAdListener {
        void onError(AdError adError);

        void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad);
    }
}
