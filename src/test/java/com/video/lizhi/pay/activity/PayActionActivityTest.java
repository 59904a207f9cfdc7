package com.video.lizhi.pay.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.aldano.library.base.LibraryConfig;
import com.aldano.library.base.StateCodes;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.lizhi.LizhiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 充值 on the backend replacement: the signed-in user's order opens the H5 payment page; after the
 * page closes, the order is checked every 5 s while the server says unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActionActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("timed out");
    }

    /** Signs in by phone code as the login screen does; the replacement prints the code it sends. */
    private static void login(String mobile) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            API_User.ins().sendCode("test", "", mobile, 2, new StringResponseCallback() {
                public boolean onStringResponse(String content, int status, String msg, int id, boolean isCache) {
                    return false;
                }
            });
            await(() -> printed.toString(StandardCharsets.UTF_8).contains(mobile));
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("to " + mobile + ": \\D*(\\d{6})").matcher(printed.toString(StandardCharsets.UTF_8));
        assertTrue(sms.find());
        API_User.ins().login_note("test", mobile, sms.group(1), 2, new StringResponseCallback() {
            public boolean onStringResponse(String content, int status, String msg, int id, boolean isCache) {
                if (status == 200) {
                    UserManager.ins().saveUserInfo(User.formatUser(content));
                }
                return false;
            }
        });
        await(() -> UserManager.ins().isLogin());
    }

    @Test
    public void anUnpaidOrderIsCheckedAgainEveryFiveSeconds() throws Exception {
        LizhiServer lizhi = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(lizhi.url);
            login("13800000008");
            List<Integer> checks = new ArrayList<>();
            EventBus.getInstance().register(4370, (what, arg1, arg2, data) -> checks.add(what));
            // the screens run behind the app's start, which SplashActivity marks as done
            LibraryConfig.getInstance().setState(StateCodes.VALID);
            ActivityController<PayActionActivity> pay = Robolectric.buildActivity(PayActionActivity.class).setup();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            choice.getContentView().findViewById(R.id.btn_send).performClick();

            Intent[] page = new Intent[1];
            await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(PayH5Activity.class.getName(), page[0].getComponent().getClassName());
            assertTrue(page[0].getStringExtra("pay_h5_url").startsWith(lizhi.url + "pay/h5?orderno="));
            Robolectric.buildActivity(PayH5Activity.class, page[0]).setup().pause().stop().destroy();

            // the closed page asks once, and the unpaid answer asks again 5 s later
            await(() -> checks.size() >= 2);
            pay.pause().stop().destroy();
        } finally {
            lizhi.stop();
        }
    }
}
