package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeSplashAdListener;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InMeSplashTest extends InMeTestBase {

    static class Listener extends InMeSplashAdListener {
        InMeSplash loaded;
        InMeAdRequestStatus failure;
        int displayed, impressions;

        @Override
        public void onAdLoadSucceeded(InMeSplash ad) {
            loaded = ad;
        }

        @Override
        public void onAdLoadFailed(InMeSplash ad, InMeAdRequestStatus status) {
            failure = status;
        }

        @Override
        public void onAdDisplayed(InMeSplash ad) {
            displayed++;
        }

        @Override
        public void onAdImpression(InMeSplash ad) {
            impressions++;
        }

        @Override
        public void onAdClicked(InMeSplash ad, HashMap<String, Object> params) {
        }
    }

    @Test
    public void splashLoadsThroughTheWaterfallAndShowsInTheContainer() throws Exception {
        server.addPlacement("splash-1", 1, new JSONArray(), jdWaterfall("jd-splash-1"));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-1", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);

        assertNull(listener.failure);
        assertTrue(jdServer.requests.toString(), jdServer.requests.toString().contains("jd-splash-1"));
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        await(() -> listener.displayed > 0);
        assertEquals(1, root.getChildCount());
        // the mediation reports the load and the fill of the network and of the placement
        await(() -> server.eventTypes().containsAll(java.util.Arrays.asList("networkLoad", "networkFill", "adFill")));
    }

    @Test
    public void aSecondLoadWhileTheFirstRunsIsRefusedAndTheFirstLoadGoesOn() throws Exception {
        server.addPlacement("splash-2", 1, new JSONArray(), jdWaterfall("jd-splash-2"));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-2", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        splash.load();
        await(() -> listener.loaded != null);

        assertSame(InMeAdRequestStatus.InternalError.INSTANCE, listener.failure);
    }
}
