package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeData;
import com.lenovo.sdk.open.LXNativeLoadListener;
import com.lenovo.sdk.open.LXNativeLoader;
import com.lenovo.sdk.open.LXNativeMediaListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rendersTheAdInTheAppsViewsAndReportsExposureAndClick() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<LXNativeData> ads = new ArrayList<>();
        new LXNativeLoader(activity).load("native1", new LXNativeLoadListener() {
            public void onAdLoaded(List<LXNativeData> value) { ads.addAll(value); }
            public void onFailed(LXError error) { }
        });
        LenovoTests.await(() -> !ads.isEmpty());
        LXNativeData ad = ads.get(0);
        assertEquals("LX ad native1", ad.getTitle());
        assertEquals(120, ad.getECPM());
        List<String> events = new ArrayList<>();
        ad.setNativeActionListener(new LXNativeActionListener() {
            public void onExposed() { events.add("exposed"); }
            public void onClicked() { events.add("clicked"); }
            public void onStatusChanged() { }
            public void onError(LXError error) { }
        });
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
        ad.bindAdToView(container, Collections.singletonList(title));
        LenovoTests.await(() -> events.contains("exposed"));
        title.performClick();
        LenovoTests.await(() -> events.contains("clicked") && !server.requests("/track/click").isEmpty());
    }

    @Test
    public void aVideoAdReportsItsPlaybackToAMediaListenerAlone() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<LXNativeData> ads = new ArrayList<>();
        new LXNativeLoader(activity).load("native-video", new LXNativeLoadListener() {
            public void onAdLoaded(List<LXNativeData> value) { ads.addAll(value); }
            public void onFailed(LXError error) { }
        });
        LenovoTests.await(() -> !ads.isEmpty());
        List<String> events = new ArrayList<>();
        ads.get(0).setNativeMediaListener(new LXNativeMediaListener() {
            public void onVideoStart() { events.add("start"); }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoComplete() { }
            public void onVideoError(LXError error) { }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ads.get(0).getMediaView(activity, true));
        LenovoTests.await(() -> events.contains("start"));
    }

    @Test
    public void aSlotWithoutSourcesFails() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new LXNativeLoader(activity).load("empty", new LXNativeLoadListener() {
            public void onAdLoaded(List<LXNativeData> value) { events.add("loaded"); }
            public void onFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
        });
        LenovoTests.await(() -> !events.isEmpty());
        assertEquals("failed 5001", events.get(0));
        assertTrue(server.requests("/ad/get/request.do").isEmpty());
    }
}
