package com.video.lizhi.projection.dlna;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 投屏: the device picker opens; the DLNA stand-in finds no TV, so there is nothing to pick. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionScreenManagerTest {

    @Test
    public void thePickerOpensWithTheDevicesFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectionScreenManager manager = new ProjectionScreenManager(activity);
        shadowOf(Looper.getMainLooper()).idle();
        manager.showScreen(activity, activity.getWindow().getDecorView());

        assertTrue(manager.screen.isShowing());
        assertEquals(0, manager.screen.getWrlView().getAdapter().getItemCount());
        manager.dismissScreen();
        manager.stopCast();
    }
}
