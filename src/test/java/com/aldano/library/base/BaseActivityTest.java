package com.aldano.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import com.aldano.library.widget.swipeback.SwipeBackLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        boolean initialised;

        @Override
        public void initView() {
            initialised = true;
        }

        @Override
        public void initData() {
        }

        @Override
        public void onClick(android.view.View v) {
        }
    }

    @After
    public void tearDown() {
        LibraryConfig.getInstance().setState(StateCodes.INVALID);
    }

    @Test
    public void screenInitialisesOnlyOnceTheLibraryIsValid() {
        assertFalse(Robolectric.buildActivity(Screen.class).setup().get().initialised);
        LibraryConfig.getInstance().setState(StateCodes.VALID);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.initialised);

        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        assertTrue("content sits in the swipe-back layout", decor.getChildAt(0) instanceof SwipeBackLayout);

        screen.showLoadingDialog("正在提交");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.hideLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smsCountdownTicksEverySecondAndEndsAt60() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final List<Integer> ticks = new ArrayList<>();
        screen.sendHander(ticks::add);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of(59, 58, 57), ticks);
        screen.countDownFinish();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(60), ticks.get(3));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("stopped", 4, ticks.size());
    }
}
