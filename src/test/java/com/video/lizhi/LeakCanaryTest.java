package com.video.lizhi;

import androidx.fragment.app.FragmentActivity;

import com.aldano.library.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** The app watches its destroyed fragments (LeakCanary): one still held five seconds after it is destroyed is reported. */
@RunWith(RobolectricTestRunner.class)
public class LeakCanaryTest {
    /** What keeps the fragment after it is done. */
    private static BaseFragment held;

    @Test
    public void aDestroyedFragmentStillHeldIsReported() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        held = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(held, "held").commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(held).commitNow();

        String report = "still reachable after it was done: " + BaseFragment.class.getName();
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("LeakCanary").stream().noneMatch(log -> log.msg.equals(report)); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowLog.getLogsForTag("LeakCanary").stream().anyMatch(log -> log.msg.equals(report)));
    }
}
