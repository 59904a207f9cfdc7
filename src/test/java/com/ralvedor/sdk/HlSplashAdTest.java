package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvedor.sdk.listener.HlSplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlSplashAdTest extends HlTestBase {

    private final HlSplashAdListener listener = new HlSplashAdListener() {
        public void onLoadAd() {
            events.add("load");
        }

        public void onDisplayAd() {
            events.add("display");
        }

        public void onClickAd() {
            events.add("click");
        }

        public void onCloseAd() {
            events.add("close");
        }

        public void onAdSkip() {
            events.add("skip");
        }

        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }
    };

    @Test
    public void theGdtSplashIsShownInTheContainerReportedClickedAndClosed() throws Exception {
        server.source("splash-1", "sdk_gdt", "gdt-app", "gdt-splash", "");
        initSdk();

        HlSplashAd splashAd = new HlSplashAd(activity, "splash-1", root, listener);
        // shown for a second before it counts: the exposure is reported, then the app hears of it
        await(() -> events.contains("display"));
        assertTrue(server.posts("/statis").get(0).contains("\"report\":\"imp\""));
        root.getChildAt(0).performClick();
        // back from the ad's page, the splash ends
        splashAd.onPause();
        splashAd.onResume();
        await(() -> events.contains("close"));
        assertEquals("[load, display, click, close]", events.toString());
        await(() -> server.posts("/statis").size() == 2);
        assertTrue(server.posts("/statis").get(1).contains("\"report\":\"click\""));
    }

    @Test
    public void aSlotWithNoSourceThatFillsEndsInAnError() throws Exception {
        new HlSplashAd(activity, "splash-1", root, listener);
        assertEquals("[error -1]", events.toString());

        server.source("splash-1", "sdk_gdt", "gdt-app", "", "");
        initSdk();
        new HlSplashAd(activity, "splash-1", root, listener);
        await(() -> events.size() == 2);
        assertEquals("[error -1, error 100]", events.toString());
        assertEquals(0, root.getChildCount());
    }
}
