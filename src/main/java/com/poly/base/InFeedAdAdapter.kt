/*
 * Adapts the AdManager2 load and show flow to in-feed ads and relays ad events to the publisher.
 * onConfigReady builds an InFeedAdManager that reports back through this object as its listener.
 * onAdClicked2 drives the show step through the shared state machine. Each publisher-facing
 * callback casts listener to InFeedCallbacks and fires only when its inFeedAdRef is set, passing
 * that reference along.
 */
package com.poly.base

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInFeed
import com.quadatro.ads.InMeInFeed.InFeedCallbacks
import com.quadatro.core.protocol.AdRequest
import com.quadatro.utils.Logger

internal class InFeedAdAdapter : AdManager2<InMeInFeed>(), InFeedAdManager.InFeedAdListener {
    private val stateHolder = AdType.InfeedType
    override fun getAdType(): AdType = this.stateHolder

    override suspend fun loadAdSuspend(adSize: AdSize?) {
        super.loadAdSuspend(adSize)
    }

    /**
     * Load errors are handed to the base class's failure handling.
     */
    override fun onLoadError(adError: InMeAdRequestStatus) {
        super.handleLoadFailure(adError)
    }


    /**
     * Leaves adInstance unchanged if the context reference is missing or already cleared.
     */
    override fun onConfigReady() {
        contextRef?.get()?.let { mContext ->
            adInstance = InFeedAdManager(
                mContext,
                this@InFeedAdAdapter
            )
        }
    }

    /**
     * Only records the loadAd tracker with the in-feed type code. No request is issued here.
     */
    override suspend fun fetchAd(adRequest: AdRequest) {
        SdkEventManager.fireTrackers(
            "loadAd",
            adRequest.requestId,
            AdType.toTypeCode(AdType.InfeedType).toString()
        )
    }

    override fun onAdClicked2() {
        val adInstance = adInstance
        val adRequestId = adInstance?.adRequest?.requestId
        SdkEventManager.fireTrackers(
            "showAd",
            adRequestId,
            AdType.toTypeCode(AdType.InfeedType).toString()
        )
        // The showAd tracker above fires in every case. Showing itself happens only from
        // STATE_LOADED, and only if the state machine accepts EVENT_AD_SHOW_CALLED. Any other
        // state just logs a wait message.
        when (stateMachine.state()) {
            "STATE_LOADED" -> {
                if (stateMachine.transit(
                        "EVENT_AD_SHOW_CALLED"
                    )
                ) {
                    (this.adInstance as InFeedAdManager).showAd(adUnit?.adViewConfiguration)
                }
            }
            else ->
                Logger.log(
                    1,
                    "[InMeSdk]",
                    "Ad Load is not complete , please wait until the ad load is successfully loaded"
                )
        }
    }

    override fun onAdDismissed() {

    }

    /**
     * Auction completion is reported to the base class as load success.
     */
    override fun onAuctionComplete() {
        super.onLoadSuccess2()
    }

    // implementation of infeed ad callbacks
    override fun onAdReady2() {
        val callback = listener
        val info = callback as InFeedCallbacks
        info.inFeedAdRef?.let {
            info.onAdLoadSucceeded(it)
        }
    }

    override fun onAdDisplayFailed() {
        val callback = listener
        val info = callback as InFeedCallbacks
        info.inFeedAdRef?.let { info.onAdDisplayFailed(it) }
    }

    override fun onAdDisplayed() {
        val callback = listener
        val info = callback as InFeedCallbacks
        info.inFeedAdRef?.let { info.onAdDisplayed(it) }
    }

    override fun onLoadFailed2(error: InMeAdRequestStatus) {
        if (listener != null) {
            val callback = listener
            val info = callback as InFeedCallbacks
            info.inFeedAdRef?.let {
                info.onAdLoadFailed(it, error)
            }
        }
    }

    /**
     * The click metadata map is passed to the publisher unchanged.
     */
    override fun onAdClicked(inMeAdRef: HashMap<String, Any>) {
        val callback = this
        val inFeedCallbacks = callback.listener as InFeedCallbacks
        val errorPopup = inFeedCallbacks.inFeedAdRef
        if (errorPopup != null) {
            inFeedCallbacks.onAdClicked(errorPopup, inMeAdRef)
        }
    }

    override fun onAdImpression() {
        val callback = this
        val inFeedCallbacks = callback.listener as InFeedCallbacks
        val errorPopup = inFeedCallbacks.inFeedAdRef
        if (errorPopup != null) {
            inFeedCallbacks.onAdImpression(errorPopup)
        }
    }

    /**
     * A fetch failure reaches the publisher through the same onAdLoadFailed callback as a load
     * failure.
     */
    override fun onFetchFailed(adError: InMeAdRequestStatus) {
        val callback = this
        val inFeedCallbacks = callback.listener as InFeedCallbacks
        val errorPopup = inFeedCallbacks.inFeedAdRef
        if (errorPopup != null) {
            inFeedCallbacks.onAdLoadFailed(errorPopup, adError)
        }
    }
}
