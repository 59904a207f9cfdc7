package com.torvalia.ptgapi.source;

import static com.torvalia.PtgTestEnv.ad;
import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The ptgapi ad cache: a request schedules a preload, the preloaded ad is served first and kept on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private PtgServersStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdObject getFeedAd(AdSlot slot) {
        AtomicReference<AdObject> result = new AtomicReference<>();
        PtgAdProxy.getFeedAd(RuntimeEnvironment.getApplication(), slot, new Callback<AdObject>() {
            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError.getMessage());
            }

            @Override
            public void onSuccess(AdObject adObject) {
                result.set(adObject);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void preloadedAdIsServedFirstAndKeptOnDisk() {
        server.addAd("code-cache", ad("c1", "Cached", 1, "5", null));
        PtgTestEnv.init(server, policy(null, "cache-slot", false, customer("code-cache", 10, 1)));
        AdSlot slot = new AdSlot.Builder().setPtgSlotId("cache-slot").setCodeId("code-cache").build();
        slot.setStype(8);

        getFeedAd(slot);
        AdCacheManager cache = AdCacheManager.getInstance(slot);
        assertTrue(cache.isEmpty());

        // the request schedules a preload one minute later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> !cache.isEmpty());
        String preloaded = cache.peek().getReqid();
        assertEquals(2, server.requests("/ad").size());
        await(() -> server.requests("/img/c1.png").size() == 1);

        AdObjectsStorage storage = new AdObjectsStorage("ad_cache_global_config", "ad_cache_for_cache-slot_code-cache");
        // the image's bytes count against the day's preload budget
        await(() -> String.valueOf(storage.getStringGlobalConfig("today_preload_total_size")).matches(".*\"downloadSize\":[1-9].*"));
        List<AdObject> stored = storage.onInit();
        assertEquals(1, stored.size());
        assertEquals(preloaded, stored.get(0).getReqid());

        AdObject served = getFeedAd(slot);
        assertEquals(preloaded, served.getReqid());
        assertFalse(cache.isEmpty());
    }
}
