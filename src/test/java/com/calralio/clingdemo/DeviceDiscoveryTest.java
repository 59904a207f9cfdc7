package com.calralio.clingdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.calralio.clingdemo.service.UpnpServiceManager;

import org.fourthline.cling.android.c_2;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {

    @Test
    public void startBindsTheServiceAndTheListenerHearsOfEachRendererFound() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(MyAndroidUpnpServiceImpl.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MyAndroidUpnpServiceImpl.class), binder);

        final List<b_2> found = new ArrayList<>();
        DemoActivity dlna = new DemoActivity();
        dlna.init(app, new DemoActivity.UpnpListener() {
            @Override
            public void a(org.fourthline.cling.registry.c_2 registry, b_2 device) {
                super.a(registry, device);
                found.add(device);
            }
        });
        dlna.start();
        ShadowLooper.idleMainLooper();

        b_2 tv = new b_2(new DeviceDetails("Living room TV"), "Renderer 1");
        ((c_2) binder).w().a(tv);
        assertEquals(1, found.size());
        assertSame(tv, found.get(0));
    }

    @Test
    public void keepsTheControlPointAndNamesDevicesByTheirFriendlyName() {
        UpnpServiceManager manager = new UpnpServiceManager(new DeviceDiscovery.DeviceRegistryListener());
        manager.initServiceConnection();
        IBinder binder = Robolectric.setupService(MyAndroidUpnpServiceImpl.class).onBind(new Intent());
        ComponentName name = new ComponentName("com.video.lizhi", MyAndroidUpnpServiceImpl.class.getName());
        manager.getServiceConnection().onServiceConnected(name, binder);
        assertSame(((c_2) binder).x(), manager.getControlPoint());

        assertEquals("Living room TV", manager.getDeviceName(new b_2(new DeviceDetails("Living room TV"), "Renderer 1")));
        assertEquals("Renderer 2", manager.getDeviceName(new b_2(new DeviceDetails(null), "Renderer 2")));
        assertEquals("Renderer 3", manager.getDeviceName(new b_2(null, "Renderer 3")));

        manager.setConnected(true);
        manager.getServiceConnection().onServiceDisconnected(name);
        assertFalse(manager.isConnected());
    }
}
