package com.quadatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quadatro.InMeTestBase;
import com.quadatro.ads.listeners.InMeBannerAdListener;
import com.quadatro.ads.listeners.InMeInFeedAdListener;
import com.quadatro.ads.listeners.InMeInterstitialAdListener;
import com.quadatro.sdk.adapters.AdapterManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.quadatro.InMeServer;

/**
 * The banner, interstitial and in-feed formats, each loaded through the mediation and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeFormatsTest extends InMeTestBase {

    @Test
    public void bannerLoadsAndShowsItselfInTheBannerView() throws Exception {
        // the placement passes the winner's price on, after the network's revenue share
        server.addPlacement("banner-1", 5, new JSONArray(), new JSONArray().put(InMeServer.network("JD", "jd-banner-1", 100)
                .put("revenueShare", 0.5))).put("bidPassthrough", 1);
        initSdk();
        InMeBanner banner = new InMeBanner(activity, "banner-1");
        banner.setBannerSize(new AdSize(320, 50));
        root.addView(banner);
        boolean[] loaded = new boolean[1];
        banner.setAdListener(new InMeBannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeBanner ad) {
                loaded[0] = true;
            }
        });
        banner.load();
        await(() -> loaded[0]);
        assertEquals(1, banner.getChildCount());
        assertEquals(50, banner.getAdPrice());
    }

    @Test
    public void bannerBidderIsNotHeldUpByANetworkThatHasNoAdapter() throws Exception {
        // KS has no banner adapter; the bidders left must not wait for it until the auction times out
        JSONArray bidding = new JSONArray().put(InMeServer.network("JD", "jd-banner-2", 100))
                .put(InMeServer.network("KS", "ks-banner-2", 100));
        server.addPlacement("banner-2", 5, bidding, new JSONArray())
                .put("biddingTimeout", 60000).put("totalTimeout", 20000);
        initSdk();
        InMeBanner banner = new InMeBanner(activity, "banner-2");
        banner.setBannerSize(new AdSize(320, 50));
        root.addView(banner);
        InMeAdRequestStatus[] result = new InMeAdRequestStatus[1];
        boolean[] loaded = new boolean[1];
        banner.setAdListener(new InMeBannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeBanner ad) {
                loaded[0] = true;
            }

            @Override
            public void onAdLoadFailed(InMeBanner ad, InMeAdRequestStatus status) {
                result[0] = status;
            }
        });
        banner.load();
        await(() -> loaded[0] || result[0] != null);
        assertNull(result[0]);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsAndShowsOverTheActivity() throws Exception {
        server.addPlacement("interstitial-1", 3, new JSONArray(), jdWaterfall("jd-interstitial-1"));
        initSdk();
        InMeInterstitial interstitial = new InMeInterstitial(activity, "interstitial-1", new AdSize(300, 200));
        InMeAdRequestStatus[] failure = new InMeAdRequestStatus[1];
        int[] displayed = new int[1];
        interstitial.setAdListener(new InMeInterstitialAdListener() {
            @Override
            public void onAdLoadFailed(InMeInterstitial ad, InMeAdRequestStatus status) {
                failure[0] = status;
            }

            @Override
            public void onAdDisplayed(InMeInterstitial ad) {
                displayed[0]++;
            }
        });
        interstitial.load();
        await(() -> interstitial.isAdReady() || failure[0] != null);
        assertNull(failure[0]);
        interstitial.show();
        await(() -> displayed[0] == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void baiduInterstitialIsReadyOnceLoadedAndShows() throws Exception {
        server.initSdkList.put("BD", new JSONObject().put("realId", "bd-app-1"));
        server.addPlacement("interstitial-2", 3, new JSONArray(),
                new JSONArray().put(InMeServer.network("BD", "bd-interstitial-2", 100)));
        initSdk();
        InMeInterstitial interstitial = new InMeInterstitial(activity, "interstitial-2", new AdSize(300, 200));
        InMeAdRequestStatus[] failure = new InMeAdRequestStatus[1];
        int[] displayed = new int[1];
        interstitial.setAdListener(new InMeInterstitialAdListener() {
            @Override
            public void onAdLoadFailed(InMeInterstitial ad, InMeAdRequestStatus status) {
                failure[0] = status;
            }

            @Override
            public void onAdDisplayed(InMeInterstitial ad) {
                displayed[0]++;
            }
        });
        interstitial.load();
        await(() -> interstitial.isAdReady() || failure[0] != null);
        assertNull(failure[0]);
        interstitial.show();
        await(() -> displayed[0] == 1);
    }

    @Test
    public void sigmobInterstitialIsReadyOnceLoaded() throws Exception {
        server.initSdkList.put("Sigmob", new JSONObject().put("realId", "sigmob-app-1").put("tripartitePlatformAppKey", "sigmob-key-1"));
        server.addPlacement("interstitial-2", 3, new JSONArray(), new JSONArray().put(InMeServer.network("Sigmob", "sigmob-interstitial-1", 100)));
        initSdk();
        await(() -> AdapterManager.INSTANCE.getInitializedAdapters().containsKey("Sigmob"));
        InMeInterstitial interstitial = new InMeInterstitial(activity, "interstitial-2", new AdSize(300, 200));
        boolean[] loaded = new boolean[1];
        InMeAdRequestStatus[] failure = new InMeAdRequestStatus[1];
        interstitial.setAdListener(new InMeInterstitialAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeInterstitial ad) {
                loaded[0] = true;
            }

            @Override
            public void onAdLoadFailed(InMeInterstitial ad, InMeAdRequestStatus status) {
                failure[0] = status;
            }
        });
        interstitial.load();
        await(() -> loaded[0] || failure[0] != null);
        assertNull(failure[0]);
        assertTrue(interstitial.isAdReady());
    }

    @Test
    public void inFeedLoadsAndShowsInTheGivenContainer() throws Exception {
        server.addPlacement("infeed-1", 2, new JSONArray(), jdWaterfall("jd-infeed-1"));
        initSdk();
        InMeInFeed inFeed = new InMeInFeed(activity, "infeed-1", new AdSize(360, 240));
        boolean[] loaded = new boolean[1];
        int[] displayed = new int[1];
        inFeed.setAdListener(new InMeInFeedAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeInFeed ad) {
                loaded[0] = true;
            }

            @Override
            public void onAdDisplayed(InMeInFeed ad) {
                displayed[0]++;
            }
        });
        inFeed.load();
        await(() -> loaded[0]);
        inFeed.show(new InMeAdViewConfiguration.Builder().setParentView(root).build());
        await(() -> root.getChildCount() > 0);
    }

    @Test
    public void inFeedWhoseImageCannotBeLoadedFailsItsLoad() throws Exception {
        // the ad's image is missing on the server, so JD fails to render the ad while it loads
        jdServer.imagePath = "/missing.png";
        server.addPlacement("infeed-2", 2, new JSONArray(), jdWaterfall("jd-infeed-2"))
                .put("waterfallTimeout", 60000).put("totalTimeout", 60000);
        initSdk();
        InMeInFeed inFeed = new InMeInFeed(activity, "infeed-2", new AdSize(360, 240));
        InMeAdRequestStatus[] failure = new InMeAdRequestStatus[1];
        inFeed.setAdListener(new InMeInFeedAdListener() {
            @Override
            public void onAdLoadFailed(InMeInFeed ad, InMeAdRequestStatus status) {
                failure[0] = status;
            }
        });
        inFeed.load();
        await(() -> failure[0] != null);
    }
}
