/*
 * Persists ad event records in the sdk_event table through DatabaseManager, turning AdEventInfo
 * into ContentValues and back. A lazily built singleton creates the table when first constructed.
 * Each database method takes the DatabaseManager instance, runs one operation and closes it in a
 * finally block. Most of them log and swallow exceptions, leaving an empty list, -1 or no effect.
 * Events are saved or updated by eventId, unreported ones are read back, and rows with no retries
 * left or already reported are purged.
 */
package com.poly.base;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quadatro.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class EventCacheManager {

  public static final String TAG = "SDKEventDao";

  public static final String TABLE_NAME = "sdk_event";

  public static final String COLUMN_ID = "id";
  public static final String COLUMN_EVENT_ID = "eventId";
  public static final String COLUMN_EVENT_TYPE = "eventType";
  public static final String COLUMN_REQUEST_ID = "requestId";
  public static final String COLUMN_RETRY_COUNT = "retryCount";
  public static final String COLUMN_RETRY_INTERVAL = "retryInterval";
  public static final String COLUMN_URL = "url";
  public static final String COLUMN_LAST_ATTEMPT_TS = "lastAttemptTs";
  public static final String COLUMN_EVENT_CREATED_TS = "eventCreatedTs";
  public static final String COLUMN_HAS_REPORTED = "hasReported";
  public static final String COLUMN_NETWORK_LATENCY = "networkLatency";
  public static final String COLUMN_ERROR = "error";
  public static final String COLUMN_ADN_NAME = "adnName";

  /**
   * Holds only the parenthesized column list, and createTable receives the table name separately.
   * Timestamps, retryInterval and networkLatency are declared TEXT, yet toEvent reads them with
   * getAsLong.
   */
  public static final String CREATE_TABLE_SQL = "("
      + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
      + COLUMN_EVENT_ID + " TEXT NOT NULL, "
      + COLUMN_EVENT_TYPE + " TEXT NOT NULL, "
      + COLUMN_REQUEST_ID + " TEXT NOT NULL, "
      + COLUMN_NETWORK_LATENCY + " TEXT NOT NULL, "
      + COLUMN_RETRY_COUNT + " INTEGER NOT NULL, "
      + COLUMN_RETRY_INTERVAL + " TEXT NOT NULL, "
      + COLUMN_LAST_ATTEMPT_TS + " TEXT NOT NULL, "
      + COLUMN_EVENT_CREATED_TS + " TEXT NOT NULL, "
      + COLUMN_HAS_REPORTED + " INTEGER NOT NULL, "
      + COLUMN_ERROR + " TEXT, "
      + COLUMN_ADN_NAME + " TEXT, "
      + COLUMN_URL + " TEXT NOT NULL" + ")";

  /**
   * volatile pairs with the double-checked locking in getInstance so that other threads never see
   * a partly built instance.
   */
  public static volatile EventCacheManager instance;
  public static final Object LOCK = new Object();

  /**
   * Projection used by both queries. toEvent reads columns by name, so their order does not
   * matter, but a column left out here makes getAsInteger or getAsLong return null and unboxing
   * throw.
   */
  public static final String[] COLUMNS =
      new String[] {
        COLUMN_ID,
        COLUMN_EVENT_ID,
        COLUMN_EVENT_TYPE,
        COLUMN_REQUEST_ID,
        COLUMN_NETWORK_LATENCY,
        COLUMN_RETRY_COUNT,
        COLUMN_RETRY_INTERVAL,
        COLUMN_LAST_ATTEMPT_TS,
        COLUMN_EVENT_CREATED_TS,
        COLUMN_HAS_REPORTED,
        COLUMN_ADN_NAME,
        COLUMN_ERROR,
        COLUMN_URL,
      };

  /**
   * The outer check skips locking once the instance exists, and the inner one stops two threads
   * that both saw null from each building an instance.
   */
  public static EventCacheManager getInstance() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = new EventCacheManager();
        }
      }
    }
    return instance;
  }

  /**
   * Runs once per process through getInstance, so the table is created before any other method
   * touches it.
   */
  public EventCacheManager() {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    boxStore.createTable(TABLE_NAME, CREATE_TABLE_SQL);
    boxStore.close();
  }

  /**
   * COLUMN_ID is left out, so inserts get an autoincremented id and updates never change an
   * existing row's id.
   */
  private ContentValues toContentValues(AdEventInfo event) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_EVENT_ID, event.eventId);
    contentValues.put(COLUMN_EVENT_TYPE, event.eventType);
    contentValues.put(COLUMN_REQUEST_ID, event.requestId);
    contentValues.put(COLUMN_URL, event.url);
    contentValues.put(COLUMN_LAST_ATTEMPT_TS, event.getLastAttemptedTime());
    contentValues.put(COLUMN_RETRY_COUNT, event.getRetryCount());
    contentValues.put(COLUMN_RETRY_INTERVAL, event.getRetryInterval());
    contentValues.put(COLUMN_NETWORK_LATENCY, event.networkLatency);
    contentValues.put(COLUMN_HAS_REPORTED, event.hasReported);
    contentValues.put(COLUMN_ADN_NAME, event.adnName);
    contentValues.put(COLUMN_ERROR, event.error);
    contentValues.put(COLUMN_EVENT_CREATED_TS, event.getCreatedTime());
    return contentValues;
  }

  /**
   * Always inserts a new row, even when the eventId is already stored; saveOrUpdate is the path
   * that reuses an existing row.
   */
  public synchronized void saveEvent(AdEventInfo event) {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      ContentValues values = toContentValues(event);
      boxStore.insert(TABLE_NAME, values);
    } catch (Exception e) {
      Log.e(TAG, "updateOrAdd error ", e);
    } finally {
      boxStore.close();
    }
  }

  /**
   * Treats a row as failed only by hasReported being 0, whatever its retryCount, and returns an
   * empty list when nothing matches or the query throws.
   */
  public List<AdEventInfo> getFailedEvents() {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    List<AdEventInfo> events = new ArrayList<>();
    try {
      List<ContentValues> eventData =
          boxStore.query(
              TABLE_NAME,
              COLUMNS,
              COLUMN_HAS_REPORTED + "=?",
              new String[] {String.valueOf(0)},
              null,
              null,
              null,
              null);
      if (eventData != null && eventData.size() > 0) {
        for (ContentValues event : eventData) {
          events.add(toEvent(event));
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "getReportFailedEventList error ", e);
    } finally {
      boxStore.close();
    }
    return events;
  }

  /**
   * Unlike the other methods, this does not catch exceptions.
   */
  public boolean isEmpty() {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      long count = boxStore.count(TABLE_NAME);
      return count == 0;
    } finally {
      boxStore.close();
    }
  }

  /**
   * Returns the number of rows whose eventId matched, which is 0 when none match and -1 when an
   * exception was caught.
   */
  public int updateEvent(AdEventInfo event) {
    int count = -1;
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      String[] whereArgs = new String[] {String.valueOf(event.getEventId())};
      ContentValues values = toContentValues(event);
      count = boxStore.update(TABLE_NAME, values, COLUMN_EVENT_ID + " = ?", whereArgs);
    } catch (Exception e) {
      Log.e(TAG, "update error ", e);
    } finally {
      boxStore.close();
    }
    return count;
  }

  /**
   * Synchronized on this instance, so two saveOrUpdate calls cannot both see no row and insert the
   * same event twice.
   */
  public synchronized void saveOrUpdate(AdEventInfo event) {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      // updateEvent opens and closes its own handle. Any count of 0 or below means insert, so both
      // no match (0) and a caught failure (-1) lead to a new row.
      int count = updateEvent(event);
      if (count <= 0) {
        ContentValues contentValues = toContentValues(event);
        boxStore.insert(TABLE_NAME, contentValues);
      }
    } catch (Exception e) {
      Log.e(TAG, "updateOrAdd error ", e);
    } finally {
      boxStore.close();
    }
  }

  /**
   * Returns null for a null or empty type but an empty list when no rows match or the query fails,
   * so callers must handle both.
   */
  public List<AdEventInfo> getEventsByType(String type) {
    if (TextUtils.isEmpty(type)) {
      return null;
    }
    DatabaseManager boxStore = DatabaseManager.getInstance();
    List<AdEventInfo> list = new ArrayList<>();
    try {
      List<ContentValues> eventData =
          boxStore.query(
              TABLE_NAME,
              COLUMNS,
              COLUMN_EVENT_TYPE + "=?",
              new String[] {type},
              null,
              null,
              null,
              null);
      if (eventData != null && eventData.size() > 0) {
        for (ContentValues event : eventData) {
          list.add(toEvent(event));
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "getEventsByWhere error ", e);
    } finally {
      boxStore.close();
    }
    return list;
  }

  /**
   * Removes every row carrying this eventId, including duplicates left by saveEvent.
   */
  public void deleteEvent(AdEventInfo event) {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      boxStore.delete(
          TABLE_NAME,
          COLUMN_EVENT_ID + " = ?",
          new String[] {String.valueOf(event.getEventId())});
    } catch (Exception e) {
      Log.e(TAG, "remove error ", e);
    } finally {
      boxStore.close();
    }
  }

  // Removes events that are out of retries or already reported.
  public void clearInvalid() {
    DatabaseManager boxStore = DatabaseManager.getInstance();
    try {
      // Binds retryCount to "0" and hasReported to "1", so a row matching either condition is
      // deleted.
      boxStore.delete(
          TABLE_NAME,
          COLUMN_RETRY_COUNT + "=? or " + COLUMN_HAS_REPORTED + "=?",
          new String[] {"0", String.valueOf(1)});
    } catch (Exception e) {
      Log.e(TAG, "remove error ", e);
    } finally {
      boxStore.close();
    }
  }

  /**
   * Each numeric column is unboxed into a primitive, so a null value throws here, whereas error
   * and adnName stay null when absent.
   */
  private AdEventInfo toEvent(ContentValues values) {
    int id = values.getAsInteger(COLUMN_ID);
    String eventId = values.getAsString(COLUMN_EVENT_ID);
    String eventType = values.getAsString(COLUMN_EVENT_TYPE);
    String requestId = values.getAsString(COLUMN_REQUEST_ID);
    String networkUrl = values.getAsString(COLUMN_URL);
    long timestamp = values.getAsLong(COLUMN_LAST_ATTEMPT_TS);
    int retryCount = values.getAsInteger(COLUMN_RETRY_COUNT);
    long retryInterval = values.getAsLong(COLUMN_RETRY_INTERVAL);
    long networkLatency = values.getAsLong(COLUMN_NETWORK_LATENCY);
    int hasReported = values.getAsInteger(COLUMN_HAS_REPORTED);
    String error = values.getAsString(COLUMN_ERROR);
    String adnName = values.getAsString(COLUMN_ADN_NAME);
    long created = values.getAsLong(COLUMN_EVENT_CREATED_TS);
    // Arguments follow the AdEventInfo constructor order, which puts adnName before error, unlike
    // the COLUMNS array.
    AdEventInfo event =
        new AdEventInfo(
            id,
            eventId,
            eventType,
            requestId,
            networkUrl,
            timestamp,
            retryCount,
            retryInterval,
            networkLatency,
            hasReported,
            adnName,
            error,
            created);
    return event;
  }
}
