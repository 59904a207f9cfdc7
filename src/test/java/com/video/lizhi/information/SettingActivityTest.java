package com.video.lizhi.information;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aldano.library.util.StorageUtil;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import server.lizhi.LizhiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 检查更新: the server's newer version is offered with its notes; 更新 downloads its APK and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedForTheInstaller() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            // as a phone's installer does for the manifest's INTERNET; the storage permissions are not
            // granted, as on Android 11 and later, where the update starts without asking for them
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            ShadowStatFs.registerStats(StorageUtil.getDir(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
            // FileProvider keeps each authority's roots in a static cache, and every test has new folders
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // the screens run behind the launcher, which marks the app's state valid (its privacy dialog left open)
            Robolectric.buildActivity(SplashActivity.class).setup();
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.rl_update).performClick();
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_des) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertEquals("1.1.0 更新内容：\n直播节目单可回看", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());

            dialog.findViewById(R.id.update_iv_btn).performClick();
            Intent install = null;
            for (int i = 0; i < 400 && install == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                install = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the installer opens", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("placeholder.apk", install.getData().getLastPathSegment());
            try (InputStream served = new URL(lizhi.url + "media/placeholder.apk").openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(StorageUtil.getDir(activity), "placeholder.apk").toPath()));
            }
        } finally {
            lizhi.stop();
        }
    }
}
