package com.aldano.library.log;

import android.util.Log;

/** The top and bottom lines of the box JsonLogPrinter draws around a message. */
public class LogBoxState {

    public static void printLine(String tag, boolean isTop) {
        Log.d(tag, isTop ? "╔═══════════════════════════════════════════════════════════════"
                : "╚═══════════════════════════════════════════════════════════════");
    }
}
