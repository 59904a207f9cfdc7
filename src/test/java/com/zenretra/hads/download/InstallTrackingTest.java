package com.zenretra.hads.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zenretra.ZenretraTests;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.util.CommonUtils;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    DownloadRecord record(Application app, String pkg) {
        DownloadRecord record = new DownloadRecord();
        record.url = server.url() + "/app.apk";
        record.pkgName = pkg;
        record.owner = app.getPackageName();
        record.dayOfYear = DeviceInfo.getDateKey();
        record.downStart = CommonUtils.joinToString(Collections.singletonList(server.url() + "/track/downstart"));
        record.downSucc = CommonUtils.joinToString(Collections.singletonList(server.url() + "/track/downsucc"));
        record.installStart = CommonUtils.joinToString(Collections.singletonList(server.url() + "/track/installstart"));
        record.installSucc = CommonUtils.joinToString(Collections.singletonList(server.url() + "/track/installsucc"));
        RecordDao.saveRecord(app, record);
        return record;
    }

    @Test
    public void installedAppIsReportedOnceThroughTheReceiverAndService() throws Exception {
        server = ZenretraServer.start();
        Application app = RuntimeEnvironment.getApplication();
        record(app, "com.example.game");
        new HadsIstReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HadsdLoadService.class.getName(), started.getComponent().getClassName());
        HadsdLoadService service = Robolectric.buildService(HadsdLoadService.class, started).create().get();
        service.handle(started.getAction(), started.getExtras());
        service.handle(started.getAction(), started.getExtras());
        ZenretraTests.await(() -> !server.requests("/track/installsucc").isEmpty());
        Thread.sleep(200);
        assertEquals(1, server.requests("/track/installsucc").size());
        assertEquals(1, RecordDao.findRecord(app, null, "com.example.game").notify);
    }

    @Test
    public void todaysUnfinishedDownloadIsFetchedAndHandedToTheInstaller() throws Exception {
        server = ZenretraServer.start();
        Application app = RuntimeEnvironment.getApplication();
        record(app, "com.example.tool");
        // FileProvider keeps the roots it first resolved for an authority in a static cache; each
        // Robolectric test has its own data folder, so the cache of an earlier test is cleared.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        HadsdLoadService service = Robolectric.buildService(HadsdLoadService.class).create().get();
        service.handle("e", new android.os.Bundle());
        // each report is a call of its own: downsucc, sent first, may come in after installstart
        ZenretraTests.await(() -> !server.requests("/track/installstart").isEmpty() && !server.requests("/track/downsucc").isEmpty());
        assertEquals(1, server.requests("/track/downsucc").size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(RecordDao.findRecord(app, null, "com.example.tool").filePath.endsWith(".apk"));
    }
}
