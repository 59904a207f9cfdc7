package com.jd.ad.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.multi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JADBannerTest extends JadTestBase {

    static class Listener implements JADBannerListener {
        View rendered;
        int clicks, exposures, closes;

        @Override
        public void onLoadSuccess() {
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

    private Listener showBanner() {
        initSdk(new JADPrivateController() {
        });
        Listener listener = new Listener();
        new JADBanner(activity, new JADSlot.Builder().setSlotID("banner-1").setSize(320, 50).build()).loadAd(listener);
        await(() -> listener.rendered != null);
        root.addView(listener.rendered);
        ShadowLooper.idleMainLooper();
        return listener;
    }

    @Test
    public void bannerClickSendsTheTouchTrackThenClosesOnRequest() throws Exception {
        Listener listener = showBanner();
        View banner = listener.rendered;

        long down = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 32, 21, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.clicks);
        // the click forces the exposure of the banner on screen
        assertEquals(1, listener.exposures);
        await(() -> server.bodies("/click").size() == 1);
        JSONObject ppc = new JSONObject(server.bodies("/click").get(0)).getJSONObject("ppc");
        assertEquals("120", ppc.getString("last_down_up_time"));
        assertEquals("32.0", ppc.getJSONObject("last_position").getString("x"));

        banner.findViewById(R.id.jad_ad_close).performClick();
        assertEquals(1, listener.closes);
        assertNull(banner.getParent());
    }

    @Test
    public void bannerOnScreenForOneSecondReportsItsExposure() {
        Listener listener = showBanner();

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, listener.exposures);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, listener.exposures);
        await(() -> server.bodies("/exposure").size() == 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, listener.exposures);
    }

    @Test
    public void bannerLessThanHalfOnScreenIsNotReported() {
        Listener listener = showBanner();
        // scrolled so that a third of the banner stays on screen
        View banner = listener.rendered;
        banner.setTranslationY(-banner.getHeight() * 2 / 3f);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, listener.exposures);
        // a click does not force an exposure that is not visible
        banner.performClick();
        assertEquals(0, listener.exposures);
    }
}
