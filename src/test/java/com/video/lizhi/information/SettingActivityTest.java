package com.video.lizhi.information;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.aldano.library.util.StorageUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 检查更新 (我的 → 系统设置): the server's newer version is offered with its notes; 更新 downloads its APK and opens the installer. */
public class SettingActivityTest extends ScreensTestBase {

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedForTheInstaller() throws Exception {
        // as a phone's installer does for the manifest's INTERNET; the storage permissions are not
        // granted, as on Android 11 and later, where the update starts without asking for them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity home = open(MainActivity.class, main);
        await(() -> AppUtils.userMenuList != null);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tapMenuEntry(home.findViewById(R.id.user_itims), "系统设置");
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity activity = open(SettingActivity.class, settings);
        tap(activity.findViewById(R.id.rl_update));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_des) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1.0 更新内容：\n直播节目单可回看", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());

        tap(dialog.findViewById(R.id.update_iv_btn));
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("the installer opens", install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("placeholder.apk", install[0].getData().getLastPathSegment());
        try (InputStream served = new URL(lizhi.url + "media/placeholder.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(StorageUtil.getDir(activity), "placeholder.apk").toPath()));
        }
    }
}
