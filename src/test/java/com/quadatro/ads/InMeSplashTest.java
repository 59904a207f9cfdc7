package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.adapters.RadiusTextView;
import com.quadatro.ads.listeners.InMeSplashAdListener;
import com.quadatro.sdk.adapters.AdapterManager;
import com.video.lizhi.future.main.ScreensTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import server.quadatro.InMeServer;

@RunWith(RobolectricTestRunner.class)
public class InMeSplashTest extends InMeTestBase {

    static class Listener extends InMeSplashAdListener {
        InMeSplash loaded;
        InMeAdRequestStatus failure;
        int displayed, impressions, dismissed;

        @Override
        public void onAdLoadSucceeded(InMeSplash ad) {
            loaded = ad;
        }

        @Override
        public void onAdLoadFailed(InMeSplash ad, InMeAdRequestStatus status) {
            failure = status;
        }

        @Override
        public void onAdDisplayed(InMeSplash ad) {
            displayed++;
        }

        @Override
        public void onAdImpression(InMeSplash ad) {
            impressions++;
        }

        @Override
        public void onAdClicked(InMeSplash ad, HashMap<String, Object> params) {
        }

        @Override
        public void onAdDismissed(InMeSplash ad) {
            dismissed++;
        }
    }

    @Test
    public void splashLoadsThroughTheWaterfallAndShowsInTheContainer() throws Exception {
        server.addPlacement("splash-1", 1, new JSONArray(), jdWaterfall("jd-splash-1"));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-1", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);

        assertNull(listener.failure);
        assertTrue(jdServer.requests.toString(), jdServer.requests.toString().contains("jd-splash-1"));
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        await(() -> listener.displayed > 0);
        assertEquals(1, root.getChildCount());
        // the mediation reports the load and the fill of the network and of the placement
        await(() -> server.eventTypes().containsAll(java.util.Arrays.asList("networkLoad", "networkFill", "adFill")));
    }

    @Test
    public void skippingANativeSplashByItsCountdownDismissesItOnce() throws Exception {
        server.initSdkList.put("Sigmob", new JSONObject().put("realId", "sigmob-app-1").put("tripartitePlatformAppKey", "sigmob-key-1"));
        server.addPlacement("splash-3", 1, new JSONArray(), new JSONArray().put(InMeServer.network("Sigmob", "sigmob-splash-3", 100).put("template", 2)));
        initSdk();
        await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("Sigmob"));

        InMeSplash splash = new InMeSplash(activity, "splash-3", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);
        assertNull(listener.failure);
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        // the countdown sits last in the container, above the ad
        ScreensTestBase.tap(((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0));
        await(() -> listener.dismissed > 0);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        assertEquals(1, listener.dismissed);
    }

    @Test
    public void aSecondLoadWhileTheFirstRunsIsRefusedAndTheFirstLoadGoesOn() throws Exception {
        server.addPlacement("splash-2", 1, new JSONArray(), jdWaterfall("jd-splash-2"));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-2", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        splash.load();
        await(() -> listener.loaded != null);

        assertSame(InMeAdRequestStatus.InternalError.INSTANCE, listener.failure);
    }

    @Test
    public void skippingTheGdtSelfRenderedSplashDismissesItOnce() throws Exception {
        server.initSdkList.put("GDT", new JSONObject().put("realId", "gdt-app-1"));
        server.addPlacement("splash-3", 1, new JSONArray(),
                new JSONArray().put(InMeServer.network("GDT", "gdt-splash-3", 100).put("template", 2)));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-3", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);
        assertNull(listener.failure);
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());

        View skip = find(root, RadiusTextView.class);
        ScreensTestBase.tap(skip);
        // the countdown (5 s) would end after the skip
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, listener.dismissed);
    }

    @Test
    public void skippingTheNativeTemplateSplashDismissesItOnce() throws Exception {
        server.addPlacement("splash-3", 1, new JSONArray(),
                new JSONArray().put(InMeServer.network("JD", "jd-splash-3", 100).put("template", 2)));
        initSdk();

        InMeSplash splash = new InMeSplash(activity, "splash-3", new AdSize(360, 640));
        Listener listener = new Listener();
        splash.setAdListener(listener);
        splash.load();
        await(() -> listener.loaded != null || listener.failure != null);
        assertNull(listener.failure);
        splash.showAd(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        // the countdown over the ad is its skip button
        ViewGroup countdown = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ScreensTestBase.tap(countdown.getChildAt(0));
        await(() -> listener.dismissed > 0);
        // the five seconds of the countdown run out after the skip
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, listener.dismissed);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
