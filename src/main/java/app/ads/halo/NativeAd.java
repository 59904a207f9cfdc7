/*
 * Adapts a template native ad from the AdManager SDK to AdLoader and NativeCallback. The
 * constructor sets up the SDK per Config.mAppId and creates HmNativeAd with the given template.
 * loadAd resets the per-load guards and requests an ad with this object as listener. onAdReach
 * stores the returned view, and the later show, click and close callbacks pass that stored view
 * along.
 */
package app.ads.halo;

import android.app.Activity;
import android.view.View;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;
import com.briririx.ssp.sdk.normal.HmNativeAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;

public final class NativeAd implements NativeAdListener, NativeEventListener, AdLoader {
    private final HmNativeAd nativeAd;
    private final NativeCallback callback;
    /**
     * Null until onAdReach, and replaced on each new reach.
     */
    private View adView;
    private final AdSlot adInfo;
    private boolean firstShow = true;
    /**
     * Lets only the first click of each load reach the callback. loadAd clears it.
     */
    private boolean clicked = false;

    public NativeAd(Activity activity,AdSlot adInfo,int template, NativeCallback callback) {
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
        this.adInfo = adInfo;
        this.callback = callback;
        this.nativeAd = new HmNativeAd(activity, adInfo.adId, template);
        // Marks this adId in the shared containApiMap.
        HlAdClient.containApiMap.put(adInfo.adId,true);
    }

    public final void release() {
    }

    public final void loadAd() {
        // Reset before the request so that the new ad reports one click and one show.
        clicked = false;
        firstShow = true;
        this.nativeAd.requestAd(this);
    }

    public void onAdClose() {
        // Passes the last view delivered by onAdReach.
        this.callback.onADClose(adView);
    }

    public void onAdReach(View view) {
        adView = view;
        callback.onAdLoaded(view, "api", adInfo, 10000);
    }

    public void onAdError(String errorMsg, int code) {
        String errorTime = "apiNative: errorTime=="+ StreamUtil.getCurrentTime();
        String logMsg = errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + code;

        EventTracker.getInstance();
        // Native errors are reported with the tracker's ad id.
        EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getAdId(), logMsg);
        this.callback.onAdFailed("api:" + errorMsg, code, "api", adInfo);
    }

    public void onAdClick() {
        if (callback != null && !clicked) {
            clicked = true;
            callback.onAdClicked(adView, adInfo);
        }
    }

    public void onAdShow() {
        if (callback != null) {
            // Only the first show per load is forwarded.
            if (firstShow) {
                firstShow = false;
                callback.onAdShow(adView, adInfo);
            }
        }
    }
}
