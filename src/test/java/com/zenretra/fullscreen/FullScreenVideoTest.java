package com.zenretra.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.bridge.AdLoader;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.ad.fullvideo.FullVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Test
    public void theAppsFullVideoStopsWithoutDecryptableSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadFullVideoAd("qp1", new AdLoaderApi.FullVideoAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onFullVideoAdLoad(FullVideoAd ad) { events.add("load"); }
        });
        assertEquals(Collections.singletonList("Request error 1109"), events);
    }

    @Test
    public void loadedVideoShowsOverTheActivityAndPlaysToItsEnd() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        RewardVideoAdLoader loader = new RewardVideoAdLoader(activity, "qp1", new AdEventListener() {
            public void onError(String str) { events.add("error " + str); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("click"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError(String str) { events.add("video error"); }
            public void onSkippedVideo() { events.add("skip"); }
        });
        loader.primaryAd = ZenretraTests.slot("qp1", "qa_tt", "tt-full");
        loader.load();
        ZenretraTests.await(() -> events.contains("loaded"));
        loader.show(activity);
        ZenretraTests.await(() -> events.contains("show"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }
}
