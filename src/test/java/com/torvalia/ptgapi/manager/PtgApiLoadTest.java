package com.torvalia.ptgapi.manager;

import static com.torvalia.PtgTestEnv.ad;
import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.interf.PtgFeedAd;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.ptgapi.PtgApiAdNative;
import com.torvalia.ptgapi.component.SplashView;
import com.torvalia.ptgapi.component.feed.FeedView;
import com.torvalia.ptgapi.component.feed.NativeExpressBannerADView;
import com.torvalia.ptgapi.component.feed.NativeLeftImgADView;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Loading ptgapi ads through the loaders, PtgAdProxy, ResourceApi and AdSourceParser against the ad source's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PtgApiLoadTest {
    private static PtgServersStandIn server;
    private Activity activity;
    private FrameLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PtgServersStandIn();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-a", 10, 1)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
    }

    private static AdSlot slot(String codeId, int stype) {
        AdSlot slot = new AdSlot.Builder().setPtgSlotId("feed").setCodeId(codeId).build();
        slot.setStype(stype);
        return slot;
    }

    @Test
    public void nativeExpressAdRendersItsTemplateAndTracksTheImpression() {
        server.addAd("code-native", ad("n1", "Native title", 1, "3", null));
        AtomicReference<PtgNativeExpressAd> loaded = new AtomicReference<>();
        new PtgNativeExpressAdLoader().loadNativeExpressAd(activity, slot("code-native", 8), new ExpressListener(loaded));
        await(() -> loaded.get() != null);
        PtgNativeExpressAd ad = loaded.get();
        assertEquals("Native title", ad.getAdvertData().getTitle());

        AtomicBoolean shown = new AtomicBoolean();
        ad.setExpressInteractionListener(new ShowListener(shown));
        ad.render();
        container.addView(ad.getExpressAdView());
        await(shown::get);
        FeedView feedView = (FeedView) ad.getExpressAdView();
        assertTrue(feedView.getChildAt(0) instanceof NativeLeftImgADView);
        await(() -> server.requests().contains("/track/imp/n1"));
    }

    @Test
    public void autoRenderAdHandsTheMaterialToTheMedia() {
        server.addAd("code-feed", ad("f1", "Feed title", 1, "1", "\"ext_urls\":[\"{base}/img/f1b.png\",\"{base}/img/f1c.png\"]"));
        AtomicReference<PtgFeedAd> loaded = new AtomicReference<>();
        new PtgAutoRenderAdLoader().loadAutoRenderAd(activity, slot("code-feed", 0), new PtgAdNative.FeedAdListener() {
            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError.getMessage());
            }

            @Override
            public void onFeedAdLoad(PtgFeedAd ad) {
                loaded.set(ad);
            }
        });
        await(() -> loaded.get() != null);
        PtgFeedAd ad = loaded.get();
        assertEquals("Feed title", ad.getTitle());
        assertEquals(3, ad.getImageList().size());

        AtomicBoolean shown = new AtomicBoolean();
        View clickView = new View(activity);
        container.addView(clickView);
        ad.registerViewForInteraction(container, Collections.singletonList(clickView), new PtgNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, PtgNativeAd nativeAd) {
            }

            @Override
            public void onAdShow(PtgNativeAd nativeAd) {
                shown.set(true);
            }
        });
        await(shown::get);
        await(() -> server.requests().contains("/track/imp/f1"));
    }

    @Test
    public void bannerAdRendersTheBannerTemplate() {
        server.addAd("code-banner", ad("b1", "Banner", 1, "5", null));
        AtomicReference<PtgNativeExpressAd> loaded = new AtomicReference<>();
        new PtgBannerExpressAdLoader().loadBannerExpressAd(activity, slot("code-banner", 5), new ExpressListener(loaded));
        await(() -> loaded.get() != null);
        PtgNativeExpressAd ad = loaded.get();
        AtomicBoolean shown = new AtomicBoolean();
        ad.setExpressInteractionListener(new ShowListener(shown));
        ad.render();
        container.addView(ad.getExpressAdView());
        await(shown::get);
        assertTrue(((FeedView) ad.getExpressAdView()).getChildAt(0) instanceof NativeExpressBannerADView);
    }

    @Test
    public void interactionAdShowsItsDialogOnceTheImageIsLoaded() {
        server.addAd("code-inter", ad("i1", "Interstitial", 1, "5", null));
        AtomicReference<PtgInteractionAd> loaded = new AtomicReference<>();
        new PtgInteractionAdLoader().loadInteractionAd(activity, slot("code-inter", 7), new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError.getMessage());
            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd ad) {
                loaded.set(ad);
            }
        });
        await(() -> loaded.get() != null);
        AtomicBoolean shown = new AtomicBoolean();
        loaded.get().setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow() {
                shown.set(true);
            }
        });
        loaded.get().showInteractionAd(activity);
        await(shown::get);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(() -> server.requests().contains("/track/imp/i1"));
    }

    @Test
    public void splashAdRendersIntoTheSlotContainerAndShows() {
        server.addAd("code-splash", ad("s1", "Splash", 1, "", null));
        AdSlot slot = new AdSlot.Builder().setPtgSlotId("splash").setCodeId("code-splash").setAdContainer(container).build();
        slot.setStype(6);
        AtomicBoolean shown = new AtomicBoolean();
        AtomicReference<PtgSplashAd> loaded = new AtomicReference<>();
        new PtgApiAdNative().loadSplashAd(activity, slot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError.getMessage());
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                loaded.set(ad);
                ad.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShow() {
                        shown.set(true);
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdTimeOver() {
                    }
                });
            }

            @Override
            public void onTimeout() {
            }
        });
        await(shown::get);
        assertNotNull(loaded.get());
        assertTrue(container.getChildAt(0) instanceof SplashView);
    }

    private static class ExpressListener implements PtgAdNative.NativeExpressAdListener {
        private final AtomicReference<PtgNativeExpressAd> loaded;

        ExpressListener(AtomicReference<PtgNativeExpressAd> loaded) {
            this.loaded = loaded;
        }

        @Override
        public void onError(AdError adError) {
            throw new AssertionError(adError.getMessage());
        }

        @Override
        public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
            loaded.set(ad);
        }
    }

    private static class ShowListener implements PtgNativeExpressAd.AdInteractionListener {
        private final AtomicBoolean shown;

        ShowListener(AtomicBoolean shown) {
            this.shown = shown;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onAdShow() {
            shown.set(true);
        }

        @Override
        public void onRenderFail(AdError adError) {
            throw new AssertionError(adError.getMessage());
        }

        @Override
        public void onRenderSuccess(View view) {
        }
    }
}
