package com.zaltelio.core;

import static adserver.zaltelio.UmnAdServer.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltelio.JdStandIn;
import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.banner.api.UMNBannerAd;
import com.zaltelio.adtype.banner.api.UMNBannerListener;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.common.cache.AdCachePool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adserver.jd.JdAdServer;

/**
 * Response filtering and the ad cache: the server's reply is checked before any source loads,
 * the best fill wins and the other fills are cached for the next load of the same slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest extends UmnTestBase {
    private JdAdServer jd;

    static class Listener implements UMNBannerListener {
        UMNAdInfo loaded;
        UMNError error;

        @Override
        public void onAdLoadSuccess(UMNAdInfo info) {
            loaded = info;
        }

        @Override
        public void onError(UMNError error) {
            this.error = error;
        }

        @Override
        public void showError(UMNError error) {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismiss() {
        }
    }

    @Before
    public void startJd() throws Exception {
        jd = JdStandIn.start(activity);
        initSdk();
    }

    @After
    public void stopJd() {
        JdStandIn.stop(jd);
    }

    private Listener load(String slotId) {
        Listener listener = new Listener();
        new UMNBannerAd(activity, new UMNBannerParams.Builder().setSlotId(slotId).build(), listener).loadAd();
        await(() -> listener.loaded != null || listener.error != null);
        return listener;
    }

    @Test
    public void theBestFillWinsAndTheOtherServesTheNextLoadFromTheCache() {
        server.slot("banner-1", 2, 5000, 1, 1,
                source(9, "jd-app", "jd-low", false, 200, 1, 3000),
                source(9, "jd-app", "jd-high", false, 300, 1, 3000));
        Listener first = load("banner-1");
        assertEquals("jd-high", first.loaded.platformSlotId);
        assertEquals(1, AdCachePool.cachePool.size());

        // the network has nothing this time: the cached fill is served
        jd.fill = false;
        Listener second = load("banner-1");
        assertEquals("jd-low", second.loaded.platformSlotId);
        assertEquals(200, second.loaded.ecpm);
        assertEquals(0, AdCachePool.cachePool.size());
    }

    @Test
    public void biddingCompetesByTheNetworksPriceAndTheWaterfallStopsAtTheFirstGroupWithAFill() {
        // JD bids 120 for every ad
        server.slot("banner-1", 2, 5000, 1, 1,
                source(9, "jd-app", "jd-bid", true, 0, 0, 0),
                source(42, "x", "x-1", false, 500, 1, 3000),
                source(9, "jd-app", "jd-wf-2", false, 100, 2, 3000),
                source(9, "jd-app", "jd-wf-3", false, 400, 3, 3000));
        Listener listener = load("banner-1");
        assertEquals("jd-bid", listener.loaded.platformSlotId);
        assertEquals(120, listener.loaded.ecpm);
        // group 1 could not load, group 2 filled, group 3 was never asked
        assertEquals(2, jd.bodies("/ad").size());

        server.slot("banner-2", 2, 5000, 1, 1,
                source(9, "jd-app", "jd-bid", true, 0, 0, 0),
                source(9, "jd-app", "jd-wf", false, 300, 1, 3000));
        assertEquals("jd-wf", load("banner-2").loaded.platformSlotId);
    }

    @Test
    public void anExpiredFillIsDroppedFromTheCache() {
        server.slot("banner-1", 2, 5000, 1, 1,
                source(9, "jd-app", "jd-low", false, 200, 1, 3000),
                source(9, "jd-app", "jd-high", false, 300, 1, 3000));
        load("banner-1");
        // cached fills keep for cacheLimitTime minutes
        AdCachePool.cachePool.get(0).cacheSaveTime -= 31 * 60 * 1000L;
        jd.fill = false;
        assertEquals("-1000", load("banner-1").error.code);
        assertEquals(0, AdCachePool.cachePool.size());
    }

    @Test
    public void aLoadThatOutlastsTheSlotsTotalTimeoutEndsWithTheTimeout() {
        server.slot("banner-1", 2, 1, 1, 1, source(9, "jd-app", "jd-1", false, 200, 1, 3000));
        // the first reply sets the slot's total timeout for the next loads
        load("banner-1");
        Listener listener = new Listener();
        new UMNBannerAd(activity, new UMNBannerParams.Builder().setSlotId("banner-1").build(), listener).loadAd();
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        assertEquals("600400", listener.error.code);
    }

    @Test
    public void aSlotThatForbidsCachingKeepsNothing() {
        server.slot("banner-1", 2, 5000, 1, 2,
                source(9, "jd-app", "jd-low", false, 200, 1, 3000),
                source(9, "jd-app", "jd-high", false, 300, 1, 3000));
        assertEquals("jd-high", load("banner-1").loaded.platformSlotId);
        assertEquals(0, AdCachePool.cachePool.size());
    }

    @Test
    public void aWaterfallSourceWithoutATimeoutLeavesTheOthersToLoad() {
        server.slot("banner-1", 2, 5000, 1, 1,
                source(9, "jd-app", "jd-1", false, 200, 1, 3000),
                source(9, "jd-app", "jd-2", false, 300, 2, 0));
        assertEquals("jd-1", load("banner-1").loaded.platformSlotId);
    }

    @Test
    public void repliesThatCannotServeTheSlotAreRefusedBeforeLoading() {
        // a waterfall source without a timeout
        server.slot("banner-1", 2, 5000, 1, 1, source(9, "jd-app", "jd-1", false, 200, 1, 0));
        assertEquals("300401", load("banner-1").error.code);
        // a reply for another ad type
        server.slot("banner-2", 4, 5000, 1, 1, source(9, "jd-app", "jd-1", false, 200, 1, 3000));
        assertEquals("300410", load("banner-2").error.code);
        // no sources at all
        server.slot("banner-3", 2, 5000, 1, 1);
        assertEquals("300404", load("banner-3").error.code);
        // a platform this app does not bundle
        server.slot("banner-4", 2, 5000, 1, 1, source(42, "x", "x-1", false, 200, 1, 3000));
        assertEquals("-1006", load("banner-4").error.code);
        assertNull(load("no-such-slot").loaded);
        assertEquals(0, jd.bodies("/ad").size());
    }
}
