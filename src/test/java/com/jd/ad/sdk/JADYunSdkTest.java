package com.jd.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.device.CollectConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JADYunSdkTest extends JadTestBase {

    @Test
    public void initSendsTheControllersIdentityAndAppliesTheServerSettings() throws Exception {
        final JADLocation location = new JADLocation();
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        initSdk(new JADPrivateController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public JADLocation getLocation() {
                return location;
            }

            @Override
            public boolean isCanUseIP() {
                return false;
            }

            @Override
            public String getOaid() {
                return "oaid-1";
            }
        });

        JSONObject init = new JSONObject(server.bodies("/init").get(0));
        assertEquals("app-1", init.getString("appid"));
        assertEquals("oaid-1", init.getString("oaid"));
        JSONObject device = init.getJSONObject("device");
        assertEquals(39.9, device.getJSONObject("geo").getDouble("lat"), 1e-9);
        assertEquals(116.4, device.getJSONObject("geo").getDouble("lon"), 1e-9);
        // the developer's location has no radius
        assertEquals(-1, device.getJSONObject("ext").getInt("radius"));
        assertEquals("", device.getString("ip"));
        assertEquals("oaid-1", device.getString("oid"));

        assertEquals("app-1", JADYunSdk.getAppId());
        assertTrue(CollectConfig.Holder.INSTANCE.enabledKeys.contains("model"));
        assertEquals(17f, JADMediator.getInstance().getInitService().getShakeSensitivityValue(), 0f);
    }

    @Test
    public void locationIsReadFromTheSystemWhenTheControllerAllowsIt() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(31.2);
        last.setLongitude(121.5);
        last.setAccuracy(25f);
        last.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);

        initSdk(new JADPrivateController() {
            @Override
            public JADLocation getLocation() {
                throw new AssertionError("not asked when the SDK may read the location");
            }
        });

        JSONObject device = new JSONObject(server.bodies("/init").get(0)).getJSONObject("device");
        assertEquals(31.2, device.getJSONObject("geo").getDouble("lat"), 1e-9);
        assertEquals(25, device.getJSONObject("ext").getInt("radius"));
    }
}
