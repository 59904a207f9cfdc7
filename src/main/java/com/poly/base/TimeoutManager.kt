package com.poly.base

import androidx.annotation.VisibleForTesting
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeoutManager {
    private val timers = mutableMapOf<String, Job>()
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    companion object {
        private const val TAG = "TimeoutManager"

        @VisibleForTesting
        @Suppress("TooGenericExceptionCaught")
        fun resetForTesting() = Unit
    }

    fun <T> schedule(
        timeoutScenario: String,
        milliseconds: Long,
        block: suspend () -> T
    ) {
        Logger.iLog(TAG, "Start timer $timeoutScenario in " + Thread.currentThread().name)
        // Rescheduling the same scenario cancels the earlier job and replaces the map entry.
        synchronized(timers) {
        timers.remove(timeoutScenario)?.cancel()
        timers[timeoutScenario] = scope.launch {
            delay(milliseconds)
            // The block runs on the main thread once the delay ends; cancelling before then stops
            // it.
            withContext(Dispatchers.Main.immediate) {
                Logger.iLog(TAG, "Timer timed out for $timeoutScenario")
                block()
            }
            // Runs on the Default dispatcher while other calls may touch the map from other
            // threads; map access is synchronised and only this job's own entry is removed.
            val self = coroutineContext[Job]
            synchronized(timers) {
                if (timers[timeoutScenario] === self) timers.remove(timeoutScenario)
            }
        }
        }
    }

    fun cancel(timeoutScenario: String) {
        Logger.iLog(TAG, "Stop timer $timeoutScenario in " + Thread.currentThread().name)
        synchronized(timers) {
        if (timers.containsKey(timeoutScenario)) {
            timers.remove(timeoutScenario)?.cancel()
        }
        }
    }
    fun cancelAll() {
        Logger.iLog(TAG,"Destroying timeout manager")
        // A cancelled scope rejects all later launches, so schedule does nothing after this.
        scope.cancel()
        synchronized(timers) { timers.clear() }
    }
}
