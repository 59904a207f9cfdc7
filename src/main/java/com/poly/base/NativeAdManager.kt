/*
 * Runs one native ad auction per load. It turns two platform config lists into waterfall and
 * head-bidding adapters and hands them to a HeadBiddingStrategy, which loads them. It then settles
 * on a single adapter, which serves the ad data, views and playback controls. Each adapter load
 * goes through loadAdViaAdapter, whose listener records state and latency in adapterMap, reports
 * trackers and calls onAdnComplete. The HB/PB counters in onAdnComplete decide when computeResult
 * runs. computeResult picks between the bid winner and the waterfall winner, and completeAuction
 * or the no-fill branch sets isLoadFinished so later settlement attempts return early.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Keeps its auction state in fields inherited from BaseAdManager (adapterMap, adRequest, bidState,
 * adnPrice, winAuctionPrice, isLoadFinished) and adds the chosen adapter and the per-load counters
 * on top.
 */
class NativeAdManager(context: Context, listener: NativeAdListener) : BaseAdManager(context, listener) {

    companion object {
        internal val TAG = "AWNativeManager"
    }

    /**
     * Adds fill and video events to the base listener; the constructor requires this type, so the
     * cast in completeAuction holds, and the video callbacks re-check it with an is test before
     * forwarding.
     */
    interface NativeAdListener : BaseAdManager.BaseListener {
        fun onAdFilled()
        fun onVideoStart()
        fun onVideoCompleted()
        fun onVideoError(msg: String?)
    }

    /**
     * The auction's chosen adapter; null from the start of each load until computeResult sets a
     * winner, and every forwarded display, click and video callback is gated on it being non-null.
     */
    private var currentAdapter: InMeBaseNativeAdapter? = null
    /**
     * Parsed from the ad unit id at each load; getAdType falls back to AdType.UnknownType while
     * this is null.
     */
    private var auctionState: AdType? = null
    /**
     * Replaced by a new strategy in each startPostBidFlow; stays null before the first load, which
     * is why every read goes through a safe call.
     */
    internal var postBidFlow: HeadBiddingStrategy<InMeBaseNativeAdapter>? = null

    /**
     * Filled per adapter in loadAdViaAdapter before the adapter starts loading, and emptied in
     * cancelPassiveBidder.
     */
    internal val adapterListeners: MutableMap<InMeBaseNativeAdapter, InMeNativeAdapterListener> = HashMap()

    /**
     * hbAdCount and pbAdCount are set by the configure methods from the adapters actually built;
     * the two complete counts only grow in onAdnComplete.
     */
    private var hbAdCount = 0
    private var pbAdCount = 0
    private var hbAdCompleteCount = 0
    private var pbAdCompleteCount = 0

    /**
     * Called in loadAd before the configure methods run, so counts from an earlier load never mix
     * with the new totals.
     */
    private fun resetCounts() {
        hbAdCount = 0
        pbAdCount = 0
        hbAdCompleteCount = 0
        pbAdCompleteCount = 0
    }

    /**
     * Reached from both auction-complete callbacks and from onAdnComplete once every HB adapter is
     * done; it may run many times per load, and the guard below lets only one run settle the
     * result.
     */
    internal fun computeResult() {
        try {
            val isBidAllFinished = postBidFlow?.isBidAllFinished()
            val isWaterfallAllFinished = postBidFlow?.isWaterfallAllFinished()
            Log.d(TAG,"computeResult isBidAllFinished:$isBidAllFinished  mIsComputeResult:${isLoadFinished}")
            // Only an explicit false stops here, so a null from a missing flow falls through; once
            // isLoadFinished is true, later calls do nothing.
            if (isBidAllFinished == false || isLoadFinished) {
                return
            }
            // The bid winner is stored first so the price comparison below can read its price
            // through currentAdapter; with no bid winner, currentAdapter keeps the value from
            // earlier in this load, which is null after loadAd's reset.
            val mBestBidItem = postBidFlow?.getBidWinner()
            mBestBidItem?.let {
                setCurrentAdapter(it as InMeBaseNativeAdapter)
            }
            val mBestPassiveBidItemEntry = postBidFlow?.getWaterfallWinner()
            if (mBestPassiveBidItemEntry != null) {
                log("compare price using waterfall and bid ")
                // the bid winner is kept only when it pays more than the best waterfall item
                val bidPrice = currentAdapter?.getAdPrice()
                // Example: waterfall price 50 and bid price 60 gives 50 - 60 = -10, so the bid
                // adapter stays; at 60 and 60 the difference is 0 and the waterfall adapter wins;
                // with no bid adapter, bidPrice is null and the waterfall adapter wins.
                setCurrentAdapter(if (bidPrice != null && mBestPassiveBidItemEntry.value.price - bidPrice < 0) {
                    currentAdapter
                } else {
                    mBestPassiveBidItemEntry.key as InMeBaseNativeAdapter
                })
                // The waterfall winner's info is passed on so completeAuction can use it when
                // working out the HB second price.
                completeAuction(mBestPassiveBidItemEntry.value)
                return
            }
            log("isWaterfallAllFinished = $isWaterfallAllFinished")
            // A null from a missing flow counts as not finished, so nothing is settled on this
            // call.
            if (isWaterfallAllFinished == true) {
                if (currentAdapter != null) {
                    log("bid item win .")
                    // No waterfall winner exists on this path, so completeAuction gets no passive
                    // info to compare against.
                    completeAuction(null)
                } else {
                    log("no waterfall item can be used.")
                    // The flag is set before the listener is told, so a computeResult triggered
                    // from inside onLoadError returns early instead of settling a second time.
                    clearRequestTimer()
                    isLoadFinished = true
                    listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
                    cancelPassiveBidder()
                    notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and reported only; the load stays unsettled unless a later
            // call succeeds.
            Log.e(TAG, "computeResult error ", e)
            CrashManager.fireCatchEvent(TAG, "computeResult", e)
        }
    }

    fun getAuctionStateOrNull(): AdType? = auctionState

    fun getCurrentAdapter() = currentAdapter

    /**
     * Returns AdType.UnknownType while no state has been parsed.
     */
    override fun getAdType(): AdType = auctionState ?: AdType.UnknownType

    fun setCurrentAdapter(adapter: InMeBaseNativeAdapter?) {
        currentAdapter = adapter
    }

    fun setAuctionState(state: AdType?) {
        auctionState = state
    }

    private fun updateAuctionState(state: AdType?) {
        auctionState = state
    }

    /**
     * Reports the after-rs auction price only when a winner exists and its bidPass was 1; for
     * example bidState 1 with winAuctionPrice 80 returns 80, while any other bidState defers to
     * the base price.
     */
    override fun getAdPrice(): Int {
        return if (currentAdapter != null && bidState == 1) {
            winAuctionPrice
        } else {
            super.getAdPrice()
        }
    }

    /**
     * Null when there is no winner or the winner has no adapterMap entry.
     */
    override fun getWinnerInfo(): InternalAdapterInfo? {
        return currentAdapter?.let { adapterMap[it] }
    }

    override fun getDownloadDialogClickListener(): DownloadDialogOnClickListener? = currentAdapter?.downloadDialogClickListener

    override fun getMediaView(): View? = currentAdapter?.mediaView

    override fun getShakeView(): View? = currentAdapter?.shakeView

    /**
     * pause, pauseVideo, resume, startVideo and stopVideo all act only on currentAdapter, do
     * nothing before a win and report exceptions instead of throwing.
     */
    override fun pause() {
        try {
            currentAdapter?.pause()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "pause", e)
            log("pause error ", e)
        }
    }

    override fun pauseVideo() {
        try {
            currentAdapter?.pauseVideo()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "pauseVideo", e)
            log("pauseVideo error ", e)
        }
    }

    override fun resume() {
        try {
            currentAdapter?.resume()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "resume", e)
            log("resume error ", e)
        }
    }

    override fun startVideo() {
        try {
            currentAdapter?.startVideo()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "startVideo", e)
            log("startVideo error ", e)
        }
    }

    override fun stopVideo() {
        try {
            currentAdapter?.stopVideo()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "stopVideo", e)
            log("stopVideo error ", e)
        }
    }

    override fun isNativeAd() = true

    /**
     * Builds head-bidding adapters with the HB flag set and no waterfall request settings. A
     * config whose factory call returns null is skipped quietly, and one that throws is logged and
     * skipped without stopping the loop.
     */
    private fun configureHbAds(adapterConfigs: List<TripartitePlatform>)
            : ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>> {
        val adapters = ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>>()
        // hbAdCount is set after the loop from the adapters actually created.
        adapterConfigs.forEach { s ->
            try {
                val adnName = s.tripartitePlatformName
                // The adRequest!! reads throw if loadAd has not stored a request; the per-config
                // catch turns that into a skipped config.
                val configuration = AdapterAdConfiguration(context, s, adnName,
                    adRequest?.adSize, true,null,null,null,
                    adRequest!!.sdk.adUnitId, adRequest!!.requestId)
                val adapter = AdapterFactory.getNativeAdapter(configuration, getAdType())
                if (adapter != null) {
                    // The map entry is keyed by the adapter itself; its price, rs and bidPt are
                    // what completeAuction later turns into adnPrice, winAuctionPrice and
                    // bidState.
                    adapterMap[adapter] = InternalAdapterInfo(adTypeId, adnName,adnName, adRequest?.sdk?.adUnitId
                            , requestId = adRequest?.requestId, isHbAd = true,price = s.price, rs = s.rs,
                        bidPt = s.bidPass, thirdPartyPlacementId =s.tripartitePlatformPlacementId,
                        placementGroupId = s.placementGroupId , placementGroupName = s.placementGroupName, experimentId = s.experimentId, experimentTag = s.experimentTag)

                    // The item shares adapterMap with this manager, so state written by the load
                    // listener is visible to the strategy.
                    adapters.add(
                        HeadBidingStrategy.HeadBidderAdapters(configuration, adapter,
                        s.timeOut, LoadAdViaAdapterRef(this), adapterMap)
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configureHbAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configureHbAd", e)
            }
        }
        hbAdCount = adapters.size
        return adapters
    }

    /**
     * Mirrors configureHbAds for waterfall adapters, with the HB flag false and the per-config
     * waterfall request mode, concurrency and group timeout passed into the configuration.
     */
    private fun configurePbAds(adapterConfigs: List<TripartitePlatform>):
            ArrayList<PbAuction.PbAuctionItem<InMeBaseNativeAdapter>> {
        val adapters = ArrayList<PbAuction.PbAuctionItem<InMeBaseNativeAdapter>>()
        // pbAdCount starts at the number of adapters created, set after the loop. onAdnComplete
        // decrements it per PB completion, so it tracks the PB loads still outstanding.
        adapterConfigs.forEach { s ->
            try {
                val adnName = s.tripartitePlatformName
                val configuration = AdapterAdConfiguration(context, s, adnName, adRequest?.adSize, false,
                    s.waterfallRequestMode,s.waterfallConcurrentNum, s.waterfallGroupTimeout,adRequest!!.sdk.adUnitId, adRequest!!.requestId)
                val adapter = AdapterFactory.getNativeAdapter(configuration, getAdType())
                if (adapter != null) {
                    adapterMap[adapter] = InternalAdapterInfo(adTypeId, adnName,adnName, adRequest?.sdk?.adUnitId,
                        requestId = adRequest?.requestId, isHbAd = false,price = s.price, rs = s.rs,
                        bidPt = s.bidPass, thirdPartyPlacementId =s.tripartitePlatformPlacementId,
                        placementGroupId = s.placementGroupId,   placementGroupName = s.placementGroupName,
                        experimentId = s.experimentId, experimentTag = s.experimentTag)

                    // Waterfall items use NativePbLoadAdViaAdapterRef, while HB items use
                    // LoadAdViaAdapterRef.
                    adapters.add(
                        PbAuction.PbAuctionItem(
                            configuration,
                            adapter,
                            s.timeOut,
                            NativePbLoadAdViaAdapterRef(this),
                            adapterMap
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "configurePBAd error ", e)
                CrashManager.fireCatchEvent(TAG, "configurePBAd", e)
            }
        }
        pbAdCount = adapters.size
        return adapters
    }

    /**
     * Each step clears something from the previous load: the finish flag, the winner, the counters
     * and the parsed ad type. All of this happens before super.loadAd and before the new adapters
     * are built.
     */
    override suspend fun loadAd(adRequest: AdRequest, hbConfigs: List<TripartitePlatform>,
                                pbConfigs: List<TripartitePlatform>, requestTime: Long) {
        try {
            isLoadFinished = false
            setCurrentAdapter(null)
            resetCounts()
            updateAuctionState(AdType.parseAdType(adRequest.sdk?.adUnitId))
            super.loadAd(adRequest, hbConfigs, pbConfigs, requestTime)

            // Callers pass the waterfall list first, so hbConfigs holds the post-bid configs here.
            val pbAdapters = configurePbAds(hbConfigs)
            val hbAdapters = configureHbAds(pbConfigs)
            // With no adapter built on either side, the load fails at once with AdapterNotFound
            // and no flow is started.
            if (pbAdapters.isEmpty() && hbAdapters.isEmpty()) {
                clearRequestTimer()
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                notifyLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            startPostBidFlow(hbAdapters,pbAdapters)
        } catch (e: Exception) {
            Log.e(TAG, "loadAd error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAd", e)
        }
    }

    internal suspend fun startPostBidFlow(hbAdapterItems: ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>>,
                                          pbAdapterItems: ArrayList<PbAuction.PbAuctionItem<InMeBaseNativeAdapter>>) {
            // A fresh strategy per load replaces the previous one, so getters like getBidItems
            // only see the current load's adapters.
            postBidFlow = HeadBiddingStrategy(hbAdapterItems, pbAdapterItems, adapterMap)
            log("PostBidFlow started")
            // The two Ref objects wrap this manager as the flow's completion callbacks.
            postBidFlow!!.loadLineItems(HeadBidAuctionCompleteRef(this), PassiveBidAuctionCompleteRef(this))
    }

    /**
     * Both auction-complete callbacks only log and defer to computeResult, whose guards make
     * repeated or early calls harmless.
     */
    internal fun hbAuctionComplete(bidItem: HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>?) {
        log("HB auction complete :${bidItem?.getAdapter()}")
        computeResult()
    }

    internal fun pbAuctionComplete(item: PbAuction.PbAuctionItem<InMeBaseNativeAdapter>?) {
        log("PB auction complete :${item?.getAdapter()}")
        computeResult()
    }

    /**
     * Settles the auction for the current adapter: records latencies and prices,
     * notifies the win price for HB winners and reports the fill.
     */
    private fun completeAuction(passiveBidInfo: InternalAdapterInfo?) {
        // Without a chosen adapter nothing is settled and isLoadFinished stays false.
        val winnerAdapter = currentAdapter ?: return
        var winnerInfo: InternalAdapterInfo
        var winPrice : Int
        try {
            // Throws if the winner has no map entry or loadStartTime is null; the catch below then
            // reports the error and the listener never hears of a fill.
            winnerInfo = adapterMap[currentAdapter!!]!!
            winnerInfo.auctionLatency = SystemClock.elapsedRealtime() - loadStartTime!!
            winnerInfo.loadLatency = this.loadLatency

            // An HB winner is priced from its live bid, and a waterfall winner from its configured
            // price.
            if (winnerInfo.isHbAd) {
                adnPrice = winnerAdapter.getAdPrice()
            } else {
                adnPrice = winnerInfo.price
            }
            // bidState comes from the winner's bidPass and decides whether getAdPrice returns
            // winAuctionPrice.
            bidState = winnerInfo.bidPt

            // The rs factor scales the network price and toInt truncates: 100 × 0.8 = 80, and 99 ×
            // 0.85 = 84.15 becomes 84.
            winPrice = (adnPrice.toDouble() * winnerInfo.rs).toInt()
            winAuctionPrice = winPrice
            Log.d(TAG,"mBidState:$bidState     mADNPrice: $adnPrice      mWinAuctionPrice: $winAuctionPrice")
            if (winnerInfo.isHbAd) {
                val secondWinPrice = postBidFlow?.computeWinPrice(winnerAdapter, winnerInfo, passiveBidInfo)

                log("secondWinPrice $secondWinPrice")
                // When the flow gives no second price, one below the winning price is used, for
                // example 100 becomes 99.
                winnerAdapter.notifyWinPrice(adnPrice, secondWinPrice ?: (adnPrice - 1))
                // Losers and the winner are notified with the after-rs winAuctionPrice, not the
                // raw adnPrice.
                postBidFlow?.notifyWinLoseItems(winnerAdapter, winAuctionPrice)
            }

            ReportManager.reportTracker(winnerInfo, "adFill")

            // Unloaded bidders are cancelled and the timer cleared before the flag is set and
            // onAdFilled fires, so the listener sees a finished load.
            cancelPassiveBidder()
            clearRequestTimer()
            isLoadFinished = true
            (listener as NativeAdListener).onAdFilled()
        } catch (e: Exception) {
            Log.e(TAG, " SDK calling completeAuction got error!", e)
            CrashManager.fireCatchEvent(TAG, "completeAuction", e)
        }
    }

    /**
     * Holds this instance's lock so completions arriving together do not lose counter updates.
     */
    @Synchronized
    internal fun onAdnComplete(loadSuccess: Boolean, configuration: AdapterAdConfiguration, adapter: InMeBaseNativeAdapter) {
        Log.d(TAG,"AdnComplete  isHbAd: ${configuration.isHbAd}  loadHbAdCount: " +
                "$hbAdCount   loadHbAdCompleteCount:$hbAdCompleteCount   loadPbAdCount: $pbAdCount    " +
                "loadPbAdCompleteCount:$pbAdCompleteCount")
        // An HB completion counts whether it loaded or not. A waterfall completion always lowers
        // pbAdCount but only raises pbAdCompleteCount on success.
        if (configuration.isHbAd) {
            hbAdCompleteCount++
        }else {
            if (loadSuccess) {
                pbAdCompleteCount++
            }
            pbAdCount--
        }

        // every HB adapter has finished and PB has either filled or run out
        if (hbAdCount - hbAdCompleteCount <= 0
            && (pbAdCompleteCount > 0 || pbAdCount <= 0)) {
            // Only an HB completion triggers computeResult here; a PB completion that meets the
            // condition returns without action.
            if (configuration.isHbAd) {
                Log.d(TAG,"AdnComplete  loadHbAdCount: $hbAdCount     loadPbAdCount: $pbAdCount   hbAdnAllComplete to computeResult")
                // Main.immediate runs the block at once when already on the main thread and
                // otherwise posts it there, so computeResult always runs on main.
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    // The bid items are notified before the result is computed.
                    postBidFlow?.notifyBidItems()
                    computeResult()
                }
            }

        }
    }

    private fun log(s: String, e : Exception? = null) {
        Logger.iLog(TAG, s, e)
    }

    /**
     * Cancels only the chosen adapter; zeroing bidState makes getAdPrice fall back to the base
     * price afterwards, while currentAdapter itself keeps its value.
     */
    override fun destroy() {
        currentAdapter?.let { cancelAdapter(it) }
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }

    override fun cancelPassiveBidder() {
        try {
            log("Cancelling Passive Bidder flow")
            // The adapter listeners are dropped first, before any adapter is cancelled.
            adapterListeners.clear()
            val mPassiveBidState = postBidFlow?.getWaterfallItems()
            // Only adapters not in the "loaded" state are cancelled, so loaded ones, the winner
            // among them, stay usable; an adapter with no map entry also counts as not loaded.
            mPassiveBidState?.filter {
                adapterMap[it.getAdapter()]?.adapterState != "loaded"
            }?.forEach { cancelAdapter(it.getAdapter()) }

            val mBidState = postBidFlow?.getBidItems()
            mBidState?.filter {
                adapterMap[it.getAdapter()]?.adapterState != "loaded"
            }?.forEach { cancelAdapter(it.getAdapter()) }

            // The strategy is cleaned up only after both lists have been walked.
            postBidFlow?.cleanUp()
        } catch (e: Exception) {
            Log.e(TAG, "cancelPBFlow error ", e)
            CrashManager.fireCatchEvent(TAG, "cancelPBFlow", e)
        }
    }

    /**
     * The adapter's own price is overwritten with winAuctionPrice; returns null before a win or
     * when the adapter throws.
     */
    fun getNativeAdData(groupView:ViewGroup?): InMeNativeData? {
        try {
            var nativeData = currentAdapter?.getNativeAdData(groupView)
            nativeData?.adPrice = winAuctionPrice
            return nativeData
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "getNativeAdData", e)
            log("getNativeAdData error ", e)
        }
        return null
    }


    /**
     * The display tracker is sent only after registration returns; if registration throws, the
     * catch skips the tracker.
     */
    fun registerNativeView(container: ViewGroup?,
                           clickableViews: List<View>?,
                           creativeViews: List<View>?,
                           privacyViews: List<View>?) {
        try {
            currentAdapter?.registerNativeView(container,clickableViews,creativeViews,privacyViews)

            currentAdapter?.run {
                ReportManager.reportTracker(adapterMap[this], "networkTriggerDisplay")
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "registerNativeView", e)
            log("registerNativeView error ", e)
        }
    }

    /**
     * Suspends until the adapter reports onLoadSuccess or onLoadFailed and resumes with true or
     * false. The same listener keeps handling display, click and video events long after the load
     * has resumed.
     */
    internal suspend fun loadAdViaAdapter(configuration: AdapterAdConfiguration, adapter: InMeBaseNativeAdapter): Boolean = suspendCancellableCoroutine { cont ->

        var loadStartedAt = 0L
        val adapterListener = object : InMeNativeAdapterListener {
            override fun onAdClicked() {
                try {
                    // Forwarding needs some auction winner to exist, but it does not check that
                    // this adapter is the one chosen.
                    if (currentAdapter != null) {
                        ReportManager.reportTracker(adapterMap[adapter], "networkClick")
                        // The network tracker is sent before the listener is told, and the click
                        // tracker after.
                        listener.onAdClicked(HashMap())
                        ReportManager.reportTracker(adapterMap[adapter], "click")
                    }

                    log("${adapterMap[adapter]?.adnName} ad clicked")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onAdClicked error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdClicked error ").toString())
                }
            }

            override fun onAdDismissed() {
                try {
                    if (currentAdapter != null) {
                        listener.onAdDismissed()
                    }

                    log("${adapterMap[adapter]?.adnName} ad dismissed")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onAdDismissed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDismissed error ").toString())
                }
            }

            override fun onAdDisplayFailed() {
                try {
                    if (currentAdapter != null) {
                        ReportManager.reportTracker(adapterMap[adapter], "networkDisplayFailed")
                        listener.onAdDisplayFailed()
                    }

                    log("${adapterMap[adapter]?.adnName} ad displayed failed")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onAdDisplayFailed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDisplayFailed error ").toString())
                }
            }

            override fun onAdDisplayed() {
                try {
                    if (currentAdapter != null) {
                        ReportManager.reportTracker(adapterMap[adapter], "networkDisplay")
                        listener.onAdDisplayed()
                    }

                    log("${adapterMap[adapter]?.adnName} ad displayed")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onAdDisplayed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdDisplayed error ").toString())
                }
            }

            override fun onAdImpression() {
                try {
                    if (currentAdapter != null) {
                        // loadStartedAt is captured when the load starts, so renderLatency spans
                        // from load start to impression, for example 1000 to 4200 gives 3200.
                        adapterMap[adapter]?.renderLatency = SystemClock.elapsedRealtime() - loadStartedAt

                        // The price recorded is the one getAdPrice gives at impression time, so it
                        // depends on bidState set by completeAuction.
                        adapterMap[adapter]?.winPrice = getAdPrice()
                        ReportManager.reportTracker(adapterMap[adapter], "impression")
                        listener.onAdImpression()
                    }

                    log("${adapterMap[adapter]?.adnName} ad impression")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onAdImpression error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onAdImpression error ").toString())
                }
            }

            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                try {
                    adapterMap[adapter]?.adapterState = "failed"
                    // networkLatency holds the load start timestamp until here, then becomes
                    // elapsed time, for example 1000 to 1350 gives 350; the !! throws when the
                    // adapter has no map entry, and the catch reports it.
                    adapterMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterMap[adapter]?.networkLatency!!
                    adapterMap[adapter]?.errorCode = errorCode
                    ReportManager.reportTracker(adapterMap[adapter], "networkNoFill")
                    // Counters are updated before the suspended caller is resumed.
                    onAdnComplete(false, configuration, adapter)
                    // A cancellable continuation throws IllegalStateException if resumed twice, so
                    // each load must end in one success or failure callback; a second one lands in
                    // this catch.
                    cont.resume(false)

                    log("${adapterMap[adapter]?.adnName} load failure  isHbAd = ${adapterMap[adapter]?.isHbAd}  Msg: ${errorCode.message}")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onLoadFailed error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onLoadFailed error ").toString())
                }
            }

            override fun onLoadSuccess() {
                try {
                    adapterMap[adapter]?.adapterState = "loaded"
                    adapterMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterMap[adapter]?.networkLatency!!

                    try {
                        // HB adapters take their price from the live bid, waterfall ones from the
                        // config price or 0. This has its own try so a price failure still reports
                        // the fill and completes the load.
                        adapterMap[adapter]?.originPrice = (if (adapterMap[adapter]?.isHbAd == true) {
                            adapter.getAdPrice()
                        } else {
                            adapterMap[adapter]?.price ?: 0
                        })
                    } catch (e: Exception) {
                        Log.e(TAG, "onLoadSuccess on getAdPrice error ", e)
                        CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onLoadSuccess on getAdPrice error ").toString())
                    }
                    ReportManager.reportTracker(adapterMap[adapter], "networkFill")
                    onAdnComplete(true, configuration, adapter)
                    cont.resume(true)

                    log("${adapterMap[adapter]?.adnName} load success  isHbAd = ${adapterMap[adapter]?.isHbAd}")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onLoadSuccess error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onLoadSuccess error ").toString())
                }
            }

            override fun onVideoCompleted() {
                try {
                    // The video events need both a winner and a listener that implements
                    // NativeAdListener.
                    if(currentAdapter != null && listener is NativeAdListener) {
                        listener.onVideoCompleted()
                    }

                    log("${adapterMap[adapter]?.adnName} onVideoCompleted")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onVideoCompleted error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onVideoCompleted error ").toString())
                }
            }

            override fun onVideoError(msg: String?) {
                try {
                    if(currentAdapter != null && listener is NativeAdListener) {
                        listener.onVideoError(msg)
                    }

                    log("${adapterMap[adapter]?.adnName} onVideoError  msg\uff1a$msg")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onVideoError error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onVideoError error ").toString())
                }
            }

            override fun onVideoStart() {
                try {
                    if(currentAdapter != null && listener is NativeAdListener) {
                        listener.onVideoStart()
                    }

                    log("${adapterMap[adapter]?.adnName} onVideoStart")
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "onVideoStart error ", e)
                    CrashManager.fireCatchEvent(TAG, "loadAdViaAdapter", e, JSONObject().put("msg","onVideoStart error ").toString())
                }
            }

        }
        // Stored before load starts so the listener is registered even if the adapter calls back
        // at once.
        adapterListeners[adapter] = adapterListener

        // State, start time and the networkLoad tracker are all set before load so callbacks fired
        // from inside load see them; networkLatency temporarily holds a raw timestamp.
        adapterMap[adapter]?.adapterState = "loading"
        loadStartedAt = SystemClock.elapsedRealtime()
        adapterMap[adapter]?.networkLatency = loadStartedAt
        ReportManager.reportTracker(adapterMap[adapter], "networkLoad")
        adapter.load(configuration, adapterListener)
        log("${adapterMap[adapter]?.adnName} load started  (isHbAd:${adapterMap[adapter]?.isHbAd})")
    }
}
