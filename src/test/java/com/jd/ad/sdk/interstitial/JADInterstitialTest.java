package com.jd.ad.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JADInterstitialTest extends JadTestBase {

    static class Listener implements JADInterstitialListener {
        View rendered;
        int clicks, closes;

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
        }

        @Override
        public void onClose() {
            closes++;
        }
    }

    private Dialog show(Listener listener) {
        initSdk(new JADPrivateController() {
        });
        JADInterstitial interstitial = new JADInterstitial(activity,
                new JADSlot.Builder().setSlotID("interstitial-1").setSize(300, 200).build());
        interstitial.loadAd(listener);
        await(() -> listener.rendered != null);
        interstitial.showAd(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void interstitialTouchAndClickReportTheTrackAndDismiss() throws Exception {
        Listener listener = new Listener();
        Dialog dialog = show(listener);
        View image = listener.rendered.findViewById(R.id.jad_ad_image);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 60, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, 51, 60, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.clicks);
        assertFalse(dialog.isShowing());
        assertEquals(1, listener.closes);
        await(() -> server.bodies("/click").size() == 1);
        JSONObject ppc = new JSONObject(server.bodies("/click").get(0)).getJSONObject("ppc");
        assertEquals("80", ppc.getString("last_down_up_time"));
    }

    @Test
    public void interstitialCloseButtonDismissesWithoutAClick() {
        Listener listener = new Listener();
        Dialog dialog = show(listener);

        listener.rendered.findViewById(R.id.jad_ad_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, listener.closes);
        assertEquals(0, listener.clicks);
    }
}
