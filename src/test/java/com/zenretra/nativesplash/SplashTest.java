package com.zenretra.nativesplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.bridge.AdLoader;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.client.api.render.AdRenderer;
import com.zenretra.core.model.AdInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void reset() {
        AdSdkManager.configMap = null;
        AdSdkManager.configLoaded = false;
    }

    @Test
    public void loadsTheSlotsPlatformAndShowsItInTheHostContainer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ZenretraTests.configure("_splash", ZenretraTests.slot("kp1", "qa_gdt", "gdt-splash"));
        List<String> events = new ArrayList<>();
        AdRenderer[] loaded = new AdRenderer[1];
        AdLoaderApi loader = KsConfigHolder.getFactory().createAdNative(activity);
        loader.loadSplashAd("kp1", new AdLoaderApi.SplashAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onSplashAdLoad(AdRenderer ad) { loaded[0] = ad; events.add("load"); }
        });
        ZenretraTests.await(() -> loaded[0] != null);
        loaded[0].show(activity, container, new AdRenderer.Callback() {
            public void onAdClicked() { events.add("click"); }
            public void onAdDismissed() { events.add("dismiss"); }
            public void onAdShow() { events.add("show"); }
        });
        ZenretraTests.await(() -> events.contains("show"));
        assertTrue(ZenretraTests.shows(container, "AD"));
        assertEquals("load", events.get(0));
    }

    @Test
    public void aSlotWhosePlatformHasNoAdFallsBackToItsSubAd() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdInfo2 primary = ZenretraTests.slot("kp2", "qa_gdt", "");
        primary.adType = AdInfo2.AdType.SUBAD.value;
        AdInfo2 backup = ZenretraTests.slot("kp2", "qa_tt", "tt-splash");
        backup.adType = AdInfo2.AdType.FIRSTAD.value;
        primary.subAds.add(backup);
        ZenretraTests.configure("_splash", primary);
        List<String> events = new ArrayList<>();
        AdRenderer[] loaded = new AdRenderer[1];
        new AdLoader(activity).loadSplashAd("kp2", new AdLoaderApi.SplashAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onSplashAdLoad(AdRenderer ad) { loaded[0] = ad; events.add("load"); }
        });
        ZenretraTests.await(() -> loaded[0] != null);
        loaded[0].show(activity, container, new AdRenderer.Callback() {
            public void onAdClicked() { }
            public void onAdDismissed() { }
            public void onAdShow() { events.add("show"); }
        });
        ZenretraTests.await(() -> events.contains("show"));
        assertTrue(ZenretraTests.shows(container, "AD"));
        assertEquals(Arrays.asList("load", "show"), events);
    }

    @Test
    public void aSlotWithoutSettingsIsAnError() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadSplashAd("none", new AdLoaderApi.SplashAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onSplashAdLoad(AdRenderer ad) { events.add("load"); }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        // 1001 or 10011: whether the one-second wait for init had passed when it looked again
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("Request error 1001"));
    }
}
