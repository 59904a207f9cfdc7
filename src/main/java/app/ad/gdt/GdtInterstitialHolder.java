/*
 * Holds a GDT unified interstitial for a FullScreenListener caller. Construction initialises the
 * SDK if needed and creates the ad with an anonymous listener, but nothing loads until loadAd;
 * show then displays the ad. loadAd resets the once-only exposure and click flags. destroy closes
 * and frees the ad, and marks it closed so a later close callback is not tracked as an ad_close
 * event.
 */
package app.ad.gdt;

import android.app.Activity;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.FullScreenListener;

/**
 * 腾讯插屏
 */
public
final class GdtInterstitialHolder {
    private UnifiedInterstitialAD interstitialAd;
    private AdSlot config;
    /**
     * Set by destroy; it stops onADClosed from sending the ad_close tracking event.
     */
    private boolean closed = false;
    /**
     * Exposure and click are each forwarded at most once per loadAd, which resets both flags.
     */
    private boolean exposurePending = true;
    private boolean clicked = false;

    public GdtInterstitialHolder(final Activity ac, final AdSlot config, final FullScreenListener listener) {
        // Any exception while building the ad is printed and leaves interstitialAd null, and then
        // loadAd, show and destroy do nothing.
        try {
            this.config = config;
            closed = false;

            final Boolean data = HlAdClient.initSuccessMap.get(config.appId);
            if (null == data || !data) {
                try {
                    SdkInitializer.initGdtAd(ac, config.appId);
                    HlAdClient.initSuccessMap.put(config.appId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The anonymous listener uses the final constructor arguments and this holder's flag
            // fields.
            interstitialAd = new UnifiedInterstitialAD(ac, config.posId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    if (listener != null)
                        listener.onAdLoaded("sdk_gdt");

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    String error = "gdtInsert: errorTime==" + StreamUtil.getCurrentTime()
                            + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
                    // Reported under the play id, like the render-failure path below.
                    EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getPlayId(), error);
                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorMsg() + "", adError.getErrorCode(), "sdk_gdt");
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                    if (listener != null && exposurePending) {
                        exposurePending = false;
                        listener.onAdShow(config);
                    }
                }

                @Override
                public void onADClicked() {
                    if (listener != null && !clicked) {
                        clicked = true;
                        listener.onAdClick(config);
                    }

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (listener != null) {
                        listener.onCloseAd();
                        // With a listener set, the caller hears every close, but the tracking
                        // event is sent only if destroy has not run.
                        if (!closed) {
                            EventTracker.getInstance().reportEvent(config, "report", "ad_close", EventTracker.getInstance().getPlayId());
                        }
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    String error = "gdtInsert: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:gdt:onRenderFail";
                    EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getPlayId(), error);
                    if (listener != null) {
                        // Sends a fixed code 100 with a gdt:onRenderFail message, because the SDK
                        // gives no error object here.
                        listener.onAdFailed("gdt:onRenderFail", 100, "sdk_gdt");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd() {
        if (interstitialAd != null) {
            // Reset before each load so the newly loaded ad reports its exposure and first click.
            exposurePending = true;
            clicked = false;
            interstitialAd.loadAD();
        }

    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }

    }

    public void destroy() {
        if (interstitialAd != null) {
            closed = true;
            // closed is set before close and destroy, so any later close callback skips the
            // ad_close event.
            interstitialAd.close();
            interstitialAd.destroy();
        }

    }
}
