package com.jd.ad.sdk.splash;

import android.view.View;

import com.jd.ad.sdk.bl.adload.JADAdLoadListener;

/**
 * 开屏广告回调
 */
public interface JADSplashListener extends JADAdLoadListener {
    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
