package com.torvalia.adsdk.lib.provider.tracking;

import android.view.ViewGroup;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.AdInteractionListenerProvider;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

/**
 * 开屏广告的上报包装：展示与点击上报到分发策略的地址，再转给媒体的监听。
 */
public class PtgDispatchSplashAdAdaptor implements PtgSplashAd {
    private final PtgSplashAd ad;
    private final AdSlot adSlot;
    private final TrackingData trackingData;

    public PtgDispatchSplashAdAdaptor(PtgSplashAd ad, AdSlot adSlot, TrackingData trackingData) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    @Override
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        ad.setSplashInteractionListener(new AdInteractionListenerProvider.SplashAdInteractionListenerDelegate() {
            @Override
            public AdInteractionListener getOriginalListener() {
                return listener;
            }

            @Override
            public void onAdClicked() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), "inAppClick", trackingData);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), "inAppImp", trackingData);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
    }

    @Override
    public void preload() {
        ad.preload();
    }

    @Override
    public void load() {
        ad.load();
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ad.setDownloadListener(listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        ad.showAd(container);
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
