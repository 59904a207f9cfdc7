package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabWidget;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;

/**
 * The sign-in and game wall pages, opened from the 我的 tab, open the pages the app's settings name;
 * sign-in (the VIP sign-in button) asks for a login first, and the game wall's 下载 for storage.
 */
public class WebPagesTest extends ScreensTestBase {

    private static String loaded(android.app.Activity activity) {
        WebView page = activity.findViewById(R.id.web_view);
        return shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
    }

    @Test
    public void signInAndGameWall() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        // the menu and the VIP config (vip_config status 1) come with the server's settings
        await(() -> AppUtils.userMenuList != null && AppUtils.volume == 1);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tap(home.findViewById(R.id.goVipSign));
        SignInWebActivity signOut = open(SignInWebActivity.class, nextStarted());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(true, signOut.isFinishing());

        logIn("13800000000");
        // the pages the server's settings (index/app) name, served by the backend replacement
        RecyclerView menu = home.findViewById(R.id.user_itims);
        tapMenuEntry(menu, "签到");
        assertEquals(lizhi.url + "h5/sign.html", loaded(open(SignInWebActivity.class, nextStarted())));
        tapMenuEntry(menu, "积分墙");
        GameWallWebActivity wall = open(GameWallWebActivity.class, nextStarted());
        assertEquals(lizhi.url + "h5/gamewall.html", loaded(wall));
        // the page's 下载 of a game not installed: the app asks for storage first
        fromPage(wall.findViewById(R.id.web_view), "downLoadGame", lizhi.url + "media/placeholder.apk", "com.video.lizhi.game");
        Intent asked = nextStarted();
        assertEquals(PermissionActivity.class.getName(), asked == null ? null : asked.getComponent().getClassName());
    }
}
