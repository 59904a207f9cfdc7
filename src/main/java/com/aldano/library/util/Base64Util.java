package com.aldano.library.util;

import android.util.Base64;

/** Base64 with android.util.Base64 flags. */
public class Base64Util {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
