/*
 * Lazily keeps one shared HttpScheduler with five workers, built on the application context, and
 * replaces it when isValid returns false. The method is synchronized so that concurrent callers
 * get the same instance.
 */
package com.baidu.video.adsdk.http;

import android.content.Context;

import com.baidu.video.base.log.Logger;

public class HttpSchedulerHolder {
    private static final String TAG = "b";
    private static HttpScheduler scheduler;

    public synchronized static HttpScheduler getScheduler(Context context) {
        if (null == scheduler) {
            Logger.debug(TAG, "mHttpScheduler=null");
            scheduler = new HttpScheduler(context.getApplicationContext(), 5);
        } else if (!scheduler.isValid()) {
            Logger.debug(TAG, "mHttpScheduler is not valid!");
            scheduler = new HttpScheduler(context.getApplicationContext(), 5);
        }
        return scheduler;
    }
}
