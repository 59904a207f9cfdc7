/*
 * Drives one splash ad through RewardAdManager using a single SplashAdData created per controller,
 * so every call works on the same ad state. show() passes the container straight to
 * showNativeAdInGroup. load() passes a SplashCacheListener instead, and showCached() hands the
 * container to renderAdView.
 */
package com.valdanor.amiibo.splash;

import android.view.ViewGroup;

import ad.reward.RewardAdManager;

import com.valdanor.amiibo.RetryPolicy;

public class SplashAdController {

    private final SplashAdData splashData;
    private final RetryPolicy adItem;
    private final SplashAdListener listener;
    /**
     * Zero when the two-argument constructor is used.
     */
    private final int timeout;

    public SplashAdController(RetryPolicy adItem, SplashAdListener listener, int timeout) {
        this.adItem = adItem;
        this.listener = listener;
        this.timeout = timeout;

        splashData = new SplashAdData();
    }

    public SplashAdController(RetryPolicy adItem, SplashAdListener listener) {
        this(adItem, listener, 0);
    }

    public void requestCache(int adData) {
        RewardAdManager.getInstance().recordAdAction(splashData, adData, adItem.getKey());
    }

    public void show(ViewGroup container) {
        RewardAdManager.getInstance().showNativeAdInGroup(splashData, adItem, listener, container, timeout, true);
    }

    public void load(SplashCacheListener cacheListener) {
        RewardAdManager.getInstance().showNativeAd(splashData, adItem, listener, timeout, cacheListener);
    }

    public void showCached(ViewGroup container) {
        RewardAdManager.getInstance().renderAdView(splashData, container);
    }

}
