package com.poly.base

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeReward
import com.quadatro.core.protocol.AdRequest
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger

/**
 * Controls the different state transitions of a Rewarded Ad object and its auction.
 */
class RewardedAdController : AdManager2<InMeReward>(),
    RewardedAuctionManager.RewardedListener {

    /**
     * False when no auction manager exists yet, which is the case until onConfigReady has run with
     * a live context.
     */
    val isReady: Boolean
        get() = adInstance?.isReady() ?: false

    /**
     * This method will trigger an ad show for the corresponding rewarded ad instance.
     * In order to call this method the load(AdRequest) must have been called and the
     * onAdLoadSucceeded method callbacks received.
     */
    fun showAd() {
        // The request id is read before the state check, so the show tracker fires even when the
        // show is then rejected.
        val ad = adInstance
        val rid = ad?.adRequest?.requestId
        SdkEventManager.fireTrackers("showAd", rid, AdType.toTypeCode(AdType.RewardedType).toString())
        // This only logs; it does not block the show. The state machine decides below.
        logStateWarning("EVENT_AD_SHOW_CALLED")

        // The timer and show run only if the state machine accepts the show event, so a rejected
        // call is just logged.
        if (stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            // Treat the show as failed if the ad is not displayed before the timeout
            requestTimer.schedule("SHOW", timeout) { onAdDisplayFailed() }
            (adInstance as RewardedAuctionManager).showAd()
        }
    }

    /**
     * The given size is ignored and the full screen size is always requested.
     */
    override suspend fun loadAdSuspend(ad: AdSize?) {
        val sz = ScreenMetrics.getScreenSize()
        super.loadAdSuspend(AdSize(sz.width, sz.height))
    }

    /**
     * Any state other than STATE_LOADED logs the load-first warning; in STATE_LOADED a show call
     * logs the wait notice instead.
     */
    private fun logStateWarning(event: String) {
        if ("STATE_LOADED" != stateMachine.state()) {
            Logger.log(
                1, "[InMeSdk]",
                "load() must be called and given the onAdLoadSucceeded " +
                        "callback before trying to show the ad"
            )
        } else if ("EVENT_AD_SHOW_CALLED" == event) {
            Logger.log(
                1, "[InMeSdk]",
                "Ad Show has been called. Please wait for the ad lifecycle to complete."
            )
        }
    }

    /**
     * This only fires the load tracker; the fetch itself is driven by the auction manager.
     */
    override suspend fun fetchAd(adRequest: AdRequest) {
        SdkEventManager.fireTrackers(
            "loadAd",
            adRequest.requestId, AdType.toTypeCode(AdType.RewardedType).toString()
        )
    }

    /**
     * Called when the requested Rewarded ad is loaded and ready to be displayed
     */
    override fun onAdReady2() {
        // The listener is cast unchecked here and in the other callbacks, so a null or differently
        // typed listener throws.
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdLoadSucceeded(reward)
        }
    }

    /**
     * Notifies the listener of an ad impression.
     */
    override fun onAdImpression() {
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdImpression(reward)
        }
    }

    /**
     * Errors from the auction manager are routed into the shared load-failure path.
     */
    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleLoadFailure(errorCode)
    }

    /**
     * Called when a Rewarded video has finished playing to completion in an app.
     */
    override fun onVideoPlayComplete() {
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onVideoPlayComplete(reward)
        }
    }

    override fun onRewardsUnlocked2(bundle: Map<Any, Any?>?) {
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onRewardsUnlocked(reward, bundle)
        }
    }

    /**
     * Called when the auction for the Rewarded ad has completed.
     */
    override fun onAuctionComplete() {
        // Auction completion is treated as a successful load.
        super.onLoadSuccess2()
    }

    /**
     * Unlike the other callbacks, this one checks for a null listener before casting.
     */
    override fun onLoadFailed2(requestStatus: InMeAdRequestStatus) {
        if (listener != null) {
            val rewardCallbacks = listener as InMeReward.RewardCallbacks
            val reward = rewardCallbacks.rewardRef
            if (reward != null) {
                rewardCallbacks.onAdLoadFailed(reward, requestStatus)
            }
        }
    }

    override fun onFetchFailed(requestStatus: InMeAdRequestStatus) {
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdLoadFailed(reward, requestStatus)
        }
    }

    override fun getAdType(): AdType {
        return AdType.RewardedType
    }

    override fun onAdClicked(map: HashMap<String, Any>) {
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdClicked(reward, map)
        }
    }

    /**
     * Called when a Rewarded ad is displayed.
     */
    override fun onAdDisplayed() {
        // Cancelling the show timer stops it from later reporting a display failure for an ad that
        // did appear.
        requestTimer.cancel("SHOW")
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdDisplayed(reward)
        }
    }

    /**
     * This runs both for a reported failure and when the show timer expires; the timer is
     * cancelled first so it cannot fire again.
     */
    override fun onAdDisplayFailed() {
        requestTimer.cancel("SHOW")
        adInstance?.reset()
        // This moves the state out of the show flow so a new load can start.
        stateMachine.transit("EVENT_AD_DISMISS")
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdDisplayFailed(reward)
        }
    }

    /**
     * Called when a Rewarded ad was dismissed.
     */
    override fun onAdDismissed() {
        // The state moves before the listener is told, and the instance is released only after the
        // listener is called.
        stateMachine.transit("EVENT_AD_DISMISS")
        val rewardCallbacks = listener as InMeReward.RewardCallbacks
        val reward = rewardCallbacks.rewardRef
        if (reward != null) {
            rewardCallbacks.onAdDismissed(reward)
        }
        adInstance?.reset()
    }

    /**
     * Without a context the auction manager is not created and adInstance keeps its previous
     * value.
     */
    override fun onConfigReady() {
        contextRef?.get()?.let {
            adInstance = RewardedAuctionManager(it, this)
        }
    }

    override fun configureStates(finiteStateMachine: FiniteStateMachine<String, String>) {
        super.configureStates(finiteStateMachine)
        // This adds the path from rendered back to created on dismiss, on top of the base
        // transitions.
        finiteStateMachine.addStateTransition("STATE_RENDERED", "EVENT_AD_DISMISS", "STATE_CREATED")
    }
}
