package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.sdk.ads.ui.LXPortraitRewardActivity;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXReward;
import com.lenovo.sdk.open.LXRewardActionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadsThenPlaysTheVideoInTheRewardScreen() throws Exception {
        server = LenovoTests.startSdk();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        LXReward reward = new LXReward(activity, "video1", new LXRewardActionListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
            public void onAdExposed() { events.add("exposed"); }
            public void onAdError(LXError error) { events.add("error"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onRewards() { events.add("rewards"); }
            public void onAdClosed() { events.add("closed"); }
        });
        reward.loadAd();
        LenovoTests.await(() -> events.contains("loaded"));
        reward.showAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LXPortraitRewardActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(LXPortraitRewardActivity.class, started).setup();
        LenovoTests.await(() -> events.contains("exposed"));
    }
}
