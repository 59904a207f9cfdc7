package ad.click;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.WebViewUtils;
import com.briririx.ssp.sdk.HmSdkTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.TrackRecord;
import ad.core.AdControllerFactory;
import app.download.AppDownloadManager;
import app.download.DownloadItem;
import download.db.DownloadDao;

public class AdClickHandlerTest extends HmSdkTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    private AdController controller;

    /**
     * Loads one ad of the stand-in through a controller, as an ad view does.
     */
    private TrackingRecord loadAd() {
        final List<TrackingRecord> ads = new CopyOnWriteArrayList<>();
        controller = AdControllerFactory.getController(activity);
        controller.setClickListener(states::add);
        controller.bindAd(new AdRequest("app-1", "slot-1", "", ConstantPool.AdFormat.BANNER), new TrackRecord(), new AdCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAdReach(TrackingRecord trackingRecord) {
                ads.add(trackingRecord);
            }

            @Override
            public void onNativeAdReach(List<TrackingRecord> trackingRecord) {
            }

            @Override
            public void onFloatAdReach(List<TrackingRecord> trackingRecord) {
            }

            @Override
            public void onAdError(String errorMsg, int errorCode) {
            }
        });
        await(() -> !ads.isEmpty());
        return ads.get(0);
    }

    private void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private boolean tracked(String prefix) {
        return server.tracks().stream().anyMatch(hit -> hit.startsWith(prefix));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The APK the stand-in serves: this app's own resources package, a real APK of com.video.lizhi.
     */
    private byte[] apk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
    }

    @Test
    public void aClickOpensTheLandingPageWhichReportsTheClickOnce() {
        initSdk();
        TrackingRecord ad = loadAd();
        controller.onAdClicked(ad);
        ShadowLooper.idleMainLooper();
        AlertDialog landing = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(landing.isShowing());
        assertEquals(1, (int) states.get(0));
        WebView web = findWebView(landing.getWindow().getDecorView());
        assertEquals(server.url() + "/landing", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "/landing", null);
        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "/landing", null);
        await(() -> tracked("click?ad=ad0"));
        assertEquals(1, server.tracks().stream().filter(hit -> hit.startsWith("click?")).count());
    }

    @Test
    public void aDownloadAdFetchesTheApkNotifiesAndInstallsIt() throws Exception {
        server.download = true;
        server.apkBytes = apk();
        initSdk();
        onWifi();
        TrackingRecord ad = loadAd();
        controller.onAdClicked(ad);

        File file = new File(FileUtils.getDownloadDir() + KeyUtil.getMD5(server.url() + "/app.apk") + ".apk");
        await(() -> states.contains(17));
        assertArrayEquals(server.apkBytes, Files.readAllBytes(file.toPath()));
        // the tracks go out on the reporter's threads, apart from the download
        await(() -> tracked("click?ad=ad0") && tracked("down_start?ad=ad0")
                && tracked("down_complete?ad=ad0") && tracked("install_start?ad=ad0"));

        // the installer is handed the APK through the FileProvider, the notification offers it too
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.video.lizhi.fileprovider/download/" + file.getName(), install.getData().toString());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // the task is kept in download.db
        DownloadItem task = DownloadDao.getInstance(activity).loadTasks().get(0);
        assertEquals(server.url() + "/app.apk", task.getDownloadUrl());
        assertEquals(5, task.getCurrentState());

        // the system's word that the package is installed
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.video.lizhi")));
        await(() -> states.contains(18) && tracked("install_complete?ad=ad0"));
        awaitIdle();
        // the installed app is opened, and its finished task leaves the list
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.video.lizhi", open.getComponent() != null ? open.getComponent().getPackageName() : open.getPackage());
        assertNull(AppDownloadManager.getInstance(activity).findTaskByUrl(server.url() + "/app.apk"));
    }

    @Test
    public void onAMobileNetworkTheDownloadWaitsForTheUsersYes() throws Exception {
        server.download = true;
        server.apkBytes = new byte[1024];
        initSdk();
        TrackingRecord ad = loadAd();
        controller.onAdClicked(ad);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(32, (int) states.get(states.size() - 1));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(33, (int) states.get(states.size() - 1));
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("GET /app.apk")));

        controller.onAdClicked(ad);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> states.contains(17));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /app.apk")));
    }

    @Test
    public void aDownloadTheAdPageStartsFetchesTheApk() {
        server.apkBytes = new byte[1024];
        initSdk();
        onWifi();
        TrackingRecord ad = loadAd();
        WebView web = new WebView(activity);
        new WebViewUtils().initWebView(activity, web, ad);
        String url = server.url() + "/app.apk";
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 1024);
        await(() -> {
            DownloadItem task = AppDownloadManager.getInstance(activity).findTaskByUrl(url);
            return task != null && task.getCurrentState() == 5;
        });
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /app.apk")));
    }

    @Test
    public void aDeepLinkOpensTheAppInsteadOfThePage() {
        server.deeplink = "lizhi://open/ad0";
        initSdk();
        TrackingRecord ad = loadAd();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("lizhi://open/ad0"));
        open.addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.target";
        info.activityInfo.name = "com.example.target.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(open, info);

        controller.onAdClicked(ad);
        assertEquals(5, (int) states.get(0));
        assertEquals(Uri.parse("lizhi://open/ad0"), shadowOf(activity).getNextStartedActivity().getData());
        await(() -> tracked("click?ad=ad0") && tracked("dp?ad=ad0"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void theReceiverPausesAndCancelsDownloads() throws Exception {
        initSdk();
        // the SDK's start makes its download manager on its worker threads: done before the stored task goes in
        awaitIdle();
        DownloadItem item = new DownloadItem();
        item.setDownloadUrl(server.url() + "/app.apk");
        item.setSavePath(FileUtils.getDownloadDir() + "x.apk");
        item.setCurrentState(1);
        DownloadDao.getInstance(activity).insertTask(item);
        set(AppDownloadManager.class, "instance", null);
        AppDownloadManager manager = AppDownloadManager.getInstance(activity);
        DownloadItem task = manager.findTaskByUrl(item.getDownloadUrl());
        assertNotNull(task);

        activity.sendBroadcast(new Intent(DownloadReceiver.ACTION_DOWNLOAD_PAUSE).setPackage(activity.getPackageName())
                .putExtra(DownloadReceiver.EXTRA_DOWNLOAD_URL, item.getDownloadUrl()));
        await(() -> task.getCurrentState() == 3);
        activity.sendBroadcast(new Intent(DownloadReceiver.ACTION_CANCEL_DOWNLOAD).setPackage(activity.getPackageName())
                .putExtra(DownloadReceiver.EXTRA_DOWNLOAD_URL, item.getDownloadUrl()));
        await(() -> task.getCurrentState() == 7);
        awaitIdle();
        assertNull(manager.findTaskByUrl(item.getDownloadUrl()));
        assertTrue(DownloadDao.getInstance(activity).loadTasks().isEmpty());
    }
}
