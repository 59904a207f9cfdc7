package com.torvalia.adsdk.lib.provider.tracking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgDownloadStatusController;
import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.model.PtgImage;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.List;
import java.util.Map;

/**
 * 自渲染信息流的上报包装
 */
public class PtgDispatchFeedAdAdaptor implements PtgFeedAd {
    private final PtgFeedAd ad;
    private final AdSlot adSlot;
    private final TrackingData trackingData;

    public PtgDispatchFeedAdAdaptor(PtgFeedAd ad, AdSlot adSlot, TrackingData trackingData) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, final PtgNativeAd.AdInteractionListener listener) {
        ad.registerViewForInteraction(container, clickViews, new PtgNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, PtgNativeAd nativeAd) {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), "inAppClick", trackingData);
                if (listener != null) {
                    listener.onAdClicked(view, PtgDispatchFeedAdAdaptor.this);
                }
            }

            @Override
            public void onAdShow(PtgNativeAd nativeAd) {
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), "inAppImp", trackingData);
                if (listener != null) {
                    listener.onAdShow(PtgDispatchFeedAdAdaptor.this);
                }
            }
        });
    }

    @Override
    public Bitmap getAdLogo() {
        return ad.getAdLogo();
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
    }

    @Override
    public int getAppCommentNum() {
        return ad.getAppCommentNum();
    }

    @Override
    public int getAppScore() {
        return ad.getAppScore();
    }

    @Override
    public int getAppSize() {
        return ad.getAppSize();
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public PtgDownloadStatusController getDownloadStatusController() {
        return ad.getDownloadStatusController();
    }

    @Override
    public List<PtgFilterWord> getFilterWords() {
        return ad.getFilterWords();
    }

    @Override
    public PtgImage getIcon() {
        return ad.getIcon();
    }

    @Override
    public List<PtgImage> getImageList() {
        return ad.getImageList();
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
    public String getSource() {
        return ad.getSource();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public double getVideoDuration() {
        return ad.getVideoDuration();
    }

    @Override
    public PtgImage getVideoCoverImage() {
        return ad.getVideoCoverImage();
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        ad.setActivityForDownloadApp(activity);
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ad.setDownloadListener(listener);
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        ad.setVideoAdListener(listener);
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
