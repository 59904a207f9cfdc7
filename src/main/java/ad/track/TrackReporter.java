/*
 * Sends batches of tracking urls through TrackSendTask. Building the single instance first takes
 * every url that DatabaseManager stored after a network failure and sends those urls again. The
 * static send methods work without the instance.
 */
package ad.track;

import com.briririx.ssp.base.utils.LogUtils;

import ad.database.DatabaseManager;
import ad.click.AdStateListener;

import java.util.Set;

public final class TrackReporter {

    private static TrackReporter instance;
    private DatabaseManager database;

    private TrackReporter() {
        database = DatabaseManager.getInstance();
        // tracking urls that a network error kept from their server are sent again
        Set<String> kept = database.takeTrackers();
        // Skipped when nothing was stored, since send would only log a warning.
        if (!kept.isEmpty()) {
            send(kept);
        }
    }

    public static synchronized TrackReporter getInstance() {
        if (instance == null) {
            instance = new TrackReporter();
        }
        return instance;
    }

    /**
     * 发送监播
     */
    public static void send(Set<String> tracks) {
        // An empty set is dropped with a warning. A null set would throw here.
        if (tracks.isEmpty()) {
            LogUtils.w("tracks isEmpty");
            return;
        }
        TrackSendTask runnable = new TrackSendTask(tracks,null);
        runnable.start();
    }


    public static void sendWithCallback(int adType, AdStateListener listener, Set<String> tracks) {
        // Only adType 0 attaches the listener. Any other type sends the urls without notifying it.
        if (adType == 0) {
            TrackSendTask runnable = new TrackSendTask(tracks, listener);
            runnable.start();

            return;
        }
        send(tracks);
    }

}
