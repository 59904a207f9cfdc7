/*
 * Wraps an interstitial ad for the app. It creates an InterstitialManager once configuration is
 * ready, steps a string-keyed state machine through load, show and dismiss, and relays manager
 * events to the app's InterstitialCallbacks. show() calls the manager only when the state machine
 * accepts EVENT_AD_SHOW_CALLED, and it arms a timer whose expiry counts as a display failure. A
 * dismissal or display failure resets the ad and moves STATE_RENDERED back to STATE_CREATED.
 */
package com.poly.base

import com.quadatro.ads.AdSize
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInterstitial
import com.quadatro.ads.InMeInterstitial.InterstitialCallbacks
import com.quadatro.core.protocol.AdRequest
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger
import java.util.HashMap

class InterstitialAdWrapper : AdManager2<InMeInterstitial>(), InterstitialManager.InterstitialListener {
    val isReady: Boolean
        get() {
            val ad = adInstance
            // Stays false until onConfigReady has created the manager.
            return if (ad != null) ad.isReady() else false
        }

    fun show() {
        val ad = adInstance
        val tracker = if (ad != null) ad.getWinnerInfo() else null
        // The showAd tracker fires on every call, even when the state machine then refuses the
        // show.
        SdkEventManager.fireTrackers("showAd", tracker?.requestId, AdType.toTypeCode(AdType.InterstitialType).toString())
        logStateWarning("EVENT_AD_SHOW_CALLED")
        if (stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            // If neither onAdDisplayed nor onAdDisplayFailed cancels the "SHOW" timer within
            // timeout, expiry runs onAdDisplayFailed, which also resets the ad.
            requestTimer.schedule("SHOW", timeout) {
                onAdDisplayFailed()
            }
            // Relies on adInstance being the InterstitialManager set in onConfigReady.
            val interstitial = adInstance as InterstitialManager
            interstitial.showAd()
        }
    }

    override suspend fun loadAdSuspend(adSize: AdSize?) {
        super.loadAdSuspend(adSize)
    }

    override fun onConfigReady() {
        // Nothing is created if the context reference is gone, so adInstance keeps its previous
        // value.
        contextRef?.get()?.let { adInstance = InterstitialManager(it, this) }
    }

    override fun onAdImpression() {
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        // App callbacks are skipped while interstitialRef is null, and the same check guards every
        // forward below.
        if (reference != null) {
            callbacks.onAdImpression(reference)
        }
    }

    override fun onAdClicked(extras: HashMap<String, Any>) {
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdClicked(reference, extras)
        }
    }

    override fun onAdReady2() {
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdLoadSucceeded(reference)
        }
    }

    override fun onLoadFailed2(error: InMeAdRequestStatus) {
        if (listener != null) {
            val callbacks = listener as InterstitialCallbacks
            val reference = callbacks.interstitialRef
            if (reference != null) {
                callbacks.onAdLoadFailed(reference, error)
            }
        }
    }

    override fun getAdType(): AdType {
        return AdType.InterstitialType
    }

    override fun configureStates(stateMachine: FiniteStateMachine<String, String>) {
        super.configureStates(stateMachine)
        // Adds a path from STATE_RENDERED back to STATE_CREATED on dismissal or display failure,
        // on top of the transitions the base class sets up.
        stateMachine.addStateTransition(
            "STATE_RENDERED",
            "EVENT_AD_DISMISS", "STATE_CREATED"
        )
    }

    override fun onAdDisplayed() {
        // Cancelling first stops the show timeout from reporting a failure after a successful
        // display.
        requestTimer.cancel("SHOW")
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdDisplayed(reference)
        }
    }

    override fun onAdDisplayFailed() {
        requestTimer.cancel("SHOW")
        val ad = adInstance
        if (ad != null) {
            // The reset and the state transition run before the app is told, so its callback
            // already sees both applied.
            ad.reset()
        }
        stateMachine.transit("EVENT_AD_DISMISS")
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdDisplayFailed(reference)
        }
    }

    override fun onFetchFailed(error: InMeAdRequestStatus) {
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdLoadFailed(reference, error)
        }
    }

    override fun onAdReady() {
        // Manager success goes to the base class load-success handling rather than straight to the
        // app's callbacks.
        super.onLoadSuccess2()
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        // Manager load errors go to the base class failure handling, while onFetchFailed forwards
        // straight to the app.
        super.handleLoadFailure(errorCode)
    }

    override suspend fun fetchAd(adRequest: AdRequest) {
        // Only records the loadAd tracker under the request's id and starts no fetch of its own.
        SdkEventManager.fireTrackers("loadAd", adRequest.requestId, AdType.toTypeCode(AdType.InterstitialType).toString())
    }

    private fun logStateWarning(event: String?) {
        // STATE_LOADED needs no warning; STATE_RENDERED means show was already called, and any
        // other state means the load callback has not arrived yet.
        if (stateMachine.state() == "STATE_LOADED") {
            return
        }
        if (event == "EVENT_AD_SHOW_CALLED" && stateMachine.state() == "STATE_RENDERED") {
            Logger.log(
                1,
                "[InMeSdk]",
                "Ad Show has been called. Please wait for the ad lifecycle to complete."
            )
            return
        }
        Logger.log(
            1,
            "[InMeSdk]",
            "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
        )
    }

    override fun onAdDismissed() {
        val ad = adInstance
        if (ad != null) {
            ad.reset()
        }
        // Uses the same reset-then-transition order as onAdDisplayFailed, but the show timer is
        // not cancelled here.
        stateMachine.transit("EVENT_AD_DISMISS")
        val callbacks = listener as InterstitialCallbacks
        val reference = callbacks.interstitialRef
        if (reference != null) {
            callbacks.onAdDismissed(reference)
        }
    }

    override fun onAdDownloadStarted(data: AppDownloadData?) {
        // no implementation;
    }

    override fun onAdDownloadFinished(data: AppDownloadData?) {
        // no implementation;
    }
}
