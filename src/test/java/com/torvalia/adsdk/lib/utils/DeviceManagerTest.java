package com.torvalia.adsdk.lib.utils;

import static com.torvalia.PtgTestEnv.ad;
import static com.torvalia.PtgTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Build;

import com.torvalia.PtgTestEnv;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.ptgapi.source.ResourceApi;
import com.torvalia.standin.PtgServersStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Device info: what the SDK reads itself, what a media's PtgCustomController supplies, and what an ad request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private PtgServersStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PtgServersStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceInfoTakesTheMediaValuesAndTravelsWithTheAdRequest() throws Exception {
        PtgTestEnv.syncClock();
        server.addMedia(PtgTestEnv.MEDIA_ID, PtgTestEnv.TOKEN, PtgTestEnv.SECRET, "{\"slotBiddings\":[]}");
        server.addAd("code-d", ad("d1", "Device", 1, "5", null));
        PtgAdSdk.init(RuntimeEnvironment.getApplication(), PtgTestEnv.config(server).setPtgCustomController(new MediaController()));

        JSONObject device = DeviceManager.getDeviceJson();
        assertEquals("OAID-MEDIA", device.getString("oaid"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(1, device.getInt("os"));
        assertEquals("boot-1", device.getString("boot_mark"));
        assertEquals("update-1", device.getString("update_mark"));
        assertTrue(device.getInt("width") > 0);

        AtomicBoolean loaded = new AtomicBoolean();
        ResourceApi.request(8, "code-d", new Callback<AdObject>() {
            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError.getMessage());
            }

            @Override
            public void onSuccess(AdObject adObject) {
                loaded.set(true);
            }
        });
        await(loaded::get);
        String request = URLDecoder.decode(server.requests("/ad").get(0), "UTF-8");
        assertTrue(request.contains("\"oaid\":\"OAID-MEDIA\""));
        assertTrue(request.contains("oaid=OAID-MEDIA"));
        assertTrue(request.contains("mid=" + PtgTestEnv.VENDOR));
    }

    private static class MediaController implements PtgCustomController {
        @Override
        public boolean isAllowSDKObtainPhoneInfo() {
            return true;
        }

        @Override
        public boolean isAllowSDKObtainOaId() {
            return false;
        }

        @Override
        public boolean isAllowSDKObtainMacAddress() {
            return true;
        }

        @Override
        public boolean isAllowSDKObtainLocation() {
            return false;
        }

        @Override
        public String getMediaAndroidId() {
            return "";
        }

        @Override
        public String getMediaDeviceImei() {
            return "";
        }

        @Override
        public String getMediaDeviceOaId() {
            return "OAID-MEDIA";
        }

        @Override
        public String getMediaMacAddress() {
            return "";
        }

        @Override
        public Location getMediaLocation() {
            return null;
        }

        @Override
        public String getAliBoot() {
            return "boot-1";
        }

        @Override
        public String getAliUpdate() {
            return "update-1";
        }
    }
}
