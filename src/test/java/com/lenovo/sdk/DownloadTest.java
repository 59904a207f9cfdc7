package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import adserver.lenovo.LenovoAdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    LenovoAdServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadsTheAppShowsProgressAndHandsItToTheInstaller() throws Exception {
        server = LenovoTests.startSdk();
        server.apk = LenovoTests.anApk();
        Application app = RuntimeEnvironment.getApplication();
        String report = "{\"pid\":\"p\",\"tpid\":\"t\",\"download\":{\"url\":[\"get>>" + server.url() + "/track/downloaded\"]}}";
        DownloadInfo info = new DownloadInfo.Builder().setUrl(server.url() + "/app.apk").setTitle("LX app")
                .setPackageName("com.lx.sample").setReportInfo(report).build();
        DownloadService.download(app, info);
        Intent command = shadowOf(app).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, command).create().get();
        service.onStartCommand(command, 0, 1);
        LenovoTests.await(() -> DownloadInfo.getStatus(app, info.getId()) == 8);
        File apk = new File(DownloadHelper.getDownloadDir(app), "app");
        assertEquals(server.apk.length, apk.length());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        LenovoTests.await(() -> !server.requests("/track/downloaded").isEmpty());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.video.lizhi.lxProvider", install.getData().getAuthority());
    }
}
