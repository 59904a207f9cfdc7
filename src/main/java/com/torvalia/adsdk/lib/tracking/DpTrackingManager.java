/*
 * Confirms that a deep-link launch opened the target app and reports it. track waits six seconds
 * on the main thread, then on an IO thread asks hasAppRunning whether the package was used since
 * the launch moment; if so, the slot's deep-link tracking URLs are reported through
 * TrackingManager. hasAppRunning tries usage stats first, then running tasks and running services,
 * and reports error 50013 on the slot's error URLs when usage-stats access was denied and no other
 * check found the app.
 */
package com.torvalia.adsdk.lib.tracking;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.List;

public class DpTrackingManager {
    /**
     * 6000 ms between the call to track and the running check.
     */
    private static final long CHECK_DELAY_TIME = 1000 * 6;
    /**
     * Bound to the main looper, so the delayed task in track starts on the main thread whichever
     * thread called track.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final DpTrackingManager INSTANCE = new DpTrackingManager();

    private DpTrackingManager() {

    }

    public static DpTrackingManager getInstance() {
        return INSTANCE;
    }

    // do check , if app running ,return true , or return false
    public boolean hasAppRunning(Context context, AdSlot adSlot, long requestTime, String packageName) {
        // An empty package name can never match, so it returns false without recording any error.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Set only when usage-stats access is missing on Lollipop or later; below Lollipop it
        // stays false, so no error is recorded there.
        boolean needRecordPermissionDenied = false;
        // 1. 判断拥有UsageStats，如果有，查询packageName使用状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!hasUsageStatsPermission(context)) {
                needRecordPermissionDenied = true;
            } else {
                final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // Any package last used between the request time and now counts as
                // running.
                List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, requestTime, System.currentTimeMillis());
                // Daily buckets can begin before requestTime, so each entry is also checked for a
                // lastTimeUsed at or after requestTime rather than trusting the query range alone.
                if (usageStatsList != null && usageStatsList.size() > 0) {
                    // find it
                    for (UsageStats stats : usageStatsList) {
                        if (stats != null && packageName.equals(stats.getPackageName()) && stats.getLastTimeUsed() >= requestTime) {
                            return true;
                        }
                    }
                }
            }
        }

        // 2. 判断packageName是否在运行的任务中，或者拥有运行中的Service
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reached when usage stats are denied or found no use of the package; these fallbacks run
        // even when the permission is granted.
        if (activityManager != null) {
            // 2.1 running task?
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            // Integer.MAX_VALUE asks for every entry; a match is any task whose base activity
            // belongs to the package.
            if (taskInfos != null && taskInfos.size() > 0) {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfos) {
                    ComponentName componentName = runningTaskInfo.baseActivity;
                    if (componentName != null && packageName.equals(componentName.getPackageName())) {
                        return true;
                    }
                }
            }

            // 2.2 running service?
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
            // A match is any running service whose component belongs to the package.
            if (runningServices != null && runningServices.size() > 0) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    ComponentName componentName = runningServiceInfo.service;
                    if (componentName != null && !TextUtils.isEmpty(componentName.getPackageName()) && packageName.equals(runningServiceInfo.service.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        // 3. record error ， 记录 deeplink 失败 50013
        if (needRecordPermissionDenied && adSlot != null && adSlot.getTrackingData() != null) {
            // record error
            TrackingData errorTrackingData = adSlot.getTrackingData();
            // setErrorCode changes the object returned by getTrackingData before it is sent with
            // the "inAppErr" action.
            if (errorTrackingData != null) {
                errorTrackingData.setErrorCode(50013);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), "inAppErr", errorTrackingData);
            }
        }

        // Also false when nothing matched with the permission granted; only the denied case
        // produces an error report.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    boolean hasUsageStatsPermission(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all read as denied.
        int mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Does nothing unless the slot, its tracking data, a non-empty package name and at least one
     * deep-link tracking URL are all present.
     */
    public void track(final AdSlot adSlot, final String packageName) {
        if (adSlot != null && !TextUtils.isEmpty(packageName) && adSlot.getTrackingData() != null) {
            if (adSlot.getDispatchPolicyCustomerItem() == null || adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls() == null || adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls().isEmpty()) {
                // 没有需要追踪的url
                return;
            }
            // Taken before the delay, so any use of the app from this moment up to the check
            // counts as a launch.
            final long deepLink2StartTime = System.currentTimeMillis();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The checks query system services, so they run on an IO thread instead of the
                    // main thread.
                    ThreadUtils.runIO(new Runnable() {
                        @Override
                        public void run() {
                            // An empty action id is passed along with the deep-link URLs.
                            if (DpTrackingManager.this.hasAppRunning(PtgAdSdk.getContext(), adSlot, deepLink2StartTime, packageName)) {
                                // do track
                                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls(), "", adSlot.getTrackingData());
                            }
                        }
                    });
                }
            }, CHECK_DELAY_TIME);
        }
    }
}
