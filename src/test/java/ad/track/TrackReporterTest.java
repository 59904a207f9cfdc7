package ad.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.briririx.ssp.sdk.HmSdkTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import ad.bid.request.TrackingRecord;
import ad.click.AdStateListener;

public class TrackReporterTest extends HmSdkTest {

    private long kept() {
        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(activity.getDatabasePath("demo_ad.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException noStoreYet) {
            return 0;
        }
        try {
            return DatabaseUtils.queryNumEntries(db, "trackers");
        } catch (SQLiteException noTableYet) {
            return 0;
        } finally {
            db.close();
        }
    }

    @Test
    public void aTrackingUrlLostToTheNetworkIsSentAgainWhenTheReporterStarts() throws Exception {
        initSdk();
        server.dropTracking = true;
        // sent as an ad dialog's exposure is, before anything has started the reporter
        TrackReporter.send(new HashSet<>(Arrays.asList(server.url() + "/track/imp?ad=a1")));
        await(() -> kept() == 1);
        // an answer of the server, even a 404, is not kept for later
        TrackReporter.send(new HashSet<>(Arrays.asList(server.url() + "/nothing")));
        await(() -> server.requests.contains("GET /nothing"));

        // the host's HttpURLConnection may try a dropped GET once more, so the dropped tries are counted
        int dropped = server.tracks().size();
        server.dropTracking = false;
        TrackReporter.getInstance();
        await(() -> server.tracks().size() == dropped + 1 && kept() == 0);
        assertEquals("imp?ad=a1", server.tracks().get(dropped));
        assertEquals(1, new java.util.ArrayList<>(server.requests).stream().filter("GET /nothing"::equals).count());
    }

    @Test
    public void aBatchSucceedsOnlyWhenEveryUrlIsAnswered() {
        initSdk();
        AtomicInteger successes = new AtomicInteger();
        AdStateListener listener = successes::incrementAndGet;
        TrackReporter.sendWithCallback(0, listener, new HashSet<>(Arrays.asList(
                server.url() + "/track/imp?ad=a3", server.url() + "/nothing")));
        await(() -> server.requests.contains("GET /nothing") && server.tracks().contains("imp?ad=a3"));

        TrackReporter.sendWithCallback(0, listener, new HashSet<>(Arrays.asList(
                server.url() + "/track/imp?ad=a1", server.url() + "/track/imp?ad=a2")));
        await(() -> successes.get() == 1 && server.tracks().size() == 3);
        assertEquals(1, successes.get());
    }

    @Test
    public void macrosAreFilledFromTheAd() {
        initSdk();
        TrackingRecord ad = new TrackingRecord();
        ad.trackingUrls = new android.util.SparseArray<>();
        ad.trackingUrls.put(1, new String[]{"http://t/c?x=__DOWN_X__&y=${up_y}&w=__WIDTH__&p=__PROGRESS__",
                "http://t/c?x=__DOWN_X__&y=${up_y}&w=__WIDTH__&p=__PROGRESS__"});
        ad.downX = 12.7f;
        ad.upY = 3;
        ad.width = 640;
        ad.progress = 25;
        assertEquals(new HashSet<>(Arrays.asList("http://t/c?x=12&y=3&w=640&p=25")), ad.buildTrackingUrls(1));
        assertTrue(ad.buildTrackingUrls(2).isEmpty());
        ad.trackingUrls = null;
        assertTrue(ad.buildTrackingUrls(1).isEmpty());
    }
}
