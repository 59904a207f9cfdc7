package com.video.lizhi.utils;

import android.app.Application;

import com.video.lizhi.LizhiStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** The install's channel: the one Walle wrote into the APK's signing block, else the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void theChannelIsReadFromTheApksSigningBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = LizhiStart.channelApk("vivo").getPath();
        assertEquals("vivo", DeviceUtil.getChannelName(app, "100"));

        app.getApplicationInfo().sourceDir = File.createTempFile("plain", ".apk").getPath();
        assertEquals("100", DeviceUtil.getChannelName(app, "100"));
    }
}
