/*
 * Wraps a PtgAdNative and implements the same interface by forwarding each call. Every method
 * first calls tryInstall, then sends the call to proxy when it is non-null, otherwise to source.
 * If both are null the method does nothing, and getName returns an empty string. Arguments are
 * passed through unchanged, so listeners receive their callbacks from whichever implementation
 * handles the call.
 */
package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.model.AdSlot;

public class ProxyPtgAdNative implements PtgAdNative {
    /**
     * Fallback target used whenever proxy is null. It is fixed at construction and may itself be
     * null.
     */
    private final PtgAdNative source;
    /**
     * Every method checks this first, so once it is non-null it takes every call ahead of source.
     */
    private PtgAdNative proxy;
    /**
     * Stored by init before the call is forwarded, even when neither target exists.
     */
    private Context context;


    private final String proxyName;

    /**
     * Runs tryInstall at once, so an instance with a non-empty proxyName starts with hasInit
     * already true.
     */
    public ProxyPtgAdNative(String proxyName, PtgAdNative source){
        this.proxyName = proxyName;
        this.source = source;
        tryInstall();
    }

    /**
     * Volatile, so a true value set on one thread is seen by other threads calling tryInstall.
     */
    private volatile boolean hasInit =false;

    private void tryInstall() {
        // Returns early for a null or empty proxyName, which TextUtils.isEmpty treats alike, and
        // after the first pass, so the flag is set at most once.
        if(TextUtils.isEmpty(proxyName) || hasInit){
            return;
        }
        hasInit =true;
    }

    @Override
    public String getName() {
        tryInstall();
        if(proxy != null){
            return proxy.getName();
        }else if(source != null){
            return source.getName();
        }
        // Reached only when both proxy and source are null.
        return "";
    }

    @Override
    public void init(Context context) {
        tryInstall();
        this.context = context;
        if(proxy != null){
            proxy.init(context);
        }else if(source != null){
            source.init(context);
        }
    }

    /**
     * If both targets are null the listener gets no callback at all, so a caller waiting on it
     * hears nothing. The same holds for every load method below.
     */
    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener nativeExpressAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadNativeExpressAd(context, adSlot, nativeExpressAdListener);
        }else if(source != null){
            source.loadNativeExpressAd(context, adSlot, nativeExpressAdListener);
        }
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener rewardVideoAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadRewardVideoAd(context, adSlot, rewardVideoAdListener);
        }else if(source != null){
            source.loadRewardVideoAd(context, adSlot, rewardVideoAdListener);
        }
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener splashAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadSplashAd(activity, adSlot, splashAdListener);
        }else if(source != null){
            source.loadSplashAd(activity, adSlot, splashAdListener);
        }
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener feedAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadAutoRenderAd(context, adSlot, feedAdListener);
        }else if(source != null){
            source.loadAutoRenderAd(context, adSlot, feedAdListener);
        }
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener nativeExpressAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadBannerExpressAd(activity, adSlot, nativeExpressAdListener);
        }else if(source != null){
            source.loadBannerExpressAd(activity, adSlot, nativeExpressAdListener);
        }
    }

    @Override
    public void loadDrawExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener nativeExpressAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadDrawExpressAd(activity, adSlot, nativeExpressAdListener);
        }else if(source != null){
            source.loadDrawExpressAd(activity, adSlot, nativeExpressAdListener);
        }
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener interactionExpressAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadInteractionExpressAd(activity, adSlot, interactionExpressAdListener);
        }else if(source != null){
            source.loadInteractionExpressAd(activity, adSlot, interactionExpressAdListener);
        }
    }

    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener interactiveActivityAdListener) {
        tryInstall();
        if(proxy != null){
            proxy.loadInteractiveActivityPage(context, adSlot, interactiveActivityAdListener);
        }else if(source != null){
            source.loadInteractiveActivityPage(context, adSlot, interactiveActivityAdListener);
        }
    }
}
