package com.briririx.ssp.sdk.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briririx.ssp.base.core.overlay.AdContainerView;
import com.briririx.ssp.base.core.overlay.widget.GifImageView;
import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.HmSdkTest;
import com.briririx.ssp.sdk.listener.AdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BannerInsertTest extends HmSdkTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onDisplayAd() {
            events.add("display");
        }

        @Override
        public void onClickAd(int clickType) {
            events.add("click " + clickType);
        }

        @Override
        public void onCloseAd(int closeType) {
            events.add("close " + closeType);
        }

        @Override
        public void onAdError(String msg, int code) {
            events.add("error " + code);
        }
    };

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private boolean tracked(String prefix) {
        return server.tracks().stream().anyMatch(hit -> hit.startsWith(prefix));
    }

    @Test
    public void aBannerIsShownClickedAndClosed() {
        initSdk();
        AdManager.showBanner(activity, "banner-1", 30, listener);
        await(() -> events.contains("display") && tracked("imp?ad=ad0"));

        View banner = find(activity.getWindow().getDecorView(), HmBannerAd.BannerAdView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        GifImageView image = (GifImageView) find(banner, GifImageView.class);
        assertNotNull(image.getDrawable());

        // a click opens the landing page in a dialog and reports the click once the page starts
        banner.performClick();
        assertEquals("click 1", events.get(events.size() - 1));
        AlertDialog landing = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(landing.isShowing());
        WebView web = (WebView) find(landing.getWindow().getDecorView(), WebView.class);
        assertEquals(server.url() + "/landing", shadowOf(web).getLastLoadedUrl());
        landing.dismiss();

        // the close mark is drawn in the top right corner; a tap on it closes the banner
        banner.measure(View.MeasureSpec.makeMeasureSpec(banner.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(banner.getHeight(), View.MeasureSpec.EXACTLY));
        banner.draw(new Canvas(Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(banner, MotionEvent.ACTION_DOWN, banner.getWidth() - 10, 10);
        touch(banner, MotionEvent.ACTION_UP, banner.getWidth() - 10, 10);
        await(() -> events.contains("close 2") && tracked("ad_close?ad=ad0"));
        assertNull(banner.getParent());
    }

    @Test
    public void anInterstitialShowsInADialogOnceLoaded() {
        initSdk();
        HmInsertAd insertAd = new HmInsertAd(activity, "insert-1");
        insertAd.setHjAdListener(listener);
        insertAd.showAd();
        assertEquals("error -5", events.get(0));

        insertAd.loadAd();
        await(() -> events.contains("ready"));
        assertTrue(insertAd.isAdReady());
        insertAd.showAd();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(events.contains("display"));
        // the interstitial draws image, title and description
        assertNotNull(find(dialog.getWindow().getDecorView(), AdContainerView.AdInfoView.class));

        insertAd.clearAd();
        await(() -> events.contains("close 2"));
        assertFalse(dialog.isShowing());

        // the next interstitial renders into the same view again
        insertAd.loadAd();
        await(() -> events.stream().filter("ready"::equals).count() == 2 || events.contains("error -4"));
        assertFalse(events.contains("error -4"));
        assertTrue(insertAd.isAdReady());
    }
}
