package com.norvabex.sspsdk.util;

import androidx.annotation.RestrictTo;

import java.util.Calendar;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Both times in milliseconds, compared by the device's local calendar day.
     */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
