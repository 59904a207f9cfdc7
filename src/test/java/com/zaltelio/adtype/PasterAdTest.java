package com.zaltelio.adtype;

import static adserver.zaltelio.UmnAdServer.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.paster.api.UMNPasterAd;
import com.zaltelio.adtype.paster.api.UMNPasterAdBean;
import com.zaltelio.adtype.paster.api.UMNPasterAdView;
import com.zaltelio.adtype.paster.api.UMNPasterEventListener;
import com.zaltelio.adtype.paster.api.UMNPasterListener;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.core.api.UMNError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Paster (pre-roll) ads from a GDT source, self-rendered into the developer's view.
 */
@RunWith(RobolectricTestRunner.class)
public class PasterAdTest extends UmnTestBase {
    private final List<String> events = new ArrayList<>();
    private List<UMNPasterAdBean> ads;
    private UMNError error;

    @Test
    public void pasterAdsFromGdtShowAndReportTheirEvents() {
        UMNPasterAdBean ad = loadAndRender();
        assertEquals("优量汇", ad.extraMap.get("platform_name"));
        assertEquals("gdt-paster", ad.extraMap.get("platform_slot_id"));
        UMNPasterAdView pasterView = ad.mNativeView;
        root.addView(pasterView);
        ad.register(pasterView, null);
        ShadowLooper.idleMainLooper();
        pasterView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[exposure, click]", events.toString());
    }

    @Test
    public void exposuresFromAnSdkThreadReachTheDeveloperOnce() throws Exception {
        UMNPasterAdBean ad = loadAndRender();
        // The SDK reports exposure from its own thread, here twice before the main thread runs
        Thread sdk = new Thread(() -> {
            ad.getCustomizeVideo().notifyAdExposure();
            ad.getCustomizeVideo().notifyAdExposure();
        });
        sdk.start();
        sdk.join();
        ShadowLooper.idleMainLooper();
        assertEquals("[exposure]", events.toString());
    }

    private UMNPasterAdBean loadAndRender() {
        initSdk();
        server.slot("paster-1", 8, 5000, 1, 1, source(2, "gdt-app", "gdt-paster", false, 180, 1, 3000));
        new UMNPasterAd(activity, new UMNPasterParams.Builder().setSlotId("paster-1").setAdCount(1).build(), new UMNPasterListener() {
            @Override
            public void onLoaded(List<UMNPasterAdBean> list) {
                ads = list;
            }

            @Override
            public void onError(UMNError umnError) {
                error = umnError;
            }
        }).loadAd();
        await(() -> ads != null || error != null);
        assertNotNull(String.valueOf(error), ads);
        UMNPasterAdBean ad = ads.get(0);
        ad.setNativeEventListener(new UMNPasterEventListener() {
            public void onVideoStart() { events.add("videoStart"); }
            public void onVideoProgressUpdate(int currentTime, int totalTime) { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoCompleted() { events.add("videoCompleted"); }
            public void onVideoError() { }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        });
        FrameLayout selfView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getMaterial().getTitle());
        selfView.addView(title);
        UMNPasterAdView pasterView = new UMNPasterAdView(activity);
        ad.renderView(pasterView, selfView);
        return ad;
    }
}
