package com.video.lizhi.pay.activity;

import android.content.Intent;
import android.widget.PopupWindow;

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 充值 on the backend replacement: the signed-in user's order opens the H5 payment page; after the
 * page closes, the order is checked every 5 s while the server says unpaid.
 */
public class PayActionActivityTest extends ScreensTestBase {

    @Test
    public void anUnpaidOrderIsCheckedAgainEveryFiveSeconds() throws Exception {
        logIn("13800000008");
        List<Integer> checks = new ArrayList<>();
        EventBus.getInstance().register(4370, (what, arg1, arg2, data) -> checks.add(what));
        ActivityController<PayActionActivity> pay = Robolectric.buildActivity(PayActionActivity.class).setup();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(choice.getContentView().findViewById(R.id.btn_send));

        Intent[] page = new Intent[1];
        await(() -> (page[0] = nextStarted()) != null && page[0].getComponent().getClassName().equals(PayH5Activity.class.getName()));
        assertTrue(page[0].getStringExtra("pay_h5_url").contains("pay/h5?orderno="));
        Robolectric.buildActivity(PayH5Activity.class, page[0]).setup().pause().stop().destroy();

        // the closed page asks once, and the unpaid answer asks again 5 s later
        await(() -> checks.size() >= 2);
        pay.pause().stop().destroy();
    }

    @Test
    public void backWithinASecondOfOpeningLeavesNoPopupOnTheClosedScreen() {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ActivityController<PayActionActivity> pay = Robolectric.buildActivity(PayActionActivity.class).setup();
        pay.get().onBackPressed();
        pay.pause().stop().destroy();
        // the second the screen waits after its resume passes once it is closed
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
