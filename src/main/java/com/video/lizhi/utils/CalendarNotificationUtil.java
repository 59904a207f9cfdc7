/*
 * Manages reminder events in the system calendar through the calendar content provider.
 * insertCalendarEvent first deletes an older event with the same title. It then gets a calendar id
 * from checkAndAddCalendarAccount, which reuses the first calendar row or creates a local one via
 * addCalendarAccount. Finally it inserts the event and attaches a five-minute alert reminder.
 * Provider access needs the calendar read and write permissions, and the methods use their own
 * Context argument rather than the one held by the instance.
 */
package com.video.lizhi.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarNotificationUtil {
    /**
     * Stored by the constructor but not read by any method here; each method uses its own context
     * parameter.
     */
    private Context context;

    public CalendarNotificationUtil(Context context) {
        this.context = context;
    }

    /**
     * Values written only when a calendar has to be created; the account name and type also go
     * into the insert URI's query parameters.
     */
    private static String CALENDARS_NAME = "mediahub";
    private static String CALENDARS_ACCOUNT_NAME = "game@mediahub.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.mediahub";
    private static String CALENDARS_DISPLAY_NAME = "mediahub";

    /**
     * Provider URIs for the events, reminders and calendars tables.
     */
    private static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";
    private static String CALENDAR_URL = "content://com.android.calendar/calendars";


    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDAR_URL);
        // The calendar provider accepts a new calendar row only when the insert is marked as
        // coming from a sync adapter with a matching account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // Returns the new row id parsed from the result URI, or -1 when the insert returned null.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }


    private static int checkAndAddCalendarAccount(Context context) {
        // Reuses any existing calendar before creating one.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // After a successful add, the table is queried again and its first row's id is
                // returned, which need not be the row just created.
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }


    private static int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            // No selection or sort order is given, so every calendar on the device is read and the
            // first row's _ID is taken, whichever account owns it.
            cursor = context.getContentResolver().query(
                    Uri.parse(CALENDAR_URL), null, null, null, null);
            // A null cursor and zero rows both give -1, the value checkAndAddCalendarAccount
            // treats as no calendar yet.
            if (cursor == null) {
                return -1;
            }
            int count = cursor.getCount();
            if (count <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            // The finally block closes the cursor on every return path, including the early -1
            // returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return false;
        }
        Cursor eventCursor = null;
        try {
            // Reads all events unfiltered and compares titles in Java, so the scan is linear in
            // the number of events.
            eventCursor = context.getContentResolver().query(Uri.parse(CALENDAR_EVENT_URL), null, null, null, null);
            if (eventCursor == null) {
                return false;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // An empty or null title never matches, so the method then returns false
                    // without deleting anything; matching is exact and case-sensitive.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        // Calendars._ID names the same _id column as the event's own id, so this
                        // reads the event row id.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return false;
                        }
                        // only the first matching event is deleted
                        return rows > 0;
                    }
                    eventCursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            // Any failure, including a security exception from missing calendar permissions, is
            // reported as false.
            return false;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // Reached when no event title matched.
        return false;
    }


    public boolean insertCalendarEvent(Context context, String title, String content, long startTime, long endTime) {
        // Its result is ignored; deleteCalendarEvent handles a null context itself, which is why
        // this call can come before the null check.
        deleteCalendarEvent(context, title);
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return false;
        }
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return false;
        }
        long start;
        long end;
        // A zero startTime means the current time.
        if (startTime == 0) {
            Calendar mCalendar = Calendar.getInstance();
            start = mCalendar.getTimeInMillis();
        } else {
            start = startTime;
        }
        // A zero endTime means half an hour after start: 30 * 60 * 1000 = 1,800,000 ms, so a start
        // of 1,000,000 gives an end of 2,800,000.
        if (endTime == 0) {
            end = start + 30 * 60 * 1000;
        } else {
            end = endTime;
        }
        try {

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, content);
            // The event goes into the calendar found or created above.
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.EVENT_LOCATION, "");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), event);
            long id = ContentUris.parseId(newEvent);
            // An id of 0 is treated as a failed insert.
            if (id == 0) {
                return false;
            }

            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, id);
            // The alert fires 5 minutes before DTSTART.
            reminders.put(CalendarContract.Reminders.MINUTES, 5);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri newReminder = context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), reminders);
            // If the reminder insert fails, false is returned, but the event inserted above stays
            // in the calendar.
            if (newReminder == null || ContentUris.parseId(newReminder) == 0) {
                return false;
            }
        } catch (Exception e) {
            // Any exception from the inserts is printed and reported as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
