/*
 * Runs a single interstitial load as an auction between header-bidding (HB) adapters and passive,
 * waterfall-configured (PB) adapters, then shows and tracks the winning ad. loadAd builds both
 * adapter sets from platform configs and hands them to a new HeadBiddingStrategy, which drives
 * each load through loadAdViaAdapter. Each load outcome updates the shared counters in
 * onAdnComplete, and auction callbacks lead to computeResult. computeResult picks a winner into
 * currentAdapter and prices it in completeAuction, or reports no fill. mIsComputeResult makes sure
 * only the first decisive computeResult reports a result for a load, and later adapter callbacks
 * forward ad events only while currentAdapter is set.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * The listener passed here must also implement InterstitialListener, because completeAuction casts
 * it to that type to call onAdReady.
 */
class InterstitialManager(context: Context, listener: InterstitialListener) : BaseAdManager(context, listener) {

    companion object {
        internal val TAG = "AWInterstitialManager"
    }

    /**
     * Extends the base listener with onAdReady, which completeAuction fires only after a winner
     * has been chosen and priced.
     */
    interface InterstitialListener :
            BaseAdManager.BaseListener {

        fun onAdReady()

        //Download Listener
        override fun onAdDownloadStarted(data: AppDownloadData?)
        override fun onAdDownloadFinished(data: AppDownloadData?)
    }

    /**
     * The auction winner. It is null until computeResult picks one and is cleared again by
     * resetState. The ad event callbacks and isReady, showAd, getBidPrice and getCurrentConfig all
     * check it.
     */
    var currentAdapter: InMeBaseInterstitialAdapter? = null

    /**
     * Maps each adapter to the listener handed to its load, held weakly so the map does not keep
     * listeners alive. cancelPassiveBidder empties it.
     */
    var adapterListeners: MutableMap<InMeBaseInterstitialAdapter, WeakReference<InMeInterstitialAdapterListener>> =
        HashMap()

    /**
     * Replaced on every load by loadAdStrategy and null before the first one, which is why every
     * use goes through a safe call.
     */
    internal var mStrategy: HeadBiddingStrategy<InMeBaseInterstitialAdapter>? = null
    /**
     * hbLoadCount is the number of HB adapters created, and hbCompleteCount counts every HB
     * completion. pbLoadCount starts as the number of PB adapters created and is decremented on
     * each PB completion, so it becomes the count still pending. pbCompleteCount counts only PB
     * successes.
     */
    private var hbLoadCount = 0
    private var pbLoadCount = 0
    private var hbCompleteCount = 0
    private var pbCompleteCount = 0
    /**
     * Called at the start of each load so counts from an earlier load do not satisfy the
     * completion check in onAdnComplete.
     */
    private fun resetCounters(){
        hbLoadCount = 0
        pbLoadCount = 0
        hbCompleteCount = 0
        pbCompleteCount = 0
    }

    /**
     * The order matters. The flag is cleared so computeResult may report again, and super.loadAd
     * runs before the configure steps, which dereference adRequest with !!. Counters are zeroed
     * before the configure steps set the load counts.
     */
    override suspend fun loadAd(
        adRequest: AdRequest,
        pbPlatforms: List<TripartitePlatform>,
        hbPlatforms: List<TripartitePlatform>,
        timeout: Long
    ) {
        try {
            mIsComputeResult = false
            super.loadAd(adRequest, pbPlatforms, hbPlatforms, timeout)
            resetCounters()
            val pbItems = configurePBAd(pbPlatforms)
            val hbItems = configureHBAd(hbPlatforms)
            // No usable adapter on either side, for example every placement id null or the factory
            // returning null each time. The load fails with AdapterNotFound at once, and no
            // strategy is built.
            if (pbItems.isEmpty() && hbItems.isEmpty()) {
                finishLoading()
                mIsComputeResult = true
                listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            loadAdStrategy(pbItems, hbItems)
        } catch (e: Exception) {
            Log.e(TAG, "loadAd error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAd", e)
        }
    }

    /**
     * Each call creates a fresh strategy over both item lists and the shared adapterInfos, and
     * passes it references to this manager.
     */
    internal suspend fun loadAdStrategy(
        pbItems: ArrayList<PbAuction.PbAuctionItem<InMeBaseInterstitialAdapter>>,
        hbItems: ArrayList<HeadBidAuction.HeadBidderAdapters<InMeBaseInterstitialAdapter>>
    ) {
        mStrategy = HeadBiddingStrategy(hbItems, pbItems, adapterInfos)
        logInfo("loadAdStrategy started")
        mStrategy!!.runAuction(HeadBidAuctionRef(this), PassiveBidAuctionRef(this))
    }

    /**
     * Both auction callbacks only log and call computeResult. A repeat call after a result has
     * been reported has no effect because mIsComputeResult is set.
     */
    internal fun onHbAuctionComplete(item: HeadBidAuction.HeadBidderAdapters<InMeBaseInterstitialAdapter>?) {
        logInfo("HB auction complete :${item?.getSummary()}")
        computeResult()
    }

    internal fun onPbAuctionComplete(item: PbAuction.PbAuctionItem<InMeBaseInterstitialAdapter>?) {
        logInfo("PB auction complete :${item?.getSummary()}")
        computeResult()
    }

    /**
     * Builds one PB auction item per platform with a placement id, configured with isHbAd false
     * and the platform's waterfall mode, concurrency and group timeout. Each created adapter gets
     * an InternalAdapterInfo flagged non-HB with the platform price and rs. Its loads go through
     * LoadAdViaAdapterAltRef.
     */
    private fun configurePBAd(platforms: List<TripartitePlatform>): ArrayList<PbAuction.PbAuctionItem<InMeBaseInterstitialAdapter>> {
        val items = ArrayList<PbAuction.PbAuctionItem<InMeBaseInterstitialAdapter>>()
        // Platforms without a placement id are skipped; pbLoadCount is set after the loop from the
        // adapters actually created.
        for (platform in platforms.filter { it.tripartitePlatformPlacementId != null }) {
            try {
                val tripartitePlatformName = platform.tripartitePlatformName
                val configuration = AdapterAdConfiguration(
                    context, platform, tripartitePlatformName, adRequest!!.adSize, false,
                    platform.waterfallRequestMode, platform.waterfallConcurrentNum, platform.waterfallGroupTimeout,
                    adRequest!!.sdk.adUnitId, adRequest!!.requestId
                )
                val adapter = AdapterFactory.createInterstitialAdapter(configuration)
                // A null from the factory skips the platform, and an exception skips only that
                // platform, so the remaining platforms are still configured.
                if (adapter != null) {
                    adapterInfos[adapter] = InternalAdapterInfo(
                        adTypeCode, tripartitePlatformName, tripartitePlatformName, adRequest!!.sdk.adUnitId,
                        null, null, null, null, null, null, adRequest!!.requestId, null, false,
                        platform.price, platform.rs, 0, 0, platform.bidPass,
                        platform.tripartitePlatformPlacementId, platform.placementGroupId, platform.placementGroupName,
                        platform.experimentId, platform.experimentTag
                    )
                    items.add(
                        PbAuction.PbAuctionItem(
                            configuration, adapter, platform.timeOut, LoadAdViaAdapterAltRef(this), adapterInfos
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configurePBAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configurePBAd", e)
            }
        }
        pbLoadCount = items.size
        return items
    }

    /**
     * Same as configurePBAd, but the configuration is marked HB with no waterfall settings. The
     * info is flagged HB, and loads go through LoadAdViaAdapterRef.
     */
    private fun configureHBAd(platforms: List<TripartitePlatform>): ArrayList<HeadBidAuction.HeadBidderAdapters<InMeBaseInterstitialAdapter>> {
        val items = ArrayList<HeadBidAuction.HeadBidderAdapters<InMeBaseInterstitialAdapter>>()
        for (platform in platforms.filter { it.tripartitePlatformPlacementId != null }) {
            try {
                val tripartitePlatformName = platform.tripartitePlatformName
                val configuration = AdapterAdConfiguration(
                    context, platform, tripartitePlatformName, adRequest!!.adSize, true,
                    null, null, null, adRequest!!.sdk.adUnitId, adRequest!!.requestId
                )
                val adapter = AdapterFactory.createInterstitialAdapter(configuration)
                if (adapter != null) {
                    adapterInfos[adapter] = InternalAdapterInfo(
                        adTypeCode, tripartitePlatformName, tripartitePlatformName, adRequest!!.sdk.adUnitId,
                        null, null, null, null, null, null, adRequest!!.requestId, null, true,
                        platform.price, platform.rs, 0, 0, platform.bidPass,
                        platform.tripartitePlatformPlacementId, platform.placementGroupId, platform.placementGroupName,
                        platform.experimentId, platform.experimentTag
                    )
                    items.add(
                        HeadBidAuction.HeadBidderAdapters(
                            configuration, adapter, platform.timeOut, LoadAdViaAdapterRef(this), adapterInfos
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configureHBAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configureHBAd", e)
            }
        }
        // Counts only adapters actually created, so a platform skipped above never holds up the
        // completion check in onAdnComplete.
        hbLoadCount = items.size
        return items
    }

    // One adapter completed; once all HB adapters are done, compute the result.
    @Synchronized
    internal fun onAdnComplete(result: Boolean, adapterConfig: AdapterAdConfiguration, adapter: InMeBaseInterstitialAdapter) {
        Log.d(TAG, "AdnComplete  isHbAd: ${adapterConfig.isHbAd}  loadHbAdCount: $hbLoadCount" +
                "   loadHbAdCompleteCount:$hbCompleteCount   loadPbAdCount: $pbLoadCount" +
                "    loadPbAdCompleteCount:$pbCompleteCount")
        if (adapterConfig.isHbAd) {
            hbCompleteCount++
        } else {
            if (result) {
                pbCompleteCount ++
            }
            pbLoadCount--
        }

        // This fires only on an HB completion, once every HB adapter has finished and either some
        // PB adapter succeeded or no PB adapter is pending. Example with 2 HB and 1 PB: the PB
        // fails first (pbLoadCount becomes 0), HB 1 leaves 2-1=1 outstanding, and HB 2 leaves 0,
        // so the block runs.
        if (hbLoadCount - hbCompleteCount <= 0 && (pbCompleteCount > 0 || pbLoadCount <= 0) && adapterConfig.isHbAd) {
            Log.d(TAG, "AdnComplete  loadHbAdCount: $hbLoadCount     loadPbAdCount: $pbLoadCount" +
                    "   hbAdnAllComplete to computeResult")
            // Wait for the strategy on the main thread, then compute the result.
            CoroutineScope(Dispatchers.Main.immediate).launch {
                mStrategy?.start()
                computeResult()
            }
        }
    }

    override fun resetState() {
        // The previous winner is cleared along with the price fields.
        currentAdapter = null
        winAuctionPrice = 0
        revenueBase = 0
        mOriginPrice = 0
    }

    /**
     * Runs when every bid is finished, or when there is no strategy, since null != false, and only
     * while no result has been reported. When bids are not all finished it does nothing, and a
     * later callback calls it again.
     */
    internal fun computeResult() {
        try {
            val bidAllFinished = mStrategy?.isBidAllFinished()
            val waterAllFinished = mStrategy?.isWaterfallAllFinished()
            Log.d(TAG, "computeResult isBidAllFinished:$bidAllFinished  mIsComputeResult:$mIsComputeResult")
            if (bidAllFinished != false && !mIsComputeResult) {

                // The bid winner, when there is one, becomes the provisional currentAdapter before
                // the waterfall comparison.
                val winnerItem = mStrategy?.getBidWinner()
                winnerItem?.let {
                    currentAdapter = it as InMeBaseInterstitialAdapter
                }

                // The waterfall winner is an entry whose key is the adapter and whose value is its
                // info.
                val winnerWaterItem  = mStrategy?.getWaterfallWinner()
                winnerWaterItem?.let {
                    logInfo("compare price using waterfall and bid ")
                    val bidPrice = currentAdapter?.getAdPrice()
                    // The bid is kept only when the waterfall price minus the bid price is
                    // negative. Example: bid 120 against waterfall 100 gives -20, so the bid wins.
                    // Equal prices give 0, so the waterfall wins. With no bid winner, bidPrice is
                    // null and the waterfall wins.
                    currentAdapter = if (bidPrice != null && it.value.getPrice() - bidPrice < 0) {
                        //bid price
                        currentAdapter
                    } else {
                        //waterfall price
                        it.key
                    }
                    // The waterfall info is passed even when the bid won, so computeWinPrice can
                    // use it when working out the HB winner's price.
                    completeAuction(it.value)
                    return
                }
                logInfo("isWaterfallAllFinished = $waterAllFinished")
                // Without a waterfall winner, a decision is made only once the waterfall has
                // finished. If it has not, the method falls through and waits for a later call.
                if(waterAllFinished == true) {
                    if (currentAdapter != null) {
                        logInfo("bid item win .")
                        completeAuction(null)
                        return
                    } else {
                        logInfo("no waterfall item can be used.")
                        // The no-fill path finishes loading and sets the flag before notifying,
                        // then cancels the remaining adapters and runs the manager's own
                        // onLoadFailed.
                        finishLoading()
                        mIsComputeResult = true
                        listener.onLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                        cancelPassiveBidder()
                        onLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "computeResult error ", e)
            CrashManager.fireCatchEvent(TAG, "computeResult", e)
        }
    }

    /**
     * Returns early without reporting when currentAdapter is null. The !! calls require the winner
     * to have an info entry and startTime to be set; otherwise the exception is caught and nothing
     * is reported.
     */
    private fun completeAuction(winnerWaterItem: InternalAdapterInfo?) {
        try {
            val adapter = currentAdapter ?: return
            val config = adapterInfos[currentAdapter as InMeBaseInterstitialAdapter]!!
            config.setAuctionLatency(SystemClock.elapsedRealtime() - startTime!!)
            config.setNetworkLatency(networkLatency)
            // An HB winner is priced from the adapter's live bid and a PB winner from its
            // configured price. winAuctionPrice applies the revenue share and truncates. Example:
            // 200 × 0.7 = 140.
            revenueBase = if (config.isHbAd()) adapter.getAdPrice() else config.getPrice()
            mOriginPrice = config.getOriginPrice()
            winAuctionPrice = (revenueBase * config.getRs()).toInt()
            Log.d(TAG, "mBidState:" + bidState + "     mADNPrice: " + revenueBase + "      mWinAuctionPrice: " + winAuctionPrice)

            // Only HB winners receive win and loss notices. Without a computed second price, the
            // winner is told revenueBase - 1, for example 199 for 200.
            if(config.isHbAd()){
                val bidWinPrice =  mStrategy?.computeWinPrice(adapter, config, winnerWaterItem)
                logInfo("secondWinPrice $bidWinPrice")
                adapter.notifyWinPrice(revenueBase, bidWinPrice ?: (revenueBase - 1))
                mStrategy?.notifyWinLoseItems(adapter, winAuctionPrice)
            }

            // The fill is reported and losing adapters are released before the flag is set and
            // onAdReady fires.
            EventReporter.report(config, "adFill")
            cancelPassiveBidder()
            finishLoading()
            mIsComputeResult = true
            (listener as InterstitialListener).onAdReady()
        } catch (e: Exception) {
            Log.e(TAG, " SDK calling completeAuction got error!", e)
            CrashManager.fireCatchEvent(TAG, "completeAuction", e)
        }

    }

    /**
     * Clears the listener map and releases the adapters of all [PbAuction.PbAuctionItem]s and
     * [HeadBidAuction.HeadBidderAdapters] that have not loaded, then cleans up the strategy.
     */
    override fun cancelPassiveBidder() {
        logInfo("Cancelling Passive Bidder flow")
        adapterListeners.clear()
        // Matching items are collected first and destroyed in a second pass, after the scan of the
        // strategy's list has ended. An adapter with no info entry also counts as not loaded and
        // is destroyed. Loaded adapters, including a loaded loser, are kept.
        mStrategy?.getBidItems()?.let {
            val itemsToRemove = mutableListOf<PbAuction.PbAuctionItem<InMeBaseInterstitialAdapter>>()
            for (item in it) {
                val info = adapterInfos[item.getAdapter()]
                // Items whose adapter has not loaded.
                if (info?.getAdapterState() != "loaded") {
                    itemsToRemove.add(item)
                }
            }

            for (item in itemsToRemove) {
                destroyAdapter(item.getAdapter())
            }
        }

        mStrategy?.getWaterfallItems()?.let {
            val itemsToRemove =
                mutableListOf<HeadBidAuction.HeadBidderAdapters<InMeBaseInterstitialAdapter>>()
            for (item in it) {
                val info = adapterInfos[item.getAdapter()]
                // Items whose adapter has not loaded.
                if (info?.getAdapterState() != "loaded") {
                    itemsToRemove.add(item)
                }
            }

            for (item in itemsToRemove) {
                destroyAdapter(item.getAdapter())
            }
        }
        // The strategy is cleaned up after both lists have been processed.
        mStrategy?.cleanUp()
    }

    /**
     * Goes through Logger.iLog, unlike the Log.d and Log.e calls elsewhere.
     */
    private fun logInfo(msg: String, e: Exception? = null) {
        Logger.iLog(TAG, msg, e)
    }

    /**
     * @param adapterConfig The config to use for the request.
     * @param adapter The adapter to load the ad with.
     * @return true if the ad was loaded successfully and false otherwise.
     */
    internal suspend fun loadAdViaAdapter(adapterConfig: AdapterAdConfiguration,
         adapter: InMeBaseInterstitialAdapter
    ): Boolean {
        // The coroutine resumes once, from onLoadSuccess or onLoadFailed. If adapter.load throws
        // before either runs, the catch below completes it as a failed load.
        return suspendCancellableCoroutine { continuation ->
            var networkStartTime = 0L
            // Load outcome callbacks update the adapter's info, call onAdnComplete and resume the
            // suspended load. Display, click and dismiss callbacks forward to the manager's
            // listener only while some winner is set in currentAdapter.
            val adapterListener = object : InMeInterstitialAdapterListener {
                override fun onLoadSuccess() {
                    try {
                        adapterInfos[adapter]?.setAdapterState("loaded")
                        // The load time field holds the start timestamp set before load, and here
                        // it is replaced by the duration. Example: started at 10000 ms, succeeded
                        // at 10850 ms, stored 850.
                        adapterInfos[adapter]?.setLoadTime(
                            SystemClock.elapsedRealtime() - adapterInfos[adapter]?.getLoadTime()!!
                        )

                        // A separate try keeps a failing getAdPrice from aborting the success
                        // path. The origin price is the live bid for HB, the configured price for
                        // PB, or 0 when there is no configured price.
                        try {
                            adapterInfos[adapter]?.setOriginPrice(
                                if (adapterInfos[adapter]?.isHbAd() == true) adapter.getAdPrice() else adapterInfos[adapter]?.getPrice() ?: 0
                            )
                        } catch (e: Exception) {
                            CrashManager.fireCatchEvent(
                                TAG, "loadAdViaAdapter",
                                e, JSONObject().put("msg", "onLoadSuccess on getAdPrice error ").toString()
                            )
                        }

                        EventReporter.report(adapterInfos[adapter], "networkFill")
                        // The counters are updated before the coroutine resumes, so the strategy
                        // resumes with this completion already counted.
                        onAdnComplete(true, adapterConfig, adapter)

                        continuation.resume(true)
                        logInfo("${adapterInfos[adapter]?.getAdnName()} load success isHbAd = ${adapterInfos[adapter]?.isHbAd()}")
                    } catch (e: Exception) {
                        Log.e(TAG, "onLoadSuccess error ", e)
                        CrashManager.fireCatchEvent(
                            TAG,
                            "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onLoadSuccess error ").toString()
                        )
                    }
                }

                override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                    try {
                        adapterInfos[adapter]?.setAdapterState("failed")
                        adapterInfos[adapter]?.setLoadTime(
                            SystemClock.elapsedRealtime() - adapterInfos[adapter]?.getLoadTime()!!
                        )
                        adapterInfos[adapter]?.setErrorCode(errorCode)

                        EventReporter.report(adapterInfos[adapter], "networkNoFill")
                        onAdnComplete(false, adapterConfig, adapter)

                        continuation.resume(false)
                        logInfo("${adapterInfos[adapter]?.getAdnName()} load failure  isHbAd = ${adapterInfos[adapter]?.isHbAd()}  Msg: ${errorCode.message}")
                    } catch (e: Exception) {
                        Log.e(TAG, "onLoadFailed error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onLoadFailed error ").toString()
                        )
                    }
                }

                // Render latency is measured from the load start time captured in
                // networkStartTime, so it includes load time. The stored price comes from
                // getBidPrice and depends on bidState.
                override fun onAdImpression() {
                    try {
                        if(currentAdapter != null){
                            adapterInfos[adapter]?.setRenderLatency(
                                SystemClock.elapsedRealtime() - networkStartTime
                            )
                            adapterInfos[adapter]?.setPrice(getBidPrice())

                            EventReporter.report(adapterInfos[adapter], "impression")
                            listener.onAdImpression()
                        }
                        logInfo("${adapterInfos[adapter]?.getAdnName()} ad impression")
                    } catch (e: Exception) {
                        Log.e(TAG, "onAdImpression error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onAdImpression error ").toString()
                        )
                    }
                }

                override fun onAdDisplayed() {
                    try {
                        if(currentAdapter != null){
                            EventReporter.report(adapterInfos[adapter], "networkDisplay")
                            listener.onAdDisplayed()
                        }
                        logInfo("${adapterInfos[adapter]?.getAdnName()} ad displayed")
                    } catch (e: Exception) {
                        Log.e(TAG, "onAdDisplayed error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onAdDisplayed error ").toString()
                        )
                    }
                }

                override fun onAdDisplayFailed() {
                    try {
                        if(currentAdapter != null){
                            EventReporter.report(adapterInfos[adapter], "networkDisplayFailed")
                            listener.onAdDisplayFailed()
                        }
                        logInfo("${adapterInfos[adapter]?.getAdnName()} ad displayed failed")
                    } catch (e: Exception) {
                        Log.e(TAG, "onAdDisplayFailed error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onAdDisplayFailed error ").toString()
                        )
                    }
                }


                // The click is reported both before and after the listener is notified.
                override fun onAdClicked() {
                    try {
                        if(currentAdapter != null){
                            EventReporter.report(adapterInfos[adapter], "networkClick")
                            listener.onAdClicked(HashMap<String, Any>())
                            EventReporter.report(adapterInfos[adapter], "click")
                        }
                        logInfo("${adapterInfos[adapter]?.getAdnName()} ad clicked")
                    } catch (e: Exception) {
                        Log.e(TAG, "onAdClicked error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onAdClicked error ").toString()
                        )
                    }
                }

                override fun onAdDismissed() {
                    try {
                        if(currentAdapter != null){
                            listener.onAdDismissed()
                        }
                        logInfo("${adapterInfos[adapter]?.getAdnName()} ad dismissed")
                    } catch (e: Exception) {
                        Log.e(TAG, "onAdDismissed error ", e)
                        CrashManager.fireCatchEvent(
                            TAG, "loadAdViaAdapter",
                            e, JSONObject().put("msg", "onAdDismissed error ").toString()
                        )
                    }
                }

            }
            // The listener is registered and the loading state and start time are recorded before
            // load. networkStartTime is shared with the callbacks through the closure.
            try {
                adapterListeners[adapter] = WeakReference(adapterListener)

                adapterInfos[adapter]?.setAdapterState("loading")
                networkStartTime = SystemClock.elapsedRealtime()
                adapterInfos[adapter]?.setLoadTime(networkStartTime)

                EventReporter.report(adapterInfos[adapter], "networkLoad")

                adapter.load(adapterConfig, adapterListener)

                logInfo("${adapterInfos[adapter]?.getAdnName()} load started  (isHbAd:${adapterInfos[adapter]?.isHbAd()})")
            } catch (e: Exception) {
                Log.e(TAG, "loadAdViaAdapter error ", e)
                CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e)
                // If load already resumed the continuation through a callback before throwing,
                // isActive is false and no second completion is attempted.
                if (continuation.isActive) {
                    adapterInfos[adapter]?.setAdapterState("failed")
                    onAdnComplete(false, adapterConfig, adapter)
                    continuation.resume(false)
                }
            }
        }
    }


    /**
     * Does nothing without a winner. The trigger event is reported after show is called.
     */
    fun showAd(){
        currentAdapter?.show()
        currentAdapter?.let {
            EventReporter.report(adapterInfos[it], "networkTriggerDisplay")
        }
    }

    override fun getAdType(): AdType {
        return AdType.InterstitialType
    }

    /**
     * Returns the rs-adjusted auction price only when there is a winner and bidState is 1;
     * otherwise it returns the base value.
     */
    override fun getBidPrice(): Int {
        return if (currentAdapter != null && bidState == 1) {
            winAuctionPrice
        } else {
            super.getBidPrice()
        }
    }

    /**
     * Returns the winner's info entry, or null before a winner is chosen or after resetState.
     */
    override fun getCurrentConfig(): InternalAdapterInfo? {
        return if (currentAdapter == null) {
            null
        } else{
            adapterInfos[currentAdapter as InMeBaseInterstitialAdapter]
        }
    }

    /**
     * False while no winner is set; otherwise it defers to the adapter.
     */
    override fun isReady(): Boolean {
        return currentAdapter?.isReady()?:false
    }

}
