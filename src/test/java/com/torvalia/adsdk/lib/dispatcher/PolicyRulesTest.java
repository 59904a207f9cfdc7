package com.torvalia.adsdk.lib.dispatcher;

import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.filter.GeoFilter;
import com.torvalia.adsdk.lib.dispatcher.filter.GroupFilter;
import com.torvalia.adsdk.lib.dispatcher.filter.PolicyFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.ClientVerifyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.HttpConfigPolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.standin.PtgServersStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the dispatch rests on: policy layers, filters, and the verify and policy loaders' error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyRulesTest {
    private PtgServersStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void layersAboveTheFirstAreKeptApartAndFoundFromTheCurrentOne() {
        DispatchPolicy policy = new DispatchPolicy();
        DispatchSdkConfig config = new DispatchSdkConfig();
        String json = policy(null, "s", false, customer("one", 1, 1), customer("three", 1, 3), customer("five", 1, 5));
        assertTrue(config.unmarshalJson(json) && policy.unmarshalJson(json, config));

        assertEquals(1, policy.getAdCustomerPolicy("s", 0).size());
        assertEquals("three", policy.getAdCustomerPolicy("s", 3).get(0).getConsumerSlotId());
        assertEquals(3, policy.hasNextLevel("s", 2));
        assertEquals(5, policy.hasNextLevel("s", 4));
        assertEquals(0, policy.hasNextLevel("s", 6));
        assertNull(policy.getAdCustomerPolicy("s", 2));
    }

    @Test
    public void filtersOfAGroupMustAllMatch() throws Exception {
        DispatchPolicyCustomerItem targeted = new DispatchPolicyCustomerItem().unmarshalJsonObject(new JSONObject("{\"targetingGeo\":[110000]}"));
        DispatchPolicyCustomerItem anywhere = new DispatchPolicyCustomerItem().unmarshalJsonObject(new JSONObject("{}"));
        // no geo answer yet: geo-targeted items wait, the others pass
        GeoFilter geo = new GeoFilter(updater -> {
        });
        assertFalse(geo.matchPolicyItem(targeted));
        assertTrue(geo.matchPolicyItem(anywhere));

        PolicyFilter refuseAll = new PolicyFilter() {
            @Override
            public boolean start() {
                return false;
            }

            @Override
            public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
                return false;
            }
        };
        assertTrue(new GroupFilter().matchPolicyItem(anywhere));
        assertFalse(new GroupFilter(geo, refuseAll).matchPolicyItem(anywhere));
        assertFalse(new GroupFilter(refuseAll).start());
    }

    private static class Recorder implements PolicyLoaderCallback {
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<DispatchPolicy> policy = new AtomicReference<>();

        @Override
        public void onSuccess(DispatchPolicy dispatchPolicy, DispatchSdkConfig config) {
            policy.set(dispatchPolicy);
        }

        @Override
        public void onError(String errorMessage) {
            error.set(errorMessage);
        }

        @Override
        public void onPolicyRawData(String policyRawData) {
        }

        @Override
        public void onSdkConfigRawData(String configRawData) {
        }
    }

    @Test
    public void verifyRefusesABadMediaIdOrTokenAndClearsThePolicyUrl() {
        PtgTestEnv.init(server, policy(null, "s", false, customer("one", 1, 1)));
        List<Integer> errors = new ArrayList<>();
        PtgAdSdk.getConfig().setMediaId("not-a-number");
        Recorder badId = new Recorder();
        new ClientVerifyLoader(null, server.url("/verify"), (AdError e) -> errors.add(e.getErrorCode())).start(badId);
        assertEquals(1, server.requests("/verify").size());
        assertTrue(errors.contains(50008));

        PtgAdSdk.getConfig().setMediaId(PtgTestEnv.MEDIA_ID).setKeyToken("wrong");
        Recorder badToken = new Recorder();
        new ClientVerifyLoader(null, server.url("/verify"), e -> errors.add(e.getErrorCode())).start(badToken);
        await(() -> badToken.error.get() != null);
        assertEquals("", PtgAdSdk.getConfig().getPolicyUrl());
    }

    @Test
    public void policyThatDoesNotDecryptWithTheMediaSecretIsRefused() {
        PtgTestEnv.init(server, policy(null, "s", false, customer("one", 1, 1)));
        Recorder right = new Recorder();
        new HttpConfigPolicyLoader(server.url("/policy?media=" + PtgTestEnv.MEDIA_ID), null, true).start(right);
        await(() -> right.policy.get() != null);

        PtgAdSdk.getConfig().setMediaSecret("fedcba9876543210");
        Recorder wrong = new Recorder();
        new HttpConfigPolicyLoader(server.url("/policy?media=" + PtgTestEnv.MEDIA_ID), null, true).start(wrong);
        await(() -> wrong.error.get() != null);
        assertTrue(wrong.error.get().contains("parsing failed"));
        assertNull(wrong.policy.get());
        PtgAdSdk.getConfig().setMediaSecret(PtgTestEnv.SECRET);
    }
}
