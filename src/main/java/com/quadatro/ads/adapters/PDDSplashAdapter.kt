/*
 * Loads and shows a splash ad for one placement through the network's SplashAdController. load
 * validates the requested size and the placement id and stores the listener. createSplash then
 * builds the controller with pixel dimensions and two callback sets: a SplashAdListener for live
 * load and display events, and a SplashCacheListener passed to load for cached results. Every load
 * success records a bidding price, or zero for waterfall, which getAdPrice reports. Nothing is
 * displayed until showSplashAdView shows the cached ad in the given parent, and notifyWinPrice
 * hands the winning price to the controller's cache request.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Logger
import com.valdanor.amiibo.CloseType
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.splash.SplashAdController
import com.valdanor.amiibo.splash.SplashAdListener
import com.valdanor.amiibo.splash.SplashCacheListener
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class PDDSplashAdapter : InMeBaseSplashAdapter() {
    val TAG: String = "PDDSplashAdapter"
    var mSplashAd: SplashAdController? = null
    var mSplashADListener: SplashAdListener? = null

    /**
     * Width and height are kept in dp as given by the ad size and are converted to pixels only in
     * createSplash.
     */
    var mAdViewWidth: Int = 0
    var mAdViewHeight: Int = 0
    /**
     * This is positive only after a bidding success. Zero means waterfall or no load yet, which
     * makes getAdPrice fall back to the base price.
     */
    var adprice = 0
    /*load ad*/
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        var h = 0
        val w = adapterConfig.mAdSize?.width ?: 0
        h = adapterConfig.mAdSize?.height ?: 0
        // A missing ad size yields 0 for both values, so a null size fails here just like a zero
        // or negative one, before any state is stored.
        if (w <= 0 || h <= 0) {
            val adapterAdRequestStatus = InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "Invalid adapter config, please check placementId or adSize.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
            )
            listener.onLoadFailed(adapterAdRequestStatus)
            return
        }
        val adid: String
        try {
            mAdViewWidth = w
            mAdViewHeight = h
            // A null adInfo or placement id makes the !! operator throw a NullPointerException,
            // which the catch turns into a load failure plus a crash event.
            adid = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            val adapterAdRequestStatus = InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "Configuration parsing failed. " + e.message,
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
            )
            listener.onLoadFailed(adapterAdRequestStatus)

            CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        // The listener is stored before createSplash so that callbacks from either listener set
        // reach this request.
        adapterListener = listener
        createSplash(adapterConfig.mContext, adid)
    }

    /*create ad*/
    private fun createSplash(context: Context?, placementId: String) {
        val widthPx: Int = ViewUtil.dip2px(context, mAdViewWidth)
        val heightPx: Int = ViewUtil.dip2px(context, mAdViewHeight)
        var timeout = 1
        // RetryPolicy receives the pixel sizes computed above, so the dp-to-pixel conversion
        // happens once per load.
        val retryPolicy = RetryPolicy(placementId, widthPx, heightPx, timeout)

        mSplashADListener = object : SplashAdListener {
            // Bidding and waterfall successes both call onLoadSuccess and differ only in the price
            // kept in adprice.
            override fun onADLoadSuccessBidding(price: Int) {
                Logger.iLog(TAG, "onADLoadSuccessBiddingCached  p $price")
                adprice = price
                adapterListener?.onLoadSuccess()
            }

            override fun onADLoadSuccessWaterFall() {
                Logger.iLog(TAG, "onADLoadSuccessWaterFall")
                adprice = 0
                adapterListener?.onLoadSuccess()
            }

            override fun onADLoadFailure(error: Exception) {
                Logger.iLog(TAG, "onADLoadFailure  error " + error.message)
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${error.message}.")
                )
            }

            override fun onADExposure() {
                Logger.iLog(TAG, "onADExposure")
                adapterListener?.onAdImpression()
            }

            override fun onADClicked() {
                Logger.iLog(TAG, "onADClicked")
                adapterListener?.onAdClicked()
            }

            override fun onADDismissed(closeType: CloseType) {
                adapterListener?.onAdDismissed()
                Logger.iLog(TAG, "onADDismissed")
            }

            override fun onADPresent() {
                Logger.iLog(TAG, "onADPresent")
                adapterListener?.onAdDisplayed()
            }

            override fun onRenderFailed() {
                Logger.iLog(TAG, "onRenderFailed ")
                adapterListener?.onAdDisplayFailed()
            }

            override fun onLandViewDismissed() {
                Logger.iLog(TAG, "onLandViewDismissed")
            }

        }
        mSplashAd = SplashAdController(retryPolicy, mSplashADListener)

        // The cache listener mirrors the load callbacks, so a cached success also sets adprice and
        // calls onLoadSuccess.
        mSplashAd?.load(object : SplashCacheListener {
            override fun onADCachedSuccessBidding(p: Int) {
                Logger.iLog(TAG, "onADLoadSuccessBiddingCached  p $p")
                adprice = p
                adapterListener?.onLoadSuccess()
            }

            override fun onADCachedSuccessWaterFall() {
                Logger.iLog(TAG, "onADCachedSuccessWaterFall")
                adprice = 0
                adapterListener?.onLoadSuccess()
            }

            override fun onADLoadFailure(error: Exception) {
                Logger.iLog(TAG, "onADLoadFailure  error " + error.message)
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${error.message}.")
                )
            }

        })
    }

    override fun destroy() {
        // Clearing the controller and the price makes getAdPrice fall back to the base value. It
        // also makes showSplashAdView and notifyWinPrice do nothing until the next load.
        super.destroy()
        mAdViewHeight = 0
        mAdViewWidth = 0
        mSplashAd = null
        adprice = 0
    }

    override fun getAdPrice(): Int {
        return if (adprice > 0) adprice else super.getAdPrice()
    }

    override fun notifyWinPrice(winPrice: Int, losePrice : Int) {
        // With no controller, for instance after destroy, this call does nothing.
        mSplashAd?.requestCache(winPrice)
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        val parent: ViewGroup? = adViewConfiguration.parentView
        // A null parent view means nothing is shown and no failure is reported.
        parent?.let { mSplashAd?.showCached(it) }
    }
}
