/*
 * Handles media events for the ad as first bound by PlayerAdLoadListener. It shows rootView once
 * the video has loaded. On pause it resumes playback unless the top activity matches
 * PortraitADActivity or launcher. It reports errors to the recursion helper, destroys the ad on
 * completion before signalling videoOver, and posts an event on resume in two named activities.
 */
package com.video.lizhi.utils.ad;

import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class VideoMediaListener implements NativeADMediaListener {
    final PlayerAdLoadListener outer;
    final NativeUnifiedADData adData;

    VideoMediaListener(PlayerAdLoadListener adPlayerUtilsListener, NativeUnifiedADData adData) {
        outer = adPlayerUtilsListener;
        this.adData = adData;
    }

    @Override
    public void onVideoInit() {
        LogUtil.log("onVideoInit: ");

    }

    @Override
    public void onVideoReady() {
        LogUtil.log("onVideoReady");

    }

    @Override
    public void onVideoLoading() {
        LogUtil.log("onVideoLoading: ");

    }

    @Override
    public void onVideoStart() {
        LogUtil.log("onVideoStart");

    }

    @Override
    public void onVideoPause() {
        LogUtil.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(outer.context));
        // Event 2358 is posted only in those two activities; on any other screen the pause is
        // undone by resuming the ad right away.
        if (ActivityUtil.getTopActivityName(outer.context).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(outer.context).contains("launcher")) {
            EventBus.getInstance().post(2358, 0, 0, null);
        } else {
            if (adData != null) {
                adData.resume();
            }
        }

    }

    @Override
    public void onVideoLoaded(int i) {
        LogUtil.log("onVideoLoaded: ");

        // rootView becomes visible only here, after the video has loaded.
        outer.rootView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onVideoError(AdError adError) {

        // Passes the code as a string, the message and the load listener's substitute data,
        // matching the arguments of its onNoAD call.
        outer.splashAdListener.showError("" + adError.getErrorCode(), adError.getErrorMsg(), outer.newAdSubstituteAll, outer.tpAdList);

        LogUtil.log("onVideoError: ");
    }

    @Override
    public void onVideoStop() {

        LogUtil.log("onVideoStop");
    }


    @Override
    public void onVideoClicked() {

        LogUtil.log("onVideoClicked");
    }

    @Override
    public void onVideoCompleted() {
        LogUtil.log("onVideoCompleted: ");
        if (adData != null) {
            adData.destroy();
        }

        outer.splashAdListener.videoOver();
    }

    @Override
    public void onVideoResume() {
        // Event 2357 is posted only when the top activity name contains PortraitADActivity or
        // TVParticularsActivity; the log line runs in every case.
        if (ActivityUtil.getTopActivityName(outer.context).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(outer.context).contains("TVParticularsActivity")) {
            EventBus.getInstance().post(2357, 0, 0, null);
        }
        LogUtil.log("onVideoResume: " + ActivityUtil.getTopActivityName(outer.context));
    }

}
