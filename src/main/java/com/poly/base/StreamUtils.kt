package com.poly.base

import java.io.Closeable

object StreamUtils {
    /**
     * Closes the stream if there is one, ignoring a failure to close.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
