package com.zenretra.nativesplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.client.api.render.AdRenderer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Loads the slot as ADSplashUtils does and shows it in the container; the events in order. */
    List<String> loadAndShow(Activity activity, FrameLayout container, String slotId) throws Exception {
        List<String> events = new ArrayList<>();
        AdRenderer[] loaded = new AdRenderer[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadSplashAd(slotId, new AdLoaderApi.SplashAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onSplashAdLoad(AdRenderer ad) { loaded[0] = ad; events.add("load"); }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        if (loaded[0] != null) {
            loaded[0].show(activity, container, new AdRenderer.Callback() {
                public void onAdClicked() { events.add("click"); }
                public void onAdDismissed() { events.add("dismiss"); }
                public void onAdShow() { events.add("show"); }
            });
            ZenretraTests.await(() -> events.contains("show"));
        }
        return events;
    }

    @Test
    public void theSlotsPlatformShowsInTheHostContainerAndItsStateIsReported() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("kp1", "_splash", 2, "gdt-app", "gdt-splash"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertEquals(Arrays.asList("load", "show"), loadAndShow(activity, container, "kp1"));
        assertTrue(ZenretraTests.shows(container, "AD"));
        ZenretraTests.await(() -> !server.requests("/cap/fail").isEmpty());
        JSONObject state = new JSONObject(server.requests("/cap/fail").get(0).split(" ", 3)[2]);
        assertEquals("kp1", state.getString("adid"));
        assertEquals(8, state.getInt("state"));
    }

    @Test
    public void aPlatformWithNoAdFallsBackToTheSlotsNextSource() throws Exception {
        JSONObject slot = ZenretraServer.slot("kp2", "_splash", 2, "gdt-app", "").put("jaw", 2)
                .put("dsps", new JSONArray().put(ZenretraServer.slot("kp2", "_splash", 5, "tt-app", "tt-splash")).toString());
        server = ZenretraTests.startSdk(slot);
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertEquals(Arrays.asList("load", "show"), loadAndShow(activity, container, "kp2"));
        assertTrue(ZenretraTests.shows(container, "AD"));
    }

    @Test
    public void aSlotTheSettingsDoNotHoldIsAnError() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("kp1", "_splash", 2, "gdt-app", "gdt-splash"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(Arrays.asList("error Request error 1000"), loadAndShow(activity, new FrameLayout(activity), "none"));
    }
}
