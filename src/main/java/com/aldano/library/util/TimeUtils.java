package com.aldano.library.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。Timestamps are unix seconds unless a name says otherwise; durations are seconds.
 */
public class TimeUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A date as yyyy-MM-dd. */
    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000L);
    }

    /** The same from a numeric string; text that is not a number is shown as it is. */
    public static String formatDate(String seconds) {
        try {
            return formatDate(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
    }

    public static String formatTime(long seconds) { return formatDate(seconds); }

    /** mm:ss, or HH:mm:ss from one hour on; 65 gives 01:05. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A play position in seconds, as formatDuration. */
    public static String formatPlayTime(long seconds) { return formatDuration(seconds); }

    /** A remaining time in seconds as hours and minutes, e.g. 3900 gives 1小时5分钟. */
    public static String formatRemainingTime(long seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    /**
     * A time in milliseconds relative to now: 刚刚 under a minute, N分钟前, N小时前 within the day, else
     * the date.
     */
    public static String formatRelativeTime(Context context, long millis) {
        long delta = System.currentTimeMillis() - millis;
        if (delta < 60_000L) {
            return "刚刚";
        } else if (delta < 3_600_000L) {
            return delta / 60_000L + "分钟前";
        } else if (delta < 86_400_000L) {
            return delta / 3_600_000L + "小时前";
        }
        return format("yyyy-MM-dd", millis);
    }

    public static String formatTime(Context context, long millis) { return formatRelativeTime(context, millis); }

    /** 今天, 昨天, or the date, for a timestamp string in seconds. */
    public static String getDayLabel(String seconds) {
        long millis;
        try {
            millis = Long.parseLong(seconds.trim()) * 1000L;
        } catch (Exception e) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        if (millis >= today && millis < today + 86_400_000L) {
            return "今天";
        } else if (millis >= today - 86_400_000L && millis < today) {
            return "昨天";
        }
        return format("yyyy-MM-dd", millis);
    }

    public static String getDayDescription(String seconds) { return getDayLabel(seconds); }
}
