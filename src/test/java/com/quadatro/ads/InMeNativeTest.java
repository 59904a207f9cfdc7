package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeNativeAdListener;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InMeNativeTest extends InMeTestBase {

    static class Listener extends InMeNativeAdListener {
        InMeNative loaded;
        InMeAdRequestStatus failure;
        int clicks;

        @Override
        public void onAdLoadSucceeded(InMeNative ad) {
            loaded = ad;
        }

        @Override
        public void onAdLoadFailed(InMeNative ad, InMeAdRequestStatus status) {
            failure = status;
        }

        @Override
        public void onAdClicked(InMeNative ad, HashMap<String, Object> params) {
            clicks++;
        }
    }

    @Test
    public void nativeAdGivesItsDataAndTakesThePublishersViews() throws Exception {
        server.addPlacement("native-1", 9, new JSONArray(), jdWaterfall("jd-native-1"));
        initSdk();

        InMeNative nativeAd = new InMeNative(activity, "native-1", new AdSize(360, 200));
        Listener listener = new Listener();
        nativeAd.setAdListener(listener);
        nativeAd.load();
        await(() -> listener.loaded != null || listener.failure != null);
        assertNull(listener.failure);

        InMeNativeData data = nativeAd.getAdNativeData(root);
        assertNotNull(data);
        assertEquals("JD", data.getAdSource());
        assertFalse(data.getAdImages().isEmpty());
        FrameLayout adView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(data.getAdTitle());
        adView.addView(title);
        nativeAd.registerNativeView(adView, Collections.<View>singletonList(title), null);
        await(() -> server.eventTypes().contains("networkTriggerDisplay"));
        // the network placed the publisher's view in the container; a tap on it is an ad click
        assertTrue(adView.getParent() != null);
        title.performClick();
        await(() -> listener.clicks == 1);
        await(() -> server.eventTypes().contains("click"));
    }
}
