package com.jd.ad.sdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.multi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JADSplashTest extends JadTestBase {

    static class Listener implements JADSplashListener {
        View rendered;
        int loaded, clicks, exposures, closes, renderFailure;

        @Override
        public void onLoadSuccess() {
            loaded++;
        }

        @Override
        public void onLoadFailure(int code, String error) {
        }

        @Override
        public void onRenderSuccess(View view) {
            rendered = view;
        }

        @Override
        public void onRenderFailure(int code, String error) {
            renderFailure = code;
        }

        @Override
        public void onClick() {
            clicks++;
        }

        @Override
        public void onExposure() {
            exposures++;
        }

        @Override
        public void onClose() {
            closes++;
        }
    }

    private JADSplashSkipView showSplash(Listener listener) {
        initSdk(new JADPrivateController() {
        });
        JADSlot slot = new JADSlot.Builder().setSlotID("splash-1").setSize(320, 640).setSkipTime(3).build();
        JADSplash splash = new JADSplash(activity, slot);
        splash.loadAd(listener);
        await(() -> listener.rendered != null);
        assertEquals(1, listener.loaded);
        assertEquals(120, splash.getJADExtra().getPrice());
        root.addView(listener.rendered);
        // on screen the skip button is set up and starts counting down
        final JADSplashSkipView skip = listener.rendered.findViewById(R.id.jad_splash_skip_btn);
        await(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", skip.textView.getText().toString());
        return skip;
    }

    @Test
    public void splashRendersThenHandlesClickAndSkip() {
        Listener listener = new Listener();
        JADSplashSkipView skip = showSplash(listener);

        listener.rendered.performClick();
        assertEquals(1, listener.clicks);
        // the click forces the exposure and opens the landing page
        assertEquals(1, listener.exposures);
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/landing", landing.getDataString());
        await(() -> server.bodies("/click").size() == 1);

        // the click stopped the countdown: no close when it would have run out
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, listener.closes);

        skip.performClick();
        assertEquals(1, listener.closes);
    }

    @Test
    public void splashClosesWhenTheCountdownRunsOut() {
        Listener listener = new Listener();
        JADSplashSkipView skip = showSplash(listener);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 2", skip.textView.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, listener.closes);
    }

    @Test
    public void splashRemovedBeforeTheCountdownEndsDoesNotCallBack() {
        Listener listener = new Listener();
        showSplash(listener);

        root.removeView(listener.rendered);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, listener.closes);
    }

    @Test
    public void splashFallsBackToTheNativeTemplateWithoutADynamicRenderer() {
        // no render settings: splash slots ask for the dynamic template first
        server.settings = "{\"code\":0,\"data\":{}}";
        initSdk(new JADPrivateController() {
        });
        Listener listener = new Listener();
        JADSlot slot = new JADSlot.Builder().setSlotID("splash-1").setSize(320, 640).build();
        new JADSplash(activity, slot).loadAd(listener);
        await(() -> listener.rendered != null);
        assertNotNull(slot.getDynamicRenderTemplateHelper());
        assertEquals(1, slot.getRem());
        assertNotNull(listener.rendered.findViewById(R.id.jad_splash_image));
    }

    @Test
    public void splashImageThatFailsToLoadIsARenderFailure() {
        server.imagePath = "/missing.png";
        initSdk(new JADPrivateController() {
        });
        Listener listener = new Listener();
        new JADSplash(activity, new JADSlot.Builder().setSlotID("splash-1").setSize(320, 640).build()).loadAd(listener);
        await(() -> listener.renderFailure != 0);
        assertEquals(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode(), listener.renderFailure);
        assertNull(listener.rendered);
        assertNotNull(server.bodies("/missing.png").get(0));
    }
}
