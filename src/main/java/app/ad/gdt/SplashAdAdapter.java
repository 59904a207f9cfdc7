/*
 * Adapts a com.qq.e splash ad to the SplashAdapter interface. The constructor makes sure the SDK
 * is initialised for the slot's appId and fetches an ad without showing it. onADLoaded tells the
 * SplashCallback, and a later show() clears the container and displays the ad there. Clicks and
 * closes are forwarded, and a show is reported only if the ad stays up for at least one second
 * after its first exposure. A failed fetch is tracked and passed to onFailed.
 */
package app.ad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

import java.util.Timer;
import java.util.TimerTask;

public final class SplashAdAdapter implements SplashAdapter, SplashADListener {
    private SplashCallback callback;
    private ViewGroup container;
    private SplashAD splashAd;
    /**
     * show() resets these, so each display reports at most one show and one click; a dismissTime
     * of 0 means the ad has not been dismissed yet.
     */
    private boolean firstExposure = true;
    private boolean clicked = false;
    private long dismissTime;
    private long exposureTime;
    private AdSlot adRequest;

    public SplashAdAdapter(Activity activity, AdSlot adRequest, ViewGroup splashAdContainer,
                           SplashCallback callback) {
        this.callback = callback;
        this.container = splashAdContainer;
        this.adRequest = adRequest;
        Boolean initSuccess = HlAdClient.initSuccessMap.get(adRequest.appId);
        if (initSuccess == null || !initSuccess) {
            try {
                SdkInitializer.initGdtAd(activity, adRequest.appId);
                HlAdClient.initSuccessMap.put(adRequest.appId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        splashAd = new SplashAD(activity, adRequest.posId, this);
        splashAd.fetchAdOnly();
    }

    @Override
    public void onADPresent() {
        // 当广告素材展示时调用
    }

    @Override
    public void onADClicked() {
        LogUtil.debug("onADClicked :");
        if (!clicked) {
            clicked = true;
            callback.onAdClick(adRequest);
        }
    }

    @Override
    public void onADDismissed() {
        LogUtil.debug("onADDismissed :");
        // The exposure timer reads this time to decide whether the ad stayed on screen long
        // enough.
        dismissTime = System.currentTimeMillis();
        callback.onCloseAd();
    }

    @Override
    public void onADExposure() {
        LogUtil.error("onADExposure :111111");
        // Every exposure updates exposureTime, but only the first exposure after show() starts the
        // timer.
        exposureTime = System.currentTimeMillis();
        if (firstExposure) {
            firstExposure = false;
            // The task cancels its Timer so the timer's thread ends after this one run; onAdShow
            // is called on that background thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // If the ad has not been dismissed, the current time counts as the end. For
                    // example, exposure at 0 and dismissal at 600 ms gives 600, so no show is
                    // reported; an ad still on screen at about 1000 ms gives at least 1000, so
                    // onAdShow fires.
                    if (dismissTime == 0) {
                        dismissTime = System.currentTimeMillis();
                    }
                    // 展示满 1 秒才算曝光
                    if ((dismissTime - exposureTime) >= 1000) {
                        LogUtil.error("onADExposure :22222");
                        callback.onAdShow(adRequest);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        LogUtil.debug("onADLoaded :");
        callback.onAdLoaded(adRequest, "");
    }

    @Override
    public void show() {
        // The per-show state is cleared before displaying, so a reused adapter can report again.
        if (splashAd != null) {
            firstExposure = true;
            clicked = false;
            dismissTime = 0;
            container.removeAllViews();
            splashAd.showAd(container);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onNoAD(AdError error) {
        String errorMsg = "gdtSplash: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + error.getErrorMsg() + "==errorCode==" + error.getErrorCode();
        EventTracker.getInstance().reportEventWithExtra(adRequest, "error", "", EventTracker.getInstance().getExposeId(), errorMsg);
        // Concatenating with an empty string turns a null SDK message into the text "null".
        callback.onFailed(""+error.getErrorMsg(), error.getErrorCode(), "", adRequest);
    }
}
