package com.zenretra.ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.inters.popup.AdEventListener;
import com.zenretra.inters.popup.InterstitialAdLoader;
import com.zenretra.sdk.ad.interstitial.InterstitialAd;
import com.zenretra.sdk.ad.interstitial.PopupAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void theAppsInterstitialAndPopupStopWithoutDecryptableSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        new AdLoader(activity).loadInteractionAd("cp1", new AdLoaderApi.InteractionAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onInteractionAdLoad(InterstitialAd ad) { events.add("load"); }
        });
        assertEquals(Collections.singletonList("Request error 7001"), events);
        new AdLoader(activity).loadDialogAd("tc1", new AdLoaderApi.DialogAdListener() {
            public void onError(String msg) { events.add(msg); }
            public void onDialogAdLoad(PopupAd ad) { events.add("popup"); }
        });
        assertEquals("Request error 8001", events.get(1));
    }

    @Test
    public void loadedInterstitialRendersOverTheActivity() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, "cp1", new AdEventListener() {
            public void onAdShow() { events.add("click"); }
            public void onAdClick() { events.add("close"); }
            public void onAdClose() { events.add("exposure"); }
            public void onAdLoad() { }
            public void onAdSkip() { }
            public void onAdComplete() { events.add("loaded"); }
            public void onAdError(String message) { events.add("error " + message); }
        });
        loader.primaryAd = ZenretraTests.slot("cp1", "qa_gdt", "gdt-inter");
        loader.handler.post(loader.new LoadTask(loader.primaryAd));
        ZenretraTests.await(() -> events.contains("loaded"));

        InterstitialAdAdapter adapter = new InterstitialAdAdapter();
        adapter.delegate = loader;
        adapter.render();
        ZenretraTests.await(() -> events.contains("exposure"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }
}
