package com.evvolin.ssp.ad.webview;

import static com.evvolin.ssp.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.evvolin.ssp.SdkTestSupport;
import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.codec.WebViewLauncher;
import com.evvolin.ssp.ad.core.download.model.DownloadInfo;
import com.evvolin.ssp.ad.download.DownloadManager;
import com.evvolin.ssp.open.comm.UBiXWebViewActivity;
import com.evvolin.ssp.server.SspServerStandIn;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SspServerStandIn server;
    private AdBid.Creative creative;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer(app);
        // FileProvider keeps its roots in a static map, and each test has a new data dir
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        server.putFile("/apk/app.apk", new byte[4096]);
        creative = new AdBid.Creative();
        creative.ubixAppName = "应用";
        creative.ubixAppPublisher = "开发者";
        creative.ubixDownAppVersion = "1.0";
        creative.ubixPrivacyLink = server.url("/privacy");
        creative.ubixPermissionLink = server.url("/permission");
        creative.ubixIntroduceLink = server.url("/introduce");
        creative.ubixTrackingEvent = new AdBid.Creative.TrackingEvent[]{track(301), track(302), track(303)};
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void landingPageOpensWithItsUrlAndTitle() {
        AdWebView webView = openLandingPage(server.url("/landing"));
        assertEquals(server.url("/landing"), shadowOf(webView).getLastLoadedUrl());
        assertEquals("落地页", ((Activity) webView.getContext()).getTitle().toString());
    }

    @Test
    public void aDownloadRightAfterTheMaterialIsConfirmedThenInstalled() throws Exception {
        AdWebView webView = openLandingPage(server.url("/landing"));
        String apkUrl = server.url("/apk/app.apk");
        webView.onDownloadStart(apkUrl, "", "", "application/vnd.android.package-archive", 4096);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(10004).performClick();

        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.video.lizhi.fileProvider", install.getData().getAuthority());
        // each tracking url is called on a thread of its own, in no set order
        waitFor(() -> server.requests.containsAll(Arrays.asList("/apk/app.apk", "/track/301", "/track/302", "/track/303")));
    }

    @Test
    public void aDownloadLongAfterTheMaterialStartsWithoutAsking() throws Exception {
        AdWebView webView = new AdWebView(Robolectric.buildActivity(Activity.class).setup().get());
        webView.setMaterial(creative);
        // the material is more than 5 s old when the download comes
        Thread.sleep(5100);
        int before = ShadowDialog.getShownDialogs().size();
        webView.onDownloadStart(server.url("/apk/app.apk"), "", "", "", 4096);
        assertEquals(before, ShadowDialog.getShownDialogs().size());
        waitForStartedActivity();
    }

    @Test
    public void anAppWithoutItsComplianceInfoOpensInTheBrowser() {
        creative.ubixPrivacyLink = "";
        AdWebView webView = openLandingPage(server.url("/landing"));
        webView.onDownloadStart(server.url("/apk/app.apk"), "", "", "", 4096);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(server.url("/apk/app.apk"), browser.getDataString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPausedDownloadStopsUntilResumed() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        manager.download(app, server.url("/apk/app.apk"), "test", creative, 7);
        manager.pauseTask(app, 7);
        assertEquals(DownloadInfo.STATUS_PAUSED, manager.getDownloadStatus(7));
        manager.resumeTask(app, 7);
        waitFor(() -> manager.getDownloadStatus(7) == DownloadInfo.STATUS_COMPLETE);
        assertEquals(4096, new File(manager.getDownLoadInfo(7).path).length());
        manager.stopTask(app, 7);
        assertEquals(DownloadInfo.STATUS_NONE, manager.getDownloadStatus(7));
    }

    private AdWebView openLandingPage(String url) {
        AdBid bid = new AdBid();
        bid.ubixCreative = creative;
        byte[] material = MessageNano.toByteArray(bid);
        WebViewLauncher.openWebView(app, url, 0, "落地页", material);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UBiXWebViewActivity activity = Robolectric.buildActivity(UBiXWebViewActivity.class, intent).setup().get();
        AdWebView webView = (AdWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // a download asks first within 5 s (of real time) of the page's material, and a slow host
        // may take longer to open the page: the page is given its material again, as it opens with it
        webView.setMaterial(material);
        return webView;
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private AdBid.Creative.TrackingEvent track(int event) {
        AdBid.Creative.TrackingEvent tracking = new AdBid.Creative.TrackingEvent();
        tracking.ubixEvent = event;
        tracking.ubixUrls = new String[]{server.url("/track/" + event)};
        return tracking;
    }
}
