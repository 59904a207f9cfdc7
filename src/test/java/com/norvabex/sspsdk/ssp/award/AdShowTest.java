package com.norvabex.sspsdk.ssp.award;

import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static com.norvabex.sspsdk.SspTestSupport.waitForHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.RewardVideoAd;
import com.norvabex.sspsdk.RollAd;
import com.norvabex.sspsdk.SplashAd;
import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.dispatch.AdDispatcher;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import server.norvabex.QySspServer;

/**
 * Loaded ads put on screen: each counts its impression once it is seen, and plays or counts down
 * to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    private QySspServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AtomicReference<Object> loaded = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdDispatcher dispatcher() {
        return new AdDispatcher(activity);
    }

    private static AdRequest request(String slot) {
        return new AdRequest.Builder().setSlotId(slot).setTimeout(5000).build();
    }

    private void show(View view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Impressions are checked once a second, on the SDK's own looper.
     */
    private void waitUntilSeen() throws InterruptedException {
        waitFor(() -> {
            idleFor(1);
            return events.contains("show");
        });
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A video plays from when its own thread starts it, which may be after the clock has moved on.
     */
    private void playUntil(String event) throws InterruptedException {
        waitFor(() -> {
            idleFor(1);
            return events.contains(event);
        });
    }

    private AdResult loadBanner(String template, boolean video) throws Exception {
        server.addAd("banner-1", template, video, "0");
        dispatcher().loadInterstitial(request("banner-1"), new AdRequester.InterstitialAdListener() {
            public void onAdLoaded(AdResult ad) {
                loaded.set(ad);
            }

            public void onError(int code) {
                events.add("error " + code);
            }
        });
        waitFor(() -> loaded.get() != null);
        AdResult banner = (AdResult) loaded.get();
        banner.setAdListener(new AdResult.AdListener() {
            public void onRenderSuccess() {
                events.add("render");
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }

            public void onAdStart() {
                events.add("start");
            }

            public void onAdPause() {
            }

            public void onAdPlayError() {
                events.add("play error");
            }

            public void onAdComplete() {
                events.add("complete");
            }
        });
        return banner;
    }

    @Test
    public void bannerCountsItsImpressionOnceOnScreen() throws Exception {
        show(loadBanner("mobile_flow_new", false).getBannerView());
        waitUntilSeen();
        waitForHit(server, "/tp/impression?ad=banner-1-1");
        waitForHit(server, "/track?");
    }

    @Test
    public void videoBannerPlaysOnScreenToItsEnd() throws Exception {
        AdResult banner = loadBanner("common_pause", true);
        assertEquals("video", banner.getMaterialType());
        // a video not prepared in 10 s of the clock is an error: it prepares before the clock moves
        VideoPlayerView video = banner.getBannerView().findViewById(R.id.qy_banner_core);
        waitFor(() -> !video.isPreparing());
        show(banner.getBannerView());
        waitUntilSeen();
        waitFor(() -> events.contains("start"));
        playUntil("complete");
        waitForHit(server, "/tp/complete?ad=banner-1-1");
    }

    @Test
    public void bannerOutOfSightIsNotCounted() throws Exception {
        View view = loadBanner("mobile_flow_new", false).getBannerView();
        view.setVisibility(View.INVISIBLE);
        show(view);
        idleFor(3);
        Thread.sleep(200);
        idleFor(1);
        assertFalse(events.contains("show"));
        view.setVisibility(View.VISIBLE);
        waitUntilSeen();
    }

    private SplashAd loadSplash() throws Exception {
        server.addAd("splash-1", "splash", false, "0");
        dispatcher().loadDisplay(request("splash-1"), new AdRequester.DisplayAdListener() {
            public void onAdLoaded(SplashAd ad) {
                loaded.set(ad);
            }

            public void onTimeout() {
                events.add("timeout");
            }

            public void onError(int code) {
                events.add("error " + code);
            }
        });
        waitFor(() -> loaded.get() != null);
        SplashAd splash = (SplashAd) loaded.get();
        splash.setSplashAdListener(new SplashAd.SplashAdListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdSkip() {
                events.add("skip");
            }

            public void onAdTimeOver() {
                events.add("time over");
            }
        });
        show(splash.getSplashView());
        waitUntilSeen();
        return splash;
    }

    @Test
    public void splashCountsDownFromItsImpressionToTimeOver() throws Exception {
        loadSplash();
        waitForHit(server, "/tp/impression?ad=splash-1-1");
        idleFor(16);
        assertEquals(List.of("show", "time over"), events);
    }

    @Test
    public void splashCountdownSkipsIt() throws Exception {
        View countdown = loadSplash().getSplashView().findViewById(R.id.qy_splash_countdown);
        idleFor(2);
        assertTrue(((TextView) countdown).getText().toString().matches("1[0-3] 跳过"));
        countdown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(16);
        assertEquals(List.of("show", "skip"), events);
    }

    @Test
    public void rewardVideoPlaysInItsActivityToTheRewardAndCloses() throws Exception {
        server.addAd("reward-1", "roll", true, "0");
        dispatcher().loadReward(request("reward-1"), new AdRequester.RewardAdListener() {
            public void onAdLoaded(RewardVideoAd ad) {
                loaded.set(ad);
            }

            public void onError(int code) {
                events.add("error " + code);
            }
        });
        waitFor(() -> loaded.get() != null);
        RewardVideoAd reward = (RewardVideoAd) loaded.get();
        reward.setListener(new RewardVideoAd.RewardVideoAdListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onVideoComplete() {
                events.add("reward");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onError(int code) {
                events.add("error " + code);
            }
        });
        assertTrue(reward.showRewardVideoAd(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QyTrueViewActivity.class.getName(), started.getComponent().getClassName());
        QyTrueViewActivity player = Robolectric.buildActivity(QyTrueViewActivity.class, started).setup().get();
        waitFor(() -> events.contains("show"));
        playUntil("reward");
        waitForHit(server, "/tp/complete?ad=reward-1-1");

        player.findViewById(R.id.qy_trueview_close_img).performClick();
        assertEquals(List.of("show", "reward", "close"), events);
        assertTrue(player.isFinishing());
        waitForHit(server, "/tp/close?ad=reward-1-1");
    }

    private void playRoll(int duration) throws Exception {
        server.addAd("roll-1", "roll", true, "0");
        server.addAd("roll-1", "roll", true, "0");
        server.slot("roll-1").put("duration", duration);
        // a roll starts as soon as its video is prepared: preparing waits for the clock, so the
        // listener is in place before the first start
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 100));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        dispatcher().loadRoll(request("roll-1"), new AdRequester.RollAdListener() {
            public void onAdLoaded(RollAd ad) {
                loaded.set(ad);
            }

            public void onError(int code) {
                events.add("error " + code);
            }
        });
        waitFor(() -> loaded.get() != null);
        RollAd roll = (RollAd) loaded.get();
        roll.setRollAdListener(new RollAd.RollAdListener() {
            public void onAdStart(int index) {
                events.add("start " + index);
            }

            public void onAdComplete(int index) {
                events.add("complete " + index);
            }

            public void onAdError(int index) {
                events.add("error " + index);
            }

            public void onAdClick(int index, String clickArea) {
            }

            public void onAdSkipped() {
            }

            public void onRollComplete() {
                events.add("roll complete");
            }
        });
        show(roll.getAdView());
        // each video prepares on a thread of its own, and one not prepared in 10 s of the clock is
        // an error: while a video prepares, the clock moves only once its player is preparing, and
        // 100 ms at a time
        VideoPlayerView video = (VideoPlayerView) roll.getAdView();
        for (int i = 0; i < 200 && !events.contains("roll complete"); i++) {
            if (!video.isPreparing()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                continue;
            }
            waitFor(() -> !video.isPreparing() || players.stream().anyMatch(player -> player.getState() == ShadowMediaPlayer.State.PREPARING));
            // the player shows PREPARING just before it posts its prepared event: when the clock
            // moved before that post, it moves again
            for (int step = 0; step < 20 && video.isPreparing(); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                long end = System.currentTimeMillis() + 2000;
                while (video.isPreparing() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(5);
                }
            }
        }
    }

    @Test
    public void rollPlaysItsAdsOneAfterAnother() throws Exception {
        playRoll(60);
        assertEquals(List.of("start 1", "complete 1", "start 2", "roll complete", "complete 2"), events);
        waitForHit(server, "/tp/complete?ad=roll-1-2");
    }

    @Test
    public void rollEndsOnceWhenItsTimeIsUp() throws Exception {
        playRoll(20);
        assertEquals(List.of("start 1", "complete 1", "start 2", "roll complete", "complete 2"), events);
    }
}
