package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.ralvedor.sdk.listener.HlAdListener;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlBannerInsertAdTest extends HlTestBase {

    private final HlAdListener listener = new HlAdListener() {
        public void onAdReady() {
            events.add("ready");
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

        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }
    };

    @Test
    public void theGdtBannerIsReadyDisplayedAndClicked() {
        server.source("banner-1", "sdk_gdt", "gdt-app", "gdt-banner", "");
        initSdk();
        HlBannerAd bannerAd = new HlBannerAd(activity, "banner-1", listener);
        bannerAd.loadAd();
        await(() -> events.contains("ready"));
        // the banner is displayed once the app puts it on its screen
        ViewGroup banner = (ViewGroup) bannerAd.getAdView();
        root.addView(banner);
        await(() -> events.contains("display"));
        banner.getChildAt(0).performClick();
        // a click on an sdk source is reported before the app hears of it
        await(() -> events.contains("click"));
        assertEquals(2, server.posts("/statis").size());
    }

    @Test
    public void aGdtBannerWithNoFillIsLoadedAgain() {
        server.source("banner-1", "sdk_gdt", "gdt-app", "", "");
        initSdk();
        HlBannerAd bannerAd = new HlBannerAd(activity, "banner-1", listener);
        bannerAd.loadAd();
        await(() -> events.contains("error 100"));
        // the app tries again: the source loads once more and answers no fill again
        bannerAd.loadAd();
        await(() -> events.size() == 2);
        assertEquals("[error 100, error 100]", events.toString());
    }

    @Test
    public void theGdtInterstitialIsReadyThenShownOverTheActivity() throws Exception {
        server.source("insert-1", "sdk_gdt", "gdt-app", "gdt-insert", "");
        initSdk();
        HlInsertAd insertAd = new HlInsertAd(activity, "insert-1", listener);
        insertAd.loadAd();
        await(() -> events.contains("ready") && !server.posts("/reportStart").isEmpty());
        JSONArray batch = new JSONArray(server.posts("/reportStart").get(0));
        assertEquals("gdt-insert true", batch.getJSONObject(0).getString("adSlotId") + " " + batch.getJSONObject(0).getBoolean("isUse"));
        insertAd.show();
        await(() -> events.contains("display"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        assertEquals("[ready, display, close]", events.toString());
    }

    @Test
    public void beforeTheConfigIsAppliedNothingLoads() {
        server.source("banner-1", "sdk_gdt", "gdt-app", "gdt-banner", "");
        HlBannerAd bannerAd = new HlBannerAd(activity, "banner-1", listener);
        bannerAd.loadAd();
        new HlInsertAd(activity, "banner-1", listener).loadAd();
        await(() -> true);
        assertNull(bannerAd.getAdView());
        assertEquals("[]", events.toString());
    }
}
