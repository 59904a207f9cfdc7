package com.video.lizhi.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;

/**
 * User settings show the profile; a new nickname goes to the server and is kept once it took it;
 * logout signs the user out. About shows the app's version.
 */
public class UserSettingsTest extends ScreensTestBase {

    @Test
    public void nicknameLogoutAndAbout() throws Exception {
        logIn("13800000000");
        // the avatar on the 我的 tab, as the user taps it once logged in
        MainActivity home = open(MainActivity.class, main);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tap(home.findViewById(R.id.user_icon));
        UserSettingActivity settings = open(UserSettingActivity.class, nextStarted());
        // The backend names a new user after the end of the number.
        assertEquals("用户0000", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());

        tap(settings.findViewById(R.id.user_setting_nick));
        UserModifyNickActivity nick = open(UserModifyNickActivity.class, nextStarted());
        ((EditText) nick.findViewById(R.id.modify_edit)).setText("大明白");
        tap(nick.findViewById(R.id.modify_over));
        assertEquals("大明白", sent("user/editUserInfo").get("nickname"));
        await(() -> "大明白".equals(UserManager.ins().getNickname()));

        tap(settings.findViewById(R.id.user_logout));
        sent("login/logout");
        await(() -> !UserManager.ins().isLogin());
        assertTrue(settings.isFinishing());

        AboutActivity about = open(AboutActivity.class, new Intent());
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(version, version.startsWith("版本号："));
        assertFalse(version.endsWith("："));
    }
}
