package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;

import com.lenovo.sdk.ads.DeviceInfoStore;
import com.lenovo.sdk.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import com.lenovo.sdk.open.LXComplianceController;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /**
     * The advertising id service of the device, in this process.
     */
    static class IdService extends Binder implements IAdvertisingIdService {
        IdService() {
            attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        }

        public String getId() {
            return "gaid-42";
        }

        public boolean isLimitAdTrackingEnabled(boolean arg) {
            return false;
        }

        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void initReadsTheIdFromTheDevicesIdServiceWhenTheAppGaveNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(vending);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "IdService"), new IdService());
        LXSDK.init(app, new LXSdkConfig().setAppId("lx-app").complianceController(new LXComplianceController() {
        }));
        LenovoTests.await(() -> !DeviceInfoStore.getOaid(app).isEmpty());
        assertEquals("gaid-42", DeviceInfoStore.getOaid(app));
    }

    @Test
    public void anAppThatForbidsReadingTheIdGivesItsOwnAndTheDeviceIsNotAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "IdService"), new IdService());
        LXSDK.init(app, new LXSdkConfig().setAppId("lx-app").complianceController(new LXComplianceController() {
            @Override
            public boolean canUseOaid() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return "app-oaid";
            }
        }));
        assertEquals("app-oaid", DeviceInfoStore.getOaid(app));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
