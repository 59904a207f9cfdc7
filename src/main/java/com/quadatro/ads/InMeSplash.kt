/*
 * Wraps a SplashAdController for one splash ad placement with a fixed AdSize. When the SDK is
 * ready, construction binds the id, context and the SplashCallbacks relay. Load then requests an
 * ad with the stored size, and showAd hands a view configuration to the controller before calling
 * onAdClicked2. Controller events return through SplashCallbacks to whichever listener
 * setAdListener stored last.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeSplashAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdType
import com.poly.base.SdkInitializer
import com.poly.base.SplashAdController

class InMeSplash(private var context: Context, private var adUnitId: String, mAdSize: AdSize) {
    private var adController: SplashAdController
    private var adListener: InMeSplashAdListener? = null
    private val adSize = mAdSize
    private var callbacks: SplashCallbacks

    /**
     * Forwards each event to the adListener of the InMeSplash given in that event. Events that
     * arrive while no listener is set are dropped.
     */
    class SplashCallbacks(nativeRef: InMeSplash) : InMeSplashAdListener() {

        var nativeRef: InMeSplash = nativeRef

        override fun onAdClicked(ad: InMeSplash, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onAdImpression(ad: InMeSplash) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdDisplayFailed(ad: InMeSplash) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdLoadSucceeded(ad: InMeSplash) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdDisplayed(ad: InMeSplash) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdDismissed(ad: InMeSplash) {
            ad.adListener?.onAdDismissed(ad)
        }

        override fun onAdLoadFailed(ad: InMeSplash, status: InMeAdRequestStatus) {
           ad.adListener?.onAdLoadFailed(ad, status)
        }
    }

    /**
     * Assigned before loadAd so that it can pass callbacks. When the SDK is not ready, binding
     * waits until load is called.
     */
    init {
        adController = SplashAdController()
        callbacks = SplashCallbacks(this)
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating ${AdType.SplashType.adType} ad !")
        } else {
            Logger.iLog("[InMeSdk]", "creating ${AdType.SplashType.adType} ad with id $adUnitId .")
            loadAd()
        }
    }

    // Validates the placement id and context, then binds them to the controller.
    private fun loadAd():Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InMeSdk]", "${AdType.SplashType.adType} placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InMeSdk]", "${AdType.SplashType.adType} context is null ,please correct it.")
            return false
        }
        adController.initialize(adUnitId, context, callbacks)
        return true
    }

    fun destroy() {
        adController.destroy()
    }

    fun getAdPrice():Int {
        return adController.getAdPrice()
    }

    /**
     * Reuses an existing adUnit, or else retries loadAd. The size fixed at construction goes with
     * every request, and a failed binding only logs.
     */
    fun load() {
        if (adController.adUnit != null || loadAd()) {
            adController.requestLoad(adSize)
        }else{
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeSplash ad.")
        }
    }

    fun setAdListener(listener: InMeSplashAdListener) {
        adListener = listener
    }

    /**
     * If adUnit is null the safe call discards the configuration, yet onAdClicked2 still runs.
     */
    fun showAd(adViewConfiguration: InMeAdViewConfiguration) {
        adController.adUnit?.adViewConfiguration = adViewConfiguration
        adController.onAdClicked2()
    }

}
