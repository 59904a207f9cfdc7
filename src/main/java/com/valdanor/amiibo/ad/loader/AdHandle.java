/*
 * Wraps one LoadedAd with the listener used to load it and forwards every action to the
 * RewardAdManager singleton: show, showAt and dismiss go to trackAdShown, trackAdExposure and
 * trackAdClick, and canShow passes both objects to canShowAd.
 */
package com.valdanor.amiibo.ad.loader;

import ad.reward.RewardAdManager;
import app.advert.LoadedAd;

import com.valdanor.amiibo.AdData;

public class AdHandle {
    private final AdLoadListener listener;
    private final LoadedAd adRequest;

    public AdHandle(LoadedAd a, AdLoadListener l) {
        adRequest = a;
        listener = l;
    }

    public AdData getAdData() {
        return adRequest.getAdData();
    }

    public void show(int adType) {
        RewardAdManager.getInstance().trackAdShown(adRequest, adType);
    }

    public void showAt(int width, int height){
        RewardAdManager.getInstance().trackAdExposure(adRequest, width, height);
    }

    public boolean canShow() {
        return RewardAdManager.getInstance().canShowAd(adRequest, listener);
    }

    public void dismiss() {
        RewardAdManager.getInstance().trackAdClick(adRequest);
    }
}
