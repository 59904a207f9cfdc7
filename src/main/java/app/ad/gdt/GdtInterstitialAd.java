/*
 * Adapts a GDT unified interstitial to the SplashAdapter interface. The constructor initialises
 * the SDK for the app id if needed and immediately starts a full-screen load; show displays the ad
 * on the stored activity. SDK callbacks map to SplashCallback, and exposure and click are each
 * forwarded at most once until the next show. Load and render failures are logged to EventTracker
 * under the play id.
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
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

/**
 * 优量汇插屏
 */
public final class GdtInterstitialAd implements SplashAdapter,
        UnifiedInterstitialADListener {
    private UnifiedInterstitialAD interstitialAd;
    private SplashCallback listener;
    private Activity activity;
    private AdSlot config;
    /**
     * True while the next exposure still has to be reported; show sets it back to true.
     */
    private boolean exposed = true;
    private boolean clicked = false;

    public GdtInterstitialAd(Activity ac, AdSlot config, SplashCallback l) {

        // Initialises the SDK once per app id, as the other GDT adapters do. An exception is
        // printed, and the next ad tries init again.
        final Boolean data = HlAdClient.initSuccessMap.get(config.appId);
        if (null == data || !data) {
            try {
                SdkInitializer.initGdtAd(ac, config.appId);
                HlAdClient.initSuccessMap.put(config.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These fields are set before the ad is created and loaded, because its callbacks read
        // listener and config.
        this.activity = ac;
        this.listener = l;
        this.config = config;
        interstitialAd = new UnifiedInterstitialAD(ac, config.posId, this);
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void onADReceive() {
        if (listener != null)
            listener.onAdLoaded(config, "");

    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        String error = "gdtInsert: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
        EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getPlayId(), error);
        if (listener != null) {
            listener.onFailed(adError.getErrorMsg()+"", adError.getErrorCode(), "", config);
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

        if (exposed) {
            exposed = false;
            if (listener != null)
                listener.onAdShow(config);
        }
    }

    @Override
    public void onADClicked() {
        if (!clicked) {
            clicked = true;
            if (listener != null)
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
        }
    }

    @Override
    public void show() {
        // Resetting both flags lets this showing report its own exposure and its first click.
        exposed = true;
        clicked = false;
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {
        // A render failure has no SDK error object, so a fixed code 100 and an empty message are
        // sent.
        String error = "gdtInsert: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:gdt:onRenderFail";
        EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getPlayId(), error);
        if (listener != null) {
            listener.onFailed("", 100, "", config);
        }
    }

}
