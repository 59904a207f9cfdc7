package com.zaltelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.video.DefaultMediaInterface;
import com.zaltelio.utils.video.UBiXVideoAbstract;
import com.zaltelio.utils.video.UBiXVideoView;
import com.zaltelio.utils.video.VideoInnerInterface;
import com.zaltelio.utils.video.VideoSource;
import com.zaltelio.utils.video.AutoPlay.AutoPlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ad video player on the system media player: it opens the source once its surface is ready,
 * plays, pauses, resumes and completes; with auto-play it starts by itself once it is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private static final String URL = "http://127.0.0.1/ad.mp4";
    private Activity activity;
    private FrameLayout root;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AutoPlayManager.getInstance().reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private UBiXVideoView player(boolean autoPlay) {
        UBiXVideoView view = new UBiXVideoView(activity);
        view.setVideoViewListener(new VideoInnerInterface() {
            public void onVideoPlayStarted(int t) { events.add("start"); }
            public void onVideoPlayCompleted(int t) { events.add("complete"); }
            public void onVideoPlayError(int t, int code) { events.add("error"); }
            public void onVideoPause(int t) { events.add("pause"); }
            public void onVideoResume(int t) { events.add("resume"); }
            public void onVideoProgressUpdate(int t, long current, long total) { }
            public void onVideoSkipped(int t, long current) { }
            public void onAdClicked(int t, View v, HashMap<String, String> map) { }
            public void onAdClose(int t) { }
            public void onAdExposed(int t, View v) { }
            public void onAdRenderSuccess(int t) { }
            public void onAdRenderFail(int t, ErrorInfo e) { }
            public void onPrivacyClick(int t) { }
            public void onPermissionClick(int t) { }
            public boolean onAdAutoClick(int t) { return false; }
        });
        view.setUp(new VideoSource(URL, "ad"), UBiXVideoAbstract.SCREEN_NORMAL);
        view.setAutoPlay(autoPlay);
        root.addView(view, new FrameLayout.LayoutParams(640, 360));
        return view;
    }

    /**
     * The surface view tells its callback that the surface exists, as a device does once it is drawn
     */
    private static void surfaceReady(UBiXVideoView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.surfaceView.getHolder());
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsPausesResumesAndCompletes() {
        UBiXVideoView view = player(false);
        view.startVideoAfterPreloading();
        assertEquals(UBiXVideoAbstract.STATE_PREPARING, view.getState());
        surfaceReady(view);
        assertEquals(UBiXVideoAbstract.STATE_PLAYING, view.getState());
        assertTrue(view.mediaInterface.isPlaying());

        view.performClick();
        assertEquals(UBiXVideoAbstract.STATE_PAUSE, view.getState());
        assertTrue(!view.mediaInterface.isPlaying());
        view.performClick();
        assertTrue(view.mediaInterface.isPlaying());

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(UBiXVideoAbstract.STATE_AUTO_COMPLETE, view.getState());
        assertEquals("[start, pause, resume, complete]", events.toString());
    }

    /**
     * A caller's own player core, set up in place of the default one
     */
    public static class CallerMediaInterface extends DefaultMediaInterface {
        public CallerMediaInterface(UBiXVideoAbstract video) {
            super(video);
        }
    }

    @Test
    public void playsThroughTheMediaInterfaceTheCallerSetUp() {
        UBiXVideoView view = player(false);
        view.setUp(new VideoSource(URL, "ad"), UBiXVideoAbstract.SCREEN_NORMAL, CallerMediaInterface.class);
        view.startVideoAfterPreloading();
        surfaceReady(view);
        assertEquals(UBiXVideoAbstract.STATE_PLAYING, view.getState());
        assertTrue(view.mediaInterface instanceof CallerMediaInterface);
    }

    @Test
    public void autoPlayStartsAVideoOnScreenAndPausesItWhenItLeaves() {
        UBiXVideoView view = player(true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(UBiXVideoAbstract.STATE_PREPARING, view.getState());
        surfaceReady(view);
        assertEquals(UBiXVideoAbstract.STATE_PLAYING, view.getState());

        ((ViewGroup) view.getParent()).removeView(view);
        assertEquals(UBiXVideoAbstract.STATE_PAUSE, view.getState());
    }
}
