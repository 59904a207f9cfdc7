/*
 * Handles playback callbacks for a media view rebound by ItemAdSoundClickListener, reaching the
 * load listener through that toggle. Init reports success and, when the ad was loaded first, a
 * timer. A pause is undone by resume unless the ad page or the launcher is in front, completion
 * destroys the ad and signals videoOver, and errors go to showError. Unlike ItemAdMediaListener,
 * its resume posts no event and its loaded callback does not reveal the root view.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

class VideoStateListener implements NativeADMediaListener {
    final  ItemAdSoundClickListener toggle;
    VideoStateListener( ItemAdSoundClickListener soundToggleListener) {
        toggle = soundToggleListener;
    }

    @Override
    public void onVideoInit() {
        LogUtil.log("onVideoInit: ");
        // The timer is shown only for ads loaded first. Its first argument is 0 for the
        // NATIVE_VIDEO pattern and 1 otherwise, and its second is the duration in whole seconds,
        // e.g. 15500 ms gives 15.
        if (toggle.parent.isLoadFront) {
            toggle.parent.splashAdListener.showTimer(toggle.nativeExpressADView.getAdPatternType()==AdPatternType.NATIVE_VIDEO?0:1, toggle.nativeUnifiedADData.getVideoDuration()/1000);
        }
        // showSucceed is sent on every init, whether or not isLoadFront is set.
        toggle.parent.splashAdListener.showSucceed(toggle.parent.newAdSubstituteAll, toggle.parent.tpAdList);
    }

    @Override
    public void onVideoLoading() {
        LogUtil.log("onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        LogUtil.log("onVideoReady");
    }

    @Override
    public void onVideoStart() {
        LogUtil.log("onVideoStart");
    }

    @Override
    public void onVideoPause() {

        LogUtil.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(toggle.parent.mContext));
        // Keeps playing unless the ad page or the launcher is in front
        if (ActivityUtil.getTopActivityName(toggle.parent.mContext).contains("PortraitADActivity")
                || ActivityUtil.getTopActivityName(toggle.parent.mContext).contains("launcher")){
            EventBus.getInstance().post(2358, 0, 0, null);
        } else {
            if (toggle.nativeUnifiedADData != null) {
                toggle.nativeUnifiedADData.resume();
            }
        }

    }

    @Override
    public void onVideoResume() {
        LogUtil.log("onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        LogUtil.log("onVideoCompleted: ");
        // Destroyed before videoOver, so the ad data is already released when that callback runs.
        if(toggle.nativeUnifiedADData != null){
            toggle.nativeUnifiedADData.destroy();
        }
        toggle.parent.splashAdListener.videoOver();
    }

    @Override
    public void onVideoError(AdError adError) {
        toggle.parent.splashAdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), toggle.parent.newAdSubstituteAll, toggle.parent.tpAdList);
        LogUtil.log("onVideoError: ");
    }

    @Override
    public void onVideoClicked() {
        LogUtil.log("onVideoClicked");
    }

    @Override
    public void onVideoLoaded(int i) {
        LogUtil.log("onVideoLoaded: ");
    }

    @Override
    public void onVideoStop() {
        LogUtil.log("onVideoStop");
    }
}
