/*
 * Wraps a Baidu RewardVideoAd as an InMeBaseRewardedAdapter. load validates the configuration,
 * stores the caller's listener through setAdapterListener, and then builds and loads the SDK ad.
 * The ad's callback object forwards each SDK event to whatever getAdapterListener returns at that
 * moment. show, isReady, getAdPrice and the bidding methods all act on the single mRewardVideoAD
 * field, so they do something only after a load has passed validation. destroy clears that field
 * and the callback, and the adapter then behaves as if nothing was loaded.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Log
import org.json.JSONObject

class BDRewardedAdapter : InMeBaseRewardedAdapter() {
    @JvmField
    val TAG = "BDRewardedAdapter"
    @JvmField
    var mRewardVideoAD: RewardVideoAd? = null
    @JvmField
    var mListener: RewardVideoAd.RewardVideoAdListener? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeRewardedAdapterListener) {

        // The Activity check runs before any other validation, so a non-Activity context fails
        // with this custom message even when the placement and size are valid.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A missing ad size becomes 0, so a null mAdSize always ends in the INVALID_KEY failure in
        // the else branch below.
        val width: Int = adapterConfig.mAdSize?.width ?: 0
        val height: Int = adapterConfig.mAdSize?.height ?: 0
        // All three conditions must hold. For example, a placement id with a 320 by 0 size is
        // rejected the same way as a missing id.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId != null && height > 0 && width > 0) {
            val placementId: String =
                try {
                    adapterConfig.adInfo!!.tripartitePlatformPlacementId!!
                } catch (e: java.lang.Exception) {
                    listener.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        )
                    )
                    CrashManager.fireCatchEvent(
                        TAG,
                        "load",
                        e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
                    )
                    return
                }
            // The listener must be stored before createRewarded, because every SDK callback
            // reaches it only through getAdapterListener.
            setAdapterListener(listener)
            createRewarded(adapterConfig.mContext, placementId)
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }

    private fun createRewarded(context: Context?, placementId: String) {
        // The callback object is kept in a field so destroy can drop it together with the ad.
        mListener = object : RewardVideoAd.RewardVideoAdListener {
            override fun onAdShow() {
                Log.d(TAG, " onAdShow")
                // One SDK show callback produces both the displayed event and the impression
                // event, in that order.
                getAdapterListener()?.onAdDisplayed()
                getAdapterListener()?.onAdImpression()
            }

            override fun onAdClick() {
                Log.d(TAG, " onAdClick")
                getAdapterListener()?.onAdClicked()
            }

            override fun onRewardVerify(rewardVerify: Boolean) {
                Log.d(TAG, " onRewardVerify  $rewardVerify ")
                // A false verification is only logged, and no reward event reaches the listener.
                if (rewardVerify) {
                    getAdapterListener()?.onRewardsUnlocked(null)
                }
            }

            override fun onVideoDownloadFailed() {
                Log.d(TAG, " onVideoDownloadFailed")
                // A download failure is reported as AdapterError, while onAdFailed below reports
                // NoFill with the SDK's reason text.
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad Video Download Failed.")
                )
            }

            override fun onAdFailed(reason: String?) {
                Log.d(TAG, " onAdFailed  $reason")
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill("Ad load failed. $reason.")
                )
            }

            override fun onVideoDownloadSuccess() {
                Log.d(TAG, " onVideoDownloadSuccess")
            }

            override fun playCompletion() {
                Log.d(TAG, " playCompletion")
                getAdapterListener()?.onVideoPlayComplete()
            }

            override fun onAdSkip(playScale: Float) {
                // A skip is only logged; dismissal is reported once the SDK calls onAdClose.
                Log.d(TAG, " onAdSkip  $playScale")
            }

            override fun onAdClose(playScale: Float) {
                Log.d(TAG, " onAdClose  $playScale")
                getAdapterListener()?.onAdDismissed()
            }

            override fun onAdLoaded() {
                Log.d(TAG, " onAdLoaded")
                getAdapterListener()?.onLoadSuccess()
            }
        }
        // The load outcome reaches the listener only through onAdLoaded or one of the failure
        // callbacks above.
        mRewardVideoAD = RewardVideoAd(context, placementId, mListener as RewardVideoAd.RewardVideoAdListener, true)
        mRewardVideoAD?.load()
    }

    override fun show() {
        // This checks only that createRewarded has run; readiness is exposed separately through
        // isReady.
        if (null != mRewardVideoAD) {
            mRewardVideoAD?.show()
        } else {
            getAdapterListener()?.onAdDisplayFailed()
        }
    }

    override fun destroy() {
        super.destroy()
        mListener = null
        mRewardVideoAD = null
    }

    /**
     * Returns false when no ad has been created or after destroy.
     */
    override fun isReady(): Boolean = mRewardVideoAD?.isReady ?: false

    override fun getAdPrice(): Int {
        // ecpmLevel is a string. A null or empty value falls back to the base price; otherwise it
        // is parsed, so "150" gives 150.
        val adPrice = mRewardVideoAD?.ecpmLevel
        if (adPrice.isNullOrEmpty()) {
            return super.getAdPrice()
        }
        return adPrice.toInt()
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Only winPrice reaches the SDK, as a string, so 120 is sent as "120".
        mRewardVideoAD?.biddingSuccess(winPrice.toString())
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Reason 1 maps to code 203 and every other reason maps to 900, so reason 2 sends "900".
        // winPrice is not forwarded.
        val code = if (reason == 1) 203 else 900
        mRewardVideoAD?.biddingFail(code.toString())
    }
}
