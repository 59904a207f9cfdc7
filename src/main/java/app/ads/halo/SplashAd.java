/*
 * Adapts a splash ad from the AdManager SDK to SplashAdapter and SplashCallback. The constructor
 * sets up the SDK per Config.mAppId, builds HmSplashAd with no container, sets the fail-jump,
 * auto-close, countdown and display-time options, registers itself as listener and starts loading
 * at once. show resets the display and click guards, then shows the SDK's view and adds it to the
 * caller's container. Ready and close events are forwarded each time they occur.
 */
package app.ads.halo;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmSplashAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

/**
 * Halo splash adapter. Loading starts in the constructor, and show later attaches the view
 * to the given container.
 */
public final class SplashAd implements AdListener, SplashAdapter {
    private final SplashCallback callback;
    private final HmSplashAd splashAd;
    private final ViewGroup container;
    private final Activity activity;
    private final AdSlot adInfo;
    /**
     * Lets each show report one display. show sets it back to true.
     */
    private boolean firstDisplay = true;
    /**
     * Lets each show report one click.
     */
    private boolean clicked = false;

    public SplashAd(Activity activity,AdSlot adInfo, ViewGroup adContainer, SplashCallback callback) {
        this.activity = activity;
        Boolean sucess = HlAdClient.initSuccessMap.get(Config.mAppId);
        // A thrown init leaves initSuccessMap unset, so the next construction retries.
        if (sucess == null || !sucess) {
            try {
                AdManager.init(activity, Config.mAppId, false);
                HlAdClient.initSuccessMap.put(Config.mAppId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.container = adContainer;
        this.callback = callback;
        this.adInfo = adInfo;

        // The container is not passed to the SDK. The view is added to it in show.
        this.splashAd = new HmSplashAd(activity, null, adInfo.adId);
        this.splashAd.setIsJumpTargetWhenFail(true);// 广告拉去失败，界面是否跳转
        this.splashAd.setAutoCloseTime(5000L);// 设置广告自动关闭时间
        this.splashAd.showCountDown(true); // 设置是否显示倒计时
        this.splashAd.setShowAdTime(5000L);// 设置展示时间
        this.splashAd.setHjAdListener(this);

        // Loading starts before the constructor returns, so ready or error events may arrive
        // before the caller calls show.
        this.splashAd.loadAd();
        HlAdClient.containApiMap.put(adInfo.adId,Boolean.TRUE);
    }

    public void onAdError(String errorMsg, int code) {
        String errorTime = "apiSplash: errorTime=="+ StreamUtil.getCurrentTime();
        String logMsg = errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + code;

        EventTracker.getInstance();
        // Splash errors are reported with the tracker's expose id.
        EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getExposeId(), logMsg);
        this.callback.onFailed("api:" + errorMsg, code, "api", adInfo);
    }

    public void onAdReady() {
        // Not guarded, so every ready event reaches the callback.
        this.callback.onAdLoaded(adInfo,"api");
    }

    public void onClickAd(int type) {
        if (!clicked) {
            clicked = true;
            this.callback.onAdClick(adInfo);
        }
    }

    public void onDisplayAd() {
        if (this.firstDisplay) {
            this.firstDisplay = false;
            this.callback.onAdShow(adInfo);
        }
    }

    public void onCloseAd(int type) {
        this.callback.onCloseAd();
    }

    public final void show() {
        // Reset here rather than at load, so each show can report one display and one click.
        firstDisplay = true;
        clicked = false;
        // The cast needs getAdView to return a SplashAdView, or it throws ClassCastException.
        HmSplashAd.SplashAdView splashAdView = (HmSplashAd.SplashAdView) this.splashAd.getAdView();
        splashAdView.showAdView();
        // Android's addView throws if the view already has a parent, so the view must be detached
        // before show runs again.
        container.addView(splashAdView);
    }
}
