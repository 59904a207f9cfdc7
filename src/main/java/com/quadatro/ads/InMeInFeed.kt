/*
 * Loads an in-feed ad for one fixed unit id and size through an InFeedAdAdapter and passes the
 * adapter's events on to a single publisher listener. The constructor initializes the adapter only
 * when the SDK is ready. Otherwise load() does it later, because the adapter still has no ad unit
 * at that point. The adapter reports events to InFeedCallbacks, which forwards each one to the
 * adListener of the InMeInFeed named in the event. Register the listener before load() to receive
 * load results, then pass the inflated views to show().
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeInFeedAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdManager2
import com.poly.base.AdType
import com.poly.base.InFeedAdAdapter
import com.poly.base.SdkInitializer
import java.util.HashMap

/**
 * InMeInFeed class used for implementation of InMe infeed ad.
 */
class InMeInFeed(context: Context, adUnitId: String, mAdSize: AdSize) {

    private var adListener: InMeInFeedAdListener? = null
    private var context: Context = context
    private var adUnitId: String = adUnitId
    private val adSize: AdSize = mAdSize

    private var adManager: InFeedAdAdapter = InFeedAdAdapter()

    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so this is
     * assigned before the init block below hands it to the adapter.
     */
    private var callbacks: InFeedCallbacks = InFeedCallbacks(this)

    /**
     * Each event goes to the listener of the ad passed in as an argument, not to inFeedAdRef.
     * Events that arrive before setAdListener is called are dropped by the safe call.
     */
    class InFeedCallbacks : InMeInFeedAdListener {
        var inFeedAdRef: InMeInFeed

        constructor(inFeedAdRef: InMeInFeed) {
            this.inFeedAdRef = inFeedAdRef
        }

        override fun onAdDisplayFailed(ad: InMeInFeed) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDisplayed(ad: InMeInFeed) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdClicked(ad: InMeInFeed, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onAdImpression(ad: InMeInFeed) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdLoadFailed(ad: InMeInFeed, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdLoadSucceeded(ad: InMeInFeed) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }
    }

    /**
     * If the SDK is not ready, the adapter is left uninitialized and its adUnit stays null. That
     * null is what makes load() try again.
     */
    init {
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating ${AdType.InfeedType.adType} ad !")
        } else {
            Logger.iLog("[InMeSdk]", "creating ${AdType.InfeedType.adType} ad with id $adUnitId")
            initializeAdManager()
        }
    }

    /**
     * Returns true only after the adapter has received the id, context and callbacks. For an empty
     * id it returns false and skips initialization.
     */
    private fun initializeAdManager(): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InMeSdk]", "${AdType.InfeedType.adType} placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InMeSdk]", "${AdType.InfeedType.adType} context is null ,please correct it.")
            return false
        }
        adManager.initialize(adUnitId, context, callbacks)
        return true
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
     * For example, an instance built before the SDK was ready has a null adUnit, so initialization
     * runs here. If that fails, for example with adUnitId "", the method logs and sends no load
     * request.
     */
    fun load() {
        var initialized = true;
        if (adManager.adUnit == null) {
            initialized = initializeAdManager()
        }

        if (initialized) {
            adManager.requestLoad(adSize)
        } else {
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeInFeed ad.")
        }
    }

    /**
     * Registers a Ad listener
     */
    fun setAdListener(listener: InMeInFeedAdListener) {
        this.adListener = listener
    }

    /**
     * This method passes the InFeed and NativeAd related view entities
     * (previously inflated views by application developer)
     * to the SDK and shows the ad.
     * @param adViewConfiguration: object that encapsulate the necessary views to display ad holding.
     */
    fun show(adViewConfiguration: InMeAdViewConfiguration) {
        // Without an ad unit, because the adapter was never initialized, the configuration is not
        // stored anywhere.
        val pubSettings = adManager.adUnit
        pubSettings?.adViewConfiguration = adViewConfiguration

        adManager.onAdClicked2()
    }
}
