package com.aldano.library.c.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.aldano.library.core.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void stickyListenerGetsPostOnMainThreadUnderAnyName() {
        final List<String> got = new ArrayList<>();
        com.aldano.library.core.event.MessageListener listener = (what, arg1, arg2, data) ->
                got.add(what + ":" + arg1 + ":" + arg2 + ":" + data + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        assertTrue(EventManager.getInstance().register(41, listener));
        assertFalse("the same listener twice", EventBus.getInstance().register(41, listener));

        EventManager.ins().sendEvent(41, 1, 2, "x");
        com.aldano.library.core.message.MessageManager.getInstance().sendMessageDelayed(41, 3, 4, "y", 500);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("41:1:2:x:true"), got);

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("41:3:4:y:true", got.get(1));

        EventBus.getInstance().unregister(41, listener);
        EventBus.getInstance().post(41, 0, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, got.size());
    }

    @Test
    public void nonStickyListenerRunsOnTheWorkerThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] thread = new Thread[1];
        EventBus.getInstance().register(42, (what, arg1, arg2, data) -> {
            thread[0] = Thread.currentThread();
            done.countDown();
        }, false);
        EventBus.getInstance().post(42, 0, 0, null);
        ShadowLooper.idleMainLooper();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), thread[0]);
        EventBus.getInstance().unregisterAll(42);
    }
}
