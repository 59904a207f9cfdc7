/*
 * Bridges GDT unified-interstitial callbacks to the loader that owns the ad. Display events are
 * forwarded to the loader's listener and to the tracking URLs of the AdInfo given at construction.
 * Load outcomes feed the loader's shared primaryResult/backupResult state and message 309.
 * Failures go through loader.onLoadError, so they are classified the same way as failures from the
 * other networks.
 */
package com.zenretra.inters.popup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zenretra.core.model.AdInfo;
import com.zenretra.common.download.DownloadConfirm;

final class GdtAdListener implements UnifiedInterstitialADListener {
    final InterstitialAdLoader loader;
    final AdInfo adInfo;

    GdtAdListener(InterstitialAdLoader loader, AdInfo adInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public final void onADClicked() {
        if (this.loader.listener != null) {
            this.loader.listener.onAdShow();
        }

        InterstitialAdLoader.reportUrls(this.adInfo.clickUrls);
    }

    /**
     * destroy() runs before listener.onAdClick, so the listener already sees gdtAd as null and the
     * held SDK ads released.
     */
    @Override
    public final void onADClosed() {
        this.loader.destroy();
        if (this.loader.listener != null) {
            this.loader.listener.onAdClick();
        }
    }

    @Override
    public final void onADExposure() {
        if (this.loader.listener != null) {
            this.loader.listener.onAdClose();
        }

        InterstitialAdLoader.reportUrls(this.adInfo.showUrls);
    }

    @Override
    public final void onADLeftApplication() {
        if (this.loader.listener != null) {
            this.loader.listener.onAdLoad();
        }
    }

    @Override
    public final void onADOpened() {
        if (this.loader.listener != null) {
            this.loader.listener.onAdSkip();
        }
    }

    /**
     * Success path: an AdInfo whose adType equals NOFILL.value goes straight to the listener and
     * skips the handler. Otherwise the ad that owns a backup records primaryResult, any other
     * records backupResult, and message 309 lets the handler pick the winner.
     */
    @Override
    public final void onADReceive() {
        InterstitialAdLoader.reportUrls(this.adInfo.loadUrls);
        InterstitialAdLoader.reportUrls(this.adInfo.fillUrls);
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            this.loader.adReady = true;
            if (this.loader.listener != null) {
                this.loader.listener.onAdComplete();
            }
        }
        else {
            if (this.adInfo.hasBackup()) {
                this.loader.primaryResult = 1;
            }
            else {
                this.loader.backupResult = 1;
            }
            this.loader.handler.sendEmptyMessage(309);
        }
        // Each setter has its own catch, so a throw from one, including a null gdtAd, does not
        // stop the other or escape into the SDK callback.
        try {
            if (this.adInfo.downloadConfirm == 1) {
                this.loader.gdtAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
            }
        }
        catch(Throwable e) {
        }

        try {
            if (this.loader.gdtAd != null && this.loader.gdtAd.getAdPatternType() == 2) {
                UnifiedInterstitialMediaListener mediaListener = new GdtMediaListener(this.loader);
                this.loader.gdtAd.setMediaListener(mediaListener);
            }
        }
        catch(Throwable e) {
        }
    }

    /**
     * The SDK message and code reach onLoadError joined as "msg&&code"; for example, message X and
     * code 12 give "X&&12".
     */
    @Override
    public final void onNoAD(AdError error) {
        this.loader.onLoadError(this.adInfo, error.getErrorMsg() + "&&" + error.getErrorCode());
    }

    @Override
    public final void onRenderFail() {
        this.loader.onLoadError(this.adInfo, "gdt render fail...");
    }

    @Override
    public final void onRenderSuccess() {
    }

    @Override
    public final void onVideoCached() {
    }
}
