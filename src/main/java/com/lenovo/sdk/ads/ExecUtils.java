package com.lenovo.sdk.ads;

import android.os.Build;

/**
 * How background requests are run.
 */
public class ExecUtils {

    /**
     * From API 11 on, AsyncTask runs tasks one at a time unless given an executor.
     */
    public static boolean shouldRunAsync() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
