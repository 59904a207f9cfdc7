/*
 * Process-wide access point to the ad database. It stores tracking urls that could not be sent and
 * hands them back for resending. Both methods synchronize on the single instance, so a take never
 * interleaves with a save.
 */
package ad.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briririx.ssp.base.utils.Utils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {

    private static DatabaseManager instance;

    private AtomicInteger refCount = new AtomicInteger();

    private AdDatabaseHelper helper;

    private DatabaseManager() {
        // Utils.getContext must return a usable context before the first getInstance, because the
        // helper is built here.
        helper = new AdDatabaseHelper(Utils.getContext());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Keeps a tracking url that could not be sent, to send it again on the next start.
     */
    public synchronized void saveTracker(String url) {
        ContentValues values = new ContentValues();
        values.put(AdDatabaseHelper.URL, url);
        values.put(AdDatabaseHelper.LAST_REQUEST_TIME, String.valueOf(System.currentTimeMillis()));
        // Each call adds a new row, so the same url can be stored several times. takeTrackers
        // collapses these duplicates into one set entry.
        helper.getWritableDatabase().insert(AdDatabaseHelper.TABLE_TRACKERS, null, values);
    }

    /**
     * The kept tracking urls, taken out of the store.
     */
    public synchronized Set<String> takeTrackers() {
        Set<String> urls = new HashSet<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(AdDatabaseHelper.TABLE_TRACKERS, new String[]{AdDatabaseHelper.URL},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // Every row is deleted after reading, so each url is handed out once. If the process ends
        // before the returned urls are sent, they are not stored anymore.
        db.delete(AdDatabaseHelper.TABLE_TRACKERS, null, null);
        return urls;
    }

}
