package com.torvalia.adsdk.lib;

import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PtgAdSdkTest {
    private static PtgServersStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PtgServersStandIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void initVerifiesTheMediaAndLoadsTheEncryptedPolicy() {
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-a", 10, 1)));

        DispatchManager manager = PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();
        assertEquals(1, manager.getPolicy("feed").size());
        assertEquals("code-a", manager.getPolicy("feed").get(0).getConsumerSlotId());
        assertEquals("pv1", PtgAdSdk.getConfig().getPolicyVersion());
        assertEquals(server.url("/policy?media=" + PtgTestEnv.MEDIA_ID), PtgAdSdk.getConfig().getPolicyUrl());
        assertEquals(Collections.singleton("ptgapi"), PtgAdSdkInternal.getInstance().getInstalledProviderNames());
        assertTrue(server.requests().contains("/verify"));
    }
}
