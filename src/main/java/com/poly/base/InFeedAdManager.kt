/*
 * Runs one in-feed ad auction that mixes header-bidding (HB) adapters with waterfall (PB) adapters
 * and keeps the winner for display. loadAd builds an adapter and an InternalAdapterInfo record in
 * the shared adapterMap for each platform, then hands both lists to a HeadBiddingStrategy together
 * with completion references that wrap this manager. Each adapter load runs through
 * loadAdViaAdapter, whose listener updates the adapter's record and the load counters. Completions
 * lead to computeAuctionResult, which sets currentAdapter by comparing bid and waterfall prices;
 * completeAuction then prices it and notifies the listener. The isLoadFinished flag ensures a load
 * is decided only once, and showAd renders currentAdapter afterwards.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdViewConfiguration
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor takes an InFeedAdListener, not just a BaseListener, because completeAuction
 * needs onAuctionComplete.
 */
class InFeedAdManager(context: Context, listener: InFeedAdManager.InFeedAdListener) : BaseAdManager(context, listener) {

    /**
     * onAuctionComplete is reached only from completeAuction, after a winner is priced; the
     * no-fill path reports onLoadError instead.
     */
    interface InFeedAdListener : BaseAdManager.BaseListener {
        fun onAuctionComplete()
    }
    companion object Holder{
        private val tag = "AWInFeedManager"
    }

    /**
     * Filled by loadAdViaAdapter with one listener per adapter, keyed by the adapter;
     * cancelPassiveBidder empties it.
     */
    internal var adapterListeners: MutableMap<InMeBaseInFeedAdapter, InMeInFeedAdapterListener> =
        mutableMapOf()
    /**
     * Replaced by a new strategy on every loadAdStrategy call and null before the first load, so
     * most uses go through ?. and tolerate its absence.
     */
    internal var auction: HeadBiddingStrategy<InMeBaseInFeedAdapter>? = null

    /**
     * loadHbAdCount and loadPbAdCount start as the number of adapters actually created. Each HB
     * completion, whatever its outcome, raises completeHbAdCount. Each PB completion lowers
     * loadPbAdCount, and only a PB success raises completePbAdCount.
     */
    private var loadHbAdCount: Int = 0
    private var loadPbAdCount: Int = 0
    private var completeHbAdCount: Int = 0
    private var completePbAdCount: Int = 0

    /**
     * The current auction winner; null means no winner yet. loadAd clears it, and the listener
     * callbacks forward events only while it is set.
     */
    private var currentAdapter: InMeBaseInFeedAdapter? = null

    /**
     * Set by showAd and read in onAdImpression to compute renderLatency.
     */
    private var showStartTime: Long = 0L

    override fun getAdType(): AdType {
        return AdType.InfeedType
    }

    override suspend fun loadAd(
        adRequest: AdRequest,
        pbTripartitePlatforms: List<TripartitePlatform>,
        hbTripartitePlatforms: List<TripartitePlatform>,
        timeOut: Long
    ) {
        // isLoadFinished and currentAdapter are reset first so that a winner from the previous
        // load is neither reused nor blocks the new result.
        try {
            isLoadFinished = false
            currentAdapter = null
            // configurePbAds and configureHbAds read adRequest with !!, so it must be non-null
            // once this call returns.
            super.loadAd(adRequest, pbTripartitePlatforms, hbTripartitePlatforms, timeOut)
            // The counters must be zeroed before configuring, because configurePbAds and
            // configureHbAds set the load counts; the reverse order would wipe them.
            resetCounters()
            val pbItems: ArrayList<PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>> =
                configurePbAds(pbTripartitePlatforms)
            val hbItems: ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>> =
                configureHbAds(hbTripartitePlatforms)
            // This happens with empty platform lists, or when the factory returns null or throws
            // for every platform. The load then fails at once with AdapterNotFound and is marked
            // finished, so any late computeAuctionResult call returns early.
            if (pbItems.isEmpty() && hbItems.isEmpty()) {
                clearRequestTimer()
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                notifyLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            } else {
                loadAdStrategy(pbItems, hbItems)
            }
        } catch (e: Exception) {
            Log.e(tag, "loadAd error ", e)
            CrashManager.fireCatchEvent(tag, "loadAd", e)
        }
    }

    fun showAd(configuration: InMeAdViewConfiguration?) {
        // The start time is recorded even without a winner; onAdImpression measures renderLatency
        // from this moment.
        showStartTime = SystemClock.elapsedRealtime()
        if (currentAdapter != null) {
            // A null configuration gives a null parentView to the adapter.
            currentAdapter?.showInFeedAdView(
                AdViewConfiguration(
                    context,
                    configuration?.parentView
                )
            )
        }
        if (currentAdapter != null) {
            // A missing record makes the cast yield null, and reportTracker is then called with
            // null.
            ReportManager.reportTracker(
                adapterMap
                    .get(currentAdapter!!) as InternalAdapterInfo?,
                "networkTriggerDisplay"
            )
        }
    }

    /**
     * Runs when a result is reached, both on completion and on no-fill.
     */
    override fun cancelPassiveBidder() {
        logInfo("Cancelling Passive Bidder flow")
        adapterListeners.clear()

        // Items in state "loading" or "failed" are cancelled, and so are items without a record,
        // since null differs from "loaded". Loaded adapters, the winner among them, are kept.
        auction?.getWaterfallItems()
            ?.filter {
                // Keep only the waterfall items that have not loaded.
                (adapterMap[it.getAdapter()] as InternalAdapterInfo?)?.adapterState != "loaded"
            }
            ?.forEach {
                // Cancel the ones that are not yet loaded.
                cancelAdapter(it.getAdapter() as InMeBaseAdAdapter<*>)
            }

        auction?.getBidItems()
            ?.filter {
                // Keep only the bid items that have not loaded.
                (adapterMap[it.getAdapter()] as InternalAdapterInfo?)?.adapterState != "loaded"
            }
            ?.forEach {
                // Cancel the ones that are not yet loaded.
                cancelAdapter(it.getAdapter() as InMeBaseAdAdapter<*>)
            }

        // cleanUp runs after both lists have been handled.
        auction?.cleanUp()
    }

    override fun supportsBidding(): Boolean {
        return true
    }

    /**
     * Returns null when there is no winner or when the winner has no record in adapterMap.
     */
    override fun getWinnerInfo(): InternalAdapterInfo? {
        return if (currentAdapter != null) {
            adapterMap[getCurrentAdapter() as InMeBaseInFeedAdapter] as InternalAdapterInfo?
        } else {
            null
        }
    }

    override fun reset() {
        if (currentAdapter != null) {

            setCurrentAdapter(getCurrentAdapter()!!)
        }
        // With bidState back at 0, getAdPrice falls back to the base price until the next
        // completeAuction sets it again.
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }

    /**
     * bidState comes from the winner's bidPt. The rs-adjusted winAuctionPrice is returned only
     * when bidState is 1; for example, a winner with adnPrice 200 and rs 0.9 reports 180.
     */
    override fun getAdPrice(): Int {
        return if (currentAdapter != null && bidState == 1) {
            winAuctionPrice
        } else super.getAdPrice()
    }

    internal suspend fun loadAdStrategy(
        pbItems: ArrayList<PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>>,
        hbItems: ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>>
    ) {
        // A new strategy is built on each load over both item lists and the same adapterMap the
        // records were written to.
        auction = HeadBiddingStrategy(hbItems, pbItems, adapterMap)
        logInfo("loadAdStrategy started")
        auction!!.loadLineItems(
            HeadBidCompleteFunctionRef(this),
            PassiveBidCompleteFunctionRef(this)
        )
    }
    /**
     * Both completion handlers use the item only for logging; the decision is always made from the
     * strategy's state in computeAuctionResult.
     */
    internal fun hbAuctionComplete(hbItem: HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>?) {
        logInfo("HB auction complete :${hbItem?.getConfiguration()}")
        computeAuctionResult()
    }

    internal fun pbAuctionComplete(hbItem: PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>?) {
        logInfo("PB auction complete :${hbItem?.getConfiguration()}")
        computeAuctionResult()
    }

    /**
     * May be called many times per load: from each completion handler and from updateAdnCounters.
     * It acts only once all bids are finished and the load is not yet decided.
     */
    internal fun computeAuctionResult() {
        try {
            val isBidAllFinished = auction?.isBidAllFinished()
            val isWaterfallAllFinished = auction?.isWaterfallAllFinished()
            Log.d(
                tag,
                "computeResult isBidAllFinished:$isBidAllFinished  mIsComputeResult:${isLoadFinished}"
            )
            // Only an explicit false waits; a null result, when no strategy exists, goes on.
            if (isBidAllFinished == false) {
                return
            }
            // Guards against a second decision once completeAuction or the no-fill path has set
            // isLoadFinished.
            if (isLoadFinished) {
                return
            }
            // An HB winner found in an earlier pass stays in currentAdapter while the waterfall is
            // still running.
            val winner = auction?.getBidWinner()
            winner?.also {
                // we have a HB winner
                setCurrentAdapter(it as InMeBaseInFeedAdapter)
            }
            val result = auction?.getWaterfallWinner()
            // A waterfall winner is compared with the HB winner's price. The waterfall item wins
            // ties: with an HB price of 100 and a waterfall price of 100, 100 - 100 >= 0 picks the
            // waterfall adapter. If no HB adapter was chosen, price is null and the waterfall
            // adapter wins.
            if (result != null){
                // we have a PB winner. Compare with HB and decide which wins.
                logInfo("compare price using waterfall and bid ")
                // The HB side is compared by its adapter's live getAdPrice, and the waterfall side
                // by its configured record price. For example, with an HB price of 150 and a
                // waterfall price of 120, 120 - 150 < 0 keeps the HB adapter.
                val price = getCurrentAdapter()?.getAdPrice()
                setCurrentAdapter(
                    if (price == null || result.value.price - price >= 0) {
                        result.key as InMeBaseInFeedAdapter
                    } else {
                        getCurrentAdapter()
                    }
                )
                // The waterfall record is passed as winItem even when the HB adapter wins;
                // computeWinPrice receives it either way.
                completeAuction(result.value)
                return
            }
            logInfo("isWaterfallAllFinished = $isWaterfallAllFinished")
            // A waterfall that is unfinished and has no winner yet falls through and does nothing,
            // leaving the decision to a later call.
            if (isWaterfallAllFinished == true) {
                if (currentAdapter != null) {
                    // HB winner.
                    logInfo("bid item win .")
                    completeAuction(null)
                } else {
                    logInfo("no waterfall item can be used.")
                    clearRequestTimer()
                    // isLoadFinished is set before the listener is called, so re-entrant calls
                    // return early. Remaining adapters are cancelled before the failure is
                    // reported.
                    isLoadFinished = true
                    listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
                    cancelPassiveBidder()
                    notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                }
                return
            }
        } catch (e: Exception) {
            Log.e(tag, "computeResult error ", e)
            CrashManager.fireCatchEvent(tag, "computeResult", e)
        }
    }


    private fun completeAuction(winItem: InternalAdapterInfo?) {
        try {
            // Returns without effect when no winner is set.
            val adapter = currentAdapter ?: return
            // The cast to a non-null record throws if the winner has no record; the catch below
            // then leaves the load undecided.
            val record =
                adapterMap[getCurrentAdapter() as InMeBaseInFeedAdapter] as InternalAdapterInfo
            // loadStartTime must be set by this point; the latency is measured from it to now.
            record.auctionLatency = SystemClock.elapsedRealtime() - loadStartTime!!
            record.loadLatency = loadLatency
            // An HB winner is priced by its live bid and a waterfall winner by its configured
            // price.
            adnPrice = if (record.isHbAd) adapter.getAdPrice() else record.price
            bidState = record.bidPt
            val price = adnPrice
            val performance = record.rs
            // The price is scaled by rs and truncated with toInt(). For example, adnPrice 250 with
            // an rs of 0.85 gives 212.5, stored as 212.
            val adPrice = (price * performance).toInt()
            winAuctionPrice = adPrice
            Log.d(
                tag,
                "mBidState:${bidState}     mADNPrice: ${adnPrice}      mWinAuctionPrice: ${winAuctionPrice}"
            )
            // only notify winning prices for header biding.
            if (record.isHbAd) {
                // When no second price comes back, the fallback notifies one below the winner's
                // own price; for example, 250 gives 249.
                val tWinPrice = auction?.computeWinPrice(adapter, record, winItem)
                logInfo("secondWinPrice $tWinPrice")
                adapter.notifyWinPrice(adnPrice, tWinPrice?:(adnPrice - 1))
                // Win and lose notices use the rs-adjusted winAuctionPrice, while the winner
                // itself was told the raw adnPrice.
                auction?.notifyWinLoseItems(adapter,  winAuctionPrice)
            }
            // The order is: report the fill, cancel the remaining loads, stop the timer, mark the
            // load finished, and only then tell the listener.
            ReportManager.reportTracker(record, "adFill")
            cancelPassiveBidder()
            clearRequestTimer()
            isLoadFinished = true
            (listener as InFeedAdListener).onAuctionComplete()
        } catch (e: Exception) {
            Log.e(tag, " SDK calling completeAuction got error!", e)
            CrashManager.fireCatchEvent(tag, "completeAuction", e)
        }
    }



    private fun resetCounters() {
        loadHbAdCount = 0
        loadPbAdCount = 0
        completeHbAdCount = 0
        completePbAdCount = 0
    }

    /**
     * This suspends until the adapter calls onLoadSuccess or onLoadFailed, resuming with true or
     * false. If load throws, the catch counts it as a failed load and resumes with false.
     */
    internal suspend fun loadAdViaAdapter(adConfig: AdapterAdConfiguration, item: InMeBaseInFeedAdapter): Boolean = suspendCancellableCoroutine { continuation ->


        val adapterListener: InMeInFeedAdapterListener = object : InMeInFeedAdapterListener {
            // Marks the adapter loaded and turns the stored start timestamp into a duration. It
            // records originPrice, updates the counters and resumes the caller with true.
            override fun onLoadSuccess() {

                try {
                    (adapterMap[item] as InternalAdapterInfo?)?.adapterState = "loaded"
                    // networkLatency still holds the start timestamp set before load. For example,
                    // a start at 10_000 and a success at 10_350 give 350 ms.
                    with(adapterMap[item] as InternalAdapterInfo?) {
                        this?.networkLatency =
                            SystemClock.elapsedRealtime() - this?.networkLatency!!
                    }

                    try {
                        // HB adapters record their live bid price and waterfall adapters their
                        // configured price, or 0 if that is null.
                        adapterMap[item]?.originPrice =
                            if (adapterMap[item]?.isHbAd == true) item.getAdPrice() else adapterMap[item]?.price ?: 0

                    } catch (e: Exception) {
                        Log.e(tag, "onLoadSuccess on getAdPrice error ", e)
                        CustomEventManager.fireCustomEventWithObject(
                            "catch",
                            JSONObject()
                                .put("className", tag)
                                .put("methodName", "loadAdViaAdapter")
                                .put("msg", "onLoadSuccess on getAdPrice error ")
                                .put("ThrowableMessage", e.message)
                                .put(
                                    "ThrowableStackTrace",
                                    android.util.Log.getStackTraceString(e)
                                )
                        )
                    }
                    ReportManager.reportTracker(adapterMap[item], "networkFill")
                    // The counters are updated, and computeAuctionResult possibly launched, before
                    // the suspended loader resumes.
                    updateAdnCounters(true, adConfig, item)
                    continuation.resume(true)
                    logInfo(
                        "${adapterMap[item]?.adnName} load success  isHbAd = ${adapterMap[item]?.isHbAd}"
                    )
                } catch (e: Exception) {
                    Log.e(tag, "onLoadSuccess error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onLoadSuccess error").toString()
                    )
                }
            }

            // Mirrors onLoadSuccess: it sets the state to "failed", turns the start timestamp into
            // a duration, stores the error code and resumes with false.
            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {

                try {
                    (adapterMap[item] as InternalAdapterInfo?)?.adapterState = "failed"
                    with(
                        adapterMap[item] as InternalAdapterInfo?
                    ) {
                        this?.networkLatency =
                            SystemClock.elapsedRealtime() - this?.networkLatency!!
                    }
                    (adapterMap[item] as InternalAdapterInfo?)?.errorCode = errorCode
                    ReportManager.reportTracker(adapterMap[item], "networkNoFill")
                    updateAdnCounters(false, adConfig, item)
                    continuation.resume(false)
                    logInfo(
                        "${adapterMap[item]?.adnName} load failure  isHbAd = ${adapterMap[item]?.isHbAd}" +
                                "  Msg: ${errorCode.message}"
                    )
                } catch (e: Exception) {
                    Log.e(tag, "onLoadFailed error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onLoadFailed error").toString()
                    )
                }
            }

            override fun onAdImpression() {
                try {
                    // Events are forwarded only while a winner exists. The check is on
                    // currentAdapter being set, not on this item being the winner.
                    if (currentAdapter != null) {

                        adapterMap[item]?.apply {
                            // Measured from showAd's timestamp; if showAd was never called,
                            // showStartTime is still 0.
                            renderLatency =
                                SystemClock.elapsedRealtime() - showStartTime
                        }
                        adapterMap[item]?.apply {
                            // Records what the manager reports as the price: winAuctionPrice when
                            // bidState is 1, the base price otherwise.
                            winPrice = this@InFeedAdManager.getAdPrice()
                        }
                        ReportManager.reportTracker(
                            adapterMap[item],
                            "impression"
                        )
                        listener.onAdImpression()
                    }
                    logInfo("${adapterMap[item]?.adnName} ad impression")
                } catch (e: Exception) {
                    Log.e(tag, "onAdImpression error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdImpression error").toString()
                    )
                }
            }

            override fun onAdDisplayed() {
                try {
                    // networkDisplay is reported even without a winner; only the listener call is
                    // gated.
                    ReportManager.reportTracker(adapterMap[item], "networkDisplay")
                    if (currentAdapter != null) {

                        listener.onAdDisplayed()
                    }
                    logInfo("${adapterMap[item]?.adnName} ad displayed")
                } catch (e: Exception) {
                    Log.e(tag, "onAdDisplayed error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDisplayed error").toString()
                    )
                }
            }

            override fun onAdDisplayFailed() {
                try {
                    if (currentAdapter != null) {

                        ReportManager.reportTracker(adapterMap[item], "networkDisplayFailed")
                        listener.onAdDisplayFailed()
                    }
                    logInfo("${adapterMap[item]?.adnName} ad displayed failed")
                } catch (e: Exception) {
                    Log.e(tag, "onAdDisplayFailed error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDisplayFailed error").toString()
                    )
                }
            }
            override fun onAdClicked() {
                try {
                    if (currentAdapter != null) {

                        ReportManager.reportTracker(
                            adapterMap[item],
                            "networkClick"
                        )
                        // The listener receives an empty map. The network click is reported before
                        // the listener call, and the generic click after it.
                        listener.onAdClicked(hashMapOf<String, Any>())
                        ReportManager.reportTracker(adapterMap[item], "click")
                    }
                    logInfo("${adapterMap[item]?.adnName} ad clicked")
                } catch (e: Exception) {
                    Log.e(tag, "onAdClicked error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdClicked error").toString()
                    )
                }
            }

            override fun onAdDismissed() {
                try {
                    if (currentAdapter != null) {

                        listener.onAdDismissed()
                    }
                    logInfo("${adapterMap[item]?.adnName} ad dismissed")
                } catch (e: Exception) {
                    Log.e(tag, "onAdDismissed error ", e)
                    CrashManager.fireCatchEvent(
                        tag,
                        "loadAdViaAdapter",
                        e,
                        JSONObject().put("msg", "onAdDismissed error").toString()
                    )
                }
            }
        }

        // The listener is registered and the state set to "loading" before load starts.
        // networkLatency temporarily holds the start timestamp that the callbacks subtract from.
        try {
            adapterListeners[item] = adapterListener
            (adapterMap[item] as InternalAdapterInfo?)?.adapterState =
                "loading"
            with(adapterMap[item] as InternalAdapterInfo?) {
                this?.networkLatency = SystemClock.elapsedRealtime()
            }
            ReportManager.reportTracker(
                adapterMap[item],
                "networkLoad"
            )
            item.load(
                adConfig,
                adapterListener
            )
            logInfo("${adapterMap[item]?.adnName} load started  (isHbAd:${adapterMap[item]?.isHbAd})")
        } catch (e: Exception) {
            Log.e(tag, "loadAdViaAdapter error ", e)
            CrashManager.fireCatchEvent(tag, "loadAdViaAdapter", e)
            // The isActive check keeps an adapter that already called back before throwing from
            // being resumed or counted twice.
            if (continuation.isActive) {
                adapterMap[item]?.adapterState = "failed"
                updateAdnCounters(false, adConfig, item)
                continuation.resume(false)
            }
        }
    }

    /**
     * Synchronized on the manager, so counter updates coming from different callbacks run one at a
     * time.
     */
    @Synchronized
    internal fun updateAdnCounters(
        isLoadSuccess: Boolean,
        adConfig: AdapterAdConfiguration,
        item: InMeBaseInFeedAdapter
    ) {
        Log.d(
            tag,
            "AdnComplete  isHbAd: ${adConfig.isHbAd}  " +
                    "loadHbAdCount: $loadHbAdCount   " +
                    "loadHbAdCompleteCount:$completeHbAdCount   " +
                    "loadPbAdCount: $loadPbAdCount    " +
                    "loadPbAdCompleteCount:$completePbAdCount"
        )
        // HB completions count in any outcome. PB completions always lower the outstanding count,
        // but only successes add to completePbAdCount.
        if (adConfig.isHbAd) {
            completeHbAdCount++
        } else {
            if (isLoadSuccess) {
                completePbAdCount++
            }
            loadPbAdCount--
        }
        // Triggers only on an HB completion, once every HB adapter has completed and either a PB
        // adapter has succeeded or none is outstanding. For example, with 2 HB and 0 PB the second
        // HB completion triggers. With 2 HB and 3 PB still loading, nothing triggers until some PB
        // has succeeded.
        if (loadHbAdCount - completeHbAdCount <= 0 &&
            (completePbAdCount > 0 || loadPbAdCount <= 0) && adConfig.isHbAd
        ) {
            Log.d(
                tag,
                "AdnComplete  loadHbAdCount: $loadHbAdCount     loadPbAdCount: $loadPbAdCount"+
                 "   hbAdnAllComplete to computeResult"
            )
            // Main.immediate runs at once when already on the main thread and is dispatched
            // otherwise. The bid items are notified before the result is computed, and the scope
            // is a fresh one not tied to this manager.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                auction?.notifyBidItems()
                computeAuctionResult()
            }
        }
    }

    private fun logInfo(log: String, e: Exception? = null) {
        Logger.iLog(tag, log, e)
    }

    /**
     * Builds one waterfall item per platform. Each carries isHbAd false and the platform's
     * waterfall mode, concurrency and group timeout. Platforms for which the factory returns null
     * or throws are skipped.
     */
    private fun configurePbAds(pbTripartitePlatforms: List<TripartitePlatform>): ArrayList<PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>> {
        val pbItems = ArrayList<PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>>()
        // loadPbAdCount is set after the loop from the adapters actually created.
        pbTripartitePlatforms.forEach {

            try {
                val channelName: String? = it.tripartitePlatformName
                val adapterAdConfig = AdapterAdConfiguration(
                    context,
                    it,
                    channelName,
                    adRequest!!.adSize,
                    false,
                    it.waterfallRequestMode,
                    it.waterfallConcurrentNum,
                    it.waterfallGroupTimeout,
                    adRequest!!.sdk.adUnitId,
                    adRequest!!.requestId
                )


                val pbAdapter: InMeBaseInFeedAdapter? =  AdapterFactory.getInFeedAdapter(adapterAdConfig)
                if (pbAdapter != null) {
                    // The record keeps the configured price, rs and bidPass as bidPt, which
                    // completeAuction later uses to price a winner.
                    adapterMap[pbAdapter] = InternalAdapterInfo(
                        adTypeId,
                        channelName,
                        channelName,
                        adRequest!!.sdk.adUnitId,
                        requestId = adRequest!!.requestId,
                        isHbAd = false,
                        price = it.price,
                        rs = it.rs,
                        bidPt = it.bidPass,
                        thirdPartyPlacementId = it.tripartitePlatformPlacementId,
                        placementGroupId = it.placementGroupId,
                        placementGroupName = it.placementGroupName,
                        experimentId = it.experimentId,
                        experimentTag = it.experimentTag
                    )
                    pbItems.add(
                        PbAuction.PbAuctionItem(
                            adapterAdConfig,
                            pbAdapter,
                            it.timeOut,
                            InFeedPbLoadAdViaAdapterRef(this),
                            adapterMap
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(tag, "configurePBAd error ", e)
                CrashManager.fireCatchEvent(tag, "configurePBAd", e)
            }
        }
        loadPbAdCount = pbItems.size
        return pbItems
    }

    /**
     * Builds the HB items with isHbAd true and no waterfall settings. Despite its name, the
     * pbItems list holds HeadBidderAdapters, and loading goes through AdapterLoadFunctionRef
     * rather than the waterfall reference.
     */
    private fun configureHbAds(hbTripartitePlatforms: List<TripartitePlatform>): ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>> {
        val pbItems = ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>>()

        // loadHbAdCount is set after the loop from the adapters actually created.
        hbTripartitePlatforms.forEach {

            try {
                val channelName =
                    it.tripartitePlatformName
                val adapterAdConfig = AdapterAdConfiguration(
                    context,
                    it,
                    channelName,
                    adRequest!!.adSize,
                    isHbAd = true,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId
                )
                val hbAdapter: InMeBaseInFeedAdapter? = AdapterFactory.getInFeedAdapter(adapterAdConfig)
                if (hbAdapter != null) {
                    adapterMap[hbAdapter] =
                        InternalAdapterInfo(
                            adTypeId,
                            channelName,
                            channelName,
                            adRequest!!.sdk.adUnitId,
                            requestId = adRequest!!.requestId,
                            isHbAd = true,
                            price = it.price,
                            rs = it.rs,
                            bidPt = it.bidPass,
                            thirdPartyPlacementId = it.tripartitePlatformPlacementId,
                            placementGroupId = it.placementGroupId,
                            placementGroupName = it.placementGroupName,
                            experimentId = it.experimentId,
                            experimentTag = it.experimentTag
                        )
                    pbItems.add(
                        HeadBidingStrategy.HeadBidderAdapters(
                            adapterAdConfig,
                            hbAdapter,
                            it.timeOut,
                            AdapterLoadFunctionRef(this),
                            adapterMap
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(tag, "configureHBAd error ", e)
                CrashManager.fireCatchEvent(tag, "configureHBAd", e)
            }
        }
        loadHbAdCount = pbItems.size
        return pbItems
    }
    /**
     * computeAuctionResult sets the winner here; setting null stops the listener callbacks from
     * forwarding events.
     */
    fun setCurrentAdapter(adapter: InMeBaseInFeedAdapter?) {
        currentAdapter = adapter
    }
    fun getCurrentAdapter(): InMeBaseInFeedAdapter? {
        return currentAdapter
    }

}
