package com.zenretra.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.sdk.ad.reward.RewardVideoAd;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSlotsRewardVideoShowsOverTheActivity() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("jl1", "_rewardVideo", 2, "gdt-app", "gdt-reward"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        RewardVideoAd[] loaded = new RewardVideoAd[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadRewardVideoAd("jl1", new AdLoaderApi.RewardVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onRewardVideoAdLoad(RewardVideoAd ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null && loaded[0].isAdEnable());
        loaded[0].setAdListener(new RewardVideoAd.AdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onVideoComplete() { }
            public void onRewardVerify() { }
            public void onVideoError(String msg) { events.add("video error"); }
        });
        loaded[0].showRewardVideoAd(activity);
        ZenretraTests.await(() -> events.contains("show"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }

    /** Both sources on Baidu: the first has no fill, the backup fills, and the backup's video shows. */
    @Test
    public void aBackupOnTheSamePlatformShowsItsOwnVideo() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("jl2", "_rewardVideo", 1, "bd-app", "").put("jaw", 2)
                .put("dsps", new JSONArray().put(ZenretraServer.slot("jl2", "_rewardVideo", 1, "bd-app", "bd-reward")).toString()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        RewardVideoAd[] loaded = new RewardVideoAd[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadRewardVideoAd("jl2", new AdLoaderApi.RewardVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onRewardVideoAdLoad(RewardVideoAd ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null);
        loaded[0].setAdListener(new RewardVideoAd.AdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onVideoComplete() { }
            public void onRewardVerify() { }
            public void onVideoError(String msg) { }
        });
        loaded[0].showRewardVideoAd(activity);
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[show]", events.toString());
    }

    /** A backup on a platform this loader does not play: the first source's no-fill still ends the load. */
    @Test
    public void aBackupOnAnotherPlatformStillEndsTheLoad() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("jl3", "_rewardVideo", 1, "bd-app", "").put("jaw", 2)
                .put("dsps", new JSONArray().put(ZenretraServer.slot("jl3", "_rewardVideo", 9, "lx-app", "lx-reward")).toString()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadRewardVideoAd("jl3", new AdLoaderApi.RewardVideoAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onRewardVideoAdLoad(RewardVideoAd ad) { events.add("load"); }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertEquals("[error Request error 4015]", events.toString());
    }
}
