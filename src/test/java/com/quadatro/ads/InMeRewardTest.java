package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeRewardAdListener;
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
 * A rewarded video through the mediation, served by PDD (the bundled valdanor SDK) from its SSP
 * stand-in.
 */
public class InMeRewardTest extends SspTest {
    private InMeServer inMeServer;

    @After
    public void stopInMeServer() {
        inMeServer.stop();
        System.clearProperty("inme.server");
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        inMeServer = InMeServer.start();
        LizhiStart.useInMe(inMeServer);
        inMeServer.initSdkList.put("PDD", new JSONObject().put("realId", "amiibo-app").put("tripartitePlatformAppKey", "amiibo-secret"));
        inMeServer.addPlacement("reward-1", 6, new JSONArray(), new JSONArray().put(InMeServer.network("PDD", "reward1", 100)));
        server.putAd("reward1", ad("r1", "", 0, "r1.png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InMeTestBase.resetSdk(app);
        InMeSdk.Companion.initialize(new InMeSdkConfiguration.Builder(app).appId("inme-app-1").build());
        waitFor(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("PDD")
                && !EncryptManager.getInstance().isKeyExpired());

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
}
