package com.evvolin.ssp.ad.identifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.evvolin.ssp.ad.codec.LocationProvider;
import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.oaid.device.identifier.aidl.IOpenDeviceIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void advertisingIdCrossesTheBinder() throws Exception {
        AdvertisingIdService.AdvertisingIdStub service = new AdvertisingIdService.AdvertisingIdStub() {
            public String getId() {
                return "gaid-1";
            }

            public boolean isLimitAdTrackingEnabled(boolean limitAdTracking) {
                return !limitAdTracking;
            }
        };
        assertEquals(service, AdvertisingIdService.AdvertisingIdStub.asInterface(service));

        AdvertisingIdService remote = AdvertisingIdService.AdvertisingIdStub.asInterface(remote(service));
        assertEquals("gaid-1", remote.getId());
        assertTrue(remote.isLimitAdTrackingEnabled(false));
    }

    @Test
    public void oaidCrossesTheBinder() {
        IOpenDeviceIdentifier remote = IOpenDeviceIdentifier.Stub.asInterface(remote(new IOpenDeviceIdentifier.Stub() {
            public String getOaid() {
                return "oaid-1";
            }

            public boolean isOaidTrackLimited() {
                return true;
            }
        }));
        assertEquals("oaid-1", remote.getOaid());
        assertTrue(remote.isOaidTrackLimited());
    }

    @Test
    public void locationIsTheLastKnownFixOnceBothPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        LocationProvider provider = LocationProvider.getInstance(app);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        int coarse = Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.ACCESS_COARSE_LOCATION);
        info.requestedPermissions[coarse] = "";
        // without coarse location the stored pair stays
        assertArrayEquals(new double[]{0, 0}, provider.getLatAndLog(true), 0);
        info.requestedPermissions[coarse] = Manifest.permission.ACCESS_COARSE_LOCATION;
        // within the check interval the last answer is kept
        assertArrayEquals(new double[]{0, 0}, provider.getLatAndLog(true), 0);

        SdkConfig.paramsCheckInterval = 0;
        try {
            assertArrayEquals(new double[]{31.23, 121.47}, provider.getLatAndLog(true), 0);
        } finally {
            SdkConfig.paramsCheckInterval = 600000L;
        }
        assertFalse(LocationProvider.getLocalTzName().isEmpty());
    }

    /**
     * A binder from another process: no local interface, so calls go through Parcels.
     */
    private static IBinder remote(final Binder service) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    return service.transact(code, data, reply, flags);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
