/*
 * Persists download items in download_info, keyed by download URL, and counts install failures per
 * app name and package. Each operation borrows one shared database through openDatabase and
 * returns it through closeDatabase. A counter keeps the database open while any borrow is
 * outstanding and closes it when the last one returns. The methods that change download rows hold
 * the instance lock, and loadTasks purges expired rows before reading. Deleting a task also
 * removes its saved file.
 */
package download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.download.DownloadItem;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadDao {

    /**
     * A process-wide singleton built with the first Context passed to getInstance; contexts passed
     * later are ignored.
     */
    private static DownloadDao instance;

    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Counts openDatabase calls not yet matched by a closeDatabase call.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private DownloadDao(Context context) {
        helper = new DownloadDbHelper(context);
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still get one
     * DAO and one helper.
     */
    public static synchronized DownloadDao getInstance(Context context) {
        if (null == instance) instance = new DownloadDao(context);
        return instance;
    }

    /**
     * 删除下载记录,删除安装包
     */
    public final synchronized void deleteTask(DownloadItem task) {
        if (null == task) return;
        SQLiteDatabase database = null;
        try {
            // The delete runs inside a transaction. On any exception the transaction ends
            // unmarked, so the delete is rolled back, and the error is only printed.
            database = openDatabase();
            database.beginTransaction();
            database.delete("download_info", "down_url = ? ", new String[]{task.getDownloadUrl()});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                // Guarded by inTransaction because beginTransaction may have thrown before a
                // transaction began.
                if (database.inTransaction()) database.endTransaction();
                closeDatabase();
            }
        }
        // The saved file is deleted after the row step, whether or not that step succeeded.
        File file = new File(task.getSavePath());
        if (file.exists()) {
            if (file.delete()) {
                LogUtils.d("安装包成功删除");
            } else LogUtils.d("安装包删除失败");
        }
    }

    /**
     * 只是更新可能会变得字段
     */
    public final synchronized void updateTask(DownloadItem task) {
        if (null == task) return;
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            // Rewrites the changeable columns of the row with this URL. If no row matches, nothing
            // changes and no error is raised.
            ContentValues values = new ContentValues();
            values.put("name", task.getFileName());
            values.put("down_start_tracks", task.getIconUrl());
            values.put("down_complete_tracks", task.getDownloadedTracker());
            values.put("install_start_tracks", task.getTitle());
            values.put("install_complete_tracks", task.getInstalledTracker());
            values.put("open_tracker", task.getOpenTracker());
            values.put("dp_tracks", task.getReferrer());
            values.put("deep_link_path", task.getSourceTag());
            values.put("click_tracks", task.getClickTracker());
            // The stored state changes only to 5 or 6. Any other in-memory state, such as 1 while
            // writing, leaves the saved value as it was.
            if (task.getCurrentState() == 6 || task.getCurrentState() == 5)
                values.put("file_state", task.getCurrentState());
            values.put("e_tag", task.getETag());
            values.put("size", task.getCurrentFileSize());
            // The retry count lives in the net_type column, matching insertTask and loadTasks.
            values.put("net_type", task.getRetryCount());
            database.update("download_info", values, "down_url = ? ", new String[]{task.getDownloadUrl()});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                if (database.inTransaction()) database.endTransaction();
                closeDatabase();
            }
        }
    }

    /**
     * Because down_url is the primary key, REPLACE overwrites any earlier row for the same URL.
     * That also resets start_time to now and restarts the row's expiry window. Exceptions
     * propagate to the caller.
     */
    public final synchronized void insertTask(DownloadItem task) throws Exception {
        database = openDatabase();
        database.execSQL("REPLACE INTO download_info(name , size , description , down_url , " +
                "down_start_tracks , down_complete_tracks , install_start_tracks , " +
                "install_complete_tracks , open_tracker , click_tracks , dp_tracks , deep_link_path , " +
                "down_path , file_state , download_expiration_time , start_time , net_type , e_tag) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{task.getFileName(), task.getCurrentFileSize(),
                task.getDescription(), task.getDownloadUrl(), task.getIconUrl(), task.getDownloadedTracker(),
                task.getTitle(), task.getInstalledTracker(),
                task.getOpenTracker(), task.getClickTracker(), task.getReferrer(),
                task.getSourceTag(), task.getSavePath(), task.getCurrentState(), task.getExpirationTime(),
                System.currentTimeMillis(), task.getRetryCount(), task.getETag()});
        closeDatabase();
    }

    public final synchronized ArrayList<DownloadItem> loadTasks() {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            // Removes rows whose age in milliseconds since start_time exceeds
            // download_expiration_time. For example, started at 1,000 with expiration 500, at
            // 2,000 the age is 1,000 > 500, so the row goes. The time is bound as text, which
            // SQLite converts to a number for the subtraction.
            database.delete("download_info", " ? - start_time > download_expiration_time", new String[]{System.currentTimeMillis() + ""});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                if (database.inTransaction()) database.endTransaction();
                closeDatabase();
            }
        }

        //获取所有创建时间未到期的下载item
        ArrayList<DownloadItem> downloadItems_ = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads every remaining row, with no filter and no order. The database is borrowed
            // again because the purge block above already returned its borrow.
            cursor = openDatabase().query("download_info",
                    new String[]{"description", "size", "down_path", "down_url", "e_tag",
                            "file_state", "download_expiration_time", "name", "down_start_tracks",
                            "down_complete_tracks", "open_tracker", "install_start_tracks",
                            "install_complete_tracks", "click_tracks", "dp_tracks",
                            "deep_link_path", "net_type"}, null, null, null, null, null);
            DownloadItem task_;
            // Each column maps back to the field that insertTask and updateTask wrote it from. For
            // example, down_start_tracks holds the icon URL and install_start_tracks holds the
            // title, so all three mappings must change together.
            if (cursor.moveToFirst()) {
                do {
                    task_ = new DownloadItem();
                    task_.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    task_.setCurrentFileSize(cursor.getInt(cursor.getColumnIndex("size")));
                    task_.setSavePath(cursor.getString(cursor.getColumnIndex("down_path")));
                    task_.setDownloadUrl(cursor.getString(cursor.getColumnIndex("down_url")));
                    task_.setETag(cursor.getString(cursor.getColumnIndex("e_tag")));
                    task_.setCurrentState(cursor.getInt(cursor.getColumnIndex("file_state")));
                    task_.setExpirationTime(cursor.getInt(cursor.getColumnIndex("download_expiration_time")));
                    task_.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                    task_.setIconUrl(cursor.getString(cursor.getColumnIndex("down_start_tracks")));
                    task_.setDownloadedTracker(cursor.getString(cursor.getColumnIndex("down_complete_tracks")));
                    task_.setOpenTracker(cursor.getString(cursor.getColumnIndex("open_tracker")));
                    task_.setReferrer(cursor.getString(cursor.getColumnIndex("dp_tracks")));
                    task_.setSourceTag(cursor.getString(cursor.getColumnIndex("deep_link_path")));
                    task_.setTitle(cursor.getString(cursor.getColumnIndex("install_start_tracks")));
                    task_.setInstalledTracker(cursor.getString(cursor.getColumnIndex("install_complete_tracks")));
                    task_.setClickTracker(cursor.getString(cursor.getColumnIndex("click_tracks")));
                    task_.setRetryCount(cursor.getInt(cursor.getColumnIndex("net_type")));
                    downloadItems_.add(task_);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through is only printed, and the rows read before it are still
            // returned.
            e.printStackTrace();
        } finally {
            FileUtils.close(cursor);
            closeDatabase();
        }
        return downloadItems_;
    }

    /**
     * The first borrower opens the writable database and later borrowers share it. Each call must
     * be matched by exactly one closeDatabase.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) database = helper.getWritableDatabase();
        return database;
    }

    private synchronized void closeDatabase() {
        // Closes only when the last borrow returns. For example, open, open, close leaves the
        // count at 1 and the database open.
        if (openCount.decrementAndGet() == 0 && null != database) database.close();
    }

    /**
     * 清空指定的追踪字段
     */
    public final void clearTrack(DownloadItem task, String trackerName) {
        // A null trackerName throws from the String switch. A name outside these cases clears no
        // field in memory but is still used as the column to blank. This method is not locked on
        // the instance, though its borrow and return go through the synchronized helpers.
        if (null == task) return;
        switch (trackerName) {
            case "click_tracks":
                task.setClickTracker("");
                break;
            case "down_complete_tracks":
                task.setDownloadedTracker("");
                break;
            case "install_complete_tracks":
                task.setInstalledTracker("");
                break;
            case "open_tracker":
                task.setOpenTracker("");
                break;
            case "dp_tracks":
                task.setReferrer("");
                break;
        }
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(trackerName, "");
            database.update("download_info", values, "down_url = ? ", new String[]{task.getDownloadUrl()});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                if (database.inTransaction()) database.endTransaction();
                closeDatabase();
            }
        }
    }

    /**
     * Counts install failures per app name and package. The first branch runs only when this app
     * already has a row.
     */
    public final void recordInstallFailure(String appName, String appPkg) throws Exception {
        database = openDatabase();
        Cursor cursor = database.query("install_failed_table_name", new String[]{
                "app_name", "app_package_name", "count"
        }, "app_name = ? AND app_package_name = ?", new String[]{appName, appPkg}, null, null, null);
        if (null == cursor) return;
        if (cursor.getCount() > 0) {
            // The app already has its own row, so the UPDATE increments it.
            database.execSQL("UPDATE install_failed_table_name SET count = count + 1 WHERE app_name = ? AND app_package_name = ?",
                    new Object[]{appName, appPkg});
        } else {
            // The composite key (app_name, app_package_name) means this stores the first failure
            // with count 1. Later failures take the UPDATE branch, for example turning 1 into 2.
            database.execSQL("REPLACE INTO install_failed_table_name(app_name , app_package_name , count ) VALUES (?,?,1)",
                    new Object[]{appName, appPkg});
        }
        FileUtils.close(cursor);
        closeDatabase();
    }
}
