/*
 * Loads and shows an interstitial ad for one fixed unit id and size through an
 * InterstitialAdWrapper and sends its events to a single publisher listener. The constructor
 * initializes the wrapper only when the SDK is ready. If it is not, load() initializes it later,
 * since the wrapper's adUnit is still null. The wrapper reports to InterstitialCallbacks, which
 * forwards each event to the adListener of the InMeInterstitial named in the event. The expected
 * order is setAdListener, then load, then isAdReady, then show, with destroy to release resources.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeInterstitialAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdManager2
import com.poly.base.AdType
import com.poly.base.InterstitialAdWrapper
import com.poly.base.SdkInitializer
import java.util.HashMap

/**
 * InMeInterstitial class used for implementation of InMe interstitial ad.
 */
class InMeInterstitial(mContext: Context, adUnitId: String, mAdSize: AdSize) {
    private var adListener: InMeInterstitialAdListener? = null
    private var adUnitId: String = adUnitId
    private val adSize: AdSize = mAdSize
    private var context: Context = mContext

    private var adManager: InterstitialAdWrapper = InterstitialAdWrapper()

    /**
     * This must stay declared above the init block: properties initialize in the order they are
     * written, and initializeAdManager passes this object to the wrapper.
     */
    private var callbacks: InterstitialCallbacks = InterstitialCallbacks(this)

    /**
     * When the SDK is not ready, nothing is initialized and adUnit stays null, so a later load()
     * performs the initialization.
     */
    init {
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating ${AdType.InterstitialType.adType} ad !")
        } else {
            Logger.iLog("[InMeSdk]", "creating ${AdType.InterstitialType.adType} ad with id $adUnitId")
            initializeAdManager()
        }
    }

    /**
     * Returns true only when the wrapper was initialized with the id, context and callbacks. An
     * empty id logs a message and returns false.
     */
    private fun initializeAdManager(): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InMeSdk]", "${AdType.InterstitialType.adType} placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InMeSdk]", "${AdType.InterstitialType.adType} context is null ,please correct it.")
            return false
        }
        adManager.initialize(adUnitId, context, callbacks)
        return true
    }

    /**
     * Every callback forwards to ad.adListener, the listener of the instance passed with the
     * event. Events that come in while no listener is set are dropped.
     */
    class InterstitialCallbacks: InMeInterstitialAdListener {
        var interstitialRef: InMeInterstitial

        constructor(interstitialRef: InMeInterstitial) {
            this.interstitialRef = interstitialRef
        }

        override fun onAdDismissed(ad: InMeInterstitial) {
            ad.adListener?.onAdDismissed(ad)
        }

        override fun onAdDisplayFailed(ad: InMeInterstitial) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDisplayed(ad: InMeInterstitial) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdClicked(ad: InMeInterstitial, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onAdImpression(ad: InMeInterstitial) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdLoadFailed(ad: InMeInterstitial, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdLoadSucceeded(ad: InMeInterstitial) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }
    }

    /**
     * Releases ad network resources.
     */
    fun destroy() {
        adManager.destroy()
    }

    fun getAdPrice(): Int {
        return adManager.getAdPrice()
    }

    /**
     * @return: true: interstitial is ready for a display operation
     * false: Interstitial isn't ready for display (interstitial wasn't successfully loaded
     * or was already displayed
     */
    fun isAdReady(): Boolean {
        // The result comes straight from the wrapper. Per the doc above, it is false before a
        // successful load and after a display.
        return adManager.isReady
    }

    /**
     * Example: an instance built before SDK readiness reaches here with a null adUnit, so it is
     * initialized first. If that returns false, nothing is requested and only the log line is
     * written.
     */
    fun load() {
        var initialized = true;
        if (adManager.adUnit == null) {
            initialized = initializeAdManager()
        }

        if (initialized) {
            adManager.requestLoad(adSize)
        } else {
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeInterstitial ad.")
        }
    }

    /**
     * Registers a Ad listener
     */
    fun setAdListener(adListener: InMeInterstitialAdListener) {
        this.adListener = adListener
    }

    /**
     * This method shows the interstitial ad on the app.
     */
    fun show() {
        // Check isAdReady() first. This call relies entirely on the wrapper's own state to decide
        // what is shown.
        adManager.show()
    }
}
