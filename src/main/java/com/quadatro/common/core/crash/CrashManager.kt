/*
 * Collects exceptions caught inside the SDK or passed in with a crashing thread, stores each one
 * as a CrashEventRecord and sends it as a JSON POST through EventSender. Public entry points
 * launch on eventScope and wait one second before building the record, inserting it into
 * CrashEventStore and sending it. The send callback updateEventInDB then deletes or updates that
 * stored row. start() must run first: it creates the table and resends rows left from earlier runs
 * on cacheScope.
 */
package com.quadatro.common.core.crash

import android.text.TextUtils
import android.util.Log

import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Logger
import com.poly.base.CrashEventRecord
import com.poly.base.CrashEventStore
import com.poly.base.EventRequest
import com.poly.base.EventNetworkRequest
import com.poly.base.EventSender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * SDK无侵入式崩溃上报管理类,SDK内部执行的catch方法捕获到的异常通过该类进行捕获
 */
internal object CrashManager {
    private val TAG = "CrashManager"

    /**
     * Each scope runs on the IO dispatcher with its own Job; stop() cancels only their children,
     * so later launches on either scope still run.
     */
    private val eventScope= CoroutineScope(Dispatchers.IO.plus(Job()))
    private val cacheScope= CoroutineScope(Dispatchers.IO.plus(Job()))


    /**
     * Passes a null thread, so the event is reported with type "catch", and with no class, method
     * or remark.
     */
    fun fireCatchEvent(e: Throwable) {
        fireCrashEvent(null, e)
    }


    /**
     * Inner usage method for catching SDK exceptions rather than crash exceptions
     */
    fun fireCatchEvent(
        className: String? = "",
        methodName: String? = "",
        e: Throwable,
        remark: String? = ""
    ) {
        eventScope.launch {
            // The delay is a suspension point, so stop() within this second cancels the report
            // before anything is stored.
            delay(1000)

            reportCatchEvent(
                className = className,
                methodName = methodName,
                remark = remark,
                throwable = e
            )
        }
    }

    /**
     * Report Catch exception
     */
    private suspend fun reportCatchEvent(
        className: String? = "",
        methodName: String? = "",
        remark: String? = "",
        throwable: Throwable
    ) {
        // For an empty className, methodName "load" and an IOException, the name becomes
        // "IOException  load", with two spaces.
        var name = className
        if (TextUtils.isEmpty(className)) {
            name = throwable.javaClass.simpleName
        }
        if (!TextUtils.isEmpty(methodName)) {
            name = "${name}  ${methodName}"
        }
        // The thread name is taken inside the coroutine, so it is the IO worker's name, not the
        // name of the thread that caught the exception.
        val crashEvent = CrashEventRecord(
            crashName = name,
            crashThread = Thread.currentThread().name,
            crashStack = Log.getStackTraceString(throwable),
            crashMessage = throwable.message,
            crashType = "catch",
            remark = remark
        )
        // Passing the record makes fillReportJson copy its fields, including remark; no thread is
        // passed here.
        val params = buildReportJson(crashRecord = crashEvent, throwable = throwable)

        // The row is inserted before sending so that the callback's delete or update finds it.
        CrashEventStore.insertEvent(crashEvent)

        EventSender.reportEvent(buildEventInfo(crashEvent, params), ::updateEventInDB)
    }

    /**
     * Send the captured crash event to the server
     */
    fun fireCrashEvent(t: Thread? = null, e: Throwable) {
        eventScope.launch {
            delay(1000)

            reportEvent(t, e)
        }
    }

    /**
     * Initialize step: db init, upload cache crash data
     */
    fun start() {
        // The table has to exist before sendCachedReports loads rows from it.
        CrashEventStore.createTable()

        sendCachedReports()
    }

    fun stop() {
        eventScope.coroutineContext.cancelChildren()
        cacheScope.coroutineContext.cancelChildren()
    }

    /**
     * report crash/catch event
     */
    private suspend fun reportEvent(t: Thread?, e: Throwable) {
        // No record is passed, so the JSON is built from the throwable and thread, and it carries
        // no remark.
        val params = buildReportJson(throwable = e, t = t)

        // store db
        val crashEvent = CrashEventRecord(
            crashName = e::class.java.simpleName,
            crashThread = t?.name ?: Thread.currentThread().name,
            crashStack = Log.getStackTraceString(e),
            crashMessage = e.message,
            crashType = if (t == null) "catch" else "crash"
        )

        CrashEventStore.insertEvent(crashEvent)

        EventSender.reportEvent(buildEventInfo(crashEvent, params), ::updateEventInDB)
    }

    private fun sendCachedReports() {
        cacheScope.launch {
            // Null rows are skipped, and records are sent one after another inside a single
            // coroutine.
            CrashEventStore.loadAllEvents().filterNotNull().forEach { record ->
                sendCacheReport(record)
            }
        }
    }

    private suspend fun sendCacheReport(record: CrashEventRecord) {
        // Cached rows have no throwable, so every field comes from the stored record.
        val params = buildReportJson(crashRecord = record)

        EventSender.reportEvent(buildEventInfo(record, params), ::updateEventInDB)
    }

    private fun updateEventInDB(request: EventRequest?, success: Boolean) {
        val e = request?.event
        // Requests whose event is not a CrashEventRecord are ignored.
        if (e !is CrashEventRecord) {
            return
        }
        // The condition reduces to success or retryCount == 0: the row is deleted in those cases
        // and otherwise written back with updateEvent.
        if (success || !success && e.retryCount == 0) {
            // delete from db
            CrashEventStore.deleteEvent(e)
        } else {
            // update db
            CrashEventStore.updateEvent(e)
        }
    }

    private fun buildReportJson(crashRecord: CrashEventRecord? = null, throwable: Throwable? = null, t: Thread? = null): JSONObject {
        val json = JSONObject()

        // The object returned by addCompactBody is the one that gets filled and returned.
        return fillReportJson(crashRecord, EventNetworkRequest.addCompactBody(json), t, e = throwable)
    }

    private fun buildEventInfo(crashRecord: CrashEventRecord, params: JSONObject): EventRequest {
        return EventRequest(
            event = crashRecord,
            request = EventNetworkRequest(
                eventRequestType = NetworkRequest.RequestType.POST,
                eventPayLoadInJSon = params,
                eventContentType = NetworkRequest.ContentType.APPLICATION_JSON,
                eventUrl = "https://crash-report.example/sdk/crash/trace",
                eventHeaders = buildHeaders()
            )
        )
    }

    private fun buildHeaders(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            put("Content-Type", "application/json")
        }
    }

    /**
     * With a null record and a null throwable, only crashThread and crashType are written. Any
     * exception thrown while filling is logged, and the partly filled object is still returned.
     */
    private fun fillReportJson(crashRecord: CrashEventRecord? = null, json: JSONObject, t: Thread? = null, e: Throwable? = null): JSONObject {
        try {
            if (crashRecord == null) {
                e?.let {
                    json.put("crashName", it::class.java.simpleName)
                    json.put("crashStack", Log.getStackTraceString(e))
                    json.put("crashMessage", e.message)
                }
                if (t == null) {
                    json.put("crashThread", Thread.currentThread().name)
                    json.put("crashType", "catch")
                } else {
                    json.put("crashType", "crash")
                    json.put("crashThread", t.name)
                }
            } else {
                json.put("crashName", crashRecord.crashName)
                json.put("crashStack", crashRecord.crashStack)
                json.put("crashMessage", crashRecord.crashMessage)
                json.put("crashThread", crashRecord.crashThread)
                json.put("crashType", crashRecord.crashType)
                json.put("remark", crashRecord.remark)
            }
        } catch (e: Exception) {
            Logger.iLog(TAG, "Report crash event error", e)
        }

        return json
    }
}
