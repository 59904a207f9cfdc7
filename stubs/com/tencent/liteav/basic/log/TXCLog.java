// Replacement for the Tencent player's TXCLog (com.tencent.liteav, not served): its log, written to
// Android's log when the console is on and the level is high enough.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    private static boolean consoleEnabled = true;
    private static int level;

    public static void init() {
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void log(int logLevel, String tag, String message) {
        if (consoleEnabled && logLevel >= level) Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, logLevel + Log.VERBOSE)), tag, message);
    }
}
