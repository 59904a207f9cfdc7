package ad.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ad.track.model.TrackDbInfo;

/**
 * Tracking requests not yet answered with a 200, kept in SQLite so they survive the process.
 */
public class TrackStore extends SQLiteOpenHelper {

    private static TrackStore instance;
    /**
     * logIds handed out by the last getPendingTracks; clearCompleted drops them once they have had
     * their attempts.
     */
    private final List<String> handedOut = new ArrayList<>();

    private TrackStore(Context context) {
        super(context, "amiibo_track.db", null, 1);
    }

    public static synchronized TrackStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrackStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE track (log_id TEXT PRIMARY KEY, ad_id TEXT, track_type INTEGER, track_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(TrackDbInfo track) {
        ContentValues values = new ContentValues();
        values.put("log_id", track.getLogId());
        values.put("ad_id", track.getAdId());
        values.put("track_type", track.getTrackType());
        values.put("track_link", track.getTrackLink());
        getWritableDatabase().insert("track", null, values);
    }

    public synchronized void delete(String logId) {
        getWritableDatabase().delete("track", "log_id = ?", new String[]{logId});
    }

    public synchronized List<TrackDbInfo> getPendingTracks() {
        List<TrackDbInfo> tracks = new ArrayList<>();
        handedOut.clear();
        Cursor cursor = getReadableDatabase().query("track", new String[]{"ad_id", "track_link", "log_id", "track_type"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                tracks.add(new TrackDbInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
                handedOut.add(cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return tracks;
    }

    public synchronized void clearCompleted() {
        for (String logId : handedOut) {
            delete(logId);
        }
        handedOut.clear();
    }
}
