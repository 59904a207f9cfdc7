/*
 * Bridges a SplashManager auction to the public InMeSplash callbacks. As the manager's
 * SplashListener it receives load, display, click and dismiss events and forwards each to the
 * listener cast to InMeSplash.SplashCallbacks, handing its nativeRef through findNonNull.
 * onConfigReady creates the SplashManager, onAdClicked2 shows the ad through it, and load success
 * and failure go to the base class.
 */
package com.poly.base

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeSplash
import com.quadatro.core.protocol.AdRequest
import com.quadatro.utils.Logger
import java.util.HashMap

class SplashAdController : AdManager2<InMeSplash>(), SplashManager.SplashListener {
    override fun getAdType(): AdType = AdType.SplashType

    /**
     * Adds nothing to the base load; adSize is passed straight through.
     */
    override suspend fun loadAdSuspend(adSize: AdSize?) {
        super.loadAdSuspend(adSize)
    }

    override fun onAdImpression() {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdImpression(nativeRef)
            }
        }
    }

    override fun onLoadFailed2(requestStatus: InMeAdRequestStatus) {
        // Without a listener the failure is dropped here.
        if (listener != null) {
            (listener as InMeSplash.SplashCallbacks).let {
                findNonNull(it.nativeRef) { nativeRef ->
                    it.onAdLoadFailed(nativeRef, requestStatus)
                }
            }
        }
    }

    /**
     * Reports a fetch failure through the same onAdLoadFailed callback as onLoadFailed2.
     */
    override fun onFetchFailed(requestStatus: InMeAdRequestStatus) {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdLoadFailed(nativeRef, requestStatus)
            }
        }
    }

    override fun onAdDismissed() {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdDismissed(nativeRef)
            }
        }
    }

    override fun onAdDisplayFailed() {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdDisplayFailed(nativeRef)
            }
        }
    }

    override fun onAdDisplayed() {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdDisplayed(nativeRef)
            }
        }
    }

    override fun onAdReady2() {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdLoadSucceeded(nativeRef)
            }
        }
    }

    override fun onConfigReady() {
        Logger.iLog("SplashAdManager", " SplashAdManager call initAuctionManager ctx:${contextRef?.get()}")
        // Initialize our auction manager
        contextRef?.get()?.let {
            // Each call replaces adInstance with a new SplashManager; when contextRef or its
            // referent is null, adInstance stays as it was.
            adInstance = SplashManager(it, this)
        }
    }

    override fun onAdClicked2() {
        // The showAd tracker fires with the winner's requestId, which may be null, before the
        // state check, so it fires even when showing is refused.
        var requestId = adInstance?.getWinnerInfo()?.requestId
        SdkEventManager.fireTrackers("showAd", requestId, AdType.toTypeCode(AdType.SplashType).toString())

        // Showing needs STATE_LOADED and an accepted EVENT_AD_SHOW_CALLED transition; otherwise
        // nothing is shown.
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(1, "[InMeSdk]", "Ad Load is not complete , please wait until the ad load is successfully loaded")
            return
        }
        // Dispatch the ad show event
        if (stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            (adInstance as SplashManager).showAd(adUnit?.adViewConfiguration)
        }
    }

    /**
     * Only fires the loadAd tracker with the request id.
     */
    override suspend fun fetchAd(adRequest: AdRequest) {
        SdkEventManager.fireTrackers("loadAd", adRequest.requestId, AdType.toTypeCode(AdType.SplashType).toString())
    }

    /**
     * Manager success and failure are handed to the base class's onLoadSuccess2 and
     * handleLoadFailure.
     */
    override fun onAdComplete() {
        super.onLoadSuccess2()
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleLoadFailure(errorCode)
    }

    override fun onAdClicked(map: HashMap<String, Any>) {
        (listener as InMeSplash.SplashCallbacks).let {
            findNonNull(it.nativeRef) { nativeRef ->
                it.onAdClicked(nativeRef, map)
            }
        }
    }
}
