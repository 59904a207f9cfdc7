package com.torvalia.adsdk.lib.security;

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

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Anti-spam strategy (SecurityManager against the anti-spam stand-in) and the policy's ad filters.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private PtgServersStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        clearGlobalVerdict();
        server = new PtgServersStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        clearGlobalVerdict();
    }

    /**
     * The global verdict is process-wide and kept for an hour: clear it so that each test starts unjudged.
     */
    private static void clearGlobalVerdict() throws Exception {
        Field global = SecurityManager.class.getDeclaredField("globalAntiSpamInfo");
        global.setAccessible(true);
        global.set(SecurityManager.getInstance(), null);
    }

    private Object load(String slotId) {
        AtomicReference<Object> result = new AtomicReference<>();
        PtgAdSdk.getAdNative().loadNativeExpressAd(activity, new AdSlot.Builder().setPtgSlotId(slotId).build(),
                new PtgAdNative.NativeExpressAdListener() {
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

    @Test
    public void blockedDeviceIsRefusedAds() {
        server.addAd("code-a", ad("a1", "Any", 1, "5", null));
        server.block(activity.getPackageName());
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-a", 10, 1)));
        await(() -> !SecurityManager.getInstance().validate());

        Object result = load("feed");
        assertEquals(50010, ((AdError) result).getErrorCode());
        assertTrue(server.requests("/ad").isEmpty());
    }

    @Test
    public void slotVerdictOnlyAffectsThatSlot() {
        server.block(PtgTestEnv.VENDOR + "_risky-slot");
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-a", 10, 1)));
        SecurityManager.getInstance().validate("risky-slot");
        SecurityManager.getInstance().validate("safe-slot");

        await(() -> !SecurityManager.getInstance().validate("risky-slot"));
        assertTrue(SecurityManager.getInstance().validate("safe-slot"));
        assertTrue(SecurityManager.getInstance().validate());
    }

    @Test
    public void blackListedAdIsFilteredReportedAndTheNextCustomerServes() {
        server.addAd("code-bad", ad("b1", "违禁商品", 1, "5", null));
        server.addAd("code-good", ad("g1", "Good", 1, "5", null));
        String filter = "{\"blackPackets\":[{\"target\":[\"title\"],\"rule\":\"(违禁)\"}]}";
        PtgTestEnv.init(server, policy(filter, "feed", false, customer("code-bad", 20, 1), customer("code-good", 10, 1)));

        Object result = load("feed");
        assertEquals("Good", ((PtgNativeExpressAd) result).getAdvertData().getTitle());
        await(() -> server.requests("/track/inAppFilter/code-bad").size() == 1);
        assertTrue(server.requests("/track/inAppFilter/code-bad").get(0).contains("blockTarget%22%3A%22title"));
        await(() -> server.requests("/track/inAppErr/code-bad?slot=feed&err=10001").size() == 1);
    }

    @Test
    public void whiteListOverridesTheKeywordBlackList() {
        server.addAd("code-w", ad("w1", "违禁 白名单", 1, "5", null));
        String filter = "{\"keywords\":[\"违禁\"],\"whitePackets\":[{\"target\":[\"title\"],\"rule\":\"(白名单)\"}]}";
        PtgTestEnv.init(server, policy(filter, "feed", false, customer("code-w", 10, 1)));

        Object result = load("feed");
        assertTrue(result instanceof PtgNativeExpressAd);
        assertFalse(server.requests().contains("/track/inAppFilter/code-w"));
    }

    @Test
    public void keywordRulesCaptureTheirFirstGroup() {
        assertEquals("abc", RegularPools.matchKeyword("xxabcxx", "(a.c)"));
        assertEquals("", RegularPools.matchKeyword("xxabcxx", "a.c"));
        assertEquals("", RegularPools.matchKeyword("xyz", "(a.c)"));
    }
}
