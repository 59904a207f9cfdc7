/*
 * Routes SDK log messages to Android's Log under one shared tag, filtered by a global level.
 * Callers pass ERROR, DEBUG or INTERNAL to log, or use iLog for INTERNAL. sLogLevel, set through
 * setLogLevel, decides which levels pass, and a true outputLog lets all three through regardless.
 * INTERNAL messages keep the caller's tag inside the text, and long ones are split into
 * 4000-character pieces.
 */
package com.quadatro.utils

import android.util.Log
import kotlin.annotation.AnnotationRetention

/**
 * Custom Logger class throughout the SDK
 */
class Logger {
    @Retention(AnnotationRetention.SOURCE)
    @ByteDef(
        [
            InternalLogLevel.NONE,
            InternalLogLevel.ERROR,
            InternalLogLevel.DEBUG,
            InternalLogLevel.INTERNAL
        ]
    )
    annotation class InternalLogLevel {
        companion object {
            /**
             * Levels rise in verbosity: a setting of DEBUG also admits ERROR, and INTERNAL admits
             * all three.
             */
            const val NONE: Byte = 0
            const val ERROR: Byte = 1
            const val DEBUG: Byte = 2
            const val INTERNAL: Byte = 3
        }
    }

    companion object {
        /**
         * Global threshold read by log; it starts at NONE, which lets nothing through unless
         * outputLog is true.
         */
        @InternalLogLevel
        @JvmField
        var sLogLevel: Byte = InternalLogLevel.NONE
        const val PUBLISHER_FACING_LOGS_TAG = "[InMeSdk]"

        /**
         * Checks outputLog before calling log, so these messages print only when outputLog is
         * true, whatever sLogLevel is.
         */
        fun iLog(tag: String, message: String, throwable: Throwable? = null) {
            if (outputLog) {
                log(InternalLogLevel.INTERNAL, tag, message, throwable)
            }
        }

        /**
         * Recursively emits 4000-character slices; for example, a 9500-character text gives pieces
         * of 4000, 4000 and 1500.
         */
        private fun largeLog(tag: String, content: String) {
            if (content.length > 4000) {
                val chunk = content.substring(0, 4000)
                Log.d(tag, chunk)
                largeLog(tag, content.substring(4000))
            } else {
                Log.d(tag, content)
            }
        }

        /**
         * A level outside ERROR, DEBUG and INTERNAL, such as NONE, is dropped. Only INTERNAL
         * output includes tag; ERROR and DEBUG print the message alone.
         */
        fun log(level: Byte, tag: String, message: String, throwable: Throwable? = null) {
            if (level == InternalLogLevel.ERROR) {
                if (InternalLogLevel.DEBUG == sLogLevel || InternalLogLevel.ERROR == sLogLevel ||
                    InternalLogLevel.INTERNAL == sLogLevel || outputLog
                ) {
                    Log.e(PUBLISHER_FACING_LOGS_TAG, message, throwable)
                }
            } else if (level == InternalLogLevel.DEBUG) {
                if (InternalLogLevel.DEBUG == sLogLevel || InternalLogLevel.INTERNAL == sLogLevel || outputLog) {
                    Log.d(PUBLISHER_FACING_LOGS_TAG, message, throwable)
                }
            } else if (level == InternalLogLevel.INTERNAL) {
                if (InternalLogLevel.INTERNAL == sLogLevel || outputLog) {
                    if (message.length > 4000) {
                        largeLog(PUBLISHER_FACING_LOGS_TAG, "$tag   $message")
                    } else {
                        Log.d("$PUBLISHER_FACING_LOGS_TAG", "$tag   $message", throwable)
                    }
                }
            }
        }

        @Suppress("unused")
        fun setLogLevel(logLevel: Byte) {
            sLogLevel = logLevel
        }
    }
}
