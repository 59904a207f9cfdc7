package com.aldano.library.util;

/** Another name of TimeUtils. */
public class TimeUtil extends TimeUtils {
}
