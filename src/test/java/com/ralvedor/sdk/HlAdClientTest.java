package com.ralvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briririx.ssp.sdk.AdManager;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.task.http.HttpConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ad.init.AdConfigConstants;
import app.ad.init.AdSlot;

@RunWith(RobolectricTestRunner.class)
public class HlAdClientTest extends HlTestBase {

    @Test
    public void initAppliesTheSlotConfigAndStartsTheApiSource() throws Exception {
        server.source("feed-1", "sdk_gdt", "gdt-app", "gdt-feed", "信息流");
        server.source("feed-1", "api", "hl-app", "", "");
        server.config.put("tmax", 1800);
        initSdk();

        assertEquals(2, AdConfigConstants.initStatus);
        // the device payload's key is not in the tree: the request goes without a body
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST /init?appid=hl-app&sdk=1.0&versionCode="));
        List<AdSlot> slots = HttpConnection.getSlots("feed-1");
        assertEquals("gdt-app gdt-feed 0", slots.get(0).appId + " " + slots.get(0).posId + " " + slots.get(0).index);
        assertEquals("feed-1 1", slots.get(1).adId + " " + slots.get(1).index);
        assertEquals(1800, Config.AD_TIME_OUT);
        assertTrue(HlAdClient.mTypeList.contains(Config.JuHeAdType.KS));
        // an api source starts the SDK's own ad source once, under the app id
        await(() -> AdManager.isAdInit());
        assertEquals(Boolean.TRUE, HlAdClient.initSuccessMap.get("hl-app"));

        // the config is kept for the next start of the app
        HlAdClient.slotMap.clear();
        assertEquals(2, HttpConnection.getSlots("feed-1").size());
    }

    @Test
    public void aRefusedInitFailsAndLeavesNoSlots() {
        server.status = 1;
        server.source("feed-1", "sdk_gdt", "gdt-app", "gdt-feed", "");
        initSdk();
        assertEquals(3, AdConfigConstants.initStatus);
        assertNull(HttpConnection.getSlots("feed-1"));
    }
}
