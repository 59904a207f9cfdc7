package com.video.lizhi.future.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_verification)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.bt_login));
        assertEquals("123456", sent("login/login_by_code").get("code"));
        await(() -> UserManager.ins().isLogin());
        assertEquals("7", UserManager.ins().getUid());
        assertTrue(login.isFinishing());

        UserManager.ins().logout(login);
        LoginActivity thirdParty = open(LoginActivity.class, new Intent());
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
    }

    /** Logs in on the password screen as the user types it; the screen closes once logged in. */
    private static void logInWith(String password) {
        PhonePwdActivity screen = open(PhonePwdActivity.class, new Intent().putExtra("phone", "13900000001"));
        ((EditText) screen.findViewById(R.id.et_code)).setText(password);
        tap(screen.findViewById(R.id.btn_finish));
    }

    /** The next toast's text. */
    private static String nextToast(int shown) throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() > shown);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString();
    }

    @Test
    public void aPasswordRegistersLogsInIsRefusedWhenWrongAndIsResetByCode() throws Exception {
        // a number the server does not know registers with its password
        logInWith("secret12");
        await(() -> UserManager.ins().isLogin());
        UserManager.ins().logout(RuntimeEnvironment.getApplication());

        int shown = ShadowToast.shownToastCount();
        logInWith("secret99");
        assertEquals("账号或密码错误", nextToast(shown));
        assertFalse(UserManager.ins().isLogin());

        // 找回密码: the code the server sends to the phone (read off its SMS), then a new password
        RegisterActivity reset = open(RegisterActivity.class, new Intent().putExtra("phone", "13900000001").putExtra("type", 8));
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13900000001");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            tap(reset.findViewById(R.id.sendcode));
            // the captcha comes first
            tap(captcha(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            sent("safeauth/sendCode");
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("验证码 (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(code.find());
        ((EditText) reset.findViewById(R.id.phone_code)).setText(code.group(1));
        ((EditText) reset.findViewById(R.id.phone_pwd)).setText("newsecret1");
        tap(reset.findViewById(R.id.btn_register));
        await(() -> UserManager.ins().isLogin());
        UserManager.ins().logout(RuntimeEnvironment.getApplication());

        shown = ShadowToast.shownToastCount();
        logInWith("secret12");
        assertEquals("账号或密码错误", nextToast(shown));
        logInWith("newsecret1");
        await(() -> UserManager.ins().isLogin());
    }
}
