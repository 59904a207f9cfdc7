package com.zenretra.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenretra.R;
import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.ad.banner.IBannerAd;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.sdk.ad.feed.FeedExpressAd;
import com.zenretra.sdk.ad.feed.FeedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;
import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theExpressAdsViewShowsTheSlotsAd() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("mb1", "_native", 2, "gdt-app", "gdt-express"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadExpressAd("mb1", new AdLoaderApi.ExpressAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onExpressAdLoad(FeedExpressAd ad) {
                events.add("load");
                container.addView(ad.getAdView());
            }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[load]", events.toString());
        ZenretraTests.await(() -> ZenretraTests.shows(container, "AD"));
    }

    @Test
    public void theTemplateFeedComesBackAsViews() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("xf1", "_nativeModel", 2, "gdt-app", "gdt-feed"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        List<View> views = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadFeedAd("xf1", new AdLoaderApi.FeedAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onFeedAdLoad(FeedNativeAd ad) { views.addAll(ad.getViews()); }
        });
        ZenretraTests.await(() -> !views.isEmpty() || !events.isEmpty());
        assertTrue(events.toString(), !views.isEmpty() && ZenretraTests.shows(views.get(0), "AD"));
    }

    /** A GDT slot: the banner shows the GDT ad's picture, loaded from its address. */
    @Test
    public void theBannerOnAGdtSourceShowsTheAdsPicture() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("gb1", "_native", 2, "gdt-app", "gdt-banner"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadBannerAd("gb1", new AdLoaderApi.BannerAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onBannerAdLoad(IBannerAd ad) {
                events.add("load");
                container.addView(ad.getAdView());
            }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[load]", events.toString());
        ImageView picture = container.findViewById(R.id.banner_renewal_iv);
        ZenretraTests.await(() -> picture.getDrawable() != null);
    }

    /** A lenovo slot: the ad comes from the lenovo SDK's server stand-in. */
    @Test
    public void theBannerShowsTheSlotsNativeAd() throws Exception {
        LenovoAdServer lenovo = LenovoAdServer.start();
        try {
            server = ZenretraTests.startSdk(ZenretraServer.slot("hf1", "_native", 9, "lx-app", "lx-banner"));
            Activity activity = Robolectric.setupActivity(Activity.class);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            List<String> events = new ArrayList<>();
            KsConfigHolder.getFactory().createAdNative(activity).loadBannerAd("hf1", new AdLoaderApi.BannerAdListener() {
                public void onError(String msg) { events.add("error " + msg); }
                public void onBannerAdLoad(IBannerAd ad) {
                    events.add("load");
                    container.addView(ad.getAdView());
                }
            });
            ZenretraTests.await(() -> !events.isEmpty());
            assertEquals("[load]", events.toString());
            assertTrue(ZenretraTests.shows(container, "LX ad lx-banner"));
        } finally {
            lenovo.stop();
        }
    }
}
