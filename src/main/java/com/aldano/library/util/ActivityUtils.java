package com.aldano.library.util;

import android.app.Activity;

/** Another name of ActivityUtil. */
public class ActivityUtils extends ActivityUtil {

    public static void setMode(Activity activity, boolean light) { configure(activity, light); }
}
