package com.lenovo.sdk;

import static com.video.lizhi.future.main.ScreensTestBase.tap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXInterActionListener;
import com.lenovo.sdk.open.LXInterMediaActionListener;
import com.lenovo.sdk.open.LXInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The host loads the slot and shows the ad once it is received, as LXInterstitial's callers do.
     */
    private Dialog show(String slot, List<String> events) throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LXInterstitial[] interstitial = new LXInterstitial[1];
        interstitial[0] = new LXInterstitial(activity, slot, new LXInterActionListener() {
            public void onReceive() { events.add("receive"); interstitial[0].show(); }
            public void onExposure() { events.add("exposure"); }
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onError(LXError error) { events.add("error " + error.getErrorCode()); }
        });
        interstitial[0].setInterMediaListener(new LXInterMediaActionListener() {
            public void onVideoReady(long time) { }
            public void onVideoStart() { }
            public void onVideoError(LXError error) { events.add("video error " + error.getErrorCode()); }
            public void onVideoComplete() { }
            public void onVideoPause() { }
        });
        interstitial[0].load();
        LenovoTests.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void anImageAdReportsItsExposureOnceItsPictureIsShown() throws Exception {
        List<String> events = new ArrayList<>();
        show("inter1", events);
        LenovoTests.await(() -> events.contains("exposure") && !server.requests("/track/imp").isEmpty());
    }

    @Test
    public void aVideoAdIsClickedAndClosedByFinger() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<String> events = new ArrayList<>();
        Dialog dialog = show("inter-video", events);
        LenovoTests.await(() -> events.contains("exposure"));
        // the × and a click on the video wait for 5 s of playback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the video's controls, over the picture, take its clicks
        tap((View) dialog.findViewById(R.id.qc_cover_img).getParent().getParent());
        LenovoTests.await(() -> events.contains("clicked") && !server.requests("/track/click").isEmpty());
        tap(dialog.findViewById(R.id.qc_i_closed));
        tap(dialog.findViewById(R.id.qc_rd_c_c));
        LenovoTests.await(() -> events.contains("closed"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVideoAdReportsItsPlayFinishAndCloseToTheAdsTrackingLinks() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<String> events = new ArrayList<>();
        Dialog dialog = show("inter-video", events);
        LenovoTests.await(() -> events.contains("exposure") && !server.requests("/track/play").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        LenovoTests.await(() -> !server.requests("/track/finish").isEmpty());
        // the finished video shows its card, whose × closes the ad
        tap(dialog.findViewById(R.id.qc_rd_c_c));
        LenovoTests.await(() -> events.contains("closed") && !server.requests("/track/close").isEmpty());
    }

    @Test
    public void aVideoAdsActionButtonTakesTheClickAndAHealthyVideoReportsNoError() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<String> events = new ArrayList<>();
        Dialog dialog = show("inter-video-dl", events);
        LenovoTests.await(() -> events.contains("exposure"));
        // a download ad's action bar slides in after 5 s of playback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        tap(dialog.findViewById(R.id.qc_i_tv_btn));
        LenovoTests.await(() -> events.contains("clicked") && !server.requests("/track/click").isEmpty());
        assertFalse(events.toString(), events.toString().contains("error"));
    }

    @Test
    public void aSlotWithoutSourcesReportsAnError() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new LXInterstitial(activity, "empty", new LXInterActionListener() {
            public void onReceive() { events.add("receive"); }
            public void onExposure() { }
            public void onClicked() { }
            public void onClosed() { }
            public void onError(LXError error) { events.add("error " + error.getErrorCode()); }
        }).load();
        LenovoTests.await(() -> !events.isEmpty());
        assertTrue(events.get(0).startsWith("error"));
    }
}
