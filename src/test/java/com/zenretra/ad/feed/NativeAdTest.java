package com.zenretra.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.bridge.AdLoader;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.core.nativead.NativeAdData;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.hads.model.AdData2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void theAppsNativeAdStopsWithoutDecryptableSettings() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadNativeUnifiedAd("xx1", new AdLoaderApi.NativeUnifiedAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onNativeUnifiedAdLoad(NativeAdData ad) { events.add("load"); }
        });
        assertEquals(Collections.singletonList("Request error 8001"), events);
    }

    @Test
    public void selfRenderedAdBindsIntoTheHostViewAndReportsItsClick() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        AdData2[] data = new AdData2[1];
        NativeAdManager manager = new NativeAdManager(activity, "xx1", new NativeAdCallback() {
            public void onFailed(String message) { events.add("failed " + message); }
            public void onLoaded(AdData2 adData) { data[0] = adData; }
        });
        manager.adListener = new AdStatusCallback() {
            public void onFail(String info) { events.add("fail"); }
            public void onProgress(boolean keepTracking, int totalSize, int currentSize) { }
            public void onStart() { events.add("click"); }
            public void onStop() { events.add("exposure"); }
        };
        manager.loadWithConfig(ZenretraTests.slot("xx1", "qa_gdt", "gdt-native"));
        ZenretraTests.await(() -> data[0] != null);
        assertTrue(data[0].title.length() > 0);

        QaNativeAdBaseView adView = new QaNativeAdBaseView(activity);
        FrameLayout media = new FrameLayout(activity);
        View content = new View(activity);
        adView.addView(content);
        activity.setContentView(adView);
        manager.bindView(adView, media, Collections.singletonList(content), null);
        content.performClick();
        ZenretraTests.await(() -> events.contains("click"));
    }
}
