package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ralvedor.sdk.listener.HlVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HlVideoAdTest extends HlTestBase {

    private final HlVideoListener listener = new HlVideoListener() {
        public void onSuccess() {
            events.add("success");
        }

        public void onAdFailed(String msg, int code) {
            events.add("failed " + code);
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClick() {
            events.add("click");
        }

        public void onPlayEnd() {
            events.add("end");
        }

        public void onAdClose() {
            events.add("close");
        }
    };

    /**
     * Loads, shows, clicks, plays to the end and closes the placeholder video shown over the activity
     */
    private void watch(HlVideoAd videoAd) {
        videoAd.loadAd();
        await(() -> events.contains("success"));
        assertTrue(videoAd.isReady());
        videoAd.show();
        await(() -> events.contains("show"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ad.getChildAt(1).performClick();
    }

    @Test
    public void aGdtRewardVideoIsLoadedShownAndWatched() {
        server.source("video-1", "sdk_gdt", "gdt-app", "gdt-video", "");
        initSdk();
        watch(new HlVideoAd("video-1", activity, listener));
        assertEquals("[success, show, click, end, close]", events.toString());
        await(() -> server.posts("/statis").toString().contains("video_complete"));
    }

    @Test
    public void theFullScreenVideoTakesKuaishousFullScreenAd() {
        server.source("video-2", "sdk_kuaishou", "ks-app", "90001", "");
        initSdk();
        watch(new HlFullScreenVideoAd("video-2", activity, listener));
        assertEquals("[success, show, click, end, close]", events.toString());
    }

    @Test
    public void withNoSourceFilledTheLoadFails() {
        server.source("video-1", "sdk_gdt", "gdt-app", "", "");
        // a source of a network the app did not enable is not asked
        server.source("video-1", "sdk_xunfei", "xf-app", "xf-video", "");
        initSdk();
        HlVideoAd videoAd = new HlVideoAd("video-1", activity, listener);
        videoAd.loadAd();
        await(() -> !events.isEmpty());
        assertEquals("[failed 100]", events.toString());
        assertFalse(videoAd.isReady());
    }
}
