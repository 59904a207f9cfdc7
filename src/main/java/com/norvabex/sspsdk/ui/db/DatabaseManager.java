/*
 * Lazily creates one process-wide manager and open helper, and hands out a shared writable
 * database guarded by a reference count. Callers pair each acquire with a release: the first
 * acquire opens the database, and the release that brings the count back to zero closes it.
 * getInstance falls back to initializing from ContextHolder when initialize was not called.
 */
package com.norvabex.sspsdk.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseManager {

    private static DatabaseOpenHelper helper;

    private SQLiteDatabase database;

    private static DatabaseManager instance;

    /**
     * Counts outstanding acquires across the whole process.
     */
    private static AtomicInteger refCount = new AtomicInteger( );

    private DatabaseManager() {

    }

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }

        if (instance != null) {
            return;
        }

        synchronized (DatabaseManager.class) {
            // Checked again inside the lock so two threads that both passed the first check create
            // only one helper.
            if (instance != null) {
                return;
            }

            try {
                helper = new DatabaseOpenHelper( context );
                instance = new DatabaseManager( );
            } catch (Exception e) {
                instance = null;
                Logger.log( "DBHelper", e );
            }
        }
    }

    /**
     * May still return null if the held context is null or helper construction fails.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            Logger.log( "DBHelper", DatabaseManager.class.getSimpleName() + " is not initialized, call initialize(..) method first." );
            initialize( ContextHolder.getContext( ) );
        }
        return instance;
    }

    public synchronized void release() {
        if (helper == null) {
            Logger.log( "DBHelper", DatabaseManager.class.getSimpleName() + " is not initialized, call initialize(..) method first." );
            return;
        }

        int ref = refCount.decrementAndGet();
        // With two acquires outstanding, the first release leaves the count at 1 and the database
        // open; only the second closes it.
        if (ref == 0 && database != null && database.isOpen()) {
            try {
                database.close();
            } catch (Exception e) {
                Logger.log( "DBHelper", e );
            }
        }
    }

    @Nullable
    public synchronized SQLiteDatabase acquire() {
        if (helper == null) {
            Logger.log( "DBHelper", DatabaseManager.class.getSimpleName() + " is not initialized, call initialize(..) method first." );
            return null;
        }

        int ref = refCount.incrementAndGet( );
        // Later acquires skip opening and return the database the first one opened; on failure the
        // increment is undone so the next acquire tries again.
        if (ref == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                Logger.log( "DBHelper", e );
                database = null;
                refCount.decrementAndGet( );
            }
        }

        return database;
    }
}
