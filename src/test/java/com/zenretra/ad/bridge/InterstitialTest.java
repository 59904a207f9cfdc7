package com.zenretra.ad.bridge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zenretra.ZenretraTests;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.sdk.ad.interstitial.InterstitialAd;
import com.zenretra.sdk.ad.interstitial.PopupAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** As ADTableScreenUtils: load, set the listener, render over the activity. */
    @Test
    public void theInterstitialRendersOverTheActivity() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("cp1", "_insters", 2, "gdt-app", "gdt-inter"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadInteractionAd("cp1", new AdLoaderApi.InteractionAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onInteractionAdLoad(InterstitialAd ad) {
                events.add("load");
                ad.setAdListener(new InterstitialAd.AdListener() {
                    public void onADExposure() { events.add("exposure"); }
                    public void onADClicked() { }
                    public void onADClosed() { }
                    public void onADLeftApplication() { }
                    public void onADOpened() { }
                });
                ad.render();
            }
        });
        ZenretraTests.await(() -> events.contains("exposure") || events.toString().contains("error"));
        assertTrue(events.toString(), events.contains("exposure"));
        assertTrue(ZenretraTests.shows(activity.getWindow().getDecorView(), "AD"));
    }

    @Test
    public void thePopupShowsTheSlotsNativeAdInADialog() throws Exception {
        server = ZenretraTests.startSdk(ZenretraServer.slot("tc1", "_native", 2, "gdt-app", "gdt-popup"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        KsConfigHolder.getFactory().createAdNative(activity).loadDialogAd("tc1", new AdLoaderApi.DialogAdListener() {
            public void onError(String msg) { events.add("error " + msg); }
            public void onDialogAdLoad(PopupAd ad) {
                events.add("load");
                ad.setAdListener(new PopupAd.AdListener() {
                    public void onAdShow() { events.add("show"); }
                    public void onAdClicked() { }
                    public void onAdDismissed() { }
                });
                ad.render();
            }
        });
        ZenretraTests.await(() -> !events.isEmpty());
        assertTrue(events.toString(), events.contains("load"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ZenretraTests.await(() -> ZenretraTests.shows(dialog.getWindow().getDecorView(), "AD"));
    }
}
