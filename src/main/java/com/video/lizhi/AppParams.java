package com.video.lizhi;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Parameters shared by the play and download requests.
 */
public class AppParams {

    /** The definition the user picked ("from"), sent as "format" when there is one. */
    public static void putFormatParams(HashMap<String, Object> params, String from) {
        if (!TextUtils.isEmpty(from)) {
            params.put("format", from);
        }
    }
}
