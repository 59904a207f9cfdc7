/*
 * Loads and shows a Kuaishou splash ad inside a caller-supplied container, reporting through
 * SplashCallback and EventTracker. Loading starts in the constructor right after SDK init, with
 * this object as the load listener. A loaded ad is turned into a view bound to a SplashListener,
 * and show() later places that view into the container. SplashListener reaches back into the
 * adapter's package-private callback, slot and flags; show() resets those flags so exposure and
 * click are each reported once per display.
 */
package app.kuaishou.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

public final class KsSplashAdapter implements SplashAdapter, KsLoadManager.SplashScreenAdListener {

     private Activity activity;
     private KsScene scene;
     private ViewGroup container;
     private View splashView;
     private long showTime;
     SplashCallback callback;
     /**
      * Package-private so SplashListener can read and clear it; guards against repeated show-start
      * events.
      */
     boolean exposurePending = true;
    boolean clicked = false;
    AdSlot adSlot;

    /**
     * There is no separate load call: the request is sent here, so the callback must be ready
     * before construction. Init errors are caught and printed, while a non-numeric posId makes
     * Long.parseLong throw out of the constructor.
     */
    public KsSplashAdapter(Activity activity, AdSlot slot, ViewGroup container, SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        this.adSlot = slot;
        try {
            SdkInitializer.initKsAd(activity, slot.appId);
            HlAdClient.initSuccessMap.put(slot.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scene = new KsScene.Builder(Long.parseLong(slot.posId)).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadSplashScreenAd(scene, this);
        } else {
            // Code 100 marks a missing load manager, which means no request was sent.
            this.callback.onFailed("ks:初始化失败", 100, "sdk_kuaishou", adSlot);
        }
    }

    /**
     * Unlike the video adapters, errors here are tracked under the expose id rather than the
     * request id, then forwarded with a "ks:" prefix.
     */
    @Override
    public void onError(int code, String msg) {
        String logMsg = "ksSplash: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + msg + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adSlot, "error", "", EventTracker.getInstance().getExposeId(), logMsg);
        callback.onFailed("ks:" + msg, code, "sdk_kuaishou", adSlot);
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // A null ad is reported as a failure with code 0 rather than being ignored. The view is
        // built now, but it only reaches the screen when show() is called.
        if (ksSplashScreenAd != null) {
            final KsSplashScreenAd.SplashScreenAdInteractionListener adInteractionListener = new SplashListener(this);
            //获取开屏视图
            splashView = ksSplashScreenAd.getView(activity, adInteractionListener);
            callback.onAdLoaded(adSlot, "sdk_kuaishou");
        } else {
            callback.onFailed("ks:ksSplashScreenAd=null", 0, "sdk_kuaishou", adSlot);
        }
    }

    @Override
    public void show() {
        showTime = System.currentTimeMillis();
        // Without a loaded view, show() does nothing and reports nothing. The container is emptied
        // first so the splash view fills it alone at MATCH_PARENT size.
        if (scene != null && splashView != null) {
            exposurePending = true;
            clicked = false;
            container.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }
    }

    /**
     * Static nested listener holding an explicit reference to the adapter; it reads and writes the
     * adapter's package-private fields directly.
     */
    static final class SplashListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        private KsSplashAdapter owner;
        SplashListener(KsSplashAdapter adapter) {
            owner = adapter;
        }
        @Override
        public void onAdClicked() {
            LogUtil.debug("onADClicked :");
            // Only the first click per show() reaches onAdClick.
            if (!owner.clicked) {
                owner.clicked = true;
                owner.callback.onAdClick(owner.adSlot);
            }
        }

        @Override
        public void onAdShowEnd() {
            LogUtil.debug("onADDismissed :");
            // Normal end of display closes the ad without an ad_close report; only the skip path
            // below sends one.
            owner.callback.onCloseAd();
        }

        @Override
        public void onAdShowError(int code, String msg) {
            // Display errors are tracked with the expose id and forwarded as failures with a "ks:"
            // prefix and the SDK code.
            String logMsg = "ksVideo: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + msg + "==errorCode==" + code;
            EventTracker.getInstance().reportEventWithExtra(owner.adSlot, "error", "", EventTracker.getInstance().getExposeId(), logMsg);
            owner.callback.onFailed("ks:" + msg, code, "sdk_kuaishou", owner.adSlot);
        }

        @Override
        public void onAdShowStart() {
            LogUtil.debug("onADExposure :");
            // Only the first show-start after show() reaches onAdShow.
            if (owner.exposurePending) {
                owner.exposurePending = false;
                owner.callback.onAdShow(owner.adSlot);
            }

        }

        @Override
        public void onSkippedAd() {
            // A skip closes the ad and also reports ad_close under the expose id.
            owner.callback.onCloseAd();
            /**  上报事件 */
            EventTracker.getInstance().reportEvent(owner.adSlot, "report", "ad_close", EventTracker.getInstance().getExposeId());
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }
    }
}
