/*
 * Receives playback callbacks for a video ad bound by the detail ad load listener, and reaches the
 * context and inflated view through that listener. Most callbacks only log. Loading reveals the ad
 * layout, and pause and resume check the top activity name to decide whether to post an event or
 * restart playback.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class DetailAdMediaListener implements NativeADMediaListener {
    final DetailAdLoadListener adListener;
    final NativeUnifiedADData nativeUnifiedADData;

    DetailAdMediaListener(final DetailAdLoadListener adListener, final NativeUnifiedADData nativeUnifiedADData) {
        this.adListener = adListener;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public void onVideoClicked() {
        LogUtil.log("onVideoClicked");
    }

    public void onVideoCompleted() {
        LogUtil.log("onVideoCompleted: ");
    }

    public void onVideoError(final AdError adError) {
        LogUtil.log("onVideoError: ");
    }

    public void onVideoInit() {
    }

    public void onVideoLoaded(final int n) {
        LogUtil.log("onVideoLoaded: ");
        // The ad layout stays hidden until the video has loaded, even though the root view was
        // already shown when the ad arrived.
        this.adListener.inflateView.setVisibility(View.VISIBLE);
    }

    public void onVideoLoading() {
        LogUtil.log("onVideoLoading: ");
    }

    public void onVideoPause() {
        LogUtil.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(this.adListener.context));
        // The pause is kept only when the top activity name contains PortraitADActivity or
        // launcher, in which case event 2358 is posted; on any other screen the ad is resumed at
        // once, so the pause does not stick.
        if (ActivityUtil.getTopActivityName(this.adListener.context).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(this.adListener.context).contains("launcher")) {
            EventBus.getInstance().post(2358, 0, 0, null);
        } else if (this.nativeUnifiedADData != null) {
            this.nativeUnifiedADData.resume();
        }
    }

    public void onVideoReady() {
        LogUtil.log("onVideoReady");
    }

    public void onVideoResume() {
        // Event 2357 is posted only for these two named screens; the log below runs in every case.
        if (ActivityUtil.getTopActivityName(this.adListener.context).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(this.adListener.context).contains("TVParticularsActivity")) {
            EventBus.getInstance().post(2357, 0, 0, null);
        }
        LogUtil.log("onVideoResume: " + ActivityUtil.getTopActivityName(this.adListener.context));
    }

    public void onVideoStart() {
        LogUtil.log("onVideoStart");
    }

    public void onVideoStop() {
        LogUtil.log("onVideoStop");
    }
}
