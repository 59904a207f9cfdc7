package com.zenretra.hads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.sdk.ad.feed.FeedExpressAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A house slot's banner asks the slot's dspUrl, sealed with the key shared with the server. Its
     * fields are keyed by the hidden FieldKeys, so the stand-in has no ad to answer with.
     */
    @Test
    public void houseBannerRequestReachesTheServerSealedWithTheSharedKey() throws Exception {
        server = ZenretraServer.start();
        ZenretraTests.startSdk(server, ZenretraServer.slot("hx1", "_native", 0, "", "house-1").put("dspUrl", server.url() + "/hads/ad"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadExpressAd("hx1", new AdLoaderApi.ExpressAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onExpressAdLoad(FeedExpressAd ad) { events.add("load"); }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals(1, server.requests("/hads/ad").size());
        String request = server.requests("/hads/ad").get(0);
        assertTrue(request, request.startsWith("POST /hads/ad {"));
        assertTrue(events.toString(), events.get(0).startsWith("error"));
    }
}
