package com.aldano.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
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
    public void screenInitialisesOnlyOnceTheLibraryIsValid() throws Exception {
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

        // a request's answer on a background thread hides it too, and that thread goes on
        screen.showLoadingDialog("正在提交");
        Thread answer = new Thread(screen::hideLoadingDialog);
        answer.setDaemon(true);
        answer.start();
        answer.join(5000);
        assertFalse("the answer's thread is held", answer.isAlive());
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void draggingTheScreenOffFromTheLeftEdgeClosesIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup swipeBack = (ViewGroup) ((ViewGroup) screen.getWindow().getDecorView()).getChildAt(0);
        swipeBack.getChildAt(0).setClickable(true);  // the content takes the touch, as a screen's list does
        int width = swipeBack.getWidth(), y = swipeBack.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        swipeBack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 1; x <= 2 * width; x += 50) {
            swipeBack.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertTrue(screen.isFinishing());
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
