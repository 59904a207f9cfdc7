package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXSplash;
import com.lenovo.sdk.open.LXSplashActionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    LenovoAdServer server;
    final List<String> events = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    LXSplashActionListener listener() {
        return new LXSplashActionListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onExposed() { events.add("exposed"); }
            public void onClicked() { events.add("clicked"); }
            public void onPresented() { events.add("presented"); }
            public void onFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
            public void onDismiss() { events.add("dismiss"); }
            public void onTick(long millis) { }
        };
    }

    @Test
    public void fetchesThenShowsTheServersAd() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        LXSplash splash = new LXSplash(activity, "splash1", listener());
        splash.fetchOnly();
        LenovoTests.await(() -> events.contains("loaded"));
        assertEquals(120, splash.getECPM());
        splash.showAd(container);
        LenovoTests.await(() -> events.contains("exposed"));
        assertTrue(container.getChildCount() > 0);
        assertEquals(1, server.requests("/ad/get/stagy.do").size());
        assertEquals(1, server.requests("/ad/get/request.do").size());
        LenovoTests.await(() -> !server.requests("/track/imp").isEmpty());
    }

    @Test
    public void aSlotWithoutSourcesFails() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new LXSplash(activity, "empty", listener()).fetchOnly();
        LenovoTests.await(() -> !events.isEmpty());
        assertEquals("failed 5001", events.get(0));
    }
}
