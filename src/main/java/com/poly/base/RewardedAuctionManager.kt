package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The auction of a rewarded video: the bidders and the waterfall load through their adapters, the
 * best one wins, and show() plays the winner.
 */
class RewardedAuctionManager(context: Context, listener: RewardedListener) : BaseAdManager(context, listener) {

    interface RewardedListener : BaseListener {
        fun onAuctionComplete()
        fun onVideoPlayComplete()
        fun onRewardsUnlocked2(bundle: Map<Any, Any?>?)
    }

    private var winnerAdapter: InMeBaseRewardedAdapter? = null
    private var auction: HeadBiddingStrategy<InMeBaseRewardedAdapter>? = null
    private var hbTotalCount = 0
    private var hbCompleteCount = 0
    private var pbTotalCount = 0
    private var pbCompleteCount = 0

    override fun getAdType(): AdType = AdType.RewardedType

    override fun getWinnerInfo(): InternalAdapterInfo? = winnerAdapter?.let { adapterMap[it] }

    override fun isReady(): Boolean = winnerAdapter?.isReady() ?: false

    override fun getAdPrice(): Int =
        if (winnerAdapter != null && bidState == 1) winAuctionPrice else super.getAdPrice()

    override suspend fun loadAd(
        adRequest: AdRequest, pbList: List<TripartitePlatform>, hbList: List<TripartitePlatform>,
        requestStartTime: Long
    ) {
        try {
            winnerAdapter = null
            super.loadAd(adRequest, pbList, hbList, requestStartTime)
            hbCompleteCount = 0
            pbCompleteCount = 0
            val pbItems = ArrayList<PbAuction.PbAuctionItem<InMeBaseRewardedAdapter>>()
            val hbItems = ArrayList<HeadBidingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>>()
            for (platform in pbList) {
                val (configuration, adapter) = createAdapter(platform, false) ?: continue
                pbItems.add(PbAuction.PbAuctionItem(configuration, adapter, platform.timeOut, RewardedPbLoadAdViaAdapterRef(this), adapterMap))
            }
            for (platform in hbList) {
                val (configuration, adapter) = createAdapter(platform, true) ?: continue
                hbItems.add(HeadBidingStrategy.HeadBidderAdapters(configuration, adapter, platform.timeOut, RewardedHbLoadAdViaAdapterRef(this), adapterMap))
            }
            hbTotalCount = hbItems.size
            pbTotalCount = pbItems.size
            if (pbItems.isEmpty() && hbItems.isEmpty()) {
                clearRequestTimer()
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                notifyLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
                return
            }
            auction = HeadBiddingStrategy(hbItems, pbItems, adapterMap)
            auction!!.loadLineItems(HbAuctionCompleteRef(this), PbAuctionCompleteRef(this))
        } catch (e: Exception) {
            Logger.iLog(TAG, "loadAd error ", e)
            CrashManager.fireCatchEvent(TAG, "loadAd", e)
        }
    }

    private fun createAdapter(platform: TripartitePlatform, isHbAd: Boolean): Pair<AdapterAdConfiguration, InMeBaseRewardedAdapter>? {
        val name = platform.tripartitePlatformName
        val configuration = AdapterAdConfiguration(
            context, platform, name, adRequest!!.adSize, isHbAd,
            if (isHbAd) null else platform.waterfallRequestMode,
            if (isHbAd) null else platform.waterfallConcurrentNum,
            if (isHbAd) null else platform.waterfallGroupTimeout,
            adRequest!!.sdk.adUnitId, adRequest!!.requestId
        )
        val adapter = AdapterFactory.getRewardedAdapter(configuration) ?: return null
        adapterMap[adapter] = InternalAdapterInfo(
            adTypeId, name, name, adRequest!!.sdk.adUnitId, requestId = adRequest!!.requestId,
            isHbAd = isHbAd, price = platform.price, rs = platform.rs, bidPt = platform.bidPass,
            thirdPartyPlacementId = platform.tripartitePlatformPlacementId,
            placementGroupId = platform.placementGroupId, placementGroupName = platform.placementGroupName,
            experimentId = platform.experimentId, experimentTag = platform.experimentTag
        )
        return configuration to adapter
    }

    internal fun hbAuctionComplete(item: HeadBidingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>?) {
        computeResult()
    }

    internal fun pbAuctionComplete(item: PbAuction.PbAuctionItem<InMeBaseRewardedAdapter>?) {
        computeResult()
    }

    /**
     * Settles the auction once the bidders are done: a loaded waterfall item wins unless the bid
     * is strictly higher; with no waterfall fill, the bidder wins once the waterfall is finished.
     */
    private fun computeResult() {
        if (auction?.isBidAllFinished() == false || isLoadFinished) return
        auction?.getBidWinner()?.let { winnerAdapter = it as InMeBaseRewardedAdapter }
        val waterfallWinner = auction?.getWaterfallWinner()
        if (waterfallWinner != null) {
            val bidPrice = winnerAdapter?.getAdPrice()
            if (bidPrice == null || waterfallWinner.value.price - bidPrice >= 0) {
                winnerAdapter = waterfallWinner.key as InMeBaseRewardedAdapter
            }
            completeAuction(waterfallWinner.value)
        } else if (auction?.isWaterfallAllFinished() != false) {
            if (winnerAdapter != null) {
                completeAuction(null)
            } else {
                clearRequestTimer()
                isLoadFinished = true
                listener.onLoadError(InMeAdRequestStatus.AuctionNoFill)
                cancelPassiveBidder()
                notifyLoadFailed(InMeAdRequestStatus.AuctionNoFill)
            }
        }
    }

    private fun completeAuction(waterfallInfo: InternalAdapterInfo?) {
        val adapter = winnerAdapter ?: return
        val info = adapterMap[adapter] ?: return
        info.auctionLatency = SystemClock.elapsedRealtime() - (loadStartTime ?: 0)
        info.loadLatency = loadLatency
        adnPrice = if (info.isHbAd) adapter.getAdPrice() else info.price
        bidState = info.bidPt
        winAuctionPrice = (adnPrice * info.rs).toInt()
        if (info.isHbAd) {
            val secondPrice = auction?.computeWinPrice(adapter, info, waterfallInfo)
            adapter.notifyWinPrice(adnPrice, secondPrice ?: (adnPrice - 1))
            auction?.notifyWinLoseItems(adapter, winAuctionPrice)
        }
        ReportManager.reportTracker(info, "adFill")
        cancelPassiveBidder()
        clearRequestTimer()
        isLoadFinished = true
        (listener as RewardedListener).onAuctionComplete()
    }

    fun showAd() {
        val adapter = winnerAdapter ?: return
        adapter.show()
        ReportManager.reportTracker(adapterMap[adapter], "networkTriggerDisplay")
    }

    override fun cancelPassiveBidder() {
        auction?.getBidItems()?.filter { adapterMap[it.getAdapter()]?.adapterState != "loaded" }
            ?.forEach { cancelAdapter(it.getAdapter()) }
        auction?.getWaterfallItems()?.filter { adapterMap[it.getAdapter()]?.adapterState != "loaded" }
            ?.forEach { cancelAdapter(it.getAdapter()) }
        auction?.cleanUp()
    }

    internal suspend fun loadAdViaAdapter(configuration: AdapterAdConfiguration, adapter: InMeBaseRewardedAdapter): Boolean =
        suspendCancellableCoroutine { continuation ->
            val info = adapterMap[adapter]
            val adapterListener = object : InMeRewardedAdapterListener {
                override fun onLoadSuccess() {
                    info?.adapterState = "loaded"
                    info?.networkLatency = SystemClock.elapsedRealtime() - (info?.networkLatency ?: 0)
                    info?.originPrice = if (info?.isHbAd == true) adapter.getAdPrice() else info?.price ?: 0
                    ReportManager.reportTracker(info, "networkFill")
                    onAdnComplete(true, configuration)
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                    info?.adapterState = "failed"
                    info?.networkLatency = SystemClock.elapsedRealtime() - (info?.networkLatency ?: 0)
                    info?.errorCode = errorCode
                    ReportManager.reportTracker(info, "networkNoFill")
                    onAdnComplete(false, configuration)
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun onAdDisplayed() {
                    ReportManager.reportTracker(info, "networkDisplay")
                    if (winnerAdapter != null) listener.onAdDisplayed()
                }

                override fun onAdDisplayFailed() {
                    ReportManager.reportTracker(info, "networkDisplayFailed")
                    if (winnerAdapter != null) listener.onAdDisplayFailed()
                }

                override fun onAdImpression() {
                    if (winnerAdapter != null) {
                        info?.winPrice = getAdPrice()
                        ReportManager.reportTracker(info, "impression")
                        listener.onAdImpression()
                    }
                }

                override fun onAdClicked() {
                    if (winnerAdapter != null) {
                        ReportManager.reportTracker(info, "networkClick")
                        listener.onAdClicked(HashMap())
                        ReportManager.reportTracker(info, "click")
                    }
                }

                override fun onAdDismissed() {
                    if (winnerAdapter != null) listener.onAdDismissed()
                }

                override fun onVideoPlayComplete() {
                    if (winnerAdapter != null) (listener as RewardedListener).onVideoPlayComplete()
                }

                @Suppress("UNCHECKED_CAST")
                override fun onRewardsUnlocked(rewards: Map<out Any?, Any?>?) {
                    if (winnerAdapter != null) (listener as RewardedListener).onRewardsUnlocked2(rewards as Map<Any, Any?>?)
                }
            }
            info?.adapterState = "loading"
            info?.networkLatency = SystemClock.elapsedRealtime()
            ReportManager.reportTracker(info, "networkLoad")
            adapter.load(configuration, adapterListener)
        }

    /**
     * Once every bidder has answered, and the waterfall has a fill or nothing left, the bid group
     * is closed and the result computed.
     */
    @Synchronized
    private fun onAdnComplete(loadSuccess: Boolean, configuration: AdapterAdConfiguration) {
        if (configuration.isHbAd) {
            hbCompleteCount++
        } else {
            if (loadSuccess) pbCompleteCount++
            pbTotalCount--
        }
        if (configuration.isHbAd && hbTotalCount - hbCompleteCount <= 0 && (pbCompleteCount > 0 || pbTotalCount <= 0)) {
            CoroutineScope(Dispatchers.Main.immediate).launch {
                auction?.notifyBidItems()
                computeResult()
            }
        }
    }

    companion object {
        private const val TAG = "AWRewardedManager"
    }
}
