/*
 * Relays KS interstitial display events to the loader. Clicks and shows also fire the AdInfo's
 * click or show URLs, and a page dismissal releases the loader's SDK ads before notifying the
 * listener. Video play events go to videoCallback when it is set; onAdClosed and onSkippedAd do
 * nothing.
 */
package com.zenretra.inters.popup;

import com.kwad.sdk.api.KsInterstitialAd;
import com.zenretra.core.model.AdInfo;

public final class KsInteractionListener implements KsInterstitialAd.AdInteractionListener {
    final InterstitialAdLoader loader;
    final AdInfo adInfo;

    public KsInteractionListener(InterstitialAdLoader loader, AdInfo adInfo) {
        super();
        this.loader = loader;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked() {
        if(this.loader.listener != null) {
            this.loader.listener.onAdShow();
        }

        InterstitialAdLoader.reportUrls(this.adInfo.clickUrls);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShow() {
        if(this.loader.listener != null) {
            this.loader.listener.onAdClose();
        }

        InterstitialAdLoader.reportUrls(this.adInfo.showUrls);
    }

    /**
     * destroy() runs before listener.onAdClick, so the listener already sees ksAd as null.
     */
    @Override
    public void onPageDismiss() {
        this.loader.destroy();
        if(this.loader.listener != null) {
            this.loader.listener.onAdClick();
        }
    }

    @Override
    public void onSkippedAd() {
    }

    @Override
    public void onVideoPlayEnd() {
        if(this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoComplete();
        }
    }

    /**
     * Both ints are joined as "code&&extra", so 3 and 7 give "3&&7".
     */
    @Override
    public void onVideoPlayError(int code, int extra) {
        if(this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoError(code + "&&" + extra);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if(this.loader.videoCallback != null) {
            this.loader.videoCallback.onVideoStart();
        }
    }
}
