package com.lenovo.sdk.ads;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * A GDT banner listener that does nothing; subclasses take the callbacks they need.
 */
public class BannerAdListener implements UnifiedBannerADListener {
    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }
}
