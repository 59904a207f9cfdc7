/*
 * Wraps an InMobi interstitial behind the InMe interstitial adapter contract. load checks the
 * placement id and both size dimensions, registers the caller's listener, and creates a new
 * interstitial whose event listener forwards SDK events; then it starts loading. isReady and show
 * delegate to that interstitial once it exists. isLoadSuccess is shared between load and the SDK
 * callbacks. destroy only drops the references and resets that flag, so readiness and price fall
 * back to their defaults.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.text.TextUtils

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiChinaInterstitialAdapter : InMeBaseInterstitialAdapter() {

    private var mInMobiInterstitial: InMobiInterstitial? = null
    private var isLoadSuccess: Boolean = false
    private var mInterstitialAdEventListener: InterstitialAdEventListener? = null
    private val TAG = "InMobiChinaInterstitialAdapter"

    /**
     * Each call builds a new listener and interstitial and simply overwrites the previous
     * references.
     */
    private fun createInMobiInterstitial(context: Context, plcId: Long) {

        mInterstitialAdEventListener = object : InterstitialAdEventListener() {
            override fun onAdLoadSucceeded(
                inMobiInterstitial: InMobiInterstitial
            ) {
                isLoadSuccess = true
                adapterListener?.onLoadSuccess()
            }

            override fun onAdLoadFailed(
                inMobiInterstitial: InMobiInterstitial,
                status: InMobiAdRequestStatus
            ) {
                // A failure after a successful load is reported as a display failure
                when (isLoadSuccess) {
                    true -> {
                        adapterListener?.onAdDisplayFailed()
                    }
                    false -> {
                        adapterListener?.onLoadFailed(
                            AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. ${status.statusCode} ${status.message}."
                            )
                        )
                    }
                }
            }

            override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
                adapterListener?.onAdDismissed()
            }

            // One SDK display event is forwarded as two callbacks, displayed first and then
            // impression.
            override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial) {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
            }

            override fun onAdClicked(
                inMobiInterstitial: InMobiInterstitial,
                map: Map<Any, Any>?
            ) {
                adapterListener?.onAdClicked()
            }

            // The SDK's own display failure is forwarded directly, whatever isLoadSuccess is.
            override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
                adapterListener?.onAdDisplayFailed()
            }

        }

        // The same listener is given to the constructor and again through setListener.
        mInMobiInterstitial = InMobiInterstitial(context, plcId, mInterstitialAdEventListener!!)
        mInMobiInterstitial?.setListener(mInterstitialAdEventListener!!)
    }

    /**
     * After this, isReady returns false and show reports a display failure until load creates a
     * new interstitial.
     */
    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        mInMobiInterstitial = null
        mInterstitialAdEventListener = null
    }

    /**
     * Uses the bid of the current interstitial, converted with toInt, and falls back to the base
     * price after destroy.
     */
    override fun getAdPrice(): Int {
        return if (mInMobiInterstitial != null) {
            mInMobiInterstitial!!.adBid.toInt()
        } else {
            super.getAdPrice()
        }
    }

    /**
     * Returns false when no interstitial has been created yet.
     */
    override fun isReady(): Boolean {
        return mInMobiInterstitial?.isReady ?: false
    }

    /**
     * Only checks that an interstitial exists. Readiness is not checked here, so show is called on
     * the SDK object even before loading finishes.
     */
    override fun show() {
        if (mInMobiInterstitial != null) {
            mInMobiInterstitial!!.show()
        } else {
            adapterListener?.onAdDisplayFailed()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInterstitialAdapterListener) {

        // Reset first so that failures from this request count as load failures.
        isLoadSuccess = false
        val tempAdSizeWidth = adapterConfig.mAdSize?.width
        // A missing ad size gives 0 for both width and height, which the check below rejects.
        val tempAdSize = if (tempAdSizeWidth == null) 0 else adapterConfig.mAdSize!!.width
        val tempAdSizeHeight = adapterConfig.mAdSize?.height
        val tempAdSizeHeightValue =
            if (tempAdSizeHeight == null) 0 else adapterConfig.mAdSize!!.height

        // Unlike the in-feed adapter, the height must also be positive. Any of the three failing
        // conditions is reported as INVALID_KEY.
        if ((TextUtils.isEmpty(adapterConfig.adInfo?.tripartitePlatformPlacementId))
            || (tempAdSizeHeightValue <= 0)
            || (tempAdSize <= 0)
        ) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId is not in config.",
                    KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        val plcId: Long

        // A non-numeric placement id makes toLong throw and is reported as INVALID_KEY_FORMAT,
        // without creating an SDK object.
        try {
            plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId?.toLong()!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(e)
            return
        }

        // The listener is set before the interstitial is created, so callbacks from this load
        // reach it.
        setAdapterListener(listener)
        createInMobiInterstitial(adapterConfig.mContext, plcId)
        // createInMobiInterstitial has just assigned the field, so it is non-null here. The
        // outcome arrives through the event listener's callbacks.
        mInMobiInterstitial!!.load()

    }
}
