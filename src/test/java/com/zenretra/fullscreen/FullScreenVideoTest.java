package com.zenretra.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.ad.fullvideo.FullVideoAd;
import com.zenretra.api.comm.KsConfigHolder;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** As ADQPVideoUtils: load the slot's full-screen video, then show it over the activity. */
    @Test
    public void theSlotsVideoShowsOverTheActivity() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("qp1", "_fullVideo", 5, "tt-app", "tt-full"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        FullVideoAd[] loaded = new FullVideoAd[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadFullVideoAd("qp1", new AdLoaderApi.FullVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onFullVideoAdLoad(FullVideoAd ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null);
        loaded[0].showAd(activity, new FullVideoAd.FullVideoAdEvents() {
            public void onAdClicked() { }
            public void onVideoPlayStart() { events.add("start"); }
            public void onVideoPlayError(String error) { events.add("video error"); }
            public void onVideoPlayEnd() { }
            public void onPageDismiss() { }
            public void onSkippedVideo() { }
        });
        ZenretraTests.await(() -> events.contains("start"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }

    /** Both sources on Baidu: the first has no fill, the backup fills, and the backup's video shows. */
    @Test
    public void aBackupOnTheSamePlatformShowsItsOwnVideo() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("qp2", "_fullVideo", 1, "bd-app", "").put("jaw", 2)
                .put("dsps", new JSONArray().put(ZenretraServer.slot("qp2", "_fullVideo", 1, "bd-app", "bd-full")).toString()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        FullVideoAd[] loaded = new FullVideoAd[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadFullVideoAd("qp2", new AdLoaderApi.FullVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onFullVideoAdLoad(FullVideoAd ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null);
        loaded[0].showAd(activity, new FullVideoAd.FullVideoAdEvents() {
            public void onAdClicked() { }
            public void onVideoPlayStart() { events.add("start"); }
            public void onVideoPlayError(String error) { }
            public void onVideoPlayEnd() { }
            public void onPageDismiss() { }
            public void onSkippedVideo() { }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[start]", events.toString());
    }

    /** A backup on a platform this loader does not play: the first source's no-fill still ends the load. */
    @Test
    public void aBackupOnAnotherPlatformStillEndsTheLoad() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("qp3", "_fullVideo", 1, "bd-app", "").put("jaw", 2)
                .put("dsps", new JSONArray().put(ZenretraServer.slot("qp3", "_fullVideo", 9, "lx-app", "lx-full")).toString()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadFullVideoAd("qp3", new AdLoaderApi.FullVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onFullVideoAdLoad(FullVideoAd ad) { events.add("load"); }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[error Request error 1115]", events.toString());
    }
}
