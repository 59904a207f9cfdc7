package com.poly.base

import android.os.SystemClock
import com.poly.base.SlidingWindowManager.Worker
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The waterfall group of an auction: the adapters load in their configured order, as many at a
 * time as the first item's waterfallConcurrentNum allows, each within its own timeout. Every
 * finished item is handed to the manager's completion callback; the waterfall moves on to the next
 * item until one of them fills.
 */
class PbAuction<T>(val mListOfItems: ArrayList<PbAuctionItem<T>>) : Worker<PbAuction.PbAuctionItem<T>> {

    private var onItemComplete: (suspend (PbAuctionItem<T>) -> Unit)? = null
    private var mSwm: SlidingWindowManager<PbAuctionItem<T>>? = null

    suspend fun start(onPbItem: suspend (PbAuctionItem<T>) -> Unit) {
        onItemComplete = onPbItem
        mSwm = SlidingWindowManager(this, mListOfItems)
        mSwm!!.slide(mListOfItems.firstOrNull()?.adapterConfig?.waterfallConcurrentNum?.coerceAtLeast(1) ?: 1)
    }

    fun reset() {
        mSwm?.cancel()
        mListOfItems.clear()
    }

    override suspend fun shouldSlide(item: PbAuctionItem<T>): Boolean {
        return withContext(Dispatchers.Main.immediate) {
            val info = item.mAdapterMap[item.item as InMeBaseAdAdapter<*>]
            Logger.iLog(TAG, "ProcessItem ===== ${item.adapterConfig.mTPName} in waterfall group")
            val state = withTimeoutOrNull(item.timeoutMillis) {
                item.loadAdapter(item.adapterConfig, item.item)
                info?.adapterState
            }
            // A reset while the item was loading ends the waterfall without reporting it.
            if (mListOfItems.isEmpty()) return@withContext false
            if (state == null && info != null) {
                info.adapterState = "failed"
                info.networkLatency = SystemClock.elapsedRealtime() - (info.networkLatency ?: 0)
                info.errorCode = InMeAdRequestStatus.AdapterAdRequestStatus.LineItemTimeOut
                ReportManager.reportTracker(info, "networkNoFill")
                ReportManager.reportTracker(info, "networkTimeOut")
            }
            onItemComplete?.invoke(item)
            info?.adapterState != "loaded"
        }
    }

    data class PbAuctionItem<T>(val adapterConfig: AdapterAdConfiguration, val item: T, val timeoutMillis: Long, val loadAdapter: suspend (AdapterAdConfiguration, T) -> Boolean, val mAdapterMap: Map<InMeBaseAdAdapter<*>, InternalAdapterInfo>) {

        fun getAdapter(): T = item

        fun getConfiguration(): AdapterAdConfiguration = adapterConfig

        /**
         * Like the bidders, items are told apart by their adapter alone.
         */
        override fun equals(other: Any?): Boolean = other is PbAuctionItem<*> && item == other.item

        override fun hashCode(): Int = item?.hashCode() ?: 0
    }

    companion object {
        const val TAG = "PbAuction"
    }
}
