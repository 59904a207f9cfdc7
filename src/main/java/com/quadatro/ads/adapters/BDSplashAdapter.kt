/*
 * Adapts a SplashAd from the ad SDK to the InMe splash adapter contract. load reads the placement
 * id and ad size from the adapter configuration, stores the listener, and then builds and loads a
 * SplashAd. The SplashAd's callback object forwards load, click, present, dismiss and failure
 * events to adapterListener. showSplashAdView is meant to follow a successful load and shows the
 * ad in the configured parent view. Bidding results go back to the same SplashAd through
 * notifyWinLoss and notifyWinPrice, and destroy releases the ad and its listener.
 */
package com.quadatro.ads.adapters

import android.content.Context
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import org.json.JSONObject

/**
 * 百度开屏广告Adapter
 */
class BDSplashAdapter : InMeBaseSplashAdapter() {
    @JvmField
    var mSplashAD: SplashAd? = null
    @JvmField
    var mSplashADListener: SplashInteractionListener? = null
    @JvmField
    var mAdSize: AdSize? = null

    @JvmField
    val TAG: String = "BDSplashAdapter"

    /**
     * 创建开屏广告，并加载
     */
    private fun createSplashAd(context: Context, posId: String) {

        // The listener is kept in a field so destroy can drop it. Cache and landing-page callbacks
        // are only logged and raise no adapter event.
        mSplashADListener = object : SplashInteractionListener {
            override fun onADLoaded() {
                Log.d(TAG, " onADLoaded ")
                adapterListener?.onLoadSuccess()
            }

            override fun onAdCacheFailed() {
                Log.d(TAG, " onAdCacheFailed ")
            }

            override fun onAdCacheSuccess() {
                Log.d(TAG, " onAdCacheSuccess ")
            }

            override fun onAdClick() {
                Log.d(TAG, " onAdClick ")
                adapterListener?.onAdClicked()
            }

            override fun onAdDismissed() {
                Log.d(TAG, " onAdDismissed ")
                adapterListener?.onAdDismissed()
            }

            override fun onAdFailed(error: String?) {
                Log.d(TAG, " onAdFailed error: $error")
                // Every SDK failure that reaches here is reported as NoFill, carrying the SDK's
                // error text.
                adapterListener?.onLoadFailed(
                    AdapterAdRequestStatus.NoFill("Ad load failed. $error.")
                )
            }

            // Presenting the ad counts as both a display and an impression, reported in that
            // order.
            override fun onAdPresent() {
                Log.d(TAG, " onAdPresent ")
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onLpClosed() {
                Log.d(TAG, " onLpClosed ")
            }

        }
        val requestParameters = RequestParameters.Builder()
        // The local copy allows a smart cast. Size is set only when both sides are positive:
        // 1080x1920 is passed on, while 0x1920 leaves the builder without an explicit size.
        val mAdSize = mAdSize
        if (mAdSize != null) {
            if (mAdSize.height!! > 0 && mAdSize.width!! > 0) {
                val height = mAdSize.height!!
                val width = mAdSize.width!!
                requestParameters
                    .setHeight(height)
                    .setWidth(width)
            }
        }
        // The ad is created and loaded at once; success arrives later through onADLoaded.
        mSplashAD = SplashAd(context, posId, requestParameters.build(), mSplashADListener)
        this.mSplashAD?.load()
    }

    override fun destroy() {
        super.destroy()
        this.mSplashADListener = null
        this.mSplashAD?.destroy()
        this.mSplashAD = null
    }

    /**
     * The price is ecpmLevel parsed as an integer, for example "150" gives 150. It is used only
     * when the ad is ready and the level is non-empty; otherwise the base class price is returned.
     */
    override fun getAdPrice(): Int {
        val cpm = mSplashAD?.let {
            if (it.isReady) {
                val eCpm = it.ecpmLevel
                if (!eCpm.isNullOrEmpty()) {
                    eCpm.toString().toInt()
                } else super.getAdPrice()
            } else super.getAdPrice()
        } ?: super.getAdPrice()

        return cpm
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Reason 1 is sent as code "203" and any other reason as "900". winPrice is not forwarded.
        val s =
            when (reason) {
                1 -> 203.toString()
                else -> 900.toString()
            }
        this.mSplashAD?.biddingFail(s)
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Only the winning price is sent, as a string; losePrice is not used.
        this.mSplashAD?.biddingSuccess(winPrice.toString())
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // When mSplashAD is null the comparison is false, so no failure is reported and the safe
        // call below shows nothing. A null parentView also shows nothing.
        if (mSplashAD?.isReady == false) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        adViewConfiguration.parentView?.let { this.mSplashAD?.show(it) }
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        val placementId: String
        try {
            // The !! turns a missing adInfo or placement id into an exception caught below. Both
            // cases therefore report INVALID_KEY_FORMAT and fire a crash event.
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            var shakeFlag = adapterConfig.adInfo?.shakeFlag
            mAdSize = adapterConfig.mAdSize
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG,
                "load",
                e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                    .toString()
            )
            return
        }

        // The listener is stored only after validation succeeds, so earlier failures go to the
        // parameter directly.
        adapterListener = listener
        createSplashAd(adapterConfig.mContext, placementId)
    }
}
