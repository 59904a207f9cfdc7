package com.torvalia.adsdk.lib.dispatcher;

import static com.torvalia.PtgTestEnv.ad;
import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The dispatch policy: serial, concurrent and layered requests, and the geo filter, through PtgAdSdk.getAdNative().
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private PtgServersStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object load() {
        AtomicReference<Object> result = new AtomicReference<>();
        AdSlot slot = new AdSlot.Builder().setPtgSlotId("feed").build();
        PtgAdSdk.getAdNative().loadNativeExpressAd(activity, slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                result.set(adError);
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                result.set(ad);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    private static String title(Object ad) {
        return ((PtgNativeExpressAd) ad).getAdvertData().getTitle();
    }

    @Test
    public void serialRequestFallsToTheNextCustomerWhenOneHasNoFill() {
        server.addAd("code-full", ad("a1", "Full", 1, "5", null));
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-empty", 20, 1), customer("code-full", 10, 1)));

        assertEquals("Full", title(load()));
        await(() -> server.requests("/track/inAppErr/code-empty").size() > 0);
        await(() -> server.requests("/track/bidSel/code-full").size() == 1);
        assertTrue(server.requests("/track/bidSel/code-empty").isEmpty());
    }

    @Test
    public void concurrentRequestKeepsTheHeaviestLoadedAdAndReportsOnlyItsSelection() {
        server.addAd("code-low", ad("l1", "Low", 1, "5", null));
        server.addAd("code-high", ad("h1", "High", 1, "5", null));
        PtgTestEnv.init(server, policy(null, "feed", true, customer("code-low", 5, 1), customer("code-high", 50, 1)));

        assertEquals("High", title(load()));
        await(() -> server.requests("/track/bidSel/code-high").size() == 1
                && server.requests("/track/inAppBidSuc/code-low").size() == 1);
        assertTrue(server.requests("/track/bidSel/code-low").isEmpty());
    }

    @Test
    public void nextLayerIsRequestedWhenTheFirstLayerFails() {
        server.addAd("code-layer2", ad("x1", "Second layer", 1, "5", null));
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-empty", 10, 1), customer("code-layer2", 10, 2)));

        assertEquals("Second layer", title(load()));
        await(() -> server.requests("/track/inAppErr/code-empty").size() > 0);
    }

    @Test
    public void geoTargetedCustomersOnlyServeTheirRegion() {
        server.setGeo("127.0.0.1", 110105);
        String beijing = customer("code-bj", 10, 1).replace("\"layer\"", "\"targetingGeo\":[110100],\"layer\"");
        String shanghai = customer("code-sh", 20, 1).replace("\"layer\"", "\"targetingGeo\":[310000],\"layer\"");
        PtgTestEnv.init(server, policy(null, "feed", false, beijing, shanghai));
        DispatchManager manager = PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();

        await(() -> !manager.dispatchPolicy("feed", 1).isEmpty());
        DispatchPolicyCandidate candidate = manager.dispatchPolicy("feed", 1);
        assertEquals(1, candidate.getCandidates().size());
        assertEquals("code-bj", candidate.getCandidates().get(0).getConsumerSlotId());
        for (DispatchPolicyCustomerItem item : candidate.getCandidates()) {
            assertFalse("code-sh".equals(item.getConsumerSlotId()));
        }
    }
}
