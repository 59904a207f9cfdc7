package com.torvalia.adsdk.lib.provider.tracking;

import android.app.Activity;
import android.view.View;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.List;
import java.util.Map;

/**
 * 模板广告的上报包装
 */
public class PtgDispatchNativeExpressAdAdaptor implements PtgNativeExpressAd {
    private final PtgNativeExpressAd ad;
    private final AdSlot adSlot;
    private final TrackingData trackingData;

    public PtgDispatchNativeExpressAdAdaptor(PtgNativeExpressAd ad, AdSlot adSlot, TrackingData trackingData) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    private void trackShow() {
        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), "inAppImp", trackingData);
    }

    private void trackClick() {
        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), "inAppClick", trackingData);
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        ad.setExpressInteractionListener(new ExpressAdInteractionListener() {
            @Override
            public void onAdClicked() {
                trackClick();
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                trackShow();
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(AdError adError) {
                listener.onRenderFail(adError);
            }

            @Override
            public void onRenderSuccess(View view) {
                listener.onRenderSuccess(view);
            }
        });
    }

    @Override
    public void setExpressInteractionListener(final AdInteractionListener listener) {
        ad.setExpressInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdClicked() {
                trackClick();
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }

            @Override
            public void onAdShow() {
                trackShow();
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(AdError adError) {
                listener.onRenderFail(adError);
            }

            @Override
            public void onRenderSuccess(View view) {
                listener.onRenderSuccess(view);
            }
        });
    }

    @Override
    public NativeAdvertData getAdvertData() {
        return ad.getAdvertData();
    }

    @Override
    public View getExpressAdView() {
        return ad.getExpressAdView();
    }

    @Override
    public NativeAdvertExtraInfo getExtraInfo() {
        return ad.getExtraInfo();
    }

    @Override
    public List<PtgFilterWord> getFilterWords() {
        return ad.getFilterWords();
    }

    @Override
    public int getImageMode() {
        return ad.getImageMode();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ad.getMediaExtraInfo();
    }

    @Override
    public boolean isSelfRender() {
        return ad.isSelfRender();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void render(View view) {
        ad.render(view);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        ad.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    @Override
    public void setDislikeCallback(Activity activity, PtgAdDislike.DislikeInteractionCallback callback) {
        ad.setDislikeCallback(activity, callback);
    }

    @Override
    public void setDislikeDialog(PtgDislikeDialogAbstract dialog) {
        ad.setDislikeDialog(dialog);
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ad.setDownloadListener(listener);
    }

    @Override
    public void setSlideIntervalTime(int intervalTime) {
        ad.setSlideIntervalTime(intervalTime);
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        ad.setVideoAdListener(listener);
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        ad.showInteractionExpressAd(activity);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return ad.getAdFilterAdapter();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        ad.setAdFilterAdapter(adFilterAdapter);
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public String getConsumer() {
        return ad.getConsumer();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }
}
