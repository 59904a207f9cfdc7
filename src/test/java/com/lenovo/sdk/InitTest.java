package com.lenovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.lenovo.sdk.ads.RequestParams;
import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.open.LXComplianceController;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXSdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void theAppsPrivacyChoicesGoIntoEveryRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LXSDK.init(app, new LXSdkConfig().setAppId("lx-app").complianceController(new LXComplianceController() {
            @Override
            public boolean canUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "861234567890123";
            }
        }));
        LXSDK.setOaid(app, "oaid-1");
        LXSDK.setPersonalizedState(1);
        assertEquals("lx-app", LXCloud.appName);
        assertFalse(LXCloud.ep);
        JSONObject device = new RequestParams().build(app).getJSONObject("di");
        assertEquals("oaid-1", device.getString("oaid"));
        assertEquals("861234567890123", device.getString("imei"));
        assertEquals(1, device.getInt("ps"));
    }

    @Test(expected = RuntimeException.class)
    public void anEmptyAppIdIsRefused() {
        LXSDK.init(RuntimeEnvironment.getApplication(), new LXSdkConfig());
    }
}
