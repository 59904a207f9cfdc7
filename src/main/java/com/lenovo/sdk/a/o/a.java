package com.lenovo.sdk.a.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.AdController;
import com.lenovo.sdk.ads.SplashController;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AdHolder;
import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.AdListener2;
import com.lenovo.sdk.ads.ApiAdLoader;
import com.lenovo.sdk.ads.AdLoaderView;
import com.lenovo.sdk.ads.AdBannerApi;
import com.lenovo.sdk.ads.BannerAd;
import com.lenovo.sdk.ads.BaseAd;
import com.lenovo.sdk.ads.RewardActivityLifecycle;

/**
 * The ad source for the SDK's own ads (dataFlag 1), found by name like the third-party sources:
 * s2 a splash, b2 a banner, r2 a reward video.
 */
public class a {

    public static SplashController s2(Activity activity, AdItem item, ViewGroup container, View view, boolean exposed, AdListener2 listener) {
        return new AdLoaderView(activity, item, container, view, exposed, listener);
    }

    public static AdBannerApi b2(Activity activity, ViewGroup container, AdItem item) {
        return new BannerAd(activity, container, item);
    }

    public static AdController r2(Activity activity, AdItem item) {
        return new Reward(activity, item);
    }

    /**
     * A reward video of the SDK's own: loaded from the ad server, played in
     * LXPortraitRewardActivity.
     */
    static class Reward extends BaseAd implements AdListener2 {
        RewardActivityLifecycle lifecycle;

        Reward(Activity activity, AdItem item) {
            super(activity, item);
        }

        @Override
        public void loadAd() {
            super.loadAd();
            new ApiAdLoader(activity, config, this).load();
        }

        @Override
        public void setCallback(AdEvent event) {
            if (event == null || actionListener == null) {
                return;
            }
            if (event.type == 70 && event.ads != null && !event.ads.isEmpty()) {
                AdHolder holder = (AdHolder) event.ads.get(0);
                config.listener = holder.adInfo;
                lifecycle = new RewardActivityLifecycle(activity, config, holder, actionListener);
                lifecycle.register();
                actionListener.setCallback(new AdEvent().setType(70));
            } else if (event.type == 71) {
                actionListener.setCallback(new AdEvent().setType(73).setError(event.error));
            }
        }

        @Override
        public void show() {
            if (lifecycle != null) {
                lifecycle.launch();
            }
        }

        @Override
        public void fetchDownloadInfo(AdCallback callback) {
            if (lifecycle != null) {
                lifecycle.loadAd(callback);
            }
        }

        @Override
        public void destroy() {
            if (lifecycle != null) {
                lifecycle.releaseAd();
            }
            super.destroy();
        }
    }
}
