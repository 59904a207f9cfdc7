package com.briririx.ssp.sdk.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.HmSdkTest;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashNativeTest extends HmSdkTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private final AdListener splashListener = new AdListener() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onDisplayAd() {
            events.add("display");
        }

        @Override
        public void onClickAd(int clickType) {
            events.add("click");
        }

        @Override
        public void onCloseAd(int closeType) {
            events.add("close " + closeType);
        }

        @Override
        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }
    };

    private View adView;

    private final NativeAdListener nativeListener = new NativeAdListener() {
        @Override
        public void onAdReach(View view) {
            adView = view;
            events.add("reach");
        }

        @Override
        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }
    };

    private final NativeEventListener eventListener = new NativeEventListener() {
        @Override
        public void onAdShow() {
            events.add("event show");
        }

        @Override
        public void onAdClick() {
            events.add("event click");
        }
    };

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSplashShowsForItsTimeThenOpensTheNextActivity() {
        initSdk();
        AdManager.showSplashAd(activity, Activity.class, "splash-1", splashListener);
        await(() -> events.contains("display"));
        // the show report goes out on its own thread after the callback
        await(() -> server.tracks().stream().anyMatch(hit -> hit.startsWith("imp?ad=ad0")));

        // the ad's own time: 3 s
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("close 1", events.get(events.size() - 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSplashThatFailsMovesOnWhenAsked() {
        initSdk();
        server.fill = false;
        HmSplashAd splash = new HmSplashAd(activity, Activity.class, "splash-1");
        splash.setHjAdListener(splashListener);
        splash.loadAd();
        await(() -> events.contains("error -7"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        splash.setIsJumpTargetWhenFail(true);
        splash.loadAd();
        await(() -> shadowOf(activity).getNextStartedActivity() != null);
    }

    @Test
    public void aNativeAdIsLaidOutForTheHostAndReportsItsEvents() {
        initSdk();
        HmNativeAd nativeAd = new HmNativeAd(activity, "native-1", 1);
        AdManager.reqNativeEventAd(nativeAd, nativeListener, eventListener);
        await(() -> events.contains("reach"));
        assertTrue(findText(adView, "Plain ad ad0") != null);

        root.addView(adView);
        await(() -> server.tracks().stream().anyMatch(hit -> hit.startsWith("imp?ad=ad0")));
        assertTrue(events.contains("show") && events.contains("event show"));

        adView.performClick();
        assertTrue(events.contains("click") && events.contains("event click"));

        findText(adView, "×").performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertNull(adView.getParent());
    }
}
