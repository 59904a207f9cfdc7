/*
 * Connects one GDT rewarded-video placement to the host ad framework. load checks the adapter
 * configuration, stores it and the listener, then createRewarded builds a RewardVideoAD with a
 * fresh RewardVideoADListener and starts loading. The SDK callbacks are passed on as
 * InMeRewardedAdapterListener events, and onVideoCached sets the shared isReady flag. That flag
 * decides whether an SDK error counts as a display failure or a load failure, gates the win and
 * loss notifications and, together with hasShown, answers isReady(). destroy clears the flag and
 * drops the SDK object and listener, so show after destroy reports a display failure until load
 * runs again.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

import org.json.JSONObject

class GDTRewardedAdapter : InMeBaseRewardedAdapter() {
    @JvmField
    val TAG: String = "GDTRewardedAdapter"

    /**
     * A new instance is created on every load; it is null before the first load and after destroy.
     */
    @JvmField
    var mRewardVideoAD: RewardVideoAD? = null
    @JvmField
    var mListener: RewardVideoADListener? = null

    /**
     * Set only by onVideoCached, not by onADLoad, so the host can receive onLoadSuccess while
     * isReady() still returns false; load and destroy reset it.
     */
    @JvmField
    var isReady = false

    private fun createRewarded(context: Context, placementId: String) {
        mListener = object : RewardVideoADListener {
            override fun onADLoad() {
                Log.d(TAG, "createRewarded onADLoad ")
                adapterListener?.onLoadSuccess()
            }

            override fun onVideoCached() {
                Log.d(TAG, "createRewarded onVideoCached ")
                isReady = true
            }

            override fun onADShow() {
                Log.d(TAG, "createRewarded onADShow ")
                adapterListener?.onAdDisplayed()
            }

            override fun onADExpose() {
                Log.d(TAG, "createRewarded onADExpose ")
                adapterListener?.onAdImpression()
                // The stored config's ad info goes to GDTRewardExposureHandle; nothing happens
                // when mAdapterConfig or its adInfo is null.
                mAdapterConfig?.adInfo?.let { tripartitePlatform ->
                    GDTRewardExposureHandle(
                        tripartitePlatform.a3,
                        tripartitePlatform.a4,
                        tripartitePlatform.a2,
                        tripartitePlatform.a1
                    )
                }
            }

            override fun onReward(map: MutableMap<String, Any>?) {
                Log.d(TAG, "createRewarded onReward ")
                // The listener expects MutableMap<Any, Any>; a null map is passed on as an empty
                // map.
                val rewards = (map ?: mutableMapOf<String, Any>()) as MutableMap<Any, Any>
                adapterListener?.onRewardsUnlocked(rewards)
            }

            override fun onADClick() {
                Log.d(TAG, "createRewarded onADClick ")
                adapterListener?.onAdClicked()
            }

            override fun onVideoComplete() {
                Log.d(TAG, "createRewarded onVideoComplete ")
                adapterListener?.onVideoPlayComplete()
            }

            override fun onADClose() {
                Log.d(TAG, "createRewarded onADClose ")
                adapterListener?.onAdDismissed()
            }

            override fun onError(adError: AdError?) {
                Log.d(
                    TAG,
                    "createRewarded onError  isReady:${isReady}    ${adError?.errorCode} ${adError?.errorMsg}"
                )

                // Once the video is cached, any error counts as a display failure. Before that, an
                // AdError becomes AdapterError with its code and message (for example "Ad load
                // failed. 5004 no ad."), and a null error becomes NoFill.
                if (adError != null) {
                    if (isReady) {
                        adapterListener?.onAdDisplayFailed()
                    } else {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. ${adError.errorCode} ${adError.errorMsg}."
                            )
                        )
                    }
                } else {
                    if (isReady) {
                        adapterListener?.onAdDisplayFailed()
                    } else {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                        )
                    }
                }
            }
        }
        // The download-confirm hook is installed before loadAD, so it is already in place when
        // loading starts.
        mRewardVideoAD = RewardVideoAD(
            context,
            placementId,
            mListener,
            false
        )
        setDownloadConfirmListener()
        mRewardVideoAD?.loadAD()
    }

    /**
     * 设置下载二次确认弹窗
     */
    private fun setDownloadConfirmListener() {
        // Each confirmation request from the SDK goes to GDTDownloadHelper with the SDK's
        // activity, string, int and callback, plus the current host listener and this class's
        // simple name; null fills the second argument.
        mRewardVideoAD?.setDownloadConfirmListener { activity, i, s, back ->
            GDTDownloadHelper.showDownloadConfirmDialog(
                activity,
                null,
                s,
                i,
                back,
                adapterListener,
                GDTRewardedAdapter::class.java.simpleName
            )
        }
    }

    override fun destroy() {
        // The base cleanup runs first; after the fields are cleared, isReady() returns false.
        super.destroy()
        isReady = false
        mListener = null
        mRewardVideoAD = null
    }

    override fun getAdPrice(): Int {
        // The base price is used only when no SDK object exists; otherwise the SDK's ecpm is
        // returned unchanged.
        val ecpm = mRewardVideoAD?.ecpm ?: super.getAdPrice()
        return ecpm
    }

    override fun isReady(): Boolean {
        // A cached ad that the SDK reports as already shown is no longer ready, so it is not
        // offered again until a new load.
        return mRewardVideoAD != null && isReady && !mRewardVideoAD!!.hasShown()
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Loss is reported only for a cached ad. Reason 1 sends lossReason 1 with adnId 2; any
        // other reason, such as 3, sends lossReason 10001 with no adnId. winPrice is ignored.
        if (isReady) {
            val i = if (reason == 1) {
                1
            } else {
                10001
            }
            val map: MutableMap<String, Any> = mutableMapOf()
            map["lossReason"] = i
            if (i == 1) map["adnId"] = 2
            mRewardVideoAD?.sendLossNotification(map)
        }

    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // The win notification carries an empty map, so neither price argument reaches the SDK.
        if (isReady) {
            val map: MutableMap<String, Any> = mutableMapOf()
            mRewardVideoAD?.sendWinNotification(map)
        }
    }

    override fun show() {
        // isReady is not checked here; showAD is called whenever an SDK object exists.
        if (mRewardVideoAD != null) {
            Log.d(TAG, " showAD ")
            mRewardVideoAD!!.showAD()
        } else {
            Log.d(TAG, " showAD onAdDisplayFailed")
            adapterListener?.onAdDisplayFailed()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeRewardedAdapterListener) {
        // Checks run in order: context, then placement id. Each failure reports to the listener
        // passed in and returns before adapterListener is replaced.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        var placementId: String
        try {
            // The config is stored before the id is read, so it stays stored even if the read
            // throws.
            mAdapterConfig = adapterConfig
            placementId = adapterConfig.adInfo!!.tripartitePlatformPlacementId!!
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

        // Reset before the new ad is created, so cached state from an earlier load cannot turn
        // this load's errors into display failures.
        isReady = false

        // It must be set before createRewarded, because the SDK callbacks report only through
        // adapterListener.
        adapterListener = listener
        createRewarded(adapterConfig.mContext!!, placementId)
    }
}
