package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeNativeAdListener;
import com.quadatro.ads.listeners.InMeRewardAdListener;
import com.quadatro.ads.listeners.InMeSplashAdListener;
import com.quadatro.sdk.InMeSdk;
import com.quadatro.sdk.InMeSdkConfiguration;
import com.quadatro.sdk.adapters.AdapterManager;
import com.valdanor.amiibo.R;
import com.valdanor.amiibo.SspTest;
import com.valdanor.amiibo.rewardvideo.RewardVideoAdActivity;
import com.video.lizhi.LizhiStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.EncryptManager;
import server.quadatro.InMeServer;

/**
 * A rewarded video, a native ad and a native splash through the mediation, served by PDD (the
 * bundled valdanor SDK) from its SSP stand-in.
 */
public class InMeRewardTest extends SspTest {
    private InMeServer inMeServer;

    @After
    public void stopInMeServer() {
        inMeServer.stop();
        System.clearProperty("inme.server");
    }

    /** A placement served by PDD alone, from the SSP stand-in's slot with one ad; starts the SDK. */
    private Activity startInMe(String placementId, int type, JSONObject network, String adId) throws Exception {
        inMeServer = InMeServer.start();
        LizhiStart.useInMe(inMeServer);
        inMeServer.initSdkList.put("PDD", new JSONObject().put("realId", "amiibo-app").put("tripartitePlatformAppKey", "amiibo-secret"));
        inMeServer.addPlacement(placementId, type, new JSONArray(), new JSONArray().put(network));
        server.putAd(network.getString("tripartitePlatformPlacementId"), ad(adId, "", 0, adId + ".png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InMeTestBase.resetSdk(app);
        InMeSdk.Companion.initialize(new InMeSdkConfiguration.Builder(app).appId("inme-app-1").build());
        waitFor(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("PDD")
                && !EncryptManager.getInstance().isKeyExpired());
        return activity;
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        Activity activity = startInMe("reward-1", 6, InMeServer.network("PDD", "reward1", 100), "r1");

        List<String> events = new CopyOnWriteArrayList<>();
        InMeReward reward = new InMeReward(activity, "reward-1");
        reward.setAdListener(new InMeRewardAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeReward ad) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(InMeReward ad, InMeAdRequestStatus status) {
                events.add("failed " + status.getMessage());
            }

            @Override
            public void onAdDisplayed(InMeReward ad) {
                events.add("displayed");
            }

            @Override
            public void onVideoPlayComplete(InMeReward ad) {
                events.add("complete");
            }

            @Override
            public void onRewardsUnlocked(InMeReward ad, Map<Object, ?> rewards) {
                events.add("reward");
            }

            @Override
            public void onAdDismissed(InMeReward ad) {
                events.add("dismissed");
            }
        });
        reward.load();
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertTrue(reward.isAdReady());

        reward.show();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        RewardVideoAdActivity player = Robolectric.buildActivity(RewardVideoAdActivity.class, started[0]).setup().get();
        VideoView videoView = player.findViewById(R.id.amiibo_reward_video);
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        player.findViewById(R.id.amiibo_reward_close).performClick();
        waitFor(() -> events.contains("dismissed"));
        assertEquals(List.of("loaded", "displayed", "complete", "reward", "dismissed"), events);
        assertFalse(reward.isAdReady());
        waitFor(() -> inMeServer.eventTypes().contains("impression"));
    }

    @Test
    public void nativeAdInANewViewIsDisplayedOnceLaidOut() throws Exception {
        Activity activity = startInMe("native-1", 9, InMeServer.network("PDD", "native1", 100), "n1");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new CopyOnWriteArrayList<>();
        InMeNative nativeAd = new InMeNative(activity, "native-1", new AdSize(360, 200));
        nativeAd.setAdListener(new InMeNativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeNative ad) {
                events.add("loaded");
            }

            @Override
            public void onAdDisplayed(InMeNative ad) {
                events.add("displayed");
            }
        });
        nativeAd.load();
        waitFor(() -> events.contains("loaded"));
        assertNotNull(nativeAd.getAdNativeData(container));
        // as the app does, the ad view is made and handed over before any layout
        FrameLayout adView = new FrameLayout(activity);
        nativeAd.registerNativeView(adView, List.of(adView), null);
        waitFor(() -> events.contains("displayed"));
        waitFor(() -> server.getHits().stream().anyMatch(hit -> hit.startsWith("track/imp?ad=n1")));
        // the impression report keeps the placement's type (native, 9)
        waitFor(() -> inMeServer.eventTypes().contains("impression"));
        synchronized (inMeServer.events) {
            for (JSONObject event : inMeServer.events) {
                if ("impression".equals(event.optString("eventType"))) {
                    assertEquals(9, event.optInt("placementType"));
                }
            }
        }
    }

    @Test
    public void nativeSplashIsDisplayedOnceLaidOut() throws Exception {
        Activity activity = startInMe("splash-1", 1, InMeServer.network("PDD", "splash1", 100).put("template", 2), "s1");
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<String> events = new CopyOnWriteArrayList<>();
        InMeSplash splash = new InMeSplash(activity, "splash-1", new AdSize(360, 640));
        splash.setAdListener(new InMeSplashAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeSplash ad) {
                events.add("loaded");
            }

            @Override
            public void onAdDisplayed(InMeSplash ad) {
                events.add("displayed");
            }
        });
        splash.load();
        waitFor(() -> events.contains("loaded"));
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        waitFor(() -> events.contains("displayed"));
    }
}
