package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.SspTestSupport.firstAd;
import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static com.norvabex.sspsdk.SspTestSupport.waitForHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.tracking.model.AdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import server.norvabex.QySspServer;

/**
 * A download ad's button fetches the APK into the SDK's folder, keeps the download in its SQLite
 * store until the app is installed, and reports download, downloaded and installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClickBean button = new ClickBean.Builder().setClickArea(ClickType.BUTTON).build();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final DownloadManager.DownloadListener listener = result -> statuses.add(result.getStatus());
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The app's own compiled resources: an APK as far as the package manager is concerned.
     */
    static byte[] apk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = ApkDownloadTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    @Test
    public void buttonDownloadsTheApkAndItsRecordGoesOnInstall() throws Exception {
        server.putFile("app.apk", apk());
        server.addAd("banner-1", "mobile_flow_new", false, "1");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        ApkDownloadConfig task = new ApkDownloadConfig.Builder().setAppIcon("com.example.plain").build();
        assertEquals(0, DownloadManager.getInstance().getDownloadStatus(task, listener).getStatus());

        assertEquals(2, ClickActionHandler.handleClick(app, ad, button));
        waitFor(() -> {
            ApkDownloadConfig stored = ApkDownloadStore.findByKey("com.example.plain");
            return stored != null && stored.getStatus() == 5;
        });
        waitForHit(server, "/tp/download?ad=banner-1-1");
        waitForHit(server, "/tp/downloaded?ad=banner-1-1");
        assertEquals(5, DownloadManager.getInstance().getDownloadStatus(task, listener).getStatus());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.video.lizhi")));
        waitForHit(server, "/tp/installed?ad=banner-1-1");
        assertNull(ApkDownloadStore.findByKey("com.example.plain"));
        waitFor(() -> statuses.contains(7));
    }

    @Test
    public void missingApkFailsAndLeavesNoRecord() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "1").getJSONObject("creativeObject").put("apkName", "com.example.missing");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        DownloadManager.getInstance().getDownloadStatus(new ApkDownloadConfig.Builder().setAppIcon("com.example.missing").build(), listener);
        assertEquals(2, ClickActionHandler.handleClick(app, ad, button));
        waitFor(() -> statuses.contains(6));
        assertNull(ApkDownloadStore.findByKey("com.example.missing"));
    }
}
