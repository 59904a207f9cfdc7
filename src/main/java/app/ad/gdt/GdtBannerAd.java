/*
 * Wraps a GDT unified banner view as a BannerAdApi. The constructor makes sure the GDT SDK is
 * initialised for the slot's app id, then builds the view with a refresh setting of 30. loadAd
 * starts a load, and SDK callbacks are forwarded to the BannerCallback. On a no-fill the error is
 * reported to EventTracker, the caller is told, and the view is destroyed.
 */
package app.ad.gdt;

import android.app.Activity;
import android.view.View;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.BannerAdApi;
import app.ads.core.adapter.BannerCallback;

public final class GdtBannerAd implements BannerAdApi, UnifiedBannerADListener {

    private Activity ctx;
    private UnifiedBannerView bannerView;
    private BannerCallback listener;
    private AdSlot config;
    /**
     * Stays true until the first exposure. Once it is cleared, later exposures are not reported
     * and onADReceive stops reporting loads as well.
     */
    private boolean exposurePending = true;

    public GdtBannerAd(Activity ctx, AdSlot config, BannerCallback l) {
        this.ctx = ctx;
        this.config = config;
        this.listener = l;

        // A missing or false entry means the SDK is not ready for this app id. True is stored only
        // when init does not throw, so a failed init is tried again by the next ad.
        final Boolean data = HlAdClient.initSuccessMap.get(config.appId);
        if (null == data || !data) {
            try {
                SdkInitializer.initGdtAd(ctx, config.appId);
                HlAdClient.initSuccessMap.put(config.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bannerView = new UnifiedBannerView(ctx, config.posId, this);
        bannerView.setRefresh(30);
    }

    @Override
    public View getView() {
        // Returns null after release or a no-fill, until loadAd builds a new view.
        return bannerView != null ? bannerView : null;
    }

    @Override
    public void loadAd() {
        // onNoAD released the view: a load after it starts with a new one
        if (bannerView == null) {
            bannerView = new UnifiedBannerView(ctx, config.posId, this);
            bannerView.setRefresh(30);
        }
        bannerView.loadAD();
    }

    public void pause() {
       
    }

    @Override
    public void release() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onADReceive() {
        if (listener != null && exposurePending)
            listener.onAdLoaded("sdk_gdt");
    }

    @Override
    public void onADExposure() {
        if (listener != null && exposurePending) {
            exposurePending = false;
            listener.onAdShow(config);
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null)
            listener.onAdClose();
    }

    @Override
    public void onADLeftApplication() {
      
    }

    @Override
    public void onADClicked() {
        if (listener != null)
            listener.onAdClick(config);
    }

    @Override
    public void onNoAD(AdError adError) {

        // The error text combines the current time, the SDK message and the code, and is reported
        // under the current view id.
        String error = "gdtBanner: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
        EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getViewId(), error);
        if (listener != null) {
            listener.onAdFailed(adError.getErrorMsg()+"", adError.getErrorCode(), "sdk_gdt");
        }
        // The listener is told before the view is destroyed; after this, getView returns null.
        release();
    }
}
