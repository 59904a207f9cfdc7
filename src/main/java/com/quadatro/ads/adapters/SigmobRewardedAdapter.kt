/*
 * Adapts a Sigmob WindRewardVideoAd to the InMe rewarded-ad interface. load checks the config,
 * stores the caller's listener and then creates and loads the ad. The SDK's callbacks reach that
 * listener through one WindRewardVideoAdListener built per load. The single mRewardVideoAD
 * instance is shared by every other method: isReady, getAdPrice and show read it, the win and loss
 * notices go to it, and destroy clears it. load must succeed before show or the price and bid
 * methods can do anything with an ad.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Log
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardVideo.WindRewardAdRequest
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener
import org.json.JSONObject

class SigmobRewardedAdapter : InMeBaseRewardedAdapter() {
    val TAG = "SigmobRewardedAdapter"
    /**
     * Set by createRewarded on each load and cleared by destroy. Every other method treats null as
     * no ad: isReady returns false, show reports a display failure, and the bid notices are
     * skipped.
     */
    private var mRewardVideoAD: WindRewardVideoAd? = null
    private var mListener: WindRewardVideoAdListener? = null
    private fun createRewarded(context: Context, placementId: String?) {
        // Maps each SDK callback to the matching adapterListener call; the preload success and
        // failure callbacks are only logged.
        mListener = object : WindRewardVideoAdListener {
            override fun onRewardAdRewarded(windRewardInfo: WindRewardInfo?, rewardPlacementId: String?) {
                Log.d(TAG, " onRewardAdRewarded  ")
                // The reward options are copied into a mutable map; a null info or null options
                // map gives null rewards.
                val rewards: MutableMap<String, String>?=if(windRewardInfo!=null){
                    val mutate: MutableMap<String, String>? = windRewardInfo.options?.toMutableMap()
                    mutate}else{
                    null
                }
                // Rewards are unlocked only when the info is present and isReward is true;
                // otherwise the callback only logs.
                if(windRewardInfo!=null){
                    if(windRewardInfo.isReward){
                        adapterListener?.onRewardsUnlocked(rewards)
                    }
                }
            }
            override fun onRewardAdLoadSuccess(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdLoadSuccess")
                adapterListener?.onLoadSuccess()
            }
            override fun onRewardAdPreLoadSuccess(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdPreLoadSuccess  ")
            }
            override fun onRewardAdPlayStart(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdPlayStart  ")
                // Play start reports the display first and then the impression.
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }
            override fun onRewardAdPlayEnd(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdPlayEnd  ")
                adapterListener?.onVideoPlayComplete()
            }
            override fun onRewardAdPlayError(error: WindAdError?, rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdClosed  ")
                // A play error is reported as a display failure, and the WindAdError is not
                // forwarded.
                adapterListener?.onAdDisplayFailed()
            }
            override fun onRewardAdClicked(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdClicked  ")
                adapterListener?.onAdClicked()
            }
            override fun onRewardAdClosed(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdClosed  ")
                adapterListener?.onAdDismissed()
            }
            override fun onRewardAdLoadError(error: WindAdError?, rewardPlacementId: String?) {
                Log.d(TAG, " onRewardAdLoadError error: ${error?.errorCode}  ${error?.message}   placementId：$rewardPlacementId")
                // Every load error reaches the listener as NoFill, with the SDK's error code and
                // message kept in its text.
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill("Ad load failed.  ${error?.errorCode}  ${error?.message}"))
            }
            override fun onRewardAdPreLoadFail(rewardPlacementId: String?) {
                Log.d(TAG," onRewardAdPreLoadFail  ")
            }

        }
        // The request carries only the placement id; its other two arguments are null.
        val adRequest = WindRewardAdRequest(
            placementId,
            null,
            null
        )
        mRewardVideoAD = WindRewardVideoAd(adRequest)
        // The listener is attached before loadAd so that no load callback arrives before it is in
        // place.
        mRewardVideoAD!!.setWindRewardVideoAdListener(mListener)
        mRewardVideoAD!!.loadAd()
    }

    override fun destroy() {
        // The base class is cleaned up first, then the listener is dropped and the SDK ad is
        // destroyed and released.
        super.destroy()
        mListener = null
        mRewardVideoAD?.destroy()
        mRewardVideoAD = null
    }

    /**
     * The price comes from the ad's ecpm string only once the ad is ready; otherwise, or if ecpm
     * is not an integer, the base price is used.
     */
    override fun getAdPrice(): Int {
        if (mRewardVideoAD != null&&mRewardVideoAD!!.isReady) {
            val ecpm = mRewardVideoAD!!.ecpm?.toIntOrNull()
            if (ecpm!=null){
                return ecpm
            }
        }
        return super.getAdPrice()
    }

    override fun isReady(): Boolean {
        return mRewardVideoAD?.isReady?:false
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Whatever reason is passed, the loss is sent as LOSS_REASON_LOW_PRICE with currency CNY;
        // with no ad the notice is skipped.
        val map: MutableMap<String, Any> = HashMap()
        map["CURRENCY"] = "CNY"
        map["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
        mRewardVideoAD?.sendLossNotificationWithInfo(map)
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        val hashMap: HashMap<String, Any> = HashMap<String, Any>()
        // Both prices go to the SDK as given, in CNY; winPrice 120 and losePrice 100 send
        // AUCTION_PRICE 120 and HIGHEST_LOSS_PRICE 100.
        hashMap["AUCTION_PRICE"] = winPrice
        hashMap["HIGHEST_LOSS_PRICE"] = losePrice
        hashMap["CURRENCY"] = "CNY"
        mRewardVideoAD?.sendWinNotificationWithInfo(hashMap)
    }

    /**
     * The ad's own ecpm is set as the bid before showing, when it is an integer.
     */
    override fun show() {
        if (mRewardVideoAD != null) {
            val eCPM = mRewardVideoAD!!.ecpm?.toIntOrNull()
            if (eCPM != null) {
                mRewardVideoAD!!.setBidEcpm(eCPM)
            }
            mRewardVideoAD!!.show(null)
        } else {
            // With no ad loaded, show fails at once through the listener.
            adapterListener?.onAdDisplayFailed()
        }
    }


    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeRewardedAdapterListener,
    ) {
        // Early failures are reported through the listener argument, because adapterListener is
        // not yet set at this point.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A missing ad size counts as 0 and fails the next check; a null mAdSize gives width 0 and
        // an INVALID_KEY failure.
        val width = adapterConfig.mAdSize?.width?:0
        val height = adapterConfig.mAdSize?.height?:0
        val placement =
            if ((adapterConfig.adInfo?.tripartitePlatformPlacementId == null || height <= 0 || width <= 0)) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Invalid adapter config, please check placementId or adSize.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    )
                )
                return
            } else {
                // If reading the id throws, the failure is reported as INVALID_KEY_FORMAT and also
                // sent to CrashManager.
                try {
                    val placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
                    placementId
                } catch (e: Exception) {
                    listener.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacementId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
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
            }
        // adapterListener is set only after every check passes and before createRewarded, so the
        // load callbacks find it.
        adapterListener = listener
        createRewarded(adapterConfig.mContext, placement)
    }
}
