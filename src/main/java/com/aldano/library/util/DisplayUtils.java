package com.aldano.library.util;

/** Another name of ActivityUtil (top activity name). */
public class DisplayUtils extends ActivityUtil {
}
