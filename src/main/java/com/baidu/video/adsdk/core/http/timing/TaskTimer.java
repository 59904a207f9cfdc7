package com.baidu.video.adsdk.core.http.timing;

import android.os.SystemClock;

/**
 * Times the HTTP workers: from a worker's start to the moment it takes its next task.
 */
public class TaskTimer {
    private static volatile long startTime;
    private static volatile long endTime;

    public static void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void markEnd() {
        endTime = SystemClock.elapsedRealtime();
    }

    public static long getDuration() {
        return endTime - startTime;
    }
}
