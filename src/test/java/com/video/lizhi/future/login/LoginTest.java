package com.video.lizhi.future.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;

/**
 * Login by phone and code, by password, and through WeChat and QQ (which can't sign in here:
 * the user stays signed out); register and reset password set a password with a code.
 */
public class LoginTest extends ScreensTestBase {

    private static final String USER = "{\"uid\":\"7\",\"token\":\"token-7\",\"mobile\":\"13800000000\",\"nickname\":\"小明\"}";

    @Test
    public void codePasswordThirdPartyRegisterAndReset() throws Exception {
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
        reply("login/login_by_password", USER);
        PhonePwdActivity password = open(PhonePwdActivity.class, new Intent().putExtra("phone", "13800000000"));
        ((EditText) password.findViewById(R.id.et_code)).setText("secret12");
        tap(password.findViewById(R.id.btn_finish));
        assertEquals("13800000000", sent("login/login_by_password").get("mobile"));
        await(() -> UserManager.ins().isLogin());

        UserManager.ins().logout(password);
        LoginActivity thirdParty = open(LoginActivity.class, new Intent());
        ((CheckBox) thirdParty.findViewById(R.id.checkbox)).setChecked(true);
        tap(thirdParty.findViewById(R.id.iv_wx));
        assertEquals(3, UserManager.ins().getLoginType());
        // taps within 300 ms count as one (FastClickUtil)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(400);
        tap(thirdParty.findViewById(R.id.iv_qq));
        assertEquals(2, UserManager.ins().getLoginType());
        assertFalse(wasSent("login/loginthird"));
        assertFalse(UserManager.ins().isLogin());

        reply("safeauth/modifyPassword", "{}");
        for (int type : new int[]{7, 8}) {
            RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("phone", "13900000000").putExtra("type", type));
            ((EditText) register.findViewById(R.id.et_phone)).setText("13900000000");
            ((EditText) register.findViewById(R.id.phone_code)).setText("65432" + type % 10);
            ((EditText) register.findViewById(R.id.phone_pwd)).setText("secret12");
            tap(register.findViewById(R.id.btn_register));
            assertEquals("65432" + type % 10, sent("safeauth/modifyPassword").get("code"));
        }
    }
}
