package com.lenovo.sdk;

import static com.video.lizhi.future.main.ScreensTestBase.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.ui.ApiImgTextBanner;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.open.LXBanner;
import com.lenovo.sdk.open.LXBannerActionListener;
import com.lenovo.sdk.open.LXError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    static ApiImgTextBanner find(View view) {
        if (view instanceof ApiImgTextBanner) {
            return (ApiImgTextBanner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ApiImgTextBanner found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheAdAndReportsItsClick() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        LXBanner banner = new LXBanner(activity, "banner1", 0, container, new LXBannerActionListener() {
            public void onAdReceive() { events.add("receive"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onAdFailed(LXError error) { events.add("failed " + error.getErrorCode()); }
        });
        banner.load();
        LenovoTests.await(() -> events.contains("receive"));
        ApiImgTextBanner view = find(container);
        assertTrue(view != null);
        view.performClick();
        LenovoTests.await(() -> events.contains("clicked") && !server.requests("/track/click").isEmpty());
        assertEquals(1, server.requests("/track/click").size());
    }

    /**
     * A download ad's banner, tapped, asks first (DownloadDialog, on a 320x470 dp screen): its 下载 starts
     * the download and its 关闭 closes it, both by finger.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aDownloadAdsConfirmIsAcceptedAndClosedByFinger() throws Exception {
        server = LenovoTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        new LXBanner(activity, "banner-dl", 0, container, new LXBannerActionListener() {
            public void onAdReceive() { events.add("receive"); }
            public void onAdExposure() { }
            public void onClicked() { }
            public void onClosed() { }
            public void onAdFailed(LXError error) { }
        }).load();
        LenovoTests.await(() -> events.contains("receive"));
        tap(find(container));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        tap(confirm.findViewById(R.id.download));
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "/app.apk", ((DownloadInfo) download.getSerializableExtra("data")).getUri());
        tap(confirm.findViewById(R.id.close));
        assertFalse(confirm.isShowing());
    }
}
