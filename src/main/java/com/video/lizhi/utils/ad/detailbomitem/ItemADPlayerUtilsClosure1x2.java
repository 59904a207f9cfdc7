package com.video.lizhi.utils.ad.detailbomitem;

import android.view.View;

import com.aldano.library.core.event.EventManager;
import com.aldano.library.log.LogUtils;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/**
 * Media listener for the initial GDT video binding; it also makes the ad root visible once the
 * video has loaded.
 */
class ItemADPlayerUtilsClosure1x2 implements NativeADMediaListener {
    final ItemADPlayerUtilsClosure parent;

    final NativeUnifiedADData nativeUnifiedADData;

    ItemADPlayerUtilsClosure1x2(ItemADPlayerUtilsClosure gdtRecursionCallHelper, NativeUnifiedADData nativeExpressADView) {
        parent = gdtRecursionCallHelper;
        this.nativeUnifiedADData = nativeExpressADView;
    }

    @Override
    public void onVideoInit() {
        LogUtils.log("onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        LogUtils.log("onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        LogUtils.log("onVideoReady");
    }

    @Override
    public void onVideoStart() {
        LogUtils.log("onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtils.log("onVideoPause: ==" + ActivityUtil.getTopActivityName(parent.context));
        // Keeps playing unless the ad page or the launcher is in front
        if (ActivityUtil.getTopActivityName(parent.context).contains("PortraitADActivity")
                || ActivityUtil.getTopActivityName(parent.context).contains("launcher")) {
            EventManager.getInstance().sendEvent(2358, 0, 0, null);
        } else {
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.resume();
            }
        }
    }

    @Override
    public void onVideoResume() {
        // When playback resumes on the ad page or the details page, event 2357 is sent; it pairs
        // with event 2358 sent on pause.
        if (ActivityUtil.getTopActivityName(parent.context).contains("PortraitADActivity")
                || ActivityUtil.getTopActivityName(parent.context).contains("TVParticularsActivity")) {
            EventManager.getInstance().sendEvent(2357, 0, 0, null);
        }
        LogUtils.log("onVideoResume: " + ActivityUtil.getTopActivityName(parent.context ));
    }

    @Override
    public void onVideoCompleted() {
        LogUtils.log("onVideoCompleted: ");
        if(nativeUnifiedADData != null) {
            // Frees the ad data once the video ends; nothing later may use nativeUnifiedADData.
            nativeUnifiedADData.destroy();
        }
        parent.splashAdListener.videoOver();
    }

    @Override
    public void onVideoError(AdError adError) {
        parent.splashAdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), parent.newAdSubstituteAll, parent.tpAdList);
        LogUtils.log("onVideoError: ");
    }

    @Override
    public void onVideoClicked() {
        LogUtils.log("onVideoClicked");
    }

    @Override
    public void onVideoLoaded(int i) {
        LogUtils.log("onVideoLoaded: ");
        // The root stays hidden until the video has loaded, so the slot does not show an empty
        // player.
        parent.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStop() {
        LogUtils.log("onVideoStop");
    }



}
