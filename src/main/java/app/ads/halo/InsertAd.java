/*
 * Adapts an interstitial from the AdManager SDK to a FullScreenListener. The constructor sets up
 * the SDK per Config.mAppId, creates HmInsertAd and registers this object as its listener.
 * Failures reach onAdFailed by two paths: exceptions thrown by loadAd or showAd arrive with code
 * -1, and SDK error events arrive with the SDK's own code. Ready, display and click events are
 * forwarded every time they occur, with no once-only guard.
 */
package app.ads.halo;

import android.app.Activity;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmInsertAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ads.core.adapter.FullScreenListener;

public final class InsertAd implements AdListener {
    private final FullScreenListener callback;
    private final AdSlot adInfo;
    private HmInsertAd insertAd;

    public InsertAd(Activity activity, AdSlot adInfo, FullScreenListener callback) {
        // A thrown init leaves initSuccessMap unset, so the next construction tries again.
        Boolean sucess = HlAdClient.initSuccessMap.get(Config.mAppId);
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
        this.insertAd = new HmInsertAd(activity, adInfo.adId);
        this.insertAd.setHjAdListener(this);
        // Marks this adId in the shared containApiMap.
        HlAdClient.containApiMap.put(adInfo.adId,Boolean.TRUE);
    }

    /**
     * Any exception thrown by the SDK here is caught and reported to the callback through
     * onAdFailed.
     */
    public final void loadAd() {
        try {
            insertAd.loadAd();
        } catch (Exception e) {
            e.getStackTrace();
            // An exception has no SDK error code, so -1 is passed in its place.
            this.callback.onAdFailed("api:" + e.getMessage(), -1, "api");
        }
    }

    public final void clearAd() {
        // Delegates directly to the SDK, with no exception handling, unlike loadAd and showAd.
        this.insertAd.clearAd();
    }

    public final void showAd() {
        try {
            insertAd.showAd();
        } catch (Exception e) {
            e.getStackTrace();
            // Same exception-to-callback path as loadAd.
            this.callback.onAdFailed("api:" + e.getMessage(), -1, "api");
        }
    }

    public void onAdError(String errorMsg, int code) {
        String errorTime = "apiInsert: errorTime=="+ StreamUtil.getCurrentTime();
        String logMsg = errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + code;
        EventTracker.getInstance();
        // Interstitial errors are reported with the tracker's play id.
        EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getPlayId(), logMsg);
        this.callback.onAdFailed("api:" + errorMsg, code, "api");
    }

    public void onAdReady() {
        // Forwarded on every ready event, so repeated loads each report loaded.
        this.callback.onAdLoaded("api");
    }

    public void onClickAd(int i) {
        this.callback.onAdClick(adInfo);
    }

    public void onCloseAd(int i) {
        // Closing maps to the listener's onCloseAd.
        this.callback.onCloseAd();
    }

    public void onDisplayAd() {
        this.callback.onAdShow(adInfo);
    }
}
