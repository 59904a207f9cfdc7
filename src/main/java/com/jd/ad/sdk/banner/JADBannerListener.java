package com.jd.ad.sdk.banner;

import android.view.View;

import com.jd.ad.sdk.bl.adload.JADAdLoadListener;

/**
 * 横幅广告回调
 */
public interface JADBannerListener extends JADAdLoadListener {
    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
