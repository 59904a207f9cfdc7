package com.video.lizhi

import android.content.Context

/**
 * Holds the application context for Java callers as the static field AppConstants.app; the
 * Application sets it in onCreate.
 */
class AppConstants {
    companion object {
        @JvmField
        var app: Context? = null
    }
}
