/*
 * Process-wide singleton that stores and queries tracking events through an EventStorage, with
 * every call limited to the app id held in AppConfig. The two-argument getInstance must run first;
 * the no-argument form only returns the instance it made. Adding or cleaning up events returns the
 * app's remaining event count.
 */
package com.evvolin.ssp.ad.core.monitor.data.event;

import android.content.Context;

import com.evvolin.ssp.ad.codec.Logger;

import org.json.JSONObject;

public class EventManager {

    private final AppConfig config;
    private static EventManager instance = null;
    private EventStorage dbHelper;

    /**
     * Keeps the application context instead of the caller's context.
     */
    private EventManager(Context context, String appId) {
        config = AppConfig.getInstance(appId);
        dbHelper = new EventDbHelper(context.getApplicationContext());
    }

    /**
     * Only the first call builds the instance; later calls ignore their context and appId.
     */
    public static EventManager getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new EventManager(context, appId);
        }
        return instance;
    }

    /**
     * A nonzero code from addEvent is returned unchanged; on 0 the app's current event count is
     * returned instead.
     */
    public int addJSON(JSONObject event) {
        int returnCode = dbHelper.addEvent(config.getAppId(), event);
        if (returnCode == 0) {
            returnCode = dbHelper.queryEventCount(config.getAppId());
        }
        return returnCode;
    }

    /**
     * The storage decides which events eventId removes; the result is the count left afterward.
     */
    public int cleanupEvents(String eventId) {
        dbHelper.cleanupEvents(config.getAppId(), eventId);
        return dbHelper.queryEventCount(config.getAppId());
    }

    public void deleteAllEvents() {
        // special id understood by the storage as "remove every event"
        dbHelper.cleanupEvents(config.getAppId(), "DB_DELETE_ALL");
    }

    /**
     * Returns null if the storage throws, after logging the exception.
     */
    public String[] generateDataString(String url, int maxCount) {
        String[] returnStr = null;
        try {
            returnStr = dbHelper.generateDataString(config.getAppId(), maxCount);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return returnStr;
    }

    public int queryEvents() {
        return dbHelper.queryEventCount(config.getAppId());
    }

    /**
     * Throws IllegalStateException until the two-argument getInstance has created the instance.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The static method " +
                    "getInstance(Context context, String packageName) should be called before calling getInstance()");
        }
        return instance;
    }
}
