package com.video.lizhi.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldano.library.log.LogUtil;
import com.aldano.library.c.c.EventBus;

import java.util.List;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("被点击通知栏----");
        EventBus.getInstance().post(9782548, 0, 0, null);
    }

    /**
     * 程序是否在后台运行
     */
    public static boolean isBackground(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Returns false when this package's process is missing from the list, so an absent entry
        // reads as foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(mContext.getPackageName())) {
                return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND != appProcess.importance;
            }
        }
        return false;

    }

}
