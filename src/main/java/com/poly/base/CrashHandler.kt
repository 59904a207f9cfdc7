/*
 * Acts as an uncaught-exception handler that reports crashes with any stack frame from a
 * com.quadatro. class, then always hands the crash to the previously installed handler.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger

class CrashHandler(val mDefaultExceptionHandler: Thread.UncaughtExceptionHandler) :
    Thread.UncaughtExceptionHandler {


    /**
     * Scans only this throwable's own frames, not its causes, so a wrapped crash may go
     * unreported; any substring match in a class name counts.
     */
    private fun isSdkCrash(e: Throwable): Boolean {
        for (t: StackTraceElement in e.stackTrace) {
            if (t.className.contains(PACKAGE_PREFIX)) {
                return true
            }
        }
        return false
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (isSdkCrash(e)) {
            Logger.iLog(TAG, "Crash due to acmeads, will report it")
            try {
                CrashManager.fireCrashEvent(t, e)
            } catch (e1: java.lang.Exception) {
                Logger.iLog(TAG, "Error in submitting event : (" + e1.message + ")")
            }
        }
        mDefaultExceptionHandler.uncaughtException(t, e)
    }

    companion object {
        val TAG = "InMeCrashHandler"
        const val PACKAGE_PREFIX = "com.quadatro."
    }

}
