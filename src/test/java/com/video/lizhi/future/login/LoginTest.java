package com.video.lizhi.future.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login by phone and code, and through WeChat and QQ (which can't sign in here: the user stays
 * signed out); a password (sent encrypted with the key the app shares with the server) registers a
 * new number and logs in, a wrong one is refused, and reset by the code sent to the phone sets a new one.
 */
public class LoginTest extends ScreensTestBase {

    private static final String USER = "{\"uid\":\"7\",\"token\":\"token-7\",\"mobile\":\"13800000000\",\"nickname\":\"小明\"}";

    @Test
    public void codeAndThirdParty() throws Exception {
        reply("login/login_by_code", USER);
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_verification)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.bt_login));
        assertEquals("123456", sent("login/login_by_code").get("code"));
        await(() -> "7".equals(UserManager.ins().getUid()));
        assertTrue(login.isFinishing());

        logOut();
        LoginActivity thirdParty = loginScreen();
        ((CheckBox) thirdParty.findViewById(R.id.checkbox)).setChecked(true);
        // taps within 300 ms count as one (FastClickUtil)
        Thread.sleep(400);
        tap(thirdParty.findViewById(R.id.iv_wx));
        assertEquals(3, UserManager.ins().getLoginType());
        // taps within 300 ms count as one (FastClickUtil)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(400);
        tap(thirdParty.findViewById(R.id.iv_qq));
        assertEquals(2, UserManager.ins().getLoginType());
        assertFalse(wasSent("login/loginthird"));
        assertFalse(UserManager.ins().isLogin());

        // the code page: the code typed goes with the login
        PhoneCodeActivity.start(login, "13800000000", 2);
        PhoneCodeActivity codePage = open(PhoneCodeActivity.class, nextStarted());
        ((EditText) codePage.findViewById(R.id.et_code)).setText("654321");
        tap(codePage.findViewById(R.id.btn_finish));
        assertEquals("654321", sent("login/login_by_code").get("code"));
        await(() -> UserManager.ins().isLogin());
        logOut();
    }

    /** The login page as the user opens it: 登录 on the main screen's 我的 tab. */
    private LoginActivity loginScreen() {
        tap(myTab().findViewById(R.id.usercenter_info_no_login));
        return open(LoginActivity.class, nextStarted());
    }

    /** The main screen on its 我的 tab. */
    private MainActivity myTab() {
        MainActivity home = open(MainActivity.class, main);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        return home;
    }

    /** Logs out as the user does: the avatar on the 我的 tab, then 退出登录 on the user settings. */
    private void logOut() throws InterruptedException {
        tap(myTab().findViewById(R.id.user_icon));
        tap(open(UserSettingActivity.class, nextStarted()).findViewById(R.id.user_logout));
        await(() -> !UserManager.ins().isLogin());
    }

    /** The login page switched to its password mode (账号密码登录). */
    private LoginActivity passwordScreen() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_pasword_login));
        return login;
    }

    /** Logs in with the password as the user types it; the page closes once logged in. */
    private static void logInWith(LoginActivity login, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_verification)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // taps within 300 ms count as one (FastClickUtil)
        Thread.sleep(400);
        tap(login.findViewById(R.id.bt_login));
    }

    /** The next toast's text. */
    private static String nextToast(int shown) throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() > shown);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString();
    }

    @Test
    public void aPasswordRegistersLogsInIsRefusedWhenWrongAndIsResetByCode() throws Exception {
        // a number the server does not know registers with its password
        logInWith(passwordScreen(), "secret12");
        await(() -> UserManager.ins().isLogin());
        logOut();

        LoginActivity login = passwordScreen();
        int shown = ShadowToast.shownToastCount();
        logInWith(login, "secret99");
        assertEquals("账号或密码错误", nextToast(shown));
        assertFalse(UserManager.ins().isLogin());

        // 找回密码: the code the server sends to the phone (read off its SMS), then a new password
        Thread.sleep(400);
        tap(login.findViewById(R.id.tv_yanzheng));
        RegisterActivity reset = open(RegisterActivity.class, nextStarted());
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13900000001");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Matcher code = Pattern.compile("验证码 (\\d{6})").matcher("");
        shown = ShadowToast.shownToastCount();
        try {
            tap(reset.findViewById(R.id.sendcode));
            // the captcha comes first
            tap(captcha(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            await(() -> code.reset(printed.toString()).find());
        } finally {
            System.setOut(out);
        }
        ((EditText) reset.findViewById(R.id.phone_code)).setText(code.group(1));
        ((EditText) reset.findViewById(R.id.phone_pwd)).setText("newsecret1");
        tap(reset.findViewById(R.id.btn_register));
        await(() -> UserManager.ins().isLogin());
        // the code sent is no password change: the one word shown is the new password's
        assertEquals("修改成功", nextToast(shown));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        logOut();

        login = passwordScreen();
        shown = ShadowToast.shownToastCount();
        logInWith(login, "secret12");
        assertEquals("账号或密码错误", nextToast(shown));
        logInWith(login, "newsecret1");
        await(() -> UserManager.ins().isLogin());
        // the signed-in user stays in the JVM's memory for the next test: signed out as the user does
        logOut();
    }
}
