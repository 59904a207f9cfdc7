package com.torvalia.ptgapi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.constants.AdProviderType;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.manager.PtgAutoRenderAdLoader;
import com.torvalia.ptgapi.manager.PtgBannerExpressAdLoader;
import com.torvalia.ptgapi.manager.PtgInteractionAdLoader;
import com.torvalia.ptgapi.manager.PtgNativeExpressAdLoader;
import com.torvalia.ptgapi.manager.PtgSplashAdWrapper;

/**
 * ptgapi 广告源：信息流（模板与自渲染）、Banner、插屏与开屏。激励视频、Draw 与互动页面不支持。
 */
public class PtgApiAdNative implements PtgAdNative {

    @Override
    public String getName() {
        return AdProviderType.PTG;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        new PtgNativeExpressAdLoader().loadNativeExpressAd(context, adSlot, listener);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        new PtgBannerExpressAdLoader().loadBannerExpressAd(activity, adSlot, listener);
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener listener) {
        new PtgAutoRenderAdLoader().loadAutoRenderAd(context, adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener listener) {
        new PtgInteractionAdLoader().loadInteractionAd(activity, adSlot, listener);
    }

    /**
     * 广告位带容器时直接渲染进容器，否则由媒体调用 showAd
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSlot adSlot, @NonNull final SplashAdListener listener) {
        PtgAdProxy.getSplashAd(activity, adSlot, new Callback<AdObject>() {
            @Override
            public void onError(AdError adError) {
                listener.onError(new AdErrorImpl(adError.getErrorCode(), adError.getMessage()));
            }

            @Override
            public void onSuccess(final AdObject object) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (object == null || object.getAd() == null || object.getAd().isEmpty()) {
                            listener.onError(AdErrorImpl.noADError());
                            return;
                        }
                        PtgSplashAdWrapper wrapper = new PtgSplashAdWrapper(activity, listener);
                        wrapper.setAdSlot(adSlot);
                        wrapper.setAdList(object.getAd());
                        ViewGroup container = adSlot.getAdContainer();
                        if (container != null) {
                            container.addView(wrapper.getSplashView());
                        }
                        listener.onSplashAdLoad(wrapper);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener listener) {
        listener.onError(unsupported());
    }

    @Override
    public void loadDrawExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        listener.onError(unsupported());
    }

    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener) {
        listener.onError(unsupported());
    }

    private static AdError unsupported() {
        return new AdErrorImpl(50001, "ptgapi 不支持该广告形式");
    }
}
