/*
 * Connects Sigmob's interstitial SDK to the InMe adapter contract. load checks that the context is
 * an Activity and that a placement id and a positive ad size are present, then stores the
 * listener, and createAd builds the SDK ad with a callback object that turns SDK events into InMe
 * listener calls. isReadyToShow is the shared state: load clears it, a load success sets it, and a
 * close or destroy clears it again. getAdPrice, notifyWinPrice and notifyWinLoss pass bidding data
 * between the SDK and the caller, and show needs a loaded ad object.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Log
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.interstitial.WindInterstitialAd
import com.sigmob.windad.interstitial.WindInterstitialAdListener
import com.sigmob.windad.interstitial.WindInterstitialAdRequest
import org.json.JSONObject

/**
 * Holds one SDK ad object at a time, and each load replaces the stored reference with a new one.
 */
class SigmobInterstitialAdapter : InMeBaseInterstitialAdapter() {

    @JvmField
    val TAG = "SigmobInterstitialAdapter"
    @JvmField
    var mInterstitialAD: WindInterstitialAd? = null
    @JvmField
    var mADListener: WindInterstitialAdListener? = null
    /**
     * True only from a load-success callback until the ad closes, a new load starts or destroy
     * runs.
     */
    @JvmField
    var isReadyToShow: Boolean = false
    @JvmField
    var mContext: Activity? = null

    override fun destroy() {
        // Exceptions go to CrashManager instead of being thrown, and the steps after the throwing
        // call are skipped.
        try {
            super.destroy()
            mInterstitialAD?.destroy()
            mInterstitialAD = null
            isReadyToShow = false
            mContext = null
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    override fun getAdPrice(): Int {
        // Reports the SDK's ecpm only when the ad is ready and the value parses as an integer;
        // otherwise the base class price is used.
        mInterstitialAD?.let {
            if (it.isReady) {
                // With ecpm "120" the price is 120, while "12.5" or null gives null and the base
                // price is used.
                val price = mInterstitialAD?.ecpm?.toIntOrNull()
                if (price != null) {
                    return price
                }
            }
        }
        return super.getAdPrice()
    }

    override fun isReady(): Boolean {
        return isReadyToShow
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Tells the SDK the bid was lost, giving CNY as the currency and the SDK's low-price
        // reason code.
        val data =
            hashMapOf<String, Any>(
                "CURRENCY" to "CNY", // 货币类型"CNY"
                "LOSS_REASON" to WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code, // 竞胜失败原因，使用WindAdBiddingLossReason里面定义的原因
            )
        mInterstitialAD?.sendLossNotificationWithInfo(data)
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Sends the winning price and the highest losing price in CNY, and does nothing if no ad
        // object exists.
        val winInfo = HashMap<String, Any>()
        winInfo.put("AUCTION_PRICE", winPrice)
        winInfo.put("HIGHEST_LOSS_PRICE", losePrice)
        winInfo.put("CURRENCY", "CNY")
        mInterstitialAD?.sendWinNotificationWithInfo(winInfo)
    }

    override fun show() {
        if (mInterstitialAD != null) {
            // Passes the ad's own ecpm back as the bid price before showing, skipping this when
            // ecpm is not an integer.
            mInterstitialAD?.ecpm?.toIntOrNull()?.let { mInterstitialAD?.setBidEcpm(it) }
            mInterstitialAD!!.show(null)
        } else {
            // If no listener has been set yet, the failure is not reported anywhere.
            getAdapterListener()?.run { onAdDisplayFailed() }
        }
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInterstitialAdapterListener
    ) {
        // This check runs first, so a non-Activity context fails with CUSTOM_MESSAGE even when the
        // other config is also invalid.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A missing size becomes 0 and fails the check below. For example, width 320 with no
        // height gives adH 0, which is reported as INVALID_KEY.
        val adW: Int = adapterConfig.mAdSize?.width ?: 0
        val adH: Int = adapterConfig.mAdSize?.height ?: 0

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || adH <= 0 || adW <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        // A missing id has already returned above, so the catch reports any other exception as
        // INVALID_KEY_FORMAT and also logs a CrashManager event.
        val mPlacementId: String = try {
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacemenId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e, JSONObject().put(
                    "msg", "config adInfo tripartitePlatformPlacementId error"
                ).toString())
            return
        }

        // Clears the ready flag left by any earlier load. It is set to true again when the SDK
        // reports a successful load.
        isReadyToShow = false
        mContext = adapterConfig.mContext as Activity
        // The listener is stored before createAd, so SDK callbacks from this load can reach it.
        adapterListener = listener
        createAd(mPlacementId)
    }

    private fun createAd(posId: String) {
        // Each callback looks up the listener when it fires, so it always uses the one set by the
        // latest load.
        mADListener = object : WindInterstitialAdListener {
            override fun onInterstitialAdClicked(placementId: String?) {
                Log.d(TAG, " onInterstitialAdClicked ")
                getAdapterListener()?.run { onAdClicked() }
            }

            override fun onInterstitialAdClosed(placementId: String?) {
                Log.d(TAG, " onInterstitialAdClosed ")
                // Clearing the flag on close stops an ad that was already shown from being
                // reported as ready.
                isReadyToShow = false
                getAdapterListener()?.run { onAdDismissed() }
            }

            override fun onInterstitialAdLoadError(error: WindAdError?, placementId: String?) {
                //加载数据失败回调
                Log.d(TAG, " onInterstitialAdLoadError error: ${error?.getErrorCode()}  ${error?.getMessage()}   placementId：$placementId")

                // Every load error is reported as NoFill, with the SDK's error code and message in
                // the text.
                getAdapterListener()?.run {
                    onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill("Ad load failed.  ${error?.getErrorCode()}  ${error?.getMessage()}")
                    )
                }
            }

            override fun onInterstitialAdLoadSuccess(placementId: String?) {
                Log.d(TAG, " onInterstitialAdLoadSuccess ")
                // The flag is set before onLoadSuccess, so a listener that checks isReady inside
                // that call sees true.
                isReadyToShow = true

                getAdapterListener()?.run {onLoadSuccess() }
            }

            override fun onInterstitialAdPlayEnd(placementId: String?) {
                Log.d(TAG, " onInterstitialAdPlayEnd ")
            }

            override fun onInterstitialAdPlayError(error: WindAdError?, placementId: String?) {
                Log.d(TAG, " onInterstitialAdPlayError ")
                getAdapterListener()?.run { onAdDisplayFailed() }
            }

            override fun onInterstitialAdPlayStart(placementId: String?) {
                Log.d(TAG, " onInterstitialAdPlayStart ")
                // The start of playback is reported twice, first as displayed and then as an
                // impression.
                getAdapterListener()?.run { onAdDisplayed() }
                getAdapterListener()?.run { onAdImpression() }
            }

            // Preload results are only logged and change neither readiness nor the listener.
            override fun onInterstitialAdPreLoadFail(placementId: String?) {
                Log.d(TAG, " onInterstitialAdLoadError placementId：$placementId")
            }

            override fun onInterstitialAdPreLoadSuccess(placementId: String?) {
                Log.d(TAG, " onInterstitialAdPreLoadSuccess ")
            }
        }

        // The request carries only the placement id, and its other two arguments are null.
        val request = WindInterstitialAdRequest(posId, null, null)

        mInterstitialAD = WindInterstitialAd(request)
        // The listener is attached before loadAd, so callbacks from this load are received.
        mInterstitialAD?.setWindInterstitialAdListener(mADListener)
        mInterstitialAD?.loadAd()
    }
}
