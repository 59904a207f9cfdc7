package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.open.LXBanner;
import com.lenovo.sdk.open.LXBannerActionListener;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXInterActionListener;
import com.lenovo.sdk.open.LXInterstitial;
import com.lenovo.sdk.open.LXReward;
import com.lenovo.sdk.open.LXRewardActionListener;
import com.lenovo.sdk.open.LXSplash;
import com.lenovo.sdk.open.LXSplashActionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

/**
 * A slot whose source is GDT (dataFlag 2, splashFlag 1) loads and shows the GDT ad (the com.qq.e
 * stand-in) through the SDK's GDT adapters, found by name (com.lenovo.sdk.y.o.a); the SDK's own
 * ad request is not made.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtSourceTest {
    LenovoAdServer server;
    Activity activity;
    FrameLayout container;
    final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = LenovoTests.startSdk();
        activity = Robolectric.setupActivity(Activity.class);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void splash() throws Exception {
        LXSplash splash = new LXSplash(activity, "splash-gdt", new LXSplashActionListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onExposed() { events.add("exposed"); }
            public void onClicked() { events.add("clicked"); }
            public void onPresented() { events.add("presented"); }
            public void onFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
            public void onDismiss() { events.add("dismiss"); }
            public void onTick(long millis) { }
        });
        splash.fetchOnly();
        LenovoTests.await(() -> events.contains("loaded"));
        splash.showAd(container);
        LenovoTests.await(() -> events.contains("exposed"));
        assertTrue(events.contains("presented"));
        assertTrue(server.requests("/ad/get/request.do").isEmpty());
    }

    @Test
    public void banner() throws Exception {
        new LXBanner(activity, "banner-gdt", 0, container, new LXBannerActionListener() {
            public void onAdReceive() { events.add("receive"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onAdFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
        }).load();
        LenovoTests.await(() -> events.contains("exposure"));
        assertEquals("receive", events.get(0));
        ExpressTest.leaf(container).performClick();
        LenovoTests.await(() -> events.contains("clicked"));
    }

    @Test
    public void interstitial() throws Exception {
        LXInterstitial interstitial = new LXInterstitial(activity, "inter-gdt", new LXInterActionListener() {
            public void onReceive() { events.add("receive"); }
            public void onExposure() { events.add("exposure"); }
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onError(LXError error) { events.add("error " + error.getErrorCode()); }
        });
        interstitial.load();
        LenovoTests.await(() -> events.contains("receive"));
        interstitial.show();
        LenovoTests.await(() -> events.contains("exposure"));
        interstitial.close();
        LenovoTests.await(() -> events.contains("closed"));
    }

    @Test
    public void rewardVideo() throws Exception {
        LXReward reward = new LXReward(activity, "video-gdt", new LXRewardActionListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
            public void onAdExposed() { events.add("exposed"); }
            public void onAdError(LXError error) { events.add("error"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onRewards() { events.add("rewards"); }
            public void onAdClosed() { events.add("closed"); }
        });
        reward.loadAd();
        LenovoTests.await(() -> events.contains("loaded"));
        reward.showAd();
        LenovoTests.await(() -> events.contains("exposed"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
    }
}
