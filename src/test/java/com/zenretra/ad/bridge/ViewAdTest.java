package com.zenretra.ad.bridge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.sdk.ad.splash.SplashViewAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class ViewAdTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void selfRenderedSplashViewShowsTheSlotsAd() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("vw1", "_nativeKp", 2, "gdt-app", "gdt-view"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        SplashViewAd[] loaded = new SplashViewAd[1];
        KsConfigHolder.getFactory().createAdNative(activity).loadViewAd("vw1", new AdLoaderApi.ViewAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onViewAdLoad(SplashViewAd ad) { loaded[0] = ad; }
        });
        ZenretraTests.await(() -> loaded[0] != null || !events.isEmpty());
        assertTrue(events.toString(), loaded[0] != null);
        loaded[0].showAd(container, new SplashViewAd.AdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdDismissed() { events.add("dismiss"); }
        });
        ZenretraTests.await(() -> container.getChildCount() > 0);
        assertTrue(ZenretraTests.shows(container, "AD"));
    }
}
