/*
 * Wraps a Sigmob splash ad behind the base splash adapter. load reads the placement id from the
 * adapter configuration, keeps the listener, and creates and loads a WindSplashAD whose callbacks
 * are forwarded to that listener. showSplashAdView puts the loaded ad into the given parent view,
 * and the bidding methods report price outcomes to Sigmob in CNY. The ad object and its listener
 * are shared state set during load and cleared by destroy, so show, price queries and win or loss
 * notices act only after a load has created the ad.
 */
package com.quadatro.ads.adapters

import android.content.Context
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import org.json.JSONObject

class SigmobSplashAdapter : InMeBaseSplashAdapter() {
    @JvmField val TAG = "SigmobSplashAdapter"
    @JvmField var mSplashAD: WindSplashAD? = null
    @JvmField var mSplashADListener: WindSplashADListener? = null
    @JvmField var mAdSize: AdSize? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        var placementID: String
        try {
            // The !! throws when adInfo or its placement id is null, and the catch turns that into
            // an InvalidAdapterConfig load failure plus a crash-report event instead of letting
            // the exception escape.
            placementID = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            adapterConfig.adInfo?.shakeFlag
            mAdSize = adapterConfig.mAdSize
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                    .toString()
            )
            return
        }
        // Assigned only after the config checks pass, so the failure path above reports through
        // the passed listener and does not touch adapterListener.
        adapterListener = listener
        //创建闪屏广告对象
        createSplashAd(adapterConfig.mContext, placementID)
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // A created ad that is not yet ready reports a display failure. With no ad object at all
        // the check passes, and the safe calls below do nothing.
        if (mSplashAD != null && !mSplashAD!!.isReady) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        val splashContainer = adViewConfiguration.parentView
        // Without a parent view nothing is shown and no callback fires.
        if (splashContainer != null) {
            // An integer ecpm is passed back as the bid price before showing, e.g. "120" becomes
            // 120.
            mSplashAD?.ecpm?.toIntOrNull()?.let { mSplashAD?.setBidEcpm(it) }
            mSplashAD?.show(splashContainer)
        }
    }

    //创建
    private fun createSplashAd(context: Context, placementId: String) {
        //初始化监听器
        mSplashADListener= object : WindSplashADListener {
            override fun onSplashAdShow(placementId: String?) {
                Log.d(TAG, " onSplashAdShow ")
                // One show callback from Sigmob is reported to the listener as both a display and
                // an impression.
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onSplashAdClick(placementId: String?) {
                Log.d(TAG, " onSplashAdClick ")
                adapterListener?.onAdClicked()
            }

            override fun onSplashAdClose(placementId: String?) {
                Log.d(TAG, " onSplashAdClose ")
                adapterListener?.onAdDismissed()
            }

            //加载失败，详见错误日志
            override fun onSplashAdLoadFail(windAdError: WindAdError?, placementId: String?) {
                Log.d(TAG, " onSplashAdLoadFail error: " + windAdError?.errorCode + "  " + windAdError?.message + "   placementId：" + placementId)
                // Every Sigmob load error is mapped to NoFill, with its error code and message
                // kept in the text.
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                    "Ad load failed.  "+ windAdError?.errorCode + "  " + windAdError?.message
                ))
            }

            override fun onSplashAdShowError(windAdError: WindAdError?, placementId: String?) {
                Log.d(TAG, " onSplashAdShowError ")
                adapterListener?.onAdDisplayFailed()
            }

            override fun onSplashAdLoadSuccess(placementId: String?) {
                Log.d(TAG, " onSplashAdLoadSuccess ")
                adapterListener?.onLoadSuccess()
            }

            // Only logs; the listener hears of dismissal only through onSplashAdClose.
            override fun onSplashAdSkip(placementId: String?) {
                Log.d(TAG, " onSplashAdSkip ")
            }
        }
        // The request carries only the placement id, and the other two arguments are null.
        val request = WindSplashAdRequest(placementId, null, null)
        // The listener must already be assigned here because it is handed to the ad at
        // construction.
        mSplashAD = WindSplashAD(request, mSplashADListener)
        mSplashAD?.loadAd()
    }

    /**
     * Reports a loss to Sigmob with the low-price reason code and CNY as the currency.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        val options = HashMap<String, Any>()
        options["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
        options["CURRENCY"] = "CNY"
        mSplashAD?.sendLossNotificationWithInfo(options)
    }

    /**
     * Sends winPrice as the auction price and losePrice as the highest losing price, both in CNY.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        val options = HashMap<String, Any>()
        options["HIGHEST_LOSS_PRICE"] = losePrice
        options["AUCTION_PRICE"] = winPrice
        options["CURRENCY"] = "CNY"
        mSplashAD?.sendWinNotificationWithInfo(options)
    }

    /**
     * Runs base teardown first, then destroys and drops the ad so later show or price calls find
     * no ad.
     */
    override fun destroy() {
        super.destroy()
        mSplashADListener = null
        mSplashAD?.destroy()
        mSplashAD = null
    }

    override fun getAdPrice(): Int {
        // A price comes from Sigmob only for a ready ad with an integer ecpm; otherwise the base
        // price is used.
        val price = mSplashAD?.ecpm?.toIntOrNull()
        // For example, a ready ad with ecpm "85" returns 85, while "85.5" fails toIntOrNull and
        // the base price is returned.
        if(mSplashAD !=null && mSplashAD!!.isReady && price != null) {
            return price
        }
        return super.getAdPrice()
    }
}
