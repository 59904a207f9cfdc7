package com.zenretra.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsParserTest {

    @Test
    public void slotsAreKeyedBySlotAndSpaceWithTheirPlatformTrackingAndSources() throws Exception {
        JSONObject slot = ZenretraServer.slot("s1", "_splash", 2, "app9", "gdt-1").put("coop_id", "c7").put("time_out", 3000)
                .put("rel_monitors", new JSONArray().put("http://t/req")).put("clk_monitors", new JSONArray().put("http://t/clk"))
                .put("jaw", 2).put("dsps", new JSONArray().put(ZenretraServer.slot("s1", "_splash", 6, "ks-app", "ks-1")).toString());
        HashMap<String, AdConfigGroup> settings = AdConfigParser.parseSettings(
                new JSONObject().put("code", 200).put("data", new JSONArray().put(slot)).toString());
        AdInfo info = settings.get("s1_splash").adInfo;
        assertEquals("qa_gdt", info.dspType);
        assertEquals("app9", info.appId);
        assertEquals("gdt-1", info.codeId);
        assertEquals("c7", info.coopId);
        assertEquals(3000, info.timeout);
        assertEquals(Collections.singletonList("http://t/req"), info.requestUrls);
        assertEquals(Collections.singletonList("http://t/clk"), info.clickUrls);
        // jaw 2 with sources: the slot has a waterfall, its sources numbered from FIRSTAD on
        assertEquals(AdInfo.AdType.SUBAD.value, info.adType);
        assertEquals("qa_ks", info.subAds.get(0).dspType);
        assertEquals("ks-1", info.subAds.get(0).codeId);
        assertEquals(AdInfo.AdType.FIRSTAD.value, info.subAds.get(0).adType);
    }

    @Test
    public void aSlotWithoutSourcesStandsAlone() throws Exception {
        JSONObject slot = ZenretraServer.slot("s2", "_native", 9, "lx-app", "lx-1").put("jaw", 2);
        AdInfo info = AdConfigParser.parseSettings(new JSONObject().put("code", 200)
                .put("data", new JSONArray().put(slot)).toString()).get("s2_native").adInfo;
        assertEquals("qa_lx", info.dspType);
        assertEquals(AdInfo.AdType.NOFILL.value, info.adType);
    }

    @Test
    public void aReplyThatIsNotOkHasNoSettings() throws Exception {
        assertNull(AdConfigParser.parseSettings(new JSONObject().put("code", 500).toString()));
        assertNull(AdConfigParser.parseSettings("not json"));
    }
}
