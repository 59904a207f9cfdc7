/*
 * Handles media events for an ad rebound by SoundClickListener, reaching the load listener's state
 * through outer.outer. On init it repeats the timer and success reports. On pause it keeps
 * playback going unless the top activity matches one of two names. It reports errors, and on
 * completion it destroys the ad and signals videoOver.
 */
package com.video.lizhi.utils.ad;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

class SoundMediaListener implements NativeADMediaListener {

    SoundClickListener outer;

    SoundMediaListener(SoundClickListener o) {
        outer = o;
    }

    @Override
    public void onVideoInit() {
        LogUtil.log("onVideoInit: ");
        if (outer.outer.isLoadFront) {
            // Reports again after each rebinding. The first argument is 0 for a video pattern and
            // 1 otherwise, and the duration is integer-divided by 1000.
            outer.outer.splashAdListener.showTimer(outer.expressAdView.getAdPatternType() == AdPatternType.NATIVE_VIDEO ? 0 : 1, outer.adData.getVideoDuration() / 1000);
        }
        outer.outer.splashAdListener.showSucceed(outer.outer.newAdSubstituteAll, outer.outer.tpAdList);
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
        LogUtil.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(outer.outer.context));
        // The pause is allowed, and event 2358 posted, only when the top activity name contains
        // PortraitADActivity or launcher; otherwise the ad is resumed at once.
        if (ActivityUtil.getTopActivityName(outer.outer.context).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(outer.outer.context).contains("launcher")) {
            EventBus.getInstance().post(2358, 0, 0, null);
        } else {
            if (outer.adData != null) {
                outer.adData.resume();
            }
        }

    }

    @Override
    public void onVideoLoaded(int i) {
        LogUtil.log("onVideoLoaded: ");
    }

    @Override
    public void onVideoError(AdError adError) {

        outer.outer.splashAdListener.showError("" + adError.getErrorCode(), adError.getErrorMsg(), outer.outer.newAdSubstituteAll, outer.outer.tpAdList);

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
        if (outer.adData != null) {
            // The ad is destroyed before videoOver is called, so the helper is notified only after
            // the ad is released.
            outer.adData.destroy();
        }
        outer.outer.splashAdListener.videoOver();
    }

    @Override
    public void onVideoResume() {

        LogUtil.log("onVideoResume: ");
    }

}
