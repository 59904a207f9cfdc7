package com.zenretra.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.bridge.AdLoader;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.sdk.ad.feed.FeedExpressAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    @Test
    public void theAppsExpressAdStopsWithoutDecryptableSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadExpressAd("mb1", new AdLoaderApi.ExpressAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onExpressAdLoad(FeedExpressAd ad) { events.add("load"); }
        });
        assertEquals(Collections.singletonList("Request error 2001"), events);
    }

    @Test
    public void templateFeedAdsComeBackAsViews() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        List<View> views = new ArrayList<>();
        FeedAdLayout layout = new FeedAdLayout(activity, "xx1", new FeedAdCallback() {
            public void onAdError(String str) { events.add(str); }
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdDismissed(Object obj) { events.add("dismiss"); }
            public void onAdLoaded(List<View> list) { views.addAll(list); }
        });
        assertEquals(Collections.singletonList("Request error 11001"), events);
        layout.handler.post(layout.new AdLoadRunnable(ZenretraTests.slot("xx1", "qa_gdt", "gdt-feed")));
        ZenretraTests.await(() -> !views.isEmpty());
        assertTrue(ZenretraTests.shows(views.get(0), "AD"));
    }
}
