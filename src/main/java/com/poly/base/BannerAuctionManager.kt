/*
 * Runs one banner ad request as an auction between head-bidding (HB) adapters and waterfall (PB)
 * adapters, then shows the winning banner. loadAd builds the adapters from the two platform lists
 * and records each one's InternalAdapterInfo in the shared adapterMap. It then hands them to a
 * HeadBiddingStrategy, which loads them through loadAdViaAdapter. Each load's listener updates
 * adapterMap and the completion counters through onAdnComplete. onAdnComplete, pbAuctionComplete
 * and hbAuctionComplete all funnel into waitingHbOrPb, which picks a winner into currentAdapter
 * and calls completeAuction to price it and show it. isLoadFinished is the shared guard that makes
 * a request end only once.
 */
package com.poly.base

import com.poly.base.HeadBidingStrategy.HeadBidderAdapters
import com.poly.base.PbAuction.PbAuctionItem

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

class BannerAuctionManager(context: Context, listener: BidCallback) : BaseAdManager(context, listener) {

    /**
     * Banner view callbacks. completeAuction calls showBanner, and the collapse and expand events
     * call hideBanner and expandBanner. The constructor takes a BidCallback, and the code casts
     * listener back to this type at each of these calls.
     */
    interface BidCallback : BaseListener {
        fun showBanner(bannerView: View)
        fun hideBanner(bannerView: View)
        fun expandBanner(bannerView: View)
    }


    /**
     * Strategy for the current request, replaced by runAdStrategy on each load. It is null before
     * the first run, and every use except runAdStrategy's own goes through a safe call.
     */
    internal var auction: HeadBiddingStrategy<InMeBaseBannerAdapter>? = null
    /**
     * Winning adapter chosen by waitingHbOrPb. The listener callbacks forward ad events to the
     * outer listener only while this is non-null.
     */
    var currentAdapter: InMeBaseBannerAdapter? = null
    /**
     * Number of HB adapters actually created for this request, set by createHbAdapters.
     */
    private var hbLoadCount = 0
    /**
     * Starts as the number of PB adapters created and is decremented on every PB completion, so it
     * counts the PB loads still pending.
     */
    private var pbLoadCount = 0
    /**
     * Counts every HB completion, success or failure.
     */
    private var hbCompleteCount = 0
    /**
     * Counts only successful PB loads.
     */
    private var pbCompleteCount = 0
    /**
     * The listener given to each adapter's load, held weakly so this map does not keep it alive.
     * cancelPassiveBidder clears it.
     */
    internal var adapterListeners: MutableMap<InMeBaseBannerAdapter, WeakReference<InMeBannerAdapterListener>> = HashMap()

    /**
     * Reports ready whatever the load state is.
     */
    override fun isReady(): Boolean = true
    override fun getAdType(): AdType = AdType.BannerType

    /**
     * 广告加载
     */
    override suspend fun loadAd(request: AdRequest, waterfallList: List<TripartitePlatform>, headBiddingList: List<TripartitePlatform>, timeOut: Long) {
        // Any exception here is logged and reported to CrashManager and is not rethrown, so the
        // caller gets no error callback for it.
        try {
            // isLoadFinished is cleared before the base load, so a new request is not treated as
            // cancelled by the previous one.
            isLoadFinished = false
            super.loadAd(request, waterfallList, headBiddingList, timeOut)
            // The counters are reset here, after the base load and before the create methods,
            // because those methods set the load counts from the adapters they actually build.
            hbLoadCount = 0
            pbLoadCount = 0
            hbCompleteCount = 0
            pbCompleteCount = 0

            // HB adapters are created before PB adapters, and both register their entries in
            // adapterMap.
            val hbAdapters = createHbAdapters(headBiddingList)
            val pbAdapters = createPbAdapters(waterfallList)
            // This is reached when both lists are empty or every factory call returned null or
            // threw. The request then ends at once with AdapterNotFound, and the timer is cleared
            // so no timeout follows.
            if (pbAdapters.isEmpty() && hbAdapters.isEmpty()) {
                clearRequestTimer()
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                notifyLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            // From here the outcome is driven by adapter callbacks rather than by this method's
            // return.
            runAdStrategy(pbAdapters, hbAdapters)
        } catch (e: Exception) {
            Log.e(TAG, "loadAd error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAd", e)
        }
    }

    /**
     * Returns the adapterMap entry of the winner, or null when there is no winner yet.
     */
    override fun getWinnerInfo(): InternalAdapterInfo? = currentAdapter?.let { adapterMap[it] }

    /**
     * Returns the scaled winAuctionPrice only when a winner exists and bidState is 1; otherwise it
     * falls back to the base price.
     */
    override fun getAdPrice(): Int = currentAdapter?.let {
        if (bidState == 1) winAuctionPrice else super.getAdPrice()
    } ?: super.getAdPrice()

    /**
     * Clears the price state set by completeAuction, so getAdPrice falls back to the base price.
     * currentAdapter keeps its value.
     */
    override fun reset() {
        currentAdapter?.let { currentAdapter = it }
        bidState = 0
        winAuctionPrice = 0
        adnPrice = 0
    }

    /**
     * 等待，竞价或者瀑布返回后，开始比较
     */
    internal fun waitingHbOrPb() {
        // Both are null when no auction exists yet.
        val isBidAllFinished = auction?.isBidAllFinished()
        val isWaterfallAllFinished = auction?.isWaterfallAllFinished()
        Log.d(TAG, "computeResult isBidAllFinished:$isBidAllFinished  mIsComputeResult:${isLoadFinished}")
        // Returns while HB loads are still pending or after the request has ended. When auction is
        // null the value is null rather than false, so it goes on, but every lookup below is then
        // null and nothing happens.
        if (isBidAllFinished == false || isLoadFinished) return

        // When there is no bid winner, currentAdapter is left unchanged.
        val hbItem = auction?.getBidWinner()
        hbItem?.let {
            //HB winner

            currentAdapter = it as InMeBaseBannerAdapter
        }
        // The waterfall winner is a map entry whose key is the adapter and whose value is its
        // InternalAdapterInfo carrying the configured price.
        val pbItem = auction?.getWaterfallWinner()
        pbItem?.let {
            //PB winner

            //比较PB和HB赢家
            logMessage("compare price using waterfall and bid ")
            val hbPrice = currentAdapter?.getAdPrice()
            val pbPrice = it.value.price
            // The HB winner takes the slot only when its price is strictly higher. For example, HB
            // 120 against PB 100 gives 100 − 120 < 0, so HB wins. A tie of 100 against 100 gives
            // 0, so PB wins. With no HB winner, hbPrice is null and PB wins.
            val winner = if (hbPrice != null && pbPrice - hbPrice < 0) {
                currentAdapter
            } else it.key as InMeBaseBannerAdapter
            currentAdapter = winner

            // The PB entry is passed on even when HB wins, so completeAuction can use it in
            // computeWinPrice.
            completeAuction(it.value)
            return
        }

        //根据拍卖进程创建并处理广告
        logMessage("isWaterfallAllFinished = $isWaterfallAllFinished")
        // With no waterfall winner, the decision waits until the waterfall has finished. If it has
        // not, this returns and a later completion call re-evaluates.
        if (isWaterfallAllFinished == true) {

            // An HB winner alone completes the auction, with no PB entry to compare against.
            if (currentAdapter != null) {
                logMessage("bid item win .")
                completeAuction(null)
                return
            }

            // Neither side produced a usable ad. The remaining loads are cancelled, and the
            // request ends with AuctionNoFill.
            logMessage("no waterfall item can be used.")
            cancelPassiveBidder()
            clearRequestTimer()
            isLoadFinished = true
            listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
            notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)

        }
    }

    /**
     * PB返回后处理
     * @param adapter
     */
    internal fun pbAuctionComplete(adapter: PbAuctionItem<InMeBaseBannerAdapter>?) {
        // The item is only logged, and the decision is always made from the strategy's current
        // state.
        logMessage("PB auction complete :${adapter?.getAdapter()}")
        waitingHbOrPb()
    }

    /**
     * HB广告获取成功
     * @param adapter
     */
    internal fun hbAuctionComplete(adapter: HeadBidderAdapters<InMeBaseBannerAdapter>?) {
        // Like pbAuctionComplete, this only logs the item and re-evaluates.
        logMessage("HB auction complete :${adapter?.getAdapter()}")
        waitingHbOrPb()
    }

    /**
     * 创建PB广告
     * @param waterfallAdapters
     * @return
     */
    private fun createPbAdapters(waterfallAdapters: List<TripartitePlatform>): ArrayList<PbAuctionItem<InMeBaseBannerAdapter>> {
        // Each configuration here carries false as its fifth argument plus the waterfall request
        // mode, concurrency and group timeout. An exception for one entry, including a null
        // adRequest, skips only that entry.
        val pbAuctionAdapters = ArrayList<PbAuctionItem<InMeBaseBannerAdapter>>()
        // pbLoadCount is set after the loop from the adapters actually created, so entries with no
        // adapter or a thrown error are not counted as pending loads.
        for (data in waterfallAdapters) {
            try {
                val adapterName = data.tripartitePlatformName
                val configuration = AdapterAdConfiguration(
                    context,
                    data,
                    adapterName,
                    adRequest!!.adSize,
                    false,
                    data.waterfallRequestMode,
                    data.waterfallConcurrentNum,
                    data.waterfallGroupTimeout,
                    adRequest!!.sdk.adUnitId,
                    adRequest!!.requestId
                )
                // A null adapter from the factory means the entry is skipped and not registered.
                val adapter = AdapterFactory.getBannerAdapter(configuration)
                if (adapter != null) {
                    adapterMap[adapter] = InternalAdapterInfo(
                        adTypeId,
                        adapterName,
                        adapterName,
                        adRequest!!.sdk.adUnitId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        adRequest!!.requestId,
                        null,
                        false,
                        data.price,
                        data.rs,
                        0,
                        0,
                        data.bidPass,
                        data.tripartitePlatformPlacementId,
                        data.placementGroupId,
                        data.placementGroupName,
                        data.experimentId,
                        data.experimentTag
                    )
                    // Each item gets the entry's timeout, a back-reference to this manager for
                    // loading, and the shared adapterMap.
                    pbAuctionAdapters.add(
                        PbAuctionItem(
                            configuration,
                            adapter,
                            data.timeOut,
                            BannerPbLoadAdViaAdapterRef(this),
                            adapterMap
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configurePBAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configurePBAd", e)
            }
        }
        pbLoadCount = pbAuctionAdapters.size
        return pbAuctionAdapters
    }

    /**
     * 创建HB广告
     * @param headBiddingAdapters
     * @return
     */
    private fun createHbAdapters(headBiddingAdapters: List<TripartitePlatform>): ArrayList<HeadBidderAdapters<InMeBaseBannerAdapter>> {
        // Mirrors createPbAdapters, but with true as the fifth configuration argument, null
        // waterfall settings and true in the adapter info.
        val hbAuctionAdapters = ArrayList<HeadBidderAdapters<InMeBaseBannerAdapter>>()
        // hbLoadCount is set after the loop from the adapters actually created, so entries that
        // fail to create an adapter do not hold back the head-bidding threshold in onAdnComplete.
        for (data in headBiddingAdapters) {
            try {
                val adapterName = data.tripartitePlatformName
                val configuration = AdapterAdConfiguration(
                    context,
                    data,
                    adapterName,
                    adRequest!!.adSize,
                    true,
                    null,
                    null,
                    null,
                    adRequest!!.sdk.adUnitId,
                    adRequest!!.requestId
                )
                val adapter = AdapterFactory.getBannerAdapter(configuration)
                if (adapter != null) {
                    adapterMap[adapter] = InternalAdapterInfo(
                        adTypeId,
                        adapterName,
                        adapterName,
                        adRequest!!.sdk.adUnitId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        adRequest!!.requestId,
                        null,
                        true,
                        data.price,
                        data.rs,
                        0,
                        0,
                        data.bidPass,
                        data.tripartitePlatformPlacementId,
                        data.placementGroupId,
                        data.placementGroupName,
                        data.experimentId,
                        data.experimentTag
                    )
                    // HB items load through an AdapterLoadReference to this manager instead of the
                    // PB reference type.
                    hbAuctionAdapters.add(
                        HeadBidderAdapters(
                            configuration,
                            adapter,
                            data.timeOut,
                            AdapterLoadReference(this),
                            adapterMap
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configureHbAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configureHbAd", e)
            }
        }
        hbLoadCount = hbAuctionAdapters.size
        return hbAuctionAdapters
    }

    /**
     * 策略
     * @param waterfallAdapters
     * @param headBiddingAdapters
     */
    internal suspend fun runAdStrategy(
        waterfallAdapters: ArrayList<PbAuctionItem<InMeBaseBannerAdapter>>,
        headBiddingAdapters: ArrayList<HeadBidderAdapters<InMeBaseBannerAdapter>>
    ) {
        // Built anew on each load, so the strategy from a previous request is dropped.
        auction = HeadBiddingStrategy(headBiddingAdapters, waterfallAdapters, adapterMap)
        Log.e(TAG, "loadAdStrategy started")
        // The !! cannot fail, because auction was assigned on the line above.
        auction!!.loadLineItems(HeadBidAuctionReference(this), PassiveBidAuctionReference(this))
    }

    /**
     * 广告加载successful/failed
     * @param isSuccess
     * @param configuration
     * @param adapter
     */
    @Synchronized
    internal fun onAdnComplete(
        isSuccess: Boolean,
        configuration: AdapterAdConfiguration,
        adapter: InMeBaseBannerAdapter
    ) {
        // @Synchronized serializes these counter updates across all callers of this manager.
        Log.d(
            TAG,
            "AdnComplete  isHbAd: " + configuration.isHbAd + "  loadHbAdCount: " + hbLoadCount + "   loadHbAdCompleteCount:" + hbCompleteCount + "   loadPbAdCount: " + pbLoadCount + "    loadPbAdCompleteCount:" + pbCompleteCount
        )
        // HB completions count whether they succeed or fail. On the PB side only successes raise
        // pbCompleteCount, while pbLoadCount drops on every completion.
        if (configuration.isHbAd) {
            hbCompleteCount++
        } else {
            if (isSuccess) {
                pbCompleteCount++
            }
            pbLoadCount--
        }
        // The trigger fires only on an HB completion, once all HB loads are done and either a PB
        // load has succeeded or no PB load is pending. For example, with 2 HB and 3 PB, after one
        // PB failure and both HB completions, pbLoadCount is 2 and pbCompleteCount is 0, so
        // nothing fires here. The PB side then has to advance the decision through
        // pbAuctionComplete. With no HB adapters at all, this condition is never met.
        if (hbLoadCount - hbCompleteCount <= 0 && (pbCompleteCount > 0 || pbLoadCount <= 0) && configuration.isHbAd) {
            Log.d(
                TAG,
                "AdnComplete  loadHbAdCount: " + hbLoadCount + "     loadPbAdCount: " + pbLoadCount + "   hbAdnAllComplete to computeResult"
            )
            // Dispatchers.Main.immediate runs the block at once when already on the main thread
            // and otherwise posts it there. Bid items are notified before the winner is evaluated.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                auction?.notifyBidItems()
                waitingHbOrPb()
            }
        }
    }

    /**
     * 通过适配器加载广告
     * @param adapter
     */
    internal suspend fun loadAdViaAdapter(
        configuration: AdapterAdConfiguration,
        adapter: InMeBaseBannerAdapter
    ): Boolean = suspendCancellableCoroutine { continuation ->

        fun noOp() {}
        // The listener captures this variable, so onAdImpression reads the value set just before
        // adapter.load.
        var loadStartedAt = 0L
        val adapterListener = object : InMeBannerAdapterListener {

            override fun onLoadSuccess() {
                try {
                    adapterMap[adapter]?.adapterState = "loaded"
                    // networkLatency held the start timestamp written before the load, and
                    // subtracting turns it into the load duration.
                    adapterMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterMap[adapter]?.networkLatency!!
                    try {
                        // An HB adapter reports its live bid price, while a PB adapter uses its
                        // configured price, or 0 when that is null. The nested try lets a price
                        // error pass without skipping the fill report and completion.
                        adapterMap[adapter]?.originPrice = if (adapterMap[adapter]?.isHbAd == true) adapter.getAdPrice() else adapterMap[adapter]?.price ?: 0
                    } catch (ex: Exception) {
                        CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", ex, JSONObject().put("msg", "onLoadSuccess on getAdPrice error").toString())
                    }
                    ReportManager.reportTracker(adapterMap[adapter], "networkFill")

                    // The counters are updated before the suspended caller resumes.
                    onAdnComplete(true, configuration, adapter)

                    // A continuation can be resumed only once. A second success or failure
                    // callback from the same adapter throws there, and the catch below logs it.
                    continuation.resume(true)
                    logMessage("${adapterMap[adapter]?.adnName} load success isHbAd = ${adapterMap[adapter]?.isHbAd}")
                } catch (e: Exception) {
                    Log.e(TAG, "onLoadSuccess error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onLoadSuccess error").toString())
                }
            }

            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                try {
                    // Failure records the state, the duration and the error code for the
                    // networkNoFill report.
                    adapterMap[adapter]?.adapterState = "failed"
                    adapterMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterMap[adapter]?.networkLatency!!
                    adapterMap[adapter]?.errorCode = errorCode
                    ReportManager.reportTracker(adapterMap[adapter], "networkNoFill")

                    onAdnComplete(false, configuration, adapter)

                    continuation.resume(false)
                    logMessage("${adapterMap[adapter]?.adnName} load failure  isHbAd = ${adapterMap[adapter]?.isHbAd}  Msg: ${errorCode.message}")
                } catch (e: Exception) {
                    Log.e(TAG, "onLoadFailed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onLoadFailed error").toString())
                }
            }

            // The networkClick and click reports are sent around the forwarded click, all under
            // the entry for this listener's adapter.
            override fun onAdClicked() {
                try {
                    currentAdapter?.let {
                        ReportManager.reportTracker(adapterMap[adapter], "networkClick")
                        listener.onAdClicked(HashMap<String, Any>())
                        ReportManager.reportTracker(adapterMap[adapter], "click")
                    }
                    logMessage("${adapterMap[adapter]?.adnName} ad clicked")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdClicked error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdClicked error").toString())
                }
            }

            override fun onAdImpression() {
                try {
                    currentAdapter?.let {
                        // networkLatency already holds a duration by now, so this measures from
                        // the load start recorded before adapter.load.
                        adapterMap[adapter]?.renderLatency = SystemClock.elapsedRealtime() - loadStartedAt
                        // Records the manager's current price, which is the scaled winAuctionPrice
                        // when bidState is 1.
                        adapterMap[adapter]?.winPrice = getAdPrice()
                        ReportManager.reportTracker(adapterMap[adapter], "impression")

                        listener.onAdImpression()
                    }
                    logMessage("${adapterMap[adapter]?.adnName} ad impression")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdImpression error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdImpression error").toString())
                }
            }

            // The display event is reported as networkDisplay and forwarded only while a winner is
            // set.
            override fun onAdDisplayed() {
                try {
                    currentAdapter?.let {
                        ReportManager.reportTracker(adapterMap[adapter], "networkDisplay")
                        listener.onAdDisplayed()
                    }
                    logMessage("${adapterMap[adapter]?.adnName} ad displayed")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdDisplayed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdDisplayed error").toString())
                }

            }

            // A failed display is reported as networkDisplayFailed and forwarded only while a
            // winner is set.
            override fun onAdDisplayFailed() {
                try {
                    currentAdapter?.let {
                        ReportManager.reportTracker(adapterMap[adapter], "networkDisplayFailed")
                        listener.onAdDisplayFailed()
                    }
                    logMessage("${adapterMap[adapter]?.adnName} ad displayed failed")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdDisplayFailed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdDisplayFailed error").toString())
                }
            }

            // Hides the view of currentAdapter, and skips the call when that adapter has no banner
            // view.
            override fun onAdCollapsed() {
                try {
                    currentAdapter?.let {
                        val bannerView = it.getBannerView()
                        if (bannerView != null) {
                            (listener as BidCallback).hideBanner(bannerView)
                        }
                    }
                    logMessage("${adapterMap[adapter]?.adnName} load Collapsed")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdCollapsed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdCollapsed error").toString())
                }
            }

            // Expands the view of currentAdapter, and skips the call when that adapter has no
            // banner view.
            override fun onAdExpanded() {
                try {
                    currentAdapter?.let {
                        val bannerView = it.getBannerView()
                        if (bannerView != null) {
                            (listener as BidCallback).expandBanner(bannerView)
                        }
                    }
                    logMessage("${adapterMap[adapter]?.adnName} load Expanded")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdExpanded error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdExpanded error").toString())
                }
            }

            // Dismissal is forwarded with no tracker report.
            override fun onAdDismissed() {
                try {
                    currentAdapter?.let {
                        listener.onAdDismissed()
                    }
                    logMessage("${adapterMap[adapter]?.adnName} ad dismissed")
                } catch (e: Exception) {
                    Log.e(TAG, "onAdDismissed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg", "onAdDismissed error").toString())
                }
            }
        }

        try {
            // The listener is registered and the timing starts before load is called, so a
            // callback that arrives synchronously already finds its state.
            adapterListeners[adapter] = WeakReference(adapterListener)
            adapterMap[adapter]?.adapterState = "loading"
            loadStartedAt = SystemClock.elapsedRealtime()
            // networkLatency briefly holds a start timestamp until onLoadSuccess or onLoadFailed
            // converts it.
            adapterMap[adapter]?.networkLatency = loadStartedAt
            ReportManager.reportTracker(adapterMap[adapter], "networkLoad")
            // If load throws, the load is counted as failed and the caller is resumed with false.
            adapter.load(configuration, adapterListener)
            logMessage("${adapterMap[adapter]?.adnName} load started  (isHbAd:${adapterMap[adapter]?.isHbAd})")
        } catch (e: Exception) {
            Log.e(TAG, "loadAdViaAdapter error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e)
            // The isActive check skips a second completion when a callback had already resumed
            // before load threw.
            if (continuation.isActive) {
                adapterMap[adapter]?.adapterState = "failed"
                onAdnComplete(false, configuration, adapter)
                continuation.resume(false)
            }
        }
    }

    /**
     * 获取广告
     */
    private fun completeAuction(auctionItem: InternalAdapterInfo?) {
        // Returns silently when no winner has been chosen.
        try {
            val adapter = currentAdapter ?: return
            val item =
                adapterMap[adapter]!!
            // loadStartTime must have been set by the base loadAd. If it was not, this throws, and
            // completeAuction only logs the error.
            item.auctionLatency = SystemClock.elapsedRealtime() - loadStartTime!!
            item.loadLatency = loadLatency
            // An HB winner is priced by its live bid and a PB winner by its configured price.
            adnPrice = if (item.isHbAd) {
                (adapter.getAdPrice())
            } else {
                item.price
            }
            bidState = (item.bidPt)
            val revenueScale = item.rs

            // winAuctionPrice is adnPrice scaled by revenueScale and truncated to Int. For
            // example, 150 × 0.7 gives 105. getAdPrice reports it only when bidState, the
            // placement's bid passthrough flag, is 1.
            winAuctionPrice = (adnPrice * revenueScale).toInt()
            Log.d(TAG, "bidState:$bidState     adnPrice: $adnPrice      winAuctionPrice: $winAuctionPrice")
            // Only HB winners are told the clearing prices. notifyWinPrice gets the unscaled
            // adnPrice, while notifyWinLoseItems gets the scaled winAuctionPrice.
            if (item.isHbAd) {
                // The PB entry, or null, is what the strategy compares against.
                val secondWinPrice = auction?.computeWinPrice(adapter, item, auctionItem)
                logMessage("secondWinPrice $secondWinPrice")
                // When the strategy gives no second price, one below the winner's price is
                // reported instead. For example, a price of 105 reports 104.
                adapter.notifyWinPrice(adnPrice, secondWinPrice ?: ((adnPrice - 1)))
                auction?.notifyWinLoseItems(adapter, winAuctionPrice)
            }
            // adFill is reported before the banner view is checked, so it is sent even when the
            // view then turns out to be null.
            ReportManager.reportTracker(item, "adFill")
            // Losing loads are cancelled and the request timer is stopped before the result is
            // delivered.
            cancelPassiveBidder()
            clearRequestTimer()
            // With no banner view, the request is reported as failed and showBanner is not called.
            val bannerView = adapter.getBannerView()
            if (bannerView == null) {
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
                notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                return
            }
            // isLoadFinished is set before showBanner, so any waitingHbOrPb call after this point
            // returns at once.
            isLoadFinished = true
            (listener as BidCallback).showBanner(bannerView)
            // The winner is read again before the display-trigger report.
            val winner = currentAdapter ?: return
            ReportManager.reportTracker(
                adapterMap[winner],
                "networkTriggerDisplay"
            )
        } catch (e: Exception) {
            Log.e(TAG, " SDK calling completeAuction got error!", e)
            CrashManager.fireCatchEvent(TAG, "completeAuction", e)
        }
    }

    /**
     * Writes through Logger.iLog under this manager's TAG, with an optional throwable that
     * defaults to null.
     */
    private fun logMessage(msg: String, throwable: Exception? = null) {
        Logger.iLog(TAG, msg, throwable)
    }

    /**
     * The listener map is cleared first. Then every HB and PB item whose state is not "loaded" is
     * cancelled, whether it is still loading, has failed or never started, while loaded adapters,
     * the winner among them, are kept. The strategy is cleaned up last.
     */
    override fun cancelPassiveBidder() {
        logMessage("Cancelling Passive Bidder flow")
        adapterListeners.clear()
        val hbItems = auction?.getBidItems()
        hbItems?.let {
            val cancel = hbItems.filter { adapterMap[it.getAdapter()]?.adapterState != "loaded" }
            cancel.forEach {
                cancelAdapter(it.getAdapter())
            }
        }
        val pbItems = auction?.getWaterfallItems()
        pbItems?.let {
            val cancel = pbItems.filter { adapterMap[it.getAdapter()]?.adapterState != "loaded" }
            cancel.forEach {
                cancelAdapter(it.getAdapter())
            }
        }
        auction?.cleanUp()
    }

    companion object {
        /**
         * Log tag shared by every log line and crash report in this manager.
         */
        internal val TAG = "AWBannerManager"
    }


}
