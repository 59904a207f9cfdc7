/*
 * Wraps a RewardVideoAd as a rewarded ad for the InMe adapter framework. load requires an Activity
 * context, a placement id and a positive size. createRewarded then builds a listener that forwards
 * display, click, reward, completion and dismissal events, creates the ad and starts loading it.
 * Either cached-load callback sets isReady and adprice, which getAdPrice, isReady and
 * notifyWinPrice read. Dismissal clears readiness, and destroy resets all state.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Logger
import com.valdanor.amiibo.CloseType
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.rewardvideo.RewardVideoAd
import com.valdanor.amiibo.rewardvideo.RewardVideoAdListener
import com.valdanor.amiibo.rewardvideo.RewardVideoListener
import org.json.JSONObject

class PDDRewardedAdapter : InMeBaseRewardedAdapter() {

    /**
     * adprice is returned as soon as an ad object exists, even before its load finishes. Before
     * any load it is 0, and after a bidding cache it is that price.
     */
    override fun getAdPrice(): Int {
        return if (null != mRewardVideoAD) {
            adprice
        } else {
            super.getAdPrice()
        }
    }

    /**
     * Returns true only between a cached-load callback and the next dismissal, destroy or new
     * load.
     */
    override fun isReady(): Boolean {
        return if (null != mRewardVideoAD) {
            isReady
        } else {
            false
        }
    }

    override fun show() {
        // When no ad object exists, onAdDisplayFailed is reported instead of showing the ad.
        mRewardVideoAD?.show() ?: adapterListener?.onAdDisplayFailed()
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // The win notice is sent only while a cached ad has not been dismissed, and losePrice is
        // unused.
        if (isReady) {
            mRewardVideoAD?.sendWinNotice(winPrice)
        }
    }

    override fun destroy() {
        super.destroy()
        isReady = false
        mListener = null
        mRewardVideoAD = null
        adprice = 0
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeRewardedAdapterListener
    ) {
        // A context that is not an Activity fails at once with a custom message.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.", AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }

        var placementId: String

        // The size is stored in the public fields before validation, so a failed load can leave
        // them set. A missing dimension counts as 0.
        expressViewWidth = adapterConfig.mAdSize?.width ?: 0
        expressViewHeight = adapterConfig.mAdSize?.height ?: 0
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || expressViewHeight <= 0 || expressViewWidth <= 0) {
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        } else {
            try {
                // The null check above already rules out a missing id, so the catch only guards
                // this !! read.
                placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!

            } catch (e: Exception) {
                listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
                CrashManager.fireCatchEvent(
                    TAG, "load",
                    e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
                )
                return
            }
        }

        // Readiness is cleared before a new load, so an earlier cached ad is not reported as
        // ready.
        isReady = false
        adapterListener = listener
        createRewarded(placementId)
    }

    private fun createRewarded(placementId: String) {

        // The event listener is kept in mListener and handed to the ad object. A reward unlock
        // passes an empty map, and a skip is only logged.
        mListener = object : RewardVideoAdListener {
            override fun onADShow() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
                Logger.iLog(TAG, "onADShow ")
            }

            override fun onRewardVerify() {
                adapterListener?.onRewardsUnlocked(mutableMapOf())
                Logger.iLog(TAG, "onRewardVerify ")
            }

            override fun onSkippedVideo() {
                Logger.iLog(TAG, "onSkippedVideo ")
            }

            override fun onVideoPlayComplete() {
                Logger.iLog(TAG, "onVideoPlayComplete ")
                adapterListener?.onVideoPlayComplete()
            }

            override fun onADClick() {
                adapterListener?.onAdClicked()
                Logger.iLog(TAG, "onADClick ")
            }

            // Any close type ends readiness, so isReady and notifyWinPrice stop acting on the ad
            // that was shown.
            override fun onADDismissed(closeType: CloseType) {
                isReady = false
                adapterListener?.onAdDismissed()
                Logger.iLog(TAG, "onADDismissed ")
            }

            // Load errors from this listener are reported as no fill, while the load callback
            // below reports an AdapterError.
            override fun onAdLoadError() {
                adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                Logger.iLog(TAG, "onAdLoadError ")
            }
        }
        // The configured size goes into the request unchanged, with no dp conversion.
        val retryPolicy = RetryPolicy(placementId, expressViewWidth, expressViewHeight, 1)
        mRewardVideoAD = RewardVideoAd(retryPolicy, 3, mListener)
        mRewardVideoAD!!.load(object : RewardVideoListener {

            override fun onADLoadFailure(error: Exception) {
                Logger.iLog(TAG, "onADLoadFailure  error ${error.message}")
                adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. ${error.message}."))
            }

            // A bidding cache stores its price p for getAdPrice, and a waterfall cache sets the
            // price to 0. Both mark the ad as ready and report success.
            override fun onADLoadSuccessBiddingCached(p: Int) {
                adprice = p
                isReady = true
                Logger.iLog(TAG, "onADLoadSuccessBiddingCached  p $p")
                adapterListener?.onLoadSuccess()
            }

            override fun onADLoadSuccessWaterFallCached() {
                adprice = 0
                isReady = true
                Logger.iLog(TAG, "onADLoadSuccessWaterFallCached ")
                adapterListener?.onLoadSuccess()
            }
        })
    }

    private val TAG = "PDDRewardedAdapter"
    /**
     * Set true only by the cached-load callbacks and cleared by load, dismissal and destroy.
     */
    private var isReady = false
    private var mRewardVideoAD: RewardVideoAd? = null
    /**
     * Public fields that load sets from the configured size and passes to RetryPolicy.
     */
    var expressViewHeight = 0
    var expressViewWidth = 0
    private var mListener: RewardVideoAdListener? = null
    private var adprice = 0
}
