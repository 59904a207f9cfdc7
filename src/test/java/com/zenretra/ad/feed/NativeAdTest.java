package com.zenretra.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.api.core.nativead.NativeAdData;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.lenovo.LenovoAdServer;
import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    NativeAdData load(Activity activity, String slotId, List<String> events) throws Exception {
        NativeAdData[] loaded = new NativeAdData[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadNativeUnifiedAd(slotId, new AdLoaderApi.NativeUnifiedAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onNativeUnifiedAdLoad(NativeAdData ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null);
        return loaded[0];
    }

    /**
     * The loaded ad is bound into the host's views (a lenovo ad in a wrapper container); its
     * exposure reports its price to the SDK's server, sealed with the shared key, and a tap on it
     * is its click.
     */
    @Test
    public void selfRenderedAdBindsIntoTheHostViewAndReportsItsPriceAndClick() throws Exception {
        LenovoAdServer lenovo = LenovoAdServer.start();
        try {
            server = ZenretraServer.start();
            ZenretraTests.startSdk(server, ZenretraServer.slot("xx1", "_native", 9, "lx-app", "lx-native")
                    .put("clk_monitors", new JSONArray().put(server.url() + "/track/clk")));
            Activity activity = Robolectric.setupActivity(Activity.class);
            List<String> events = new ArrayList<>();
            NativeAdData ad = load(activity, "xx1", events);
            assertEquals("LX ad lx-native", ad.getTitle());
            FrameLayout wrapper = new FrameLayout(activity);
            QaNativeAdBaseView adView = new QaNativeAdBaseView(activity);
            View content = new View(activity);
            adView.addView(content);
            wrapper.addView(adView, new FrameLayout.LayoutParams(-1, -2));
            activity.setContentView(wrapper);
            ad.bindAdToView(wrapper, adView, new FrameLayout(activity), new ArrayList<>(Collections.singletonList(content)), null);
            ZenretraTests.await(() -> !server.requests("/bid/p").isEmpty());
            JSONObject price = new JSONObject(server.requests("/bid/p").get(0).split(" ", 3)[2]);
            assertEquals("xx1", price.getString("adid"));
            assertEquals(120, price.getInt("p1"));
            content.performClick();
            ZenretraTests.await(() -> !server.requests("/track/clk").isEmpty());
        } finally {
            lenovo.stop();
        }
    }

    /** A lenovo source that fails hands the slot on to its next source. */
    @Test
    public void aFailingLenovoSourceFallsBackToTheSlotsNextSource() throws Exception {
        LenovoAdServer lenovo = LenovoAdServer.start();
        try {
            server = ZenretraTests.startSdk(ZenretraServer.slot("xz1", "_native", 9, "lx-app", "empty").put("jaw", 2)
                    .put("dsps", new JSONArray().put(ZenretraServer.slot("xz1", "_native", 2, "gdt-app", "gdt-native")).toString()));
            Activity activity = Robolectric.setupActivity(Activity.class);
            NativeAdData ad = load(activity, "xz1", new ArrayList<>());
            assertTrue(ad.getTitle().length() > 0);
        } finally {
            lenovo.stop();
        }
    }

    /** An OPPO slot's ad comes in the house-ad format; OPPO was started by init from the settings. */
    @Test
    public void oppoSlotLoadsOnceInitStartedOppo() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("yy1", "_native", 4, "oppo-app", "oppo-native"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        NativeAdData ad = load(activity, "yy1", events);
        assertTrue(ad.getTitle().length() > 0);
        assertEquals(1, ad.getImageUrls().size());
    }

    /** An OPPO ad bound while its view is off screen and then destroyed stops waiting to show. */
    @Test
    public void aDestroyedAdReportsNoExposureWhenItsViewShowsLater() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("yy2", "_native", 4, "oppo-app", "oppo-native"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        NativeAdData ad = load(activity, "yy2", events);
        ad.setAdListener(new NativeAdData.AdListener() {
            public void onADExposed() { events.add("exposed"); }
            public void onADClicked() { }
            public void onADStatusChanged(boolean isEnd, int status, int arg1) { }
            public void onADError(String errCode) { }
        });
        QaNativeAdBaseView adView = new QaNativeAdBaseView(activity);
        ad.bindAdToView(adView, new FrameLayout(activity), new ArrayList<>(), null);
        ad.destroy();
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(events.toString(), events.contains("exposed"));
    }
}
