package com.lenovo.sdk.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express (template) ads for a slot: gets the slot's sources, then asks them one after
 * another until one returns ads, which are handed over as AdRecords.
 */
public class TemplateAdLoader extends AdLoaderBase implements AdListener2 {

    public interface TemplateLoadListener {
        void loadFail(SdkError error);

        void loaded(List<AdRecord> value);
    }

    final Activity activity;
    final TemplateLoadListener listener;
    List<AdItem> pendingAds = new ArrayList<>();
    int loadState;
    String slotId;
    AdLoader loader;
    SplashAdLoader current;
    int downloadConfirmStatus;
    int videoPlayStatus;
    int adWidth;
    int adHeight;

    public TemplateAdLoader(Activity activity, TemplateLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startLoad(String slotId, int count) {
        if (loadState == 1) {
            return;
        }
        loadState = 1;
        this.slotId = slotId;
        loader = new AdLoader(activity, "4", slotId, count, new ListLoadCallback(this));
        loader.setSize(adWidth, adHeight);
        loader.load();
        StatisticsManager.getInstance().report(activity, slotId, "2");
    }

    final void loadNext(SdkError error) {
        if (pendingAds.isEmpty()) {
            onLoadFailed(error);
            return;
        }
        AdItem item = pendingAds.remove(0);
        item.widthPx = adWidth;
        item.heightPx = adHeight;
        item.ctaType = downloadConfirmStatus;
        item.playMode = videoPlayStatus;
        current = new SplashAdLoader(activity, item, this);
        current.load();
    }

    final void onLoadFailed(SdkError error) {
        loadState = 0;
        onLoadFailed(activity, slotId);
        if (listener != null) {
            listener.loadFail(error == null ? new SdkError() : error);
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 70 && event.ads != null && !event.ads.isEmpty()) {
            loadState = 0;
            List<AdRecord> records = new ArrayList<>();
            for (Object ad : event.ads) {
                records.add(new AdRecord((AdView) ad));
            }
            if (listener != null) {
                listener.loaded(records);
            }
        } else if (event.type == 71) {
            if (current != null) {
                current.destroy();
            }
            loadNext(event.error);
        }
    }

    public void setWidth(int downloadConfirmStatus) {
        this.downloadConfirmStatus = downloadConfirmStatus;
    }

    public void setHeight(int videoPlayStatus) {
        this.videoPlayStatus = videoPlayStatus;
    }

    public void setOffset(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public void destroy() {
        if (current != null) {
            current.destroy();
        }
        if (loader != null) {
            loader.destroy();
        }
    }
}
