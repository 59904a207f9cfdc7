package com.zenretra.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.bridge.AdLoader;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.sdk.ad.reward.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void theAppsRewardVideoStopsWithoutDecryptableSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadRewardVideoAd("jl1", new AdLoaderApi.RewardVideoAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onRewardVideoAdLoad(RewardVideoAd ad) { events.add("load"); }
        });
        assertEquals(Collections.singletonList("Request error 4009"), events);
    }

    @Test
    public void loadedVideoShowsAndRewards() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        RewardVideoLoader2 loader = new RewardVideoLoader2(activity, "jl1", new RewardListener() {
            public void onAdFailed(String str) { events.add("error " + str); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdClose() { events.add("closed"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError(String str) { events.add("video error"); }
            public void onReward() { events.add("reward"); }
        });
        loader.primaryAd = ZenretraTests.slot("jl1", "qa_gdt", "gdt-reward");
        loader.load();
        ZenretraTests.await(() -> events.contains("loaded"));
        assertTrue(RewardVideoLoader2.isRewardReady());
        loader.show(activity);
        ZenretraTests.await(() -> events.contains("show"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }
}
