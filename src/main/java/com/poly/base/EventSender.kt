package com.poly.base

import android.os.SystemClock
import com.quadatro.utils.Logger
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.*

object EventSender {
    private var tag = "EventReporter"
    // Report and retry coroutines add to and poll this queue from IO threads at the same time, so
    // it has to be a concurrent queue. Each event waits with its own listener, as any retry task
    // may take it.
    private val pendingQueue: Queue<Pair<EventRequest, ((EventRequest?, Boolean) -> Unit)?>> = ConcurrentLinkedQueue()
    private val running = AtomicBoolean(false)
    // stop() cancels the work running in both scopes; the scopes stay usable, so reportEvent and
    // enqueueRetry work again once the SDK starts again.
    private val reportScope = CoroutineScope(Dispatchers.IO + Job())
    private val retryScope = CoroutineScope(Dispatchers.IO + Job())

    fun stop() {
        // getAndSet cancels the scopes only when the flag goes from true to false, so calling stop
        // twice is harmless.
        if (running.getAndSet(false)) {
            reportScope.coroutineContext.cancelChildren()
            retryScope.coroutineContext.cancelChildren()
        }
    }

    fun processQueue() {
        if (!running.getAndSet(true)) {
            enqueueRetry(null, null)
        }
    }

    private fun enqueueRetry(event: EventRequest?, listener: ((EventRequest?, Boolean) -> Unit)?) {
        retryScope.launch {
            RetryTask(event, listener).run()
        }
    }

    suspend fun reportEvent(event: EventRequest, listener: ((EventRequest?, Boolean) -> Unit)?) {
        reportScope.launch {
            ReportTask(event, listener).run()
        }
    }

    private class ReportTask(
        private val event: EventRequest,
        private val listener: ((EventRequest?, Boolean) -> Unit)?
    ) {
        suspend fun run() {
            // The retry wait is measured from this timestamp.
            event.event.lastAttemptedTime = SystemClock.elapsedRealtime()
            val connection = NetworkConnection(event.request)
            try {
                val response = connection.execute()
                val responseStr = response.getResponseString()
                Logger.iLog(tag, "Event response - $responseStr")
                if (response.hasError()) {
                    Logger.iLog(tag, "Event Reporting failed. Retry will be attempted")
                    // Error responses and exceptions below are both handed to the retry task.
                    enqueueRetry(event, listener)
                } else {
                    Logger.iLog(tag, "Event Reporting success. cool!")
                    listener?.invoke(event, true)
                }
            } catch (e: Exception) {
                Logger.iLog(tag, "reportEvent got error. ${e.message}")
                enqueueRetry(event, listener)
            }
        }
    }

    private class RetryTask(
        private val pendingEvent: EventRequest?,
        private val listener: ((EventRequest?, Boolean) -> Unit)?
    ) {
        suspend fun run() {
            // The loop drains every pending event, including ones it re-adds, until each one
            // succeeds or runs out of retries.
            pendingEvent?.let { pendingQueue.add(it to listener) }
            while (pendingQueue.isNotEmpty()) {
                // Another RetryTask may take the last item between the isNotEmpty check and poll,
                // so a null result is skipped.
                val (event, eventListener) = pendingQueue.poll() ?: continue
                val localEvent = event.event ?: continue
                if (localEvent.retryCount > 0) {
                    // Wait for the rest of the retry interval before sending again
                    val delay = localEvent.lastAttemptedTime + localEvent.retryInterval - SystemClock.elapsedRealtime()
                    if (delay < localEvent.retryInterval) {
                        delay(delay)
                    }
                    Logger.iLog(tag, "Retry Attempt Remaining - ${localEvent.retryCount}")
                    localEvent.lastAttemptedTime = SystemClock.elapsedRealtime()
                    val connection = NetworkConnection(event.request)
                    try {
                        val response = connection.execute()
                        if (response.hasError()) {
                            // Each failed attempt uses up one retry and puts the event back at the
                            // tail, so the other pending events get a turn first.
                            localEvent.retryCount--
                            pendingQueue.add(event to eventListener)
                        } else {
                            // The event's listener gets the event that was just sent.
                            eventListener?.invoke(event, true)
                        }
                    } catch (e: Exception) {
                        localEvent.retryCount--
                        pendingQueue.add(event to eventListener)
                        Logger.iLog(tag, "Retry got exception. ${e.message}")
                    }
                } else {
                    // No retries left: report the event as failed
                    event.event?.retryCount = 0
                    event.event?.lastAttemptedTime = localEvent.lastAttemptedTime
                    eventListener?.invoke(event, false)
                }
            }
        }
    }
}
