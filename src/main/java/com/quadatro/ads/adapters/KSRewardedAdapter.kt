/*
 * Wraps a KsAdSDK rewarded video ad behind the InMeBaseRewardedAdapter contract so the host SDK
 * can load, price, bid on and show it. load checks the configuration, keeps the Activity, listener
 * and config, and passes the parsed placement id to createRewarded, which asks the load manager
 * for one ad and stores it in mRewardVideoAD. show then attaches an interaction listener that
 * forwards playback events to adapterListener and plays the ad in the kept Activity. The pricing
 * and bid callbacks all read the same stored ad, so they do nothing useful until a load has
 * succeeded, and destroy clears both references.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import org.json.JSONObject

class KSRewardedAdapter : InMeBaseRewardedAdapter() {
    val TAG = "KSRewardedAdapter"
    /**
     * Only set by a successful onRewardVideoAdLoad, and cleared by destroy; every other method
     * reads it, so after destroy isReady is false and show reports a display failure.
     */
    var mRewardVideoAD: KsRewardVideoAd? = null
    var mContext: Activity? = null
    override fun destroy() {
        super.destroy()
        mRewardVideoAD = null
        mContext = null
    }

    /**
     * Uses the loaded ad's ecpm as the bid price; before a load succeeds or after destroy it falls
     * back to the base class price.
     */
    override fun getAdPrice():Int {
        var adPrice = 0
        if (mRewardVideoAD != null) {
            printLog("mRewardVideoAD!!.ecpm = ${mRewardVideoAD!!.ecpm}")
            adPrice = mRewardVideoAD!!.ecpm
        } else {
            printLog("no price here")
            adPrice = super.getAdPrice()
        }
        return adPrice
    }

    private fun printLog(msg: String) {
        Logger.iLog("PosBidFlow KSRewardedAdapter", msg)
    }

    override fun isReady(): Boolean {
        return mRewardVideoAD?.isAdEnable ?: false
    }

    /**
     * Does nothing unless the ad is still enabled. A null winPrice only logs; otherwise the value
     * is passed on unchanged as winEcpm, so winPrice 150 reports winEcpm 150.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (mRewardVideoAD?.isAdEnable==true) {
            printLog("notifyWinLoss reason=${reason},winPrice=" + winPrice)
        }else{
            return
        }
        if (winPrice != null) {
            val winEcpm: Int = winPrice
            val adExposureFailedReason = AdExposureFailedReason()
            adExposureFailedReason.winEcpm = winEcpm
            mRewardVideoAD?.reportAdExposureFailed(2, adExposureFailedReason)
        }
    }

    /**
     * Skipped when no enabled ad is held; otherwise the winning price is handed to the ad as its
     * bid ecpm, and losePrice is only logged.
     */
    override fun notifyWinPrice(winPrice: Int,losePrice: Int) {
        if (mRewardVideoAD?.isAdEnable==true) {
            printLog("notifyWinPrice $winPrice, losePrice=${losePrice}")
        }else{
            return
        }

        mRewardVideoAD?.setBidEcpm(winPrice)
    }

    override fun show() {
        // Any missing piece, including an ad that has expired or was never loaded, ends in
        // onAdDisplayFailed without contacting the SDK.
        if (mRewardVideoAD==null || mContext==null || isReady() == false) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        mAdapterConfig?.adInfo?.let {
            KSRewardExposureHandle(it.a3,it.a4,it.a2,it.a1,mRewardVideoAD!!)
        }
        // The listener is set before showRewardVideoAd so no playback callback can arrive
        // unhandled; skip, step-reward and extra-reward events are only logged.
        mRewardVideoAD!!.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                override fun onVideoSkipToEnd(playDuration: Long) {
                    Log.d(TAG, "onVideoSkipToEnd $playDuration  ")
                }

                override fun onAdClicked() {
                    Log.d(TAG, "onAdClicked ")
                    adapterListener?.onAdClicked()
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                    Log.d(TAG, "onVideoPlayError $code   $extra")
                    adapterListener?.onAdDisplayFailed()
                }

                override fun onVideoPlayEnd() {
                    Log.d(TAG, "onVideoPlayEnd ")
                    adapterListener?.onVideoPlayComplete()
                }

                // Playback start is reported as both display and impression, so each start yields
                // one of each.
                override fun onVideoPlayStart() {
                    Log.d(TAG, "onVideoPlayStart ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onPageDismiss() {
                    Log.d(TAG, "onPageDismiss ")
                    adapterListener?.onAdDismissed()
                }

                // Rewards are unlocked with a null payload; the SDK's reward verification is the
                // only signal used.
                override fun onRewardVerify() {
                    Log.d(TAG, "onRewardVerify ")
                    adapterListener?.onRewardsUnlocked(null)

                }

                override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                    Log.d(TAG, "onRewardStepVerify  $taskType   $currentTaskStatus")
                }

                override fun onExtraRewardVerify(rewardType: Int) {
                    Log.d(TAG, "onExtraRewardVerify $rewardType")
                }

            })
        mRewardVideoAD!!.showRewardVideoAd(mContext, null)
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeRewardedAdapterListener) {
        // Checked first because both show and the SDK load need an Activity; a plain application
        // Context fails here with a custom message.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A missing placement id fails before any state is stored, so the adapter keeps its
        // previous config and listener.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        var posId = 0L
        try {
            // mAdapterConfig and mContext are assigned before parsing, so a bad id leaves them set
            // while adapterListener stays unset; the failure is therefore reported through the
            // passed listener. For example "123456" parses to 123456L, while "abc" throws and is
            // reported as INVALID_KEY_FORMAT.
            mAdapterConfig = adapterConfig
            mContext = adapterConfig.mContext as Activity
            posId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!.toLong()
            adapterListener = listener
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(TAG,"load",e, JSONObject().put("msg","config adInfo tripartitePlatformPlacementId error").toString())

            return
        }
        createRewarded(posId)
    }
    private fun createRewarded(placementId : Long){
        // adNum(1) requests a single ad, which matches taking only the first element of the loaded
        // list.
        val scene = KsScene.Builder(placementId).adNum(1).build()
            // If getLoadManager() returns null, no request is sent and the load is reported as
            // failed.
            val loadManager = KsAdSDK.getLoadManager()
            if (loadManager == null) {
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. Load manager unavailable."
                    )
                )
                return
            }
            loadManager.loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
                // Load callbacks report through adapterListener, which load set before calling
                // this method.
                override fun onError(code: Int, msg: String?) {
                    Log.d(TAG, "KSRewardedAdapter  onError $code $msg")
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. $code $msg."
                        )
                    )
                }

                override fun onRewardVideoAdLoad(rewardVideoAd: MutableList<KsRewardVideoAd>?) {
                    Log.d(TAG, "KSRewardedAdapter  onRewardVideoAdLoad")
                    // A null or empty list is treated as no fill rather than an error.
                    if (rewardVideoAd?.firstOrNull() != null) {
                        Log.d(TAG, "KSRewardedAdapter  onRewardVideoAdLoad  onLoadSuccess()")
                        mRewardVideoAD = rewardVideoAd?.firstOrNull()
                        adapterListener?.onLoadSuccess()
                    } else {
                        Log.d(TAG, "KSRewardedAdapter  onRewardVideoAdLoad  onLoadFailed()")
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                            )
                        )
                    }
                }

                // Only logged; success is decided in onRewardVideoAdLoad alone.
                override fun onRewardVideoResult(rewardVideoResult: MutableList<KsRewardVideoAd>?) {
                    Log.d(TAG, "KSRewardedAdapter  onRewardVideoResult ")
                }


            })
    }

}
