package com.norvabex.sspsdk.dispatch;

import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static com.norvabex.sspsdk.SspTestSupport.waitForHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.RewardVideoAd;
import com.norvabex.sspsdk.RollAd;
import com.norvabex.sspsdk.SplashAd;
import com.norvabex.sspsdk.SspTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import server.norvabex.QySspServer;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private QySspServer server;
    private final AtomicReference<Object> loaded = new AtomicReference<>();
    private final AtomicReference<Integer> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AdRequest request(String slot) {
        return new AdRequest.Builder().setSlotId(slot).build();
    }

    private void waitForAnswer() throws InterruptedException {
        waitFor(() -> loaded.get() != null || error.get() != null);
    }

    private final AdRequester.RollAdListener rollListener = new AdRequester.RollAdListener() {
        public void onAdLoaded(RollAd ad) {
            loaded.set(ad);
        }

        public void onError(int code) {
            error.set(code);
        }
    };

    private final AdRequester.InterstitialAdListener bannerListener = new AdRequester.InterstitialAdListener() {
        public void onAdLoaded(AdResult ad) {
            loaded.set(ad);
        }

        public void onError(int code) {
            error.set(code);
        }
    };

    private final AdRequester.DisplayAdListener splashListener = new AdRequester.DisplayAdListener() {
        public void onAdLoaded(SplashAd ad) {
            loaded.set(ad);
        }

        public void onTimeout() {
            error.set(-1);
        }

        public void onError(int code) {
            error.set(code);
        }
    };

    @Test
    public void rollRequestGivesTheSlotsVideos() throws Exception {
        server.addAd("roll-1", "roll", true, "0");
        server.addAd("roll-1", "roll", true, "1");
        server.slot("roll-1").put("duration", 30).put("timeLimit", 5);
        new AdDispatcher(context).loadRoll(request("roll-1"), rollListener);
        waitForAnswer();
        RollAd roll = (RollAd) loaded.get();
        assertEquals(2, roll.getAdCount());
        assertEquals(30000, roll.getDuration());
        assertNotNull(roll.getAdView());
        assertTrue(server.requests.get(0).startsWith("/mixer?slot=roll-1&type=roll&rid="));
    }

    @Test
    public void orderItemWithoutACreativeLeavesTheOtherVideos() throws Exception {
        server.addAd("roll-1", "roll", true, "0");
        server.addAd("roll-1", "roll", true, "0").remove("creativeObject");
        server.slot("roll-1").put("duration", 30);
        new AdDispatcher(context).loadRoll(request("roll-1"), rollListener);
        waitForAnswer();
        assertEquals(1, ((RollAd) loaded.get()).getAdCount());
    }

    @Test
    public void interstitialRequestGivesABannerView() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "0");
        new AdDispatcher(context).loadInterstitial(request("banner-1"), bannerListener);
        waitForAnswer();
        AdResult banner = (AdResult) loaded.get();
        assertEquals("image", banner.getMaterialType());
        assertNotNull(banner.getBannerView());
    }

    @Test
    public void displayRequestGivesASplashOnceItsImageIsIn() throws Exception {
        server.addAd("splash-1", "splash", false, "0");
        new AdDispatcher(context).loadDisplay(new AdRequest.Builder().setSlotId("splash-1").setTimeout(5000).build(), splashListener);
        waitForAnswer();
        assertNull(error.get());
        assertNotNull(((SplashAd) loaded.get()).getSplashView());
        assertTrue(server.requests.contains("/img.png"));
    }

    @Test
    public void splashNotInTimeAnswersTimeoutOnly() throws Exception {
        server.addAd("splash-1", "splash", false, "0");
        // the splash is in once its image is: the image comes only after the timeout, whatever the load
        server.hold("/img.png");
        new AdDispatcher(context).loadDisplay(new AdRequest.Builder().setSlotId("splash-1").setTimeout(1000).build(), splashListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(error.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(-1), error.get());
        waitForHit(server, "/img.png");
        shadowOf(Looper.getMainLooper()).idle();
        server.release();
        // the late image comes back to the main looper as its next task
        long end = System.currentTimeMillis() + 30000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("the late image never came", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loaded.get());
        assertEquals(Integer.valueOf(-1), error.get());
    }

    @Test
    public void rewardRequestGivesAVideoAd() throws Exception {
        server.addAd("reward-1", "roll", true, "0");
        new AdDispatcher(context).loadReward(request("reward-1"), new AdRequester.RewardAdListener() {
            public void onAdLoaded(RewardVideoAd ad) {
                loaded.set(ad);
            }

            public void onError(int code) {
                error.set(code);
            }
        });
        waitForAnswer();
        assertNotNull(loaded.get());
    }

    @Test
    public void emptySlotIsRefusedAtOnceWithoutARequest() {
        new AdDispatcher(context).loadRoll(request(""), rollListener);
        assertEquals(Integer.valueOf(6), error.get());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void slotWithoutAdsGivesNoFill() throws Exception {
        AdDispatcher dispatcher = new AdDispatcher(context);
        dispatcher.loadRoll(request("none"), rollListener);
        waitForAnswer();
        assertEquals(Integer.valueOf(4), error.get());

        error.set(null);
        dispatcher.loadInterstitial(request("none"), bannerListener);
        waitForAnswer();
        assertEquals(Integer.valueOf(4), error.get());

        error.set(null);
        dispatcher.loadDisplay(request("none"), splashListener);
        waitForAnswer();
        assertEquals(Integer.valueOf(3), error.get());
        assertNull(loaded.get());
    }

    @Test
    public void unreachableServerGivesErrorOne() throws Exception {
        server.stop();
        new AdDispatcher(context).loadInterstitial(request("banner-1"), bannerListener);
        waitForAnswer();
        assertEquals(Integer.valueOf(1), error.get());
    }
}
