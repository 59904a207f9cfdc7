package com.video.lizhi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the user settings write them: yyyy-MM-dd.
 */
public class DateUtils {

    /** The start of a yyyy-MM-dd day, in milliseconds; 0 for text that is no such date. */
    public static long dateToMill(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A time in seconds as yyyy-MM-dd. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
