package com.zenretra.hads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenretra.R;
import com.zenretra.hads.ad.hrewardvideo.HadsRewardVideoAdActivity;
import com.zenretra.hads.ad.hrewardvideo.RewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseAdPagesTest {

    @Test
    public void webAdPageLoadsTheClickUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HadsAdActivity.class);
        intent.putExtra("url", "http://127.0.0.1/landing");
        HadsAdActivity activity = Robolectric.buildActivity(HadsAdActivity.class, intent).setup().get();
        FrameLayout container = activity.findViewById(R.id.h_webview_container);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("http://127.0.0.1/landing", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.h_ads_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The video page reads its video and trackers under the house-ad protocol's extra keys, whose
     * values are not in the tree; without them it has nothing to play, reports and closes.
     */
    @Test
    public void rewardVideoPageClosesWithoutItsVideo() {
        List<String> events = new ArrayList<>();
        HadsRewardVideoAdActivity.setCallback(new RewardVideoListener() {
            public void onAdLoaded() { }
            public void onVideoState(int percent) { }
            public void onAdFailed(String errorMessage) { }
            public void onVideoError(String errorMessage) { events.add("error"); }
            public void onAdClick() { }
            public void onVideoComplete() { }
            public void onAdClose() { events.add("close"); }
        });
        HadsRewardVideoAdActivity activity = Robolectric.buildActivity(HadsRewardVideoAdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("[error]", events.toString());
    }
}
