/*
 * Bridges an asynchronous ad request to the splash renderer. The constructor starts an ApiAdLoader
 * with this object as its listener, and setCallback swaps in a new SplashAdView when results
 * arrive. Lifecycle calls forward to the current display once it exists; before that, load and the
 * display part of start do nothing.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Splash wrapper that loads ads through ApiAdLoader and acts as that loader's listener. On success
 * it renders the first returned holder with SplashAdView.
 */
public class AdLoaderView extends BaseSplashAd implements AdListener2 {
    SplashController display;
    AdLoader2 timer;
    AdListener2 downloadConfirmListener;

    public AdLoaderView(Activity activity, AdItem item, ViewGroup hd, View v, boolean impression, AdListener2 listener) {
        super(activity, item, hd, v, impression, listener);
        timer = new ApiAdLoader(activity, item, this);
    }

    @Override
    public void start() {
        super.start();
        if (display != null) {
            display.start();
        }
    }

    @Override
    public void addSubListener(AdListener2 listener) {
    }

    @Override
    public void load(AdCallback callback) {
        if (display != null) {
            display.load(callback);
        }
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            // Type 70 carries results. A null or empty list is reported upward as type 71 with
            // error 5004, so listeners get one failure event instead of silence.
            case 70:
                List<SdkAdController> ads = event.ads;
                if (ads == null || ads.size() <= 0) {
                    if (listener != null) {
                        listener.setCallback(new AdEvent().setType(71).setError(new SdkError(5004, "无广告返回！")).setAdItem(adData));
                    }
                    return;
                }
                // Only the first result is used, and it is cast to AdHolder, so an element of
                // another SdkAdController type throws ClassCastException here.
                AdHolder ins = (AdHolder) event.ads.get(0);
                adData.listener = ins.adInfo;
                // The earlier display is destroyed before it is replaced, so two renderers are
                // never kept. The new one takes the current exposed flag through resume or pause.
                if (display != null) {
                    display.destroy();
                }
                display = new SplashAdView(this.activity, this.adData, this.container, ins, this.exposed, this.listener);
                display.setDownloadConfirmListener(downloadConfirmListener);
                if (exposed) {
                    display.resume();
                } else {
                    display.pause();
                }
                break;
            // Loader failures are passed upward as type 71 with the loader's own error and the
            // adItem attached.
            case 71:
                if (listener != null) {
                    listener.setCallback(new AdEvent().setType(71).setError(event.error).setAdItem(adData));
                }
                break;
        }
    }

    @Override
    public void release() {
        super.release();

        container.removeAllViews();
        container = null;
        listener = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (display != null) {
            display.destroy();
        }
    }

    @Override
    public void pause() {
        // Both pause and resume set exposed and then call timer.load. Each lifecycle change
        // therefore starts a fresh load, and its result is shown according to the new flag.
        super.pause();
        this.exposed = false;
        if (timer != null) {
            timer.load();
        }
    }

    @Override
    public void resume() {
        super.resume();
        this.exposed = true;
        if (timer != null) {
            timer.load();
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        downloadConfirmListener = listener;
    }
}
