package com.quadatro.utils

/**
 * Whether the SDK's own log output is on; Logger prints its internal lines only while it is set.
 */
var outputLog = false

/**
 * The SDK's log: the lines go to android.util.Log only while output is on.
 */
object Log {

    /**
     * Output follows the log level: DEBUG and above turn it on, as InMeSdk's debug switch does.
     */
    @JvmStatic
    fun initLogOutputConfig() {
        outputLog = Logger.sLogLevel >= Logger.InternalLogLevel.DEBUG
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, tr: Throwable? = null) {
        if (outputLog) android.util.Log.d(tag, msg ?: "", tr)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        if (outputLog) android.util.Log.i(tag, msg ?: "", tr)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        if (outputLog) android.util.Log.e(tag, msg ?: "", tr)
    }

    @JvmStatic
    fun getStackTraceString(tr: Throwable?): String = android.util.Log.getStackTraceString(tr)
}
