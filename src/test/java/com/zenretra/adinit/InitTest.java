package com.zenretra.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.zenretra.ZenretraTests;
import com.zenretra.ad.compliance.StoragePermissionProvider;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.ui.util.ExceptionReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void initAsksTheServerForSettingsAndStoresTheCity() throws Exception {
        server = ZenretraServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The city is looked up again whenever the app's version differs from the one stored with it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.0";
        StoragePermissionProvider provider = new StoragePermissionProvider() {
        };
        KsConfigHolder.getInstance().initWithCallback(context, 1234, provider);
        ZenretraTests.await(() -> !server.requests("/cityjson").isEmpty()
                && !"".equals(ExceptionReporter.getValue(context, "area_ct", "")));

        JSONObject init = new JSONObject(server.requests("/req/init").get(0).split(" ", 3)[2]);
        assertEquals("5.53.1089", init.getString("sdkVersion"));
        assertEquals("1234", init.getJSONObject("appInfo").getString("appKey"));
        assertEquals(context.getPackageName(), init.getJSONObject("appInfo").getString("pkgName"));
        assertEquals("2.0", ExceptionReporter.getValue(context, "self_version", ""));
        assertEquals("110105", ExceptionReporter.getValue(context, "area_ct", ""));
        assertEquals("110000", ExceptionReporter.getValue(context, "area_pro", ""));
        assertTrue(KsConfigHolder.getCallback() == provider);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
