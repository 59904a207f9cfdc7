package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.sdk.utils.DownloadDialogOnClickListener

/**
 * Base of the auction managers of each ad format: keeps the request, the adapters built for it with
 * their auction records, the winner's prices, and the request timer that ends an auction which
 * takes longer than the placement's total timeout.
 */
abstract class BaseAdManager(val context: Context, val listener: BaseListener) {

    /**
     * What an auction manager tells its ad controller.
     */
    interface BaseListener {
        fun onAdImpression()
        fun onAdClicked(params: HashMap<String, Any>)
        fun onAdDisplayed()
        fun onAdDisplayFailed()
        fun onAdDismissed()
        fun onLoadError(status: InMeAdRequestStatus)
        fun onAdDownloadStarted(data: AppDownloadData?) {}
        fun onAdDownloadFinished(data: AppDownloadData?) {}
    }

    /** The auction record of every adapter built for the current request. */
    val adapterMap: MutableMap<InMeBaseAdAdapter<*>, InternalAdapterInfo> = HashMap()
    var adRequest: AdRequest? = null
    /** When the auction started (elapsed realtime). */
    var loadStartTime: Long? = null
    /** How long the config fetch before the auction took. */
    var loadLatency: Long? = null
    /** The winner's bid state (1: its price is passed on), network price and price after revenue share. */
    var bidState = 0
    var adnPrice = 0
    var winAuctionPrice = 0
    /** Set once the auction has a result (a winner or a failure). */
    var isLoadFinished = false
    private val requestTimer = TimeoutManager()

    val adTypeId: Int
        get() = AdType.toTypeCode(getAdType())

    abstract fun getAdType(): AdType

    /**
     * Cancels the adapters that are still loading and clears the auction.
     */
    abstract fun cancelPassiveBidder()

    /**
     * Starts an auction; the subclasses build the adapters of the two lists and run them. The
     * auction fails with AuctionTimeOut when it has no result within the placement's total timeout.
     */
    open suspend fun loadAd(
        adRequest: AdRequest,
        pbList: List<TripartitePlatform>,
        hbList: List<TripartitePlatform>,
        requestStartTime: Long
    ) {
        this.adRequest = adRequest
        loadStartTime = SystemClock.elapsedRealtime()
        loadLatency = requestStartTime
        isLoadFinished = false
        adapterMap.clear()
        val totalTimeOut = (hbList + pbList).maxOfOrNull { it.totalTimeOut } ?: 0L
        if (totalTimeOut > 0) {
            requestTimer.schedule(REQUEST_TIMER, totalTimeOut) {
                if (!isLoadFinished) {
                    isLoadFinished = true
                    listener.onLoadError(InMeAdRequestStatus.AuctionTimeOut)
                    cancelPassiveBidder()
                    notifyLoadFailed(InMeAdRequestStatus.AuctionTimeOut)
                }
            }
        }
    }

    fun clearRequestTimer() {
        requestTimer.cancel(REQUEST_TIMER)
    }

    /**
     * Reports the request's failure (noAdFill).
     */
    fun notifyLoadFailed(status: InMeAdRequestStatus) {
        ReportManager.reportTracker(
            InternalAdapterInfo(
                adTypeId, placementId = adRequest?.sdk?.adUnitId, requestId = adRequest?.requestId,
                errorCode = status
            ), "noAdFill"
        )
    }

    fun cancelAdapter(adapter: InMeBaseAdAdapter<*>) {
        adapter.destroy()
    }

    open fun getAdPrice(): Int = 0

    open fun getWinnerInfo(): InternalAdapterInfo? = null

    open fun isReady(): Boolean = false

    open fun supportsBidding(): Boolean = false

    open fun isNativeAd(): Boolean = false

    open fun getAdView(): View? = null

    open fun getMediaView(): View? = null

    open fun getShakeView(): View? = null

    open fun getDownloadDialogClickListener(): DownloadDialogOnClickListener? = null

    open fun pause() {}

    open fun resume() {}

    open fun pauseVideo() {}

    open fun startVideo() {}

    open fun stopVideo() {}

    /**
     * Clears the winner's prices after the ad was used.
     */
    open fun reset() {
        winAuctionPrice = 0
        adnPrice = 0
        bidState = 0
    }

    open fun destroy() {
        requestTimer.cancelAll()
        cancelPassiveBidder()
    }

    companion object {
        private const val REQUEST_TIMER = "REQUEST_TIMER"
    }
}
