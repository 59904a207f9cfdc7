package com.jd.ad.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest extends JadTestBase {

    @Test
    public void adRequestCarriesOnlyTheDeviceFieldsTheCollectConfigEnables() throws Exception {
        server.settings = "{\"code\":0,\"data\":{\"collect\":[\"model\",\"make\"]}}";
        initSdk(new JADPrivateController() {
        });
        final int[] loaded = {0};
        new JADNative(new JADSlot.Builder().setSlotID("native-1").setAdType(2).setImageSize(320, 180).build())
                .loadAd(new JADNativeLoadListener() {
                    @Override
                    public void onLoadSuccess() {
                        loaded[0]++;
                    }

                    @Override
                    public void onLoadFailure(int code, String error) {
                    }
                });
        await(() -> loaded[0] == 1);

        JSONObject device = new JSONObject(server.bodies("/ad").get(0)).getJSONObject("device");
        assertFalse(Build.MODEL.isEmpty());
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.MANUFACTURER, device.getString("make"));
        // not enabled: empty strings and -1
        assertEquals("", device.getString("board"));
        assertEquals("", device.getString("sysmemory"));
        assertEquals("", device.getString("cpufrequency"));
        assertEquals(-1, device.getInt("rc"));
        assertEquals(-1, device.getInt("physicalcpu"));
        // before the settings arrived nothing was collected
        JSONObject initDevice = new JSONObject(server.bodies("/init").get(0)).getJSONObject("device");
        assertEquals("", initDevice.getString("model"));
    }

    @Test
    public void enabledBatteryFieldsAreReadFromTheDevice() throws Exception {
        server.settings = "{\"code\":0,\"data\":{\"collect\":[\"rc\",\"remainingBatteryLevel\",\"plugged\"]}}";
        initSdk(new JADPrivateController() {
        });
        JSONObject ac = new JSONObject(new com.jd.ad.sdk.touch.ReportParamsBuilder().buildAcParams(null));
        assertEquals(1, ac.getInt("rc"));
        assertEquals(80, ac.getInt("remainingbatterylevel"));
        assertEquals(android.os.BatteryManager.BATTERY_PLUGGED_USB, ac.getInt("plugged"));
    }
}
