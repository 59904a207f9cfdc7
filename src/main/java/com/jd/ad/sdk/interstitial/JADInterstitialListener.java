package com.jd.ad.sdk.interstitial;

import android.view.View;

import com.jd.ad.sdk.bl.adload.JADAdLoadListener;

/**
 * 插屏广告回调
 */
public interface JADInterstitialListener extends JADAdLoadListener {
    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
