package com.norvabex.sspsdk.dispatch;

import static com.norvabex.sspsdk.SspTestSupport.firstAd;
import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.UserInfo;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import server.norvabex.QySspServer;

/**
 * The SDK's settings: those given at init and the user's go with every request; those the server
 * sends are kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
        server.addAd("banner-1", "mobile_flow_new", false, "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverSettingsAreKeptOnTheDevice() throws Exception {
        server.config = new JSONObject().put("dpbu", server.url("/scp2")).put("dims", "1080x1920")
                .put("dmto", new JSONArray().put(3000).put(6000));
        firstAd("banner-1", AdType.BANNER);
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(server.url("/scp2"), store.getSpaString("dpbu"));
        assertEquals("[3000,6000]", store.getSpaString("dmto"));
        assertEquals(server.url("/mixer"), store.getSpaString("dmu"));
        assertArrayEquals(new int[]{3000, 6000}, Config.getTimeouts());

        server.config = null;
        firstAd("banner-1", AdType.BANNER);
        assertTrue(server.requests.get(1).contains("&dims=1080x1920"));
    }

    @Test
    public void initAndValidUserSettingsGoWithEveryRequest() throws Exception {
        Config.setUserInfo(new UserInfo("user-7", 30, "M"));
        Config.setUserInfo(new UserInfo("", 120, "X"));
        firstAd("banner-1", AdType.BANNER);
        String request = server.requests.get(0);
        for (String param : new String[]{"&app=app-1", "&pf=android", "&ch=test", "&uid=user-7", "&gender=M", "&age=30"}) {
            assertTrue(request, request.contains(param));
        }
    }

    @Test
    public void twentyFailedRequestsInARowFallBackToTheDefaultMixer() throws Exception {
        server.stop();
        AtomicInteger errors = new AtomicInteger();
        AdDispatcher dispatcher = new AdDispatcher(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 20; i++) {
            assertEquals(server.url("/mixer"), Config.getMixerUrl());
            dispatcher.loadInterstitial(new AdRequest.Builder().setSlotId("banner-1").build(), new AdRequester.InterstitialAdListener() {
                public void onAdLoaded(AdResult ad) {
                }

                public void onError(int code) {
                    errors.incrementAndGet();
                }
            });
            final int expected = i;
            waitFor(() -> errors.get() == expected);
        }
        assertEquals("https://api.ads.example/mixer", Config.getMixerUrl());
        assertEquals("https://api.ads.example/mixer", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getSpaString("dmu"));
    }
}
