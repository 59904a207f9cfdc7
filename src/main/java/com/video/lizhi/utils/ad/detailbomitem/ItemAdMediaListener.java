/*
 * Watches video playback of one GDT native ad for the load listener. A pause is undone by resuming
 * the ad, unless the top activity name contains "PortraitADActivity" or "launcher"; in that case
 * an EventBus event is posted instead. Completion destroys the ad data and calls videoOver on the
 * load listener's splashAdListener, errors go to its showError, and onVideoLoaded makes the load
 * listener's rootView visible. The other callbacks only log.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class ItemAdMediaListener implements NativeADMediaListener {
    final ItemAdLoadListener parent;

    /**
     * The ad whose playback this listener watches; it is resumed after a pause and destroyed on
     * completion.
     */
    final NativeUnifiedADData nativeUnifiedADData;

    ItemAdMediaListener(ItemAdLoadListener loadListener, NativeUnifiedADData nativeExpressADView) {
        parent = loadListener;
        this.nativeUnifiedADData = nativeExpressADView;
    }

    @Override
    public void onVideoInit() {
        LogUtil.log("onVideoInit: ");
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
        LogUtil.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(parent.mContext));
        // Keeps playing unless the ad page or the launcher is in front
        if (ActivityUtil.getTopActivityName(parent.mContext).contains("PortraitADActivity")
                || ActivityUtil.getTopActivityName(parent.mContext).contains("launcher")) {
            EventBus.getInstance().post(2358, 0, 0, null);
        } else {
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.resume();
            }
        }
    }

    @Override
    public void onVideoResume() {
        // On resume, event 2357 is posted only when the top activity name contains
        // "PortraitADActivity" or "TVParticularsActivity". The pause check tests for "launcher"
        // instead of "TVParticularsActivity".
        if (ActivityUtil.getTopActivityName(parent.mContext).contains("PortraitADActivity")
                || ActivityUtil.getTopActivityName(parent.mContext).contains("TVParticularsActivity")) {
            EventBus.getInstance().post(2357, 0, 0, null);
        }
        LogUtil.log("onVideoResume: " + ActivityUtil.getTopActivityName(parent.mContext ));
    }

    @Override
    public void onVideoCompleted() {
        LogUtil.log("onVideoCompleted: ");
        // Destroyed before videoOver, so the ad data is already released when that callback runs.
        if(nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
        parent.splashAdListener.videoOver();
    }

    @Override
    public void onVideoError(AdError adError) {
        parent.splashAdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), parent.newAdSubstituteAll, parent.tpAdList);
        LogUtil.log("onVideoError: ");
    }

    @Override
    public void onVideoClicked() {
        LogUtil.log("onVideoClicked");
    }

    @Override
    public void onVideoLoaded(int i) {
        LogUtil.log("onVideoLoaded: ");
        // Makes the load listener's root view visible once the video has loaded.
        parent.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStop() {
        LogUtil.log("onVideoStop");
    }



}
