package app.ad.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.sdk.HlTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest extends HlTestBase {

    private AdSlot slot() {
        MyUtils.init(activity, false);
        Config.init("hl-app");
        AdSlot slot = new AdSlot();
        slot.slotId = "feed-1";
        slot.adAppId = "gdt-app";
        slot.adSlotId = "gdt-feed";
        return slot;
    }

    @Test
    public void anEventIsPostedAndItsListenerHearsTheAnswer() throws Exception {
        AdSlot slot = slot();
        EventTracker.getInstance().reportEventWithCallback(slot, "report", "imp", "req-1", () -> events.add("reported"));
        await(() -> events.contains("reported"));
        JSONObject event = new JSONObject(server.posts("/statis").get(0));
        assertEquals("hl-app feed-1 gdt-app gdt-feed report imp req-1", event.getString("appId") + " " + event.getString("slotId") + " "
                + event.getString("adAppId") + " " + event.getString("adSlotId") + " " + event.getString("stepName") + " "
                + event.getString("report") + " " + event.getString("reqId"));

        // an error carries its message instead of a report
        EventTracker.reportEventWithExtra(slot, "error", "", "req-1", "no fill");
        await(() -> server.posts("/statis").size() == 2);
        JSONObject error = new JSONObject(server.posts("/statis").get(1));
        assertEquals("no fill", error.getString("msg"));
        assertFalse(error.has("report"));

        // an event the server did not take is not told to the listener
        server.statisCode = 500;
        EventTracker.getInstance().reportEventWithCallback(slot, "report", "click", "req-1", () -> events.add("reported again"));
        await(() -> server.posts("/statis").size() == 3);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("[reported]", events.toString());
    }

    @Test
    public void aSlotsBatchGoesToTheApiReportWhenTheSlotHasAnApiSource() {
        slot();
        EventTracker.postJson("[{\"slotId\":\"feed-1\",\"isUse\":true}]");
        await(() -> server.posts("/reportStart").size() == 1);
        HlAdClient.containApiMap.put("feed-1", true);
        EventTracker.postJson("[{\"slotId\":\"feed-1\",\"isUse\":true}]");
        await(() -> server.posts("/reportApiStart").size() == 1);
        assertEquals("[{\"slotId\":\"feed-1\",\"isUse\":true}]", server.posts("/reportApiStart").get(0));
        assertEquals(1, server.posts("/reportStart").size());
    }
}
