/*
 * Controls a banner slot. start creates an ApiAdLoader once and loads, and the loader reports back
 * through setCallback. Type 70 carries loaded ads and counts as a failure when empty, type 71
 * reports an error, and both failure cases reach the action listener as type 73. On success the
 * first ad becomes an ApiImgTextBanner that gets the action listener and is started before type 70
 * is forwarded.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.ui.ApiImgTextBanner;
import com.lenovo.sdk.ads.ui.LXBannerView;

public class BannerAd extends AdSlotController implements AdListener2 {
    LXBannerView bannerView;
    SdkError lastError;
    AdLoader2 adLoader;

    public BannerAd(Activity activity, ViewGroup container, AdItem adItem) {
        super(activity, container, adItem);
    }

    @Override
    public void start() {
        super.start();
        // The loader is created once and reused, so a later start reloads through the same loader.
        if (this.adLoader == null) {
            this.adLoader = new ApiAdLoader(this.activity, this.config, this);
        }
        this.adLoader.load();
    }

    @Override
    public void addSubListener(AdListener2 listener) {
    }

    @Override
    public void setStyle(AdCallback callback) {
        if (this.bannerView != null) {
            this.bannerView.setStyle(callback);
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event != null) {
            int i = event.type;
            // The branches handle, in order, type 71 (error), type 70 with no ads (failure) and
            // type 70 with ads (success); any other type is ignored.
            if (i != 70) {
                if (i == 71 && this.actionListener != null) {
                    this.actionListener.setCallback(new AdEvent().setType(73).setError(event.error));
                }
            } else if (event.ads == null || event.ads.size() <= 0) {
                this.lastError = event.error;
                Logger2.debug("#9 banner load fail--->" + (this.lastError == null ? null : this.lastError.getMessage()));
                if (this.actionListener != null) {
                    // An empty SdkError stands in when the event carried none, so the listener
                    // always gets a non-null error.
                    this.actionListener.setCallback(new AdEvent().setType(73).setError(this.lastError == null ? new SdkError() : this.lastError));
                }
            } else {
                Logger2.debug("#9 banner load success--->" + event.ads.size());
                AdHolder adHolder = (AdHolder) event.ads.get(0);
                // Only the first returned ad is shown; its adInfo is stored on the config before
                // the view is built.
                this.config.listener = adHolder.adInfo;
                this.bannerView = new ApiImgTextBanner(this.activity, this.container, this.config, adHolder);
                this.bannerView.setDownloadConfirmListener(this.downloadConfirmListener);
                if (this.bannerView != null) {
                    this.bannerView.setActionListener(this.actionListener);
                    this.bannerView.start();
                }
                if (this.actionListener != null) {
                    // Success is reported only after the banner view has been started.
                    this.actionListener.setCallback(new AdEvent().setType(70));
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (this.bannerView != null) {
            // Clearing the reference makes later setStyle calls do nothing.
            this.bannerView.destroy();
            this.bannerView = null;
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        super.setDownloadConfirmListener(listener);
    }

    @Override
    public void setInterval(int interval) {
        super.setInterval(interval);
    }
}
