package com.video.lizhi.projection.dlna;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.calralio.clingdemo.MyAndroidUpnpServiceImpl;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.fourthline.cling.android.c_2;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 投屏: the device picker opens with the TVs the DLNA stand-in's network holds, each listed once, the one cast to marked. */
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

        // a TV on the network: the app's own helper and a play screen's each search, and the picker lists it once
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(MyAndroidUpnpServiceImpl.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyAndroidUpnpServiceImpl.class), binder);
        ((c_2) binder).w().a(new b_2(new DeviceDetails("客厅电视"), "Renderer 1"));
        new ProjectionScreenManager(app);
        manager = new ProjectionScreenManager(activity);
        shadowOf(Looper.getMainLooper()).idle();
        manager.showScreen(activity, activity.getWindow().getDecorView());
        assertEquals(1, manager.screen.getWrlView().getAdapter().getItemCount());

        // the user casts to it; the play screen closes the picker, and 换设备 opens it again with that TV as the current one
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ScreensTestBase.tap(manager.screen.getWrlView().findViewHolderForAdapterPosition(0).itemView);
        manager.dismissScreen();
        manager.showScreen(activity, activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView state = manager.screen.getWrlView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_connect);
        assertEquals("当前设备", state.getText().toString());
    }
}
