package com.aldano.library.util;

/** Another name of FastClickUtil; a double click is a second tap within 500 ms. */
public class ClickUtil extends FastClickUtil {

    public static boolean isFastDoubleClick() {
        return isRapidClick();
    }
}
