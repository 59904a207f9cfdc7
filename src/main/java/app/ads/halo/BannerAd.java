/*
 * Adapts a banner from the AdManager SDK to BannerAdApi; the class is its own AdListener and
 * forwards each event to a BannerCallback. The constructor sets up the SDK once per Config.mAppId
 * through the shared initSuccessMap, then creates HmBannerAd for the slot's adId and registers
 * itself on it. The expected order is loadAd, then getView or showView, then release. Ready and
 * display events reach the callback only once per instance, because their flags are never reset.
 */
package app.ads.halo;

import android.app.Activity;
import android.view.View;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.normal.HmBannerAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ads.core.adapter.BannerAdApi;
import app.ads.core.adapter.BannerCallback;

public final class BannerAd implements AdListener, BannerAdApi {
    private final BannerCallback callback;
    private final Activity activity;
    private final AdSlot adInfo;
    private HmBannerAd bannerAd;
    /**
     * Never set back to true, so onAdLoaded fires at most once in this object's life, even if
     * loadAd runs again.
     */
    private boolean firstReady = true;
    /**
     * Same rule as firstReady, applied to onAdShow.
     */
    private boolean firstDisplay = true;

    public BannerAd(Activity activity,AdSlot adInfo, BannerCallback callback) {
        this.activity = activity;
        // Init is keyed by Config.mAppId, not by the slot. A thrown init leaves the entry unset,
        // so a later construction retries.
        Boolean sucess = HlAdClient.initSuccessMap.get(Config.mAppId);
        if (sucess == null || !sucess) {
            try {
                AdManager.init(this.activity, Config.mAppId, false);
                HlAdClient.initSuccessMap.put(Config.mAppId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.callback = callback;
        this.adInfo = adInfo;
        this.bannerAd = new HmBannerAd(this.activity, adInfo.adId);
        this.bannerAd.setHjAdListener(this);
        // Marks this adId in the shared containApiMap.
        HlAdClient.containApiMap.put(adInfo.adId,Boolean.TRUE);
    }
    public void onAdError(String errorMsg, int code) {
        String errorTime = "apiBanner: errorTime=="+ StreamUtil.getCurrentTime();
        String logMsg = errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + code;

        EventTracker.getInstance();
        // Banner errors are reported with the tracker's view id.
        EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getViewId(), logMsg);
        // The "api:" prefix and the "api" source identify this network to the callback.
        this.callback.onAdFailed("api:" + errorMsg, code, "api");
    }

    public void onAdReady() {
        if (this.firstReady) {
            this.firstReady = false;
            this.callback.onAdLoaded("api");
        }
    }

    public void onClickAd(int type) {
        // Clicks are not deduplicated, so every click event is forwarded.
        this.callback.onAdClick(adInfo);
    }

    public void onDisplayAd() {
        if (this.firstDisplay) {
            this.firstDisplay = false;
            this.callback.onAdShow(adInfo);
        }
    }

    public void onCloseAd(int type) {
        this.callback.onAdClose();
    }

    public final View getView() {
        return this.bannerAd.getAdView();
    }

    public final void loadAd() {
        this.bannerAd.loadAd();
    }

    public final void showView() {
        // Asks the SDK for the ad view again and shows it.
        this.bannerAd.getAdView().showAdView();
    }

    public final void release() {
        bannerAd.release();
    }
}
