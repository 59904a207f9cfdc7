package com.poly.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quadatro.InMeTestBase;
import com.quadatro.common.core.crash.CrashManager;
import com.quadatro.sdk.AbstractInitManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

import server.quadatro.InMeServer;

/**
 * The SDK's reports (SDK events, ad events, crashes, custom events) and the stores that keep them
 * until they are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends InMeTestBase {

    private void start() throws Exception {
        server.addPlacement("p-1", 1, new JSONArray(), jdWaterfall("jd-1"));
        initSdk();
        // the networks start from the placements before the SDK's start has made its stores: the ad
        // events' table comes last
        await(() -> {
            try (SQLiteDatabase database = openDatabase()) {
                return DatabaseUtils.queryNumEntries(database, "sqlite_master", "name=?", new String[]{AdEventDbStore.TABLE_NAME}) == 1;
            }
        });
    }

    private SQLiteDatabase openDatabase() {
        Application app = activity.getApplication();
        return app.openOrCreateDatabase(DatabaseHolder.Companion.getConfig().getPrefix() + DatabaseHolder.Companion.getConfig().getSuffix() + ".db", 0, null);
    }

    /** The last row id the ad events' table has given: it only counts up, rows deleted or not. */
    private long lastAdEventId() {
        try (SQLiteDatabase database = openDatabase()) {
            return DatabaseUtils.longForQuery(database, "SELECT ifnull(max(seq), 0) FROM sqlite_sequence WHERE name=?", new String[]{AdEventDbStore.TABLE_NAME});
        }
    }

    private Map<String, String> awaitReport(String key, String value) {
        Map<String, String>[] found = new Map[1];
        await(() -> {
            synchronized (server.reports) {
                for (Map<String, String> report : server.reports) {
                    if (value.equals(report.get(key))) {
                        found[0] = report;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void sdkEventIsSentEncryptedAndMarkedReportedInItsStore() throws Exception {
        start();
        SdkEventManager.INSTANCE.fireTrackers("loadAd", "request-1", "1", "");
        await(() -> server.eventTypes().contains("loadAd"));
        JSONObject event = server.events.stream().filter(e -> "loadAd".equals(e.optString("eventType"))).findFirst().get();
        assertEquals("request-1", event.getString("sessionId"));
        await(() -> EventCacheManager.getInstance().getEventsByType("loadAd").get(0).hasReported == 1);
    }

    @Test
    public void storedAdEventNotYetSentIsResentAtStart() throws Exception {
        start();
        SdkEvent stored = new SdkEvent("event-2", "networkFill", "request-2", "", 0, 3, 15000, "p-1", "jd-1", 0, 0, "",
                1, "JD", 1, 0, 0, "JD", null, null, null, null, "", System.currentTimeMillis());
        AdEventDbStore.Companion.addEvent(stored);

        ReportManager.INSTANCE.start();

        await(() -> server.eventTypes().contains("networkFill"));
        // sent events other than clicks and impressions leave the store
        await(() -> AdEventDbStore.Companion.getUnreportedEvents().isEmpty());
    }

    @Test
    public void adEventThatCannotBeSentIsDroppedAfterItsRetries() throws Exception {
        start();
        long lastId = lastAdEventId();
        server.reportsAvailable = false;
        ReportManager.INSTANCE.reportTracker(new InternalAdapterInfo(1, "JD", "JD", "p-1", null, null, null, null, null, null,
                "request-3", null, false, 100, 1.0, 0, 0, 0, "jd-1", null, null, null, null), "networkLoad", "");
        // the event is stored, tried and dropped within milliseconds: a new row id shows it was stored
        await(() -> lastAdEventId() > lastId && AdEventDbStore.Companion.getUnreportedEvents().isEmpty());
        // the first attempt and the event's three retries, each refused
        assertEquals(4, Collections.frequency(InMeServer.eventTypes(server.refusedEvents), "networkLoad"));
        assertFalse(server.eventTypes().contains("networkLoad"));
    }

    @Test
    public void adEventIsSentAfterTheAppWentToTheBackgroundAndCameBack() throws Exception {
        start();
        // what the SDK's focus listener does when the app's last screen stops and when one starts again
        AbstractInitManager.AppFocusChangeListener focus = new AbstractInitManager.AppFocusChangeListener(GlobalScope.INSTANCE, SdkInitializer.INSTANCE, null);
        focus.onFocusChanged(true);
        await(SdkInitializer.INSTANCE::isComponentsReady);
        focus.onFocusChanged(false);
        await(() -> !SdkInitializer.INSTANCE.isComponentsReady());
        focus.onFocusChanged(true);
        await(SdkInitializer.INSTANCE::isComponentsReady);
        ReportManager.INSTANCE.reportTracker(new InternalAdapterInfo(1, "JD", "JD", "p-1", null, null, null, null, null, null,
                "request-4", null, false, 100, 1.0, 0, 0, 0, "jd-1", null, null, null, null), "networkLoad", "");
        await(() -> server.eventTypes().contains("networkLoad"));
    }

    @Test
    public void caughtExceptionIsReportedAsACrashEventAndLeavesTheStore() throws Exception {
        start();
        CrashManager.INSTANCE.fireCatchEvent("Loader", "load", new IllegalStateException("broken"), "{}");
        Map<String, String> report = awaitReport("crashName", "Loader  load");
        assertEquals("catch", report.get("crashType"));
        assertEquals("broken", report.get("crashMessage"));
        await(() -> CrashEventStore.CrashEventCompanion.loadAllEvents().isEmpty());
    }

    @Test
    public void crashHandlerReportsOnlyTheSdksOwnCrashesAndHandsEveryCrashOn() throws Exception {
        start();
        int[] handedOn = new int[1];
        CrashHandler handler = new CrashHandler((t, e) -> handedOn[0]++);
        Exception sdkCrash = new IllegalStateException("sdk");
        sdkCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.quadatro.ads.InMeSplash", "load", "InMeSplash.kt", 1)});
        Exception appCrash = new IllegalStateException("app");
        appCrash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.video.lizhi.Main", "run", "Main.java", 1)});

        handler.uncaughtException(Thread.currentThread(), appCrash);
        handler.uncaughtException(Thread.currentThread(), sdkCrash);

        assertEquals(2, handedOn[0]);
        Map<String, String> report = awaitReport("crashType", "crash");
        assertEquals("sdk", report.get("crashMessage"));
        synchronized (server.reports) {
            assertTrue(server.reports.stream().noneMatch(r -> "app".equals(r.get("crashMessage"))));
        }
    }

    @Test
    public void customEventIsSentAndLeavesItsStore() throws Exception {
        start();
        CustomEventManager.INSTANCE.fireCustomEvent("catch", "{\"className\":\"Loader\"}", "r");
        Map<String, String> report = awaitReport("eventName", "catch");
        assertEquals("{\"className\":\"Loader\"}", report.get("eventMessage"));
        await(() -> EventCacheStore.Companion.getInstance().getReportFailedEventList().isEmpty());
    }
}
