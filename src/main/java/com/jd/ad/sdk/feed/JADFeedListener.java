package com.jd.ad.sdk.feed;

import android.view.View;

import com.jd.ad.sdk.bl.adload.JADAdLoadListener;

/**
 * 信息流广告回调
 */
public interface JADFeedListener extends JADAdLoadListener {
    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
