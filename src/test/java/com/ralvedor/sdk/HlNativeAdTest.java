package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.briririx.ssp.sdk.AdManager;
import com.ralvedor.sdk.listener.HlNativeAdListener;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.AdUrls;
import server.briririx.HmSspServer;

@RunWith(RobolectricTestRunner.class)
public class HlNativeAdTest extends HlTestBase {
    private View adView;

    private final HlNativeAdListener listener = new HlNativeAdListener() {
        public void onADLoadView(View view, int duration) {
            adView = view;
            events.add("load " + duration);
        }

        public void onADShow(View view) {
            events.add("show");
        }

        public void onADClick(View view) {
            events.add("click");
        }

        public void onADClose(View view) {
            events.add("close");
        }

        public void onADError(String msg, int code) {
            events.add("error " + code);
        }
    };

    @Test
    public void theFirstSourceThatLoadsIsLaidOutShownAndClicked() throws Exception {
        HmSspServer ssp = HmSspServer.start();
        System.setProperty(AdUrls.AD_URL_PROPERTY, ssp.url() + "/ad");
        System.setProperty(AdUrls.IP_URL_PROPERTY, ssp.url() + "/ip");
        // the GDT source names no slot: no fill, so the SDK's own api source (the halo SSP) is used
        server.source("feed-1", "sdk_gdt", "gdt-app", "", "信息流");
        server.source("feed-1", "api", "hl-app", "hm-feed", "");
        initSdk();
        await(AdManager::isAdInit);

        HlNativeAd nativeAd = new HlNativeAd(activity, "feed-1", 360, 0, 1, listener);
        nativeAd.loadData();
        await(() -> !events.isEmpty());
        assertEquals("[load 10000]", events.toString());
        // each source's result, reported to the api report as the slot has an api source
        await(() -> server.posts("/reportApiStart").size() == 1);
        JSONArray batch = new JSONArray(server.posts("/reportApiStart").get(0));
        assertEquals("false false true true", batch.getJSONObject(0).getBoolean("isQuota") + " " + batch.getJSONObject(0).getBoolean("isUse")
                + " " + batch.getJSONObject(1).getBoolean("isQuota") + " " + batch.getJSONObject(1).getBoolean("isUse"));

        root.addView(adView);
        await(() -> events.contains("show"));
        adView.performClick();
        await(() -> events.contains("click"));
        assertEquals("[load 10000, show, click]", events.toString());
        ssp.stop();
    }

    @Test
    public void aKuaishouSlotLoadsByItsPositionIdAndShowsOnceOnScreen() throws Exception {
        server.source("feed-ks", "sdk_kuaishou", "ks-app", "90003", "信息流");
        initSdk();

        HlNativeAd nativeAd = new HlNativeAd(activity, "feed-ks", 360, 0, 1, listener);
        nativeAd.loadData();
        await(() -> !events.isEmpty());
        assertEquals("[load 10000]", events.toString());

        root.addView(adView);
        await(() -> events.contains("show"));
        assertEquals("[load 10000, show]", events.toString());
    }
}
