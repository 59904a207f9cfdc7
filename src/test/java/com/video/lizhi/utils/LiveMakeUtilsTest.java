package com.video.lizhi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.video.lizhi.server.entry.TvListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 预约: a programme is put in the phone's calendar with a reminder 5 minutes before. */
@RunWith(RobolectricTestRunner.class)
public class LiveMakeUtilsTest {

    /** Test helper: the phone's calendar, one calendar (id 3) and what is inserted. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Events.TITLE});
            if (uri.getPath().startsWith("/calendars")) cursor.addRow(new Object[]{3, "mediahub"});
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = uri.getPath().startsWith("/reminders") ? reminders : events;
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void aBookedProgrammeIsACalendarEventWithAReminder() {
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TvListBean programme = new TvListBean();
        programme.setTitle("新闻联播");
        programme.setStart_time("1900000000");
        programme.setCont_id("c1");
        List<String> booked = new ArrayList<>();

        new LiveMakeUtils().setLiveMake(activity, programme, () -> booked.add("ok"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, booked.size());
        assertTrue(Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE).contains("新闻联播"));
        assertEquals(1900000000L * 1000 - 10 * 60 * 1000, (long) Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        // in the phone's calendar (id 3), not in a calendar with id 1
        assertEquals(3, (int) Calendar.events.get(0).getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertEquals(5, (int) Calendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertTrue(PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "").contains("c1"));
    }
}
