package com.evvolin.ssp.ad.core.monitor.data.event;

import org.json.JSONObject;

/**
 * Queue of report events, kept per app id until they are uploaded.
 */
public interface EventStorage {

    /**
     * Returns 0 when stored, a nonzero error code otherwise.
     */
    int addEvent(String appId, JSONObject event);

    int queryEventCount(String appId);

    /**
     * Removes the events up to and including eventId, or all of the app's events for
     * "DB_DELETE_ALL".
     */
    void cleanupEvents(String appId, String eventId);

    /**
     * The oldest events, at most maxCount, as {id of the last one, JSON array of the events}; null
     * when there are none.
     */
    String[] generateDataString(String appId, int maxCount);
}
