package com.lenovo.sdk.y.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.AdBannerApi;
import com.lenovo.sdk.ads.AdController;
import com.lenovo.sdk.ads.SplashController;
import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.AdListener2;
import com.lenovo.sdk.ads.AdLoader2;
import com.lenovo.sdk.ads.GdtInterstitialAd;
import com.lenovo.sdk.ads.GdtExpressLoader;
import com.lenovo.sdk.ads.LoadableAd;
import com.lenovo.sdk.ads.ProxyOwner;
import com.lenovo.sdk.ads.RewardVideoAdapter;
import com.lenovo.sdk.ads.SplashAdWrapper;

/**
 * The GDT ad source (dataFlag 2, splashFlag 1), found by name like the other sources: s2 a
 * splash, b2 a banner, r2 a reward video, np2 express ads, i2 an interstitial. The source's
 * iconUrl is the GDT position id.
 */
public class a {

    public static SplashController s2(Activity activity, AdItem item, ViewGroup container, View view, boolean exposed, AdListener2 listener) {
        return new SplashAdWrapper(activity, item, container, view, exposed, listener);
    }

    public static AdBannerApi b2(Activity activity, ViewGroup container, AdItem item) {
        return new ProxyOwner(activity, container, item);
    }

    public static AdController r2(Activity activity, AdItem item) {
        return new RewardVideoAdapter(activity, item);
    }

    public static AdLoader2 np2(Activity activity, AdItem item, AdListener2 listener) {
        return new GdtExpressLoader(activity, item, listener);
    }

    public static LoadableAd i2(Activity activity, AdItem item) {
        return new GdtInterstitialAd(activity, item);
    }
}
