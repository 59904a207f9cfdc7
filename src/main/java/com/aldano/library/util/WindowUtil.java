package com.aldano.library.util;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up of the input screens, before their content is set: the keyboard resizes them. */
public class WindowUtil {

    public static void initWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void setupWindow(Activity activity) { initWindow(activity); }
}
