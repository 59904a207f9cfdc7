/*
 * Acts as the SlidingWindowManager worker over a shared bidder list: start builds the manager and
 * slides it by the batch size, and each shouldSlide call loads one adapter on the main dispatcher
 * under a time limit. Adapters that run out of time are marked failed and reported. reset cancels
 * the manager and empties the list, and in-flight loads check for this before finishing.
 */
package com.poly.base

import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.poly.base.SlidingWindowManager.Worker
import com.quadatro.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class HeadBidingStrategy<T>(
    val mListOfItems: ArrayList<HeadBidderAdapters<T>>,
    private val mWindowBatchSize:Int,
    private val usedTimeout:Long
): Worker<HeadBidingStrategy.HeadBidderAdapters<T>> {

    var isCancelled = false
    private lateinit var mSwm: SlidingWindowManager<HeadBidderAdapters<T>>

    /**
     * Must run before reset, which reads the lateinit manager and throws if start never ran.
     */
    suspend fun start() {
        mSwm = SlidingWindowManager(this, mListOfItems)
        mSwm.slide( mWindowBatchSize)
    }

    fun reset() {
        mSwm.cancel()
        mListOfItems.clear()
        isCancelled = false
    }

    private fun log(message: String) {
        Logger.iLog("HeadBidingStrategy PosBidFlow", message)
    }

    override suspend fun shouldSlide(item: HeadBidderAdapters<T>): Boolean {
        return withContext(Dispatchers.Main.immediate) {
            log("ProcessItem ===== ${item.adapterConfig.mTPName} in bid group usedTimeout =${usedTimeout}")
            // The item must be an InMeBaseAdAdapter or this cast throws; an adapter that already
            // has a state is skipped without loading, the only case that returns true.
            if (item.mAdapterMap[item.item as InMeBaseAdAdapter<*>]?.adapterState != null) {
                Logger.iLog(TAG, "Adapter is in an inconsistent state, therefore skipping it.")
                return@withContext true
            }
            // null when the adapter did not finish loading within the remaining time
            val state = withTimeoutOrNull(item.timeoutMillis - usedTimeout) {
                Logger.iLog(TAG, "Loading the adapter - ${item.item},${item.adapterConfig.mTPName}")
                val loadStatus = item.loadAdapter(item.adapterConfig, item.item)
                Logger.iLog(TAG, "${item.item} loadStatus:$loadStatus")
                item.mAdapterMap[item.item]?.adapterState
            }
            // Checked after loading so that a reset or cancelled auction leaves the item
            // untouched.
            if (mListOfItems.isEmpty() || isCancelled) {
                log("Processing cancelled elsewhere probably due to auctionTimeOut.")
                return@withContext  false
            }
            if (state == null) {
                val info = item.mAdapterMap[item.item]
                log("${info?.channelName} ,====== ${info?.networkLatency}")
                finishItem(item)
            }
            false
        }
    }

    suspend fun finishItem(item: HeadBidderAdapters<T>, isTimeout: Boolean=true) {
        val info: InternalAdapterInfo? = item.mAdapterMap[item.item as InMeBaseAdAdapter<*>]
        val adapterState = info?.adapterState
        if (!isTimeout)
            log("${item.item}  adapterState = $adapterState")
        val shouldSetFailedState = isTimeout || (adapterState != "failed" && adapterState != "loaded")
        if (shouldSetFailedState) {
            info?.channelName = item.adapterConfig.mTPName
            info?.adnName = item.adapterConfig.mTPName
            info?.adapterState = "failed"
            // The stored latency serves as a start time, so 10000 stored and 12500 now gives 2500.
            info?.networkLatency = SystemClock.elapsedRealtime() - (info?.networkLatency ?: 0)
            info?.errorCode = InMeAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut
            ReportManager.reportTracker(info, "networkNoFill")
            ReportManager.reportTracker(info, "networkTimeOut")
        }
    }

    /**
     * Equality and hash use only the wrapped adapter, so entries for one adapter with a different
     * config or timeout are equal.
     */
    data class HeadBidderAdapters<T>(val adapterConfig: AdapterAdConfiguration, val item: T, val timeoutMillis: Long, val loadAdapter: suspend (AdapterAdConfiguration, T) -> Boolean, val mAdapterMap: Map<InMeBaseAdAdapter<*>, InternalAdapterInfo>) {
        fun getAdapter(): T = item

        fun getConfiguration(): AdapterAdConfiguration = adapterConfig

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as HeadBidderAdapters<*>

            return item == other.item
        }

        override fun hashCode(): Int {
            return item?.hashCode() ?: 0
        }
    }

    companion object {
        var TAG = "HeadBidingStrategy"
    }

}
