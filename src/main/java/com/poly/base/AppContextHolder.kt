package com.poly.base

import android.app.Application
import android.content.Context
import com.quadatro.sdk.UserPrivateController
import java.io.File

/**
 * Holds the application context and the state the SDK keeps for the process: the publisher's
 * UserPrivateController, whether the app is in the foreground, and the SDK's own folders and the
 * version it last ran with.
 */
object AppContextHolder {
    private const val PREFS = "com.quadatro.sdk"
    private const val KEY_VERSION = "version"
    private const val KEY_PREFS_CLEARED = "prefsCleared"

    private var appContext: Context? = null
    private var controller: UserPrivateController? = null
    private var cacheDirectory: File? = null
    @Volatile
    var isAppInForeground = true
        private set

    fun context(): Context? = appContext

    fun setAppContext(context: Context?) {
        appContext = context
    }

    fun getController(): UserPrivateController? = controller

    fun setController(controller: UserPrivateController?) {
        this.controller = controller
    }

    fun setAppInForeground(foreground: Boolean) {
        isAppInForeground = foreground
    }

    fun getCacheDir(context: Context?): File = File((context ?: appContext)!!.cacheDir, "inme")

    fun setCacheDirectory(dir: File?, previous: File?) {
        cacheDirectory = dir
    }

    /**
     * The folder for the SDK's own files, such as the first-launch markers of KeyValueStore.
     */
    fun getDir(context: Context): File = File(context.filesDir, "inme")

    fun getSavedVersion(context: Context?): String? =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(KEY_VERSION, null)

    fun saveVersion(context: Context?, version: String) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(KEY_VERSION, version)?.apply()
    }

    /**
     * Keeps whether the last clean-up after an upgrade removed every stale preference file.
     */
    fun storePrefsState(context: Context?, cleared: Boolean) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean(KEY_PREFS_CLEARED, cleared)?.apply()
    }

    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    fun registerCallbacks(context: Context, callbacks: Application.ActivityLifecycleCallbacks) {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(callbacks)
    }
}
