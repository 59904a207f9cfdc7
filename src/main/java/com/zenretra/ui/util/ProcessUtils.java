package com.zenretra.ui.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * 当前进程与包名
 */
public final class ProcessUtils {

    public static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getCurrentProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return "";
    }
}
