/*
 * Media listener for a bound GDT unified native video. Most callbacks only log. onVideoLoaded
 * shows the inflated item view. onVideoPause and onVideoResume check the top activity's name
 * either to post EventBus events or to resume the ad.
 */
package com.video.lizhi.utils;

import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class GdtVideoListener implements com.qq.e.ads.nativ.NativeADMediaListener {
    private final GdtNativeAdListener listener;
    private final NativeUnifiedADData nativeUnifiedADData;

    GdtVideoListener(GdtNativeAdListener listener, NativeUnifiedADData nativeUnifiedADData) {
        this.listener = listener;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {
        LogUtil.print("onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        LogUtil.print("onVideoReady");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        LogUtil.print("onVideoLoaded: ");
        // The inflated item view becomes visible only once the video has loaded.
        listener.inflate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStart() {
        LogUtil.print("onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtil.print("onVideoPause: ==" + ActivityUtil.getTopActivity(listener.context));
        // On pause, event 2358 is posted when the top activity's name contains PortraitADActivity
        // or launcher; otherwise the ad is resumed if ad data is present.
        if (ActivityUtil.getTopActivity(listener.context).contains("PortraitADActivity") || ActivityUtil.getTopActivity(listener.context).contains("launcher")) {
            EventBus.getInstance().post(2358, 0, 0, null);
        } else {
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.resume();
            }
        }
    }

    @Override
    public void onVideoResume() {
        // Posts event 2357 only when the top activity's name contains PortraitADActivity or
        // TVParticularsActivity; playback itself is not changed here.
        if (ActivityUtil.getTopActivity(listener.context).contains("PortraitADActivity") || ActivityUtil.getTopActivity(listener.context).contains("TVParticularsActivity")) {
            EventBus.getInstance().post(2357, 0, 0, null);
        }
        LogUtil.print("onVideoResume: " + ActivityUtil.getTopActivity(listener.context));
    }

    @Override
    public void onVideoCompleted() {
        LogUtil.print("onVideoCompleted: ");
    }

    @Override
    public void onVideoStop() {
        LogUtil.print("onVideoStop");
    }

    @Override
    public void onVideoClicked() {
        LogUtil.print("onVideoClicked");
    }

    /**
     * Errors are only logged here; showError is not called, so a playback error from this listener
     * does not move the fallback chain on.
     */
    @Override
    public void onVideoError(AdError adError) {
        LogUtil.print("onVideoError: ");

    }
}
