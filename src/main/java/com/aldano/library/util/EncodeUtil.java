package com.aldano.library.util;

import android.util.Base64;

/** Encodes bytes as one line of Base64 text. */
public class EncodeUtil {

    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
