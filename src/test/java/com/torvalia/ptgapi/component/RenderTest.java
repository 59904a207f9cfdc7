package com.torvalia.ptgapi.component;

import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.style.PtgBoardColorBackgroundStyle;
import com.torvalia.adsdk.lib.style.PtgBoardResourceBackgroundStyle;
import com.torvalia.adsdk.lib.style.PtgTextSizeStyle;
import com.torvalia.adsdk.lib.style.StyleAttributes;
import com.torvalia.adsdk.lib.style.StyleConfigurationImp;
import com.torvalia.ptgapi.component.feed.FeedView;
import com.torvalia.ptgapi.component.feed.NativeBottomImgADView;
import com.torvalia.ptgapi.component.feed.NativeRightImgADView;
import com.torvalia.ptgapi.component.feed.NativeThreeImgADView;
import com.torvalia.standin.PtgServersStandIn;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rendering: splash image and video views with their countdown, feed templates chosen by style, and the style system.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTest {
    private PtgServersStandIn server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
        PtgTestEnv.init(server, policy(null, "feed", false, customer("code-r", 10, 1)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Ad ad(String style, String mime) {
        Ad ad = new Ad();
        ad.setAction(1);
        ad.setTitle("Rendered");
        ad.setStyle(style);
        ad.setMime(mime);
        ad.setSrc(server.url("/img/r1.png"));
        ad.setExt_urls(Arrays.asList(server.url("/img/r2.png"), server.url("/img/r3.png")));
        return ad;
    }

    private SplashView splash(Ad ad, SplashEvents events) {
        SplashView splashView = new SplashView(activity);
        splashView.setAdInteractionListener(events);
        splashView.setAdSlot(new AdSlot.Builder().setPtgSlotId("splash").build());
        splashView.renderAdView(ad, container);
        container.addView(splashView);
        return splashView;
    }

    @Test
    public void imageSplashShowsThenCountsDownToTimeOver() {
        SplashEvents events = new SplashEvents();
        SplashView splashView = splash(ad("", "image/png"), events);
        await(() -> events.shown.get() == 1);
        assertTrue(splashView.getChildAt(0) instanceof SplashImageView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, events.timeOver.get());
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void skippedSplashIsNotTimedOverAfterwards() {
        SplashEvents events = new SplashEvents();
        SplashView splashView = splash(ad("", "image/png"), events);
        await(() -> events.shown.get() == 1);
        ScreensTestBase.tap(splashView.findViewById(com.example.ptgapi.R.id.adll));
        assertEquals(1, events.skipped.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, events.timeOver.get());
    }

    @Test
    public void videoSplashShowsOncePlaybackIsPrepared() {
        String url = server.url("/img/video.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SplashEvents events = new SplashEvents();
        Ad video = ad("", "video/mp4");
        video.setSrc(url);
        SplashView splashView = splash(video, events);
        await(() -> events.shown.get() == 1);
        assertTrue(splashView.getChildAt(0) instanceof SplashVideoView);
        // the countdown starts on show and again on prepare, and times out once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, events.timeOver.get());
    }

    @Test
    public void feedTemplateFollowsTheAdStyle() {
        assertTrue(template("1") instanceof NativeThreeImgADView);
        assertTrue(template("4") instanceof NativeRightImgADView);
        assertTrue(template("unknown") instanceof NativeBottomImgADView);

        AtomicReference<AdError> failure = new AtomicReference<>();
        FeedView feedView = new FeedView(activity);
        feedView.setAdSlot(new AdSlot.Builder().build());
        feedView.setExpressAdInteractionListener(new Express(failure));
        feedView.setAd(ad("", "image/png"));
        assertEquals(50007, failure.get().getErrorCode());
    }

    private View template(String style) {
        FeedView feedView = new FeedView(activity);
        feedView.setAdSlot(new AdSlot.Builder().build());
        AtomicReference<AdError> failure = new AtomicReference<>();
        AtomicReference<View> rendered = new AtomicReference<>();
        feedView.setExpressAdInteractionListener(new Express(failure) {
            @Override
            public void onRenderSuccess(View view) {
                rendered.set(view);
            }
        });
        feedView.setAd(ad(style, "image/png"));
        await(() -> rendered.get() != null);
        return feedView.getChildAt(0);
    }

    @Test
    public void styleConfigurationKeepsOneStylePerAttribute() {
        StyleConfigurationImp configuration = new StyleConfigurationImp();
        configuration.setAttribute(new PtgTextSizeStyle(14));
        configuration.setAttribute(new PtgBoardColorBackgroundStyle(Color.RED));
        configuration.setAttribute(new PtgBoardResourceBackgroundStyle(android.R.drawable.btn_default));

        assertEquals(Integer.valueOf(14), configuration.getAttribute("textSize"));
        assertEquals(Integer.valueOf(14), configuration.getAttributeByClass(PtgTextSizeStyle.class));
        // the three board backgrounds share one key: the last one set wins
        assertEquals(Integer.valueOf(android.R.drawable.btn_default), configuration.getAttribute(StyleAttributes.boardBackground));
        assertEquals(null, configuration.getAttributeByClass(PtgBoardColorBackgroundStyle.class));
    }

    private static class SplashEvents implements PtgSplashAd.AdInteractionListener {
        final AtomicInteger shown = new AtomicInteger();
        final AtomicInteger timeOver = new AtomicInteger();
        final AtomicInteger skipped = new AtomicInteger();

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
            shown.incrementAndGet();
        }

        @Override
        public void onAdSkip() {
            skipped.incrementAndGet();
        }

        @Override
        public void onAdTimeOver() {
            timeOver.incrementAndGet();
        }
    }

    private static class Express implements PtgNativeExpressAd.ExpressAdInteractionListener {
        private final AtomicReference<AdError> failure;

        Express(AtomicReference<AdError> failure) {
            this.failure = failure;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onRenderFail(AdError adError) {
            failure.set(adError);
        }

        @Override
        public void onRenderSuccess(View view) {
        }
    }
}
