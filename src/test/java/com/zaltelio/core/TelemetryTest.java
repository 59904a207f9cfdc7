package com.zaltelio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltelio.UmnTestBase;
import com.zaltelio.pb.data.daq.nano.DaqRecord;
import com.zaltelio.utils.BaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

/**
 * The cloud config's package list drives the installed-app scan, and the result goes to the
 * server as a telemetry record.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest extends UmnTestBase {

    @Test
    public void installedAppsFoundByTheScanAreReported() {
        server.initConfig.headers = new HashMap<>();
        server.initConfig.headers.put("com.example.installed", "Installed App");
        server.initConfig.headers.put("com.example.absent", "Absent App");
        // an installed app has its data directory beside this app's
        File dataDir = activity.getCacheDir().getParentFile().getParentFile();
        assertTrue(new File(dataDir, "com.example.installed").mkdirs());

        initSdk();
        await(() -> server.events().contains("status_md_app_scan"));
        DaqRecord record = server.records.get(server.events().indexOf("status_md_app_scan"));
        assertEquals("[Installed App]", record.extras.get("apps"));
        assertEquals("umn-app", record.appId);
        assertEquals(BaseUtils.getContext().getPackageName(), record.packageName);
        assertTrue(SdkInfo.installedApps.contains("Installed App"));
        assertTrue(!SdkInfo.installedApps.contains("Absent App"));
    }
}
