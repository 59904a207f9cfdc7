/*
 * Makes sure the Ubix SDK is initialised for the slot's appId, using the same shared per-appId
 * flag as the reward adapter, then starts loading a full-screen splash with the "new_skip_style"
 * extra set. show places the ad in the given container. Clicks and exposure reach SplashCallback
 * at most once per instance, dismissal and show errors both end as onCloseAd, and load errors are
 * reported through EventTracker under the expose id.
 */
package app.ads.ubix;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ralvedor.core.support.DeviceInfo;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

import java.util.HashMap;

/**
 * Bridges the Ubix splash SDK to SplashCallback. Loading starts in the constructor, so show
 * only shows what was already requested.
 */
public final class UbixSplashAdapter implements SplashAdapter, UMNSplashListener {
    private final Activity activity;
    private final SplashCallback callback;
    private final ViewGroup container;
    private final AdSlot slot;
    private UMNSplashAd splashAd;
    private boolean awaitingExposure = true;
    private boolean clicked = false;

    public UbixSplashAdapter(Activity activity, AdSlot slot, ViewGroup container, SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        this.slot = slot;
        Log.e("11111", "===startTime222===" + System.currentTimeMillis());
        Boolean innerAdSdkInitFlag = HlAdClient.initSuccessMap.get(slot.appId);
        // If init throws, no flag is stored, so a later adapter for this appId retries.
        if ((innerAdSdkInitFlag == null) || (!innerAdSdkInitFlag)) {
            try {
                SdkInitializer.initUbixAd(slot.appId);
                HlAdClient.initSuccessMap.put(slot.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("new_skip_style", true);
        UMNSplashParams params = new UMNSplashParams
                .Builder()
                .setSlotId(slot.slotId)
                .setSplashHeight(DeviceInfo.getScreenHeight())
                .setSplashWidth(DeviceInfo.getScreenWidth())
                .setExtra(extras)
                .build();
        splashAd = new UMNSplashAd(activity, params, this);
        // Loading begins here, so onAdLoadSuccess or onError may arrive before show is called.
        splashAd.loadAd();

    }

    @Override
    public void show() {
        LogUtil.error("ubix====LoadAndShowAd====");
        // splashAd is set in the constructor, so it is never null here, unlike in the reward
        // adapter's showAd.
        splashAd.show(container);
    }

    @Override
    public void onAdClicked() {
        // Neither flag is ever reset, since each instance serves a single load.
        if (!clicked) {
            clicked = true;
            callback.onAdClick(slot);
        }
    }

    @Override
    public void onAdDismiss(boolean skipped) {
        // skipped is ignored; a skip and a natural end both close the same way.
        callback.onCloseAd();
    }

    @Override
    public void onAdExposure() {
        if (awaitingExposure) {
            awaitingExposure = false;
            LogUtil.error("ubix====onAdExposure====");
            callback.onAdShow(slot);
        }
    }


    @Override
    public void onError(UMNError err) {
        Log.e("11111", "===startTime555===" + System.currentTimeMillis());
        String extra = "ubixSplash: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + err.msg + "==errorCode==" + err.code;
        // Splash errors are keyed by the expose id, while reward errors use the request id.
        EventTracker.reportEventWithExtra(slot, "error", "", EventTracker.getInstance().getExposeId(), extra);
        // The callback always gets code 100; the SDK code appears only in the report.
        callback.onFailed("ubix:" + err.msg, 100, "sdk_ubix", slot);
    }

    @Override
    public void onAdLoadSuccess(UMNSplashInfo info) {
        LogUtil.error("ubix====onAdLoadSuccess====" + info);
        callback.onAdLoaded(slot, "sdk_ubix");
    }

    @Override
    public void showError(UMNError err) {
        // A show failure is treated as a close, so onFailed is not called and no error event is
        // reported.
        callback.onCloseAd();
    }
}
