/*
 * Stores download configs as rows of SQLite table A through DatabaseManager, looked up by download
 * key or package name. Each operation acquires the database, runs one statement and releases it in
 * finally. SQL errors are logged and swallowed. When the manager or database is unavailable, an
 * operation silently does nothing, returns null or returns an empty list. getInstance is the only
 * place here that calls DatabaseManager.initialize, so callers obtain it with a Context before
 * using the static methods; the instance itself holds no state.
 */
package com.norvabex.sspsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.ui.db.DatabaseManager;
import com.norvabex.sspsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载信息存储
 */
public class ApkDownloadStore {

    /**
     * The singleton holds no Context itself; the context is only passed on to
     * DatabaseManager.initialize.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ApkDownloadStore instance = null;

    private ApkDownloadStore() {
    }

    /**
     * 获取实例
     */
    public static ApkDownloadStore getInstance(Context context) {
        // The volatile field plus the second null check inside the lock stop two threads from both
        // initializing the database and creating two instances.
        if (instance == null) {
            synchronized (ApkDownloadStore.class) {
                if (instance == null) {
                    DatabaseManager.initialize(context);
                    instance = new ApkDownloadStore();
                }
            }
        }
        return instance;
    }

    // 更新下载数据
    static void updateConfig(ApkDownloadConfig config) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        try {
            // Rewrites name, icon, status, size, tunnel data, package name and realDt of the row
            // whose key column matches getDownloadKey(). URL and file name stay unchanged, and no
            // row is created when none matches.
            String sql = "update A set b=?, d=?, f=?, j=?,e=?,h=?,k=? where c=?";
            config.buildDownloadConfig();
            Object[] value = new Object[] {config.getAppName(), config.getAppIcon(), config.getStatus(),config.getFileSize(),config.getTunnelData(),config.getApkName(),config.getRealDt(), config.getDownloadKey()};
            database.execSQL(sql, value);
        } catch (Exception e) {
            Logger.error("ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    // 存储下载数据
    static void insertConfig(ApkDownloadConfig config) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        config.buildDownloadConfig();
        try {
            // Puts the key in c, URL in a, package name in h, file name in g and realDt in k.
            // getDownloadKey and getFileName may derive and cache values here, and those are the
            // values later lookups see.
            String sql = "insert into A (c,a, b,d,f,e,j,h,g,k) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            Object[] value;
              value = new Object[] {
                    config.getDownloadKey(),config.getDownloadUrl(), config.getAppName(), config.getAppIcon(), config.getStatus(), config.getTunnelData(), config.getFileSize(),config.getApkName(),config.getFileName(),config.getRealDt()
            };

            database.execSQL(sql, value);
        } catch (Exception e) {
            Logger.error("ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    // 根据downloadKey删除存储的数据
    public static void deleteByKey(String downloadKey) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        try {
            if (database != null) {
                // Deleting zero rows is not an error, so an unknown key is a no-op.
                database.execSQL("delete from A where c=?", new String[]{downloadKey});
            }
        } catch (Exception e) {
            Logger.error("ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    // 根据downloadKey或包名取出存储的数据
    @Nullable
    public static ApkDownloadConfig findByKey(String downloadKey) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return null;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return null;
        }
        ApkDownloadConfig config = null;
        Cursor cursor = null;
        try {
            // The key is compared with both the key column and the package-name column, so a
            // package name works as the argument. When several rows match, only the first is
            // returned, in whatever order SQLite yields.
            cursor = database.rawQuery("select * from A where c=? or h=?", new String[]{downloadKey,downloadKey});
            if (cursor.moveToFirst()) {
                // Rebuilds the config from the row. Column d goes through setAppIconUrl into
                // appIcon, column h through setAppIcon into apkName, and column k becomes realDt.
                // setTunnelData reparses the stored JSON for dtt, firstDt and the deep-link
                // fields. Downloaded bytes are not stored, so they stay 0.
                config = new ApkDownloadConfig.Builder()
                        .setDownloadKey(cursor.getString(cursor.getColumnIndex("c")))
                        .setAppName(cursor.getString(cursor.getColumnIndex("b")))
                        .setAppIconUrl(cursor.getString(cursor.getColumnIndex("d")))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex("a")))
                        .setFileName(cursor.getString(cursor.getColumnIndex("g")))
                        .setStatus(cursor.getInt(cursor.getColumnIndex("f")))
                        .setTunnelData(cursor.getString(cursor.getColumnIndex("e")))
                        .setFileSize(cursor.getInt(cursor.getColumnIndex("j")))
                        .setAppIcon(cursor.getString(cursor.getColumnIndex("h")))
                        .setDtt(cursor.getInt(cursor.getColumnIndex("k")))
                        .build();
                config.buildDownloadConfig();
            }
        } catch (Exception e) {
            Logger.error("ssp_downloader", e);
        } finally {
            if (cursor != null) {
                // The cursor is closed before the database is released.
                cursor.close();
            }
            databaseManager.release();
        }

        return config;
    }

    // 取出已下载完成的任务
    @NonNull
    public static List<ApkDownloadConfig> queryPending() {
        List<ApkDownloadConfig> configs = new ArrayList<>();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return configs;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return configs;
        }
        Cursor cursor = null;
        try {
            // Returns only rows whose status column is 5, the value ApkDownloader stores once a
            // download completes and its package name parses.
            cursor = database.rawQuery("select * from A where f=?", new String[]{"5"});
            while (cursor.moveToNext()) {
                ApkDownloadConfig config = new ApkDownloadConfig.Builder()
                        .setDownloadKey(cursor.getString(cursor.getColumnIndex("c")))
                        .setAppName(cursor.getString(cursor.getColumnIndex("b")))
                        .setAppIconUrl(cursor.getString(cursor.getColumnIndex("d")))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex("a")))
                        .setFileName(cursor.getString(cursor.getColumnIndex("g")))
                        .setStatus(cursor.getInt(cursor.getColumnIndex("f")))
                        .setTunnelData(cursor.getString(cursor.getColumnIndex("e")))
                        .setFileSize(cursor.getInt(cursor.getColumnIndex("j")))
                        .setAppIcon(cursor.getString(cursor.getColumnIndex("h")))
                        .setDtt(cursor.getInt(cursor.getColumnIndex("k")))
                        .build();
                // Rows are added one by one, so an error midway still returns the rows read so
                // far, and the list is never null.
                configs.add(config);
                config.buildDownloadConfig();
            }
        } catch (Exception e) {
            Logger.error("ssp_downloader", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            databaseManager.release();
        }

        return configs;
    }
}
