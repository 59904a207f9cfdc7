package com.zenretra.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

/**
 * The settings keys whose names are in the tree: slot, space, app and coop ids, and the tracking
 * lists. The others (platform type, code id, timeout ...) are not, so those fields keep defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsParserTest {

    @Test
    public void slotsAreKeyedBySlotAndSpaceWithTheirTrackingLists() throws Exception {
        JSONObject slot = new JSONObject().put("slotId", "s1").put("cat", "_splash").put("coop_appId", "app9")
                .put("coop_id", "c7").put("rel_monitors", new JSONArray().put("http://t/req"))
                .put("bck_monitors", new JSONArray().put("http://t/back")).put("imp_monitors", new JSONArray().put("http://t/imp"))
                .put("clk_monitors", new JSONArray().put("http://t/clk"));
        HashMap<String, AdConfigGroup> settings = AdConfigParser.parseSettings(
                new JSONObject().put("code", 200).put("data", new JSONArray().put(slot)).toString());
        AdInfo2 info = settings.get("s1_splash").adInfo;
        assertEquals("s1", info.adId);
        assertEquals("app9", info.appId);
        assertEquals("c7", info.coopId);
        assertEquals(Collections.singletonList("http://t/req"), info.requestUrls);
        assertEquals(Collections.singletonList("http://t/back"), info.loadUrls);
        assertEquals(Collections.singletonList("http://t/imp"), info.exposureUrls);
        assertEquals(Collections.singletonList("http://t/clk"), info.clickUrls);
        // no sub ads: the slot stands alone
        assertEquals(AdInfo2.AdType.NOFILL.value, info.adType);
    }

    @Test
    public void aReplyThatIsNotOkHasNoSettings() throws Exception {
        assertNull(AdConfigParser.parseSettings(new JSONObject().put("code", 500).toString()));
        assertNull(AdConfigParser.parseSettings("not json"));
    }
}
