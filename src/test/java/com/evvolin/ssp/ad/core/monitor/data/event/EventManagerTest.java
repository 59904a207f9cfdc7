package com.evvolin.ssp.ad.core.monitor.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvolin.ssp.ad.tracking.AdEventReport;
import com.evvolin.ssp.ad.tracking.TxReport;
import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    @Test
    public void eventsQueueUpAndLeaveInBatchesAsAReport() throws Exception {
        EventManager events = EventManager.getInstance(RuntimeEnvironment.getApplication(), "app-1");
        for (int i = 1; i <= 3; i++) {
            assertEquals(i, events.addJSON(new JSONObject().put("code", String.valueOf(100 + i))));
        }
        String[] batch = events.generateDataString("", 2);
        JSONArray sent = new JSONArray(batch[1]);
        assertEquals(2, sent.length());
        assertEquals("101", sent.getJSONObject(0).getString("code"));

        // the batch travels as an AdEventReport of TxReports
        AdEventReport report = new AdEventReport();
        report.ubixTxAppId = "app-1";
        report.ubixTxEvents = new TxReport[sent.length()];
        for (int i = 0; i < sent.length(); i++) {
            TxReport tx = new TxReport();
            tx.ubixTxEventCode = sent.getJSONObject(i).getString("code");
            tx.ubixTxAttrs = new HashMap<>();
            tx.ubixTxAttrs.put("slot", "s" + i);
            report.ubixTxEvents[i] = tx;
        }
        AdEventReport received = AdEventReport.parseFrom(MessageNano.toByteArray(report));
        assertEquals("102", received.ubixTxEvents[1].ubixTxEventCode);
        assertEquals("s1", received.ubixTxEvents[1].ubixTxAttrs.get("slot"));

        assertEquals(1, events.cleanupEvents(batch[0]));
        assertEquals("103", new JSONArray(events.generateDataString("", 2)[1]).getJSONObject(0).getString("code"));
        events.deleteAllEvents();
        assertEquals(0, events.queryEvents());
        assertNull(events.generateDataString("", 2));
    }
}
