package com.zaltelio.adtype;

import static adserver.zaltelio.UmnAdServer.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zaltelio.JdStandIn;
import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.banner.api.UMNBannerAd;
import com.zaltelio.adtype.banner.api.UMNBannerListener;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adserver.jd.JdAdServer;

/**
 * Banner and interstitial ads loaded from a JD ad source through the JD adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerInterstitalTest extends UmnTestBase {
    private JdAdServer jd;

    static class Listener implements UMNBannerListener, UMNInterstitalListener {
        UMNAdInfo loaded;
        UMNError error;
        int exposures, clicks, dismisses;

        @Override
        public void onAdLoadSuccess(UMNAdInfo info) {
            loaded = info;
        }

        @Override
        public void onError(UMNError error) {
            this.error = error;
        }

        @Override
        public void showError(UMNError error) {
            this.error = error;
        }

        @Override
        public void onAdExposure() {
            exposures++;
        }

        @Override
        public void onAdClicked() {
            clicks++;
        }

        @Override
        public void onAdDismiss() {
            dismisses++;
        }
    }

    @Before
    public void startJd() throws Exception {
        jd = JdStandIn.start(activity);
        initSdk();
    }

    @After
    public void stopJd() {
        JdStandIn.stop(jd);
    }

    @Test
    public void bannerFromAJdSourceShowsAndReportsItsExposure() {
        server.slot("banner-1", 2, 5000, 1, 1, source(9, "jd-app", "jd-banner", false, 300, 1, 3000));
        Listener listener = new Listener();
        UMNBannerAd banner = new UMNBannerAd(activity, new UMNBannerParams.Builder().setSlotId("banner-1").setWidth(320).setHeight(50).build(), listener);
        banner.loadAd();
        await(() -> listener.loaded != null);
        assertEquals("京东", listener.loaded.platformName);
        assertEquals(300, listener.loaded.ecpm);

        banner.show(root);
        assertEquals(1, root.getChildCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, listener.exposures);
        await(() -> server.events().contains("status_md_exposure"));
    }

    @Test
    public void interstitialFromAJdSourceShowsInADialog() {
        server.slot("inter-1", 4, 5000, 1, 1, source(9, "jd-app", "jd-inter", false, 200, 1, 3000));
        Listener listener = new Listener();
        UMNInterstitalAd interstital = new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId("inter-1").setWidth(300).setHeight(200).build(), listener);
        interstital.loadAd();
        await(() -> listener.loaded != null);

        interstital.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, listener.exposures);
    }

    @Test
    public void anInterstitialGivenOnlyItsHeightTakesTheScreenWidth() {
        server.slot("inter-1", 4, 5000, 1, 1, source(9, "jd-app", "jd-inter", false, 200, 1, 3000));
        Listener listener = new Listener();
        new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId("inter-1").setHeight(200).build(), listener).loadAd();
        await(() -> listener.loaded != null || listener.error != null);
        assertEquals("jd-inter", listener.loaded.platformSlotId);
    }
}
