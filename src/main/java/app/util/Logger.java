/*
 * Writes Android log lines only while the reward ad manager singleton has debug mode on, and drops
 * any call whose tag, message or throwable is null.
 */
package app.util;

import android.util.Log;

import ad.reward.RewardAdManager;

public class Logger {
    private static boolean isNotNull(Object o) {
        return o != null;
    }

    public static void debug(String tag, String msg) {
        // Debug mode is read on every call, so toggling it takes effect on the next log line; for
        // example, tag "Net" is written as "AMIIBO-Net".
        if (RewardAdManager.getInstance().debugMode && isNotNull(tag) && isNotNull(msg)) {
            Log.d("AMIIBO-" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (RewardAdManager.getInstance().debugMode && isNotNull(tag) && isNotNull(msg)) {
            Log.i("AMIIBO-" + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (RewardAdManager.getInstance().debugMode && isNotNull(tag) && isNotNull(msg)) {
            Log.e("AMIIBO-" + tag, msg);
        }
    }

    public static void logThrowable(Throwable ex) {
        if (RewardAdManager.getInstance().debugMode && ex != null) {
            // Stack traces go to standard error rather than through the prefixed log tag.
            ex.printStackTrace();
        }
    }
}
