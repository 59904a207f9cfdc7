package com.quadatro.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when it
 * goes to the background (its last started activity stops).
 */
object ApplicationFocusChangeObserver : Application.ActivityLifecycleCallbacks {

    interface FocusChangedListener {
        fun onFocusChanged(isAppInForeground: Boolean)
    }

    private val listeners = mutableListOf<FocusChangedListener>()
    private var registered = false
    private var startedActivities = 0

    fun registerAndAddFocusChangeListener(scope: CoroutineScope, context: Context?, listener: FocusChangedListener) {
        val application = context?.applicationContext as? Application ?: return
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this)
            registered = true
        }
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) listeners.forEach { it.onFocusChanged(true) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) listeners.forEach { it.onFocusChanged(false) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
