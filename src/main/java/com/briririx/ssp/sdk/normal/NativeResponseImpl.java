package com.briririx.ssp.sdk.normal;

import android.view.View;

import com.briririx.ssp.sdk.listener.NativeEventListener;

import ad.bid.request.TrackingRecord;
import ad.view.BaseAd;

/**
 * One native ad of a response: its texts and image, and the exposure and click that the host's
 * view reports through it.
 */
public final class NativeResponseImpl implements HmNativeAd.NativeResponse {

    private final TrackingRecord ad;

    private final BaseAd owner;

    private final NativeEventListener listener;

    public NativeResponseImpl(TrackingRecord ad, BaseAd owner, NativeEventListener listener) {
        this.ad = ad;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return ad.vendorName;
    }

    @Override
    public String getDesc() {
        return ad.brandName;
    }

    @Override
    public String getImageUrl() {
        return ad.clickUrl;
    }

    @Override
    public float getImageRatio() {
        // the image's height over its width, as the answer gives them
        return ad.layoutType > 0 && ad.orientation > 0 ? (float) ad.orientation / ad.layoutType : 0;
    }

    @Override
    public void recordImpression(View view) {
        owner.reportTracker(ad, 0);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void handleClick(View view) {
        owner.clickAd(ad);
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
