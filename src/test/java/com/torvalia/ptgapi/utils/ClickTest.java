package com.torvalia.ptgapi.utils;

import static com.torvalia.PtgTestEnv.await;
import static com.torvalia.PtgTestEnv.customer;
import static com.torvalia.PtgTestEnv.policy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.ptgapi.activity.PtgLandingPageActivity;
import com.torvalia.ptgapi.download.DownloadService;
import com.torvalia.standin.PtgServersStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Clicks: the deeplink check, the landing page, and the APK download through DownloadService.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickTest {
    private PtgServersStandIn server;
    private Application app;
    private final AdSlot slot = new AdSlot.Builder().setPtgSlotId("feed").setCodeId("code-c").build();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process; every Robolectric test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = new PtgServersStandIn();
        app = PtgTestEnv.init(server, policy(null, "feed", false, customer("code-c", 10, 1)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Ad ad(int action, String dpUrl) {
        Ad ad = new Ad();
        ad.setAction(action);
        ad.setDp_url(dpUrl);
        ad.setUrl(server.url(action == 0 ? "/file/game.apk" : "/landing/page"));
        ad.setDp_clk(Collections.singletonList(server.url("/track/dpclk")));
        return ad;
    }

    @Test
    public void deeplinkWithoutAnAppOpensTheLandingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DpUtil.checkDp(ad(1, "ptgdemo://open/1"), slot, activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PtgLandingPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url("/landing/page"), started.getStringExtra("url"));
        PtgLandingPageActivity page = Robolectric.buildActivity(PtgLandingPageActivity.class, started).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(server.url("/landing/page"), shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void deeplinkWithAnAppOpensItAndReportsTheDeeplinkClick() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ptgdemo://open/1"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.demo.target";
        info.activityInfo.name = "com.demo.target.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DpUtil.checkDp(ad(1, "ptgdemo://open/1"), slot, activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("ptgdemo://open/1"), started.getData());
        await(() -> server.requests().contains("/track/dpclk"));
    }

    @Test
    public void downloadActionFetchesTheApkThroughTheServiceAndOpensTheInstaller() {
        AtomicLong finished = new AtomicLong(-1);
        DpUtil.checkDownload(ad(0, ""), slot, app, new PtgAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                finished.set(totalBytes);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, DownloadService.class), serviceIntent.getComponent());
        Robolectric.buildService(DownloadService.class, serviceIntent).create().startCommand(0, 1);
        await(() -> finished.get() >= 0);

        assertEquals(64 * 1024, finished.get());
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertEquals(64 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://" + app.getPackageName() + ".fileProvider/"));
    }
}
