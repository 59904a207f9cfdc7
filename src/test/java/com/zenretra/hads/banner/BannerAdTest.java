package com.zenretra.hads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.core.model.AdInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void oppoBannerIsRenderedFromTheSlotsTemplate() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdSdkManager.mobAdReady = true;
        AdInfo2 slot = ZenretraTests.slot("hf1", "qa_oppo", "oppo-banner");
        slot.template = "<img src=\"${adImg}\"/><b>${title}</b><p>${info}</p>";
        List<String> events = new ArrayList<>();
        BannerAdView banner = new BannerAdView(activity, 0, slot, 600, 200, new BannerListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String cause) { events.add("failed " + cause); }
            public void onAdReady() { events.add("ready"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
        });
        activity.setContentView(banner);
        ZenretraTests.await(() -> banner.primaryWebView != null);
        String html = shadowOf(banner.primaryWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<b>") && !html.contains("${title}"));
        assertTrue(events.contains("loaded"));
    }

    /** A house ad's request is DES-encrypted with a key that is not in the tree: it stops there. */
    @Test
    public void houseBannerStopsAtItsRequestKey() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdInfo2 slot = ZenretraTests.slot("hf2", "qa_hads", "h1");
        slot.requestUrl = "http://127.0.0.1/ad";
        List<String> events = new ArrayList<>();
        new BannerAdView(activity, 0, slot, 600, 200, new BannerListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String cause) { events.add(cause); }
            public void onAdReady() { }
            public void onAdClicked() { }
            public void onAdClosed() { }
        });
        assertEquals(Collections.singletonList("参数错误2"), events);
    }
}
