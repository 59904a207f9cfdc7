/*
 * Defines the SQLite schema used by DownloadDao in ssp_download_info.db at schema version 3. The
 * schema has one row per download URL and one failure counter per app name and package pair.
 */
package download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {

    DownloadDbHelper(Context context) {
        super(context, "ssp_download_info.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // down_url as the primary key is what lets insertTask's REPLACE overwrite an existing
        // download instead of adding a second row.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , description TEXT , down_url TEXT , down_start_tracks TEXT , down_complete_tracks TEXT , install_start_tracks TEXT , install_complete_tracks TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracks TEXT , dp_tracks TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT ,PRIMARY KEY(down_url));");
        // count defaults to 0, but the DAO always inserts it as 1 and then increments it.
        db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from any older version drops both tables with all stored downloads and failure
        // counts, then recreates them. These CREATE statements must stay identical to those in
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS download_info");
        db.execSQL("DROP TABLE IF EXISTS install_failed_table_name");
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , description TEXT , down_url TEXT , down_start_tracks TEXT , down_complete_tracks TEXT , install_start_tracks TEXT , install_complete_tracks TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracks TEXT , dp_tracks TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT ,PRIMARY KEY(down_url));");
        db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
    }
}
