package com.briririx.ssp.sdk.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.briririx.ssp.base.media.video.player.ResourceUtils;
import com.briririx.ssp.base.media.video.player.VideoPlayerUtils;
import com.briririx.ssp.base.media.video.player.VideoSource;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.sdk.HmSdkTest;
import com.briririx.ssp.sdk.listener.RewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HmRewardVideoAdTest extends HmSdkTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private final RewardVideoListener listener = new RewardVideoListener() {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onCacheSuccess() {
            events.add("cached");
        }

        @Override
        public void onCacheFailed() {
            events.add("not cached");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onPlayEnd() {
            events.add("end");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    @Before
    public void aTwoSecondVideo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.video = true;
        server.videoBytes = new byte[64 * 1024];
    }

    private boolean tracked(String prefix) {
        return server.tracks().stream().anyMatch(hit -> hit.startsWith(prefix));
    }

    /**
     * Loads a reward video, waits for its cache and opens the player the ad starts.
     */
    private HlCustomView play() {
        initSdk();
        HmRewardVideoAd ad = new HmRewardVideoAd(activity, "reward-1", listener);
        ad.loadAd();
        await(() -> events.contains("success") && events.contains("cached"));
        assertTrue(ad.isReady());
        // the video is played from the local cache proxy
        assertTrue(HjRewardVideoManager.getInstance().mAd.materialInfo.url.contains("127.0.0.1"));

        ad.show();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup content = player.findViewById(android.R.id.content);
        return (HlCustomView) content.getChildAt(0);
    }

    @Test
    public void aRewardVideoIsCachedPlayedAndClosed() {
        HlCustomView view = play();
        await(() -> events.contains("show") && tracked("imp?ad=ad0") && tracked("video_start?ad=ad0"));

        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(events.contains("end"));
        await(() -> tracked("video_complete?ad=ad0"));

        // once played, close ends the ad without asking
        view.findViewById(ResourceUtils.getResourceId("tv_close", "id")).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(((Activity) view.getContext()).isFinishing());
    }

    @Test
    public void closingBeforeTheEndAsksFirst() {
        HlCustomView view = play();
        await(() -> events.contains("show"));
        view.findViewById(ResourceUtils.getResourceId("tv_close", "id")).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertFalse(events.contains("close"));

        tips.findViewById(com.ssp.sdk.R.id.tv_ensure).performClick();
        assertEquals("close", events.get(events.size() - 1));
        await(() -> tracked("ad_close?ad=ad0"));
        assertTrue(((Activity) view.getContext()).isFinishing());
    }

    @Test
    public void aSecondPlayerStopsTheFirst() {
        HlCustomView first = play();
        await(() -> events.contains("show"));
        VideoPlayerUtils.startFullscreen(first.getContext(), HlCustomView.class,
                new VideoSource(HjRewardVideoManager.getInstance().mAd.materialInfo.url, "second"), "1");
        // the first view's player is let go: it no longer plays, and its start button plays it again
        assertEquals(0, first.currentState);
    }
}
