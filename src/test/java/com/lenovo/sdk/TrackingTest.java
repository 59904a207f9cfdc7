package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.sdk.ads.CrashLogUtils;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeData;
import com.lenovo.sdk.open.LXNativeLoadListener;
import com.lenovo.sdk.open.LXNativeLoader;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    LenovoAdServer server;
    Thread.UncaughtExceptionHandler appHandler;
    final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void keepTheAppsCrashHandler() {
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
    }

    @After
    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        server.stop();
    }

    @Test
    public void exposureAndClickAreReportedAsEventsAndToTheAdsTrackingLinks() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<LXNativeData> ads = new ArrayList<>();
        new LXNativeLoader(activity).load("native2", new LXNativeLoadListener() {
            public void onAdLoaded(List<LXNativeData> value) { ads.addAll(value); }
            public void onFailed(LXError error) { }
        });
        LenovoTests.await(() -> !ads.isEmpty());
        List<String> events = new ArrayList<>();
        ads.get(0).setNativeActionListener(new LXNativeActionListener() {
            public void onExposed() { events.add("exposed"); }
            public void onClicked() { events.add("clicked"); }
            public void onStatusChanged() { }
            public void onError(LXError error) { }
        });
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
        ads.get(0).bindAdToView(container, Collections.singletonList(title));
        LenovoTests.await(() -> events.contains("exposed") && !server.requests("/track/imp").isEmpty());
        title.performClick();
        // the events and the ad's links are reported on threads of their own
        LenovoTests.await(() -> events.contains("clicked") && reports("\"tp\":\"3\"") == 1
                && reports("\"tp\":\"2\"") > 0 && !server.requests("/track/click").isEmpty());
        assertEquals(1, reports("\"tp\":\"2\""));
        assertEquals(1, server.requests("/track/click").size());
    }

    @Test
    public void aCrashInTheSdkIsKeptAndSentOnTheNextStartThenHandedToTheApp() throws Exception {
        server = LenovoTests.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        RuntimeException sdkCrash = null;
        try {
            LXSDK.init(app, null);
        } catch (RuntimeException e) {
            sdkCrash = e;
        }
        RuntimeException appCrash = new IllegalStateException("the app's own crash");
        appCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.example.Main", "run", "Main.java", 7)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), appCrash);
        assertEquals("", CrashLogUtils.getCrashLog(app));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), sdkCrash);
        assertTrue(CrashLogUtils.getCrashLog(app).contains("application or config is null"));
        assertEquals(2, handedOn.size());

        LXSDK.init(app, new LXSdkConfig().setAppId("lx-app"));
        LenovoTests.await(() -> !server.requests("/action/sdk/app_crash.do").isEmpty());
        assertTrue(server.requests("/action/sdk/app_crash.do").get(0).contains("application or config is null"));
        LenovoTests.await(() -> CrashLogUtils.getCrashLog(app).isEmpty());
    }

    int reports(String event) {
        int count = 0;
        for (String request : server.requests("/action/sdk/report.do")) {
            if (request.contains(event)) {
                count++;
            }
        }
        return count;
    }
}
