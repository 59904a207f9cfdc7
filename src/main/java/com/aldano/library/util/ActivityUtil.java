package com.aldano.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** The activity on top of this app's task, and a screen's status bar mode. */
public class ActivityUtil {

    /** The class name of the top activity, or "" when it can't be read. */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getClassName();
    }

    public static String getTopActivity(Context context) { return getTopActivityName(context); }

    /** light: a light status bar with dark text. */
    public static void configure(Activity activity, boolean light) {
        StatusBarUtils.setLightStatusBar(activity, light);
    }
}
