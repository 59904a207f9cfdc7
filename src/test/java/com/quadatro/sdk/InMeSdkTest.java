package com.quadatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.poly.base.InConfigDbStore;
import com.quadatro.InMeTestBase;
import com.quadatro.ads.adapters.JDSDKAdapter;
import com.quadatro.sdk.adapters.AdapterManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InMeSdkTest extends InMeTestBase {

    @Test
    public void initializeFetchesThePlacementsAndStartsTheNetworks() throws Exception {
        server.addPlacement("splash-1", 1, new JSONArray(), jdWaterfall("jd-splash-1"));

        initSdk();

        // the start tells its listener after it has started the networks
        await(() -> initMessage != null || initError != null);
        assertNull(initError);
        assertEquals("SDK initialize successfully", initMessage);
        // the config request carries the app's id, encrypted as the SDK sends it
        JSONObject request = server.configRequests.get(0);
        assertEquals(activity.getPackageName(), request.getString("bundleId"));
        // the placement is stored, and the JD network was built by reflection and started
        assertEquals(1, InConfigDbStore.INSTANCE.getAdTypeByPlacementId("splash-1"));
        assertTrue(AdapterManager.INSTANCE.getInitializedAdapters().get("JD") instanceof JDSDKAdapter);
    }

    @Test
    public void initializeWithoutAnAppIdTellsItsListenerItFailed() {
        InMeSdk.Companion.initialize(new InMeSdkConfiguration.Builder(activity.getApplication()).build(), new InMeSdkInitialListener() {
            @Override
            public void onInitComplete(String msg) {
                initMessage = msg;
            }

            @Override
            public void onInitFailure(Error error) {
                initError = error;
            }
        });

        await(() -> initMessage != null || initError != null);
        assertNotNull(initError);
    }
}
