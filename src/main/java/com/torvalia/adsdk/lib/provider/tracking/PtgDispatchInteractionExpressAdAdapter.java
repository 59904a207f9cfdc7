package com.torvalia.adsdk.lib.provider.tracking;

import android.app.Activity;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.Map;

/**
 * 插屏广告的上报包装
 */
public class PtgDispatchInteractionExpressAdAdapter implements PtgInteractionAd {
    private final PtgInteractionAd ad;
    private final AdSlot adSlot;
    private final TrackingData trackingData;

    public PtgDispatchInteractionExpressAdAdapter(PtgInteractionAd ad, AdSlot adSlot, TrackingData trackingData) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    @Override
    public void setAdInteractionListener(final AdInteractionListener listener) {
        ad.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdClicked() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), "inAppClick", trackingData);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), "inAppImp", trackingData);
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ad.getMediaExtraInfo();
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ad.setDownloadListener(listener);
    }

    @Override
    public void showInteractionAd(Activity activity) {
        ad.showInteractionAd(activity);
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
