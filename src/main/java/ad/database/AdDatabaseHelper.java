/*
 * SQLite helper for the ad database file, which has three tables. The first holds tracking urls
 * with a last-request time, and the other two each hold one text column for error or exception
 * messages. The constants at the bottom give the table and column names, and DatabaseManager reads
 * the package-private ones.
 */
package ad.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdDatabaseHelper extends SQLiteOpenHelper {

    AdDatabaseHelper(Context context) {
        super(context, "demo_ad.db", null, DB_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The time column is TEXT, and DatabaseManager stores epoch milliseconds in it as a
        // decimal string.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRACKERS + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + URL + " TEXT NOT NULL , "
                + LAST_REQUEST_TIME + " TEXT NOT NULL );");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ERROR_CACHE + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ERROR_MSG + " TEXT NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXCEPTION_CACHE + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + EXCEPTION_MSG + " TEXT NOT NULL);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from any older version drops all three tables and recreates them empty, so
        // every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ERROR_CACHE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXCEPTION_CACHE);

        onCreate(db);
    }

    /**
     * Raising this number makes existing installs run onUpgrade.
     */
    private static final int DB_VERSION = 3;
    static final String TABLE_TRACKERS = "trackers";
    private static final String _ID = "_id";
    public static final String URL = "url";
    public static final String ERROR_MSG = "error_msg";
    public static final String EXCEPTION_MSG = "exception_msg";
    static final String LAST_REQUEST_TIME = "last_request_time";
    private static final String TABLE_ERROR_CACHE = "error_cache";
    private static final String TABLE_EXCEPTION_CACHE = "exception_cache";
}
