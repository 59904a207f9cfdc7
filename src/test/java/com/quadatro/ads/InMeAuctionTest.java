package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeSplashAdListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.quadatro.InMeServer;

/**
 * The auction rules: a bidder wins with the price it bids when that is at least its floor, and
 * the waterfall goes down its list until a network fills. The JD stand-in bids 120.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeAuctionTest extends InMeTestBase {

    static class Listener extends InMeSplashAdListener {
        InMeSplash loaded;
        InMeAdRequestStatus failure;

        @Override
        public void onAdLoadSucceeded(InMeSplash ad) {
            loaded = ad;
        }

        @Override
        public void onAdLoadFailed(InMeSplash ad, InMeAdRequestStatus status) {
            failure = status;
        }
    }

    private Listener load(String placementId) {
        InMeSplash splash = new InMeSplash(activity, placementId, new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);
        return listener;
    }

    @Test
    public void headerBidderAboveItsFloorWinsAndPassesItsBidOn() throws Exception {
        server.addPlacement("bid-1", 1, new JSONArray().put(InMeServer.network("JD", "jd-bid-1", 100)), new JSONArray())
                .put("bidPassthrough", 1);
        initSdk();

        Listener listener = load("bid-1");

        assertNull(listener.failure);
        assertEquals(120, listener.loaded.getAdPrice());
        await(() -> server.eventTypes().contains("adFill"));
        JSONObject adFill = server.events.stream().filter(e -> "adFill".equals(e.optString("eventType"))).findFirst().get();
        assertEquals(2, adFill.getInt("auctionStrategy"));
    }

    @Test
    public void headerBidderBelowItsFloorLosesAndTheAuctionHasNoFill() throws Exception {
        server.addPlacement("bid-2", 1, new JSONArray().put(InMeServer.network("JD", "jd-bid-2", 200)), new JSONArray());
        initSdk();

        Listener listener = load("bid-2");

        assertSame(InMeAdRequestStatus.AuctionNoFill.INSTANCE, listener.failure);
        await(() -> server.eventTypes().contains("noAdFill"));
    }

    @Test
    public void waterfallMovesOnPastANetworkWithoutFill() throws Exception {
        JSONArray waterfall = new JSONArray()
                .put(InMeServer.network("GDT", "", 300).put("template", 2))
                .put(InMeServer.network("JD", "jd-splash-3", 100));
        server.addPlacement("waterfall-1", 1, new JSONArray(), waterfall);
        initSdk();

        Listener listener = load("waterfall-1");

        assertNull(listener.failure);
        // each report goes out on its own coroutine, so the two can arrive in either order
        await(() -> server.eventTypes().containsAll(java.util.Arrays.asList("networkNoFill", "adFill")));
        JSONObject adFill = server.events.stream().filter(e -> "adFill".equals(e.optString("eventType"))).findFirst().get();
        assertEquals("JD", adFill.getString("adnName"));
    }
}
