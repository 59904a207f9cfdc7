/*
 * Loads and shows a rewarded video ad through the AiClkAdManager SDK for the InMe mediation layer.
 * load checks that the context is an Activity and that a placement id is present, stores the
 * listener in adapterListener, and createRewarded sends an asynchronous request. The request's
 * callback keeps the returned IMultiAdObject and sets isLoadSuccess. isReady, getAdPrice, show and
 * the win/loss notices all read that stored object, and show needs the mContext that load saved.
 * Closing the ad clears isLoadSuccess, and destroy releases the ad and resets all state, so load
 * must run again before the adapter is reused.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Log
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import org.json.JSONObject

class QMRewardedAdapter : InMeBaseRewardedAdapter() {
    private val TAG = "QMRewardedAdapter"

    /**
     * Set only by a non-null load callback, and it stays set after the ad is closed until destroy,
     * so readiness depends on isLoadSuccess as well.
     */
    private var mRewardVideoAD: IMultiAdObject? = null
    /**
     * Assigned only after the Activity check in load passes, because show casts it to Activity.
     */
    var mContext: Context? = null
    var adRequestParam: AdRequestParam? = null
    var adRequest: IMultiAdRequest? = null
    /**
     * True from a non-null load callback until the ad closes or destroy runs; it gates isReady and
     * both bidding notices.
     */
    private var isLoadSuccess = false

    /**
     * Once an ad has loaded, its ecpm is reported, even after it closes; before any load, the base
     * class price is used.
     */
    override fun getAdPrice(): Int {
        if (mRewardVideoAD != null) {
            return mRewardVideoAD!!.ecpm
        }
        return super.getAdPrice()
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeRewardedAdapterListener
    ) {
        // Rejected before any state changes, so a failed call leaves mContext and the listener
        // untouched.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        mContext = adapterConfig.mContext
        // The safe call makes a null adInfo and a null placement id fail the same way.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        // An exception while reading the id is reported as an invalid key format and also sent to
        // CrashManager.
        val placementId = try {
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                    .toString()
            )
            return
        }
        // Reset before the new request so isReady returns false while the reload is pending, even
        // though the previous ad object is still held.
        isLoadSuccess = false
        // Must be stored before the request is sent, because every SDK callback reports through
        // adapterListener.
        adapterListener = listener
        createRewarded(adapterConfig.mContext, placementId)

    }

    private fun createRewarded(context: Context, mPlace: String) {
        // Uses the placement id as slot id and ad type 4. The SDK answers later through this load
        // listener.
        adRequestParam = AdRequestParam.Builder()
            .adslotID(mPlace)
            .adType(4)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                // A null ad object is reported through onLoadFailed.
                override fun onADLoaded(multiAdObject: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    if (multiAdObject != null) {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        // The object is stored and the flag set before onLoadSuccess, so a
                        // listener that calls isReady or getAdPrice at once sees the loaded ad.
                        mRewardVideoAD = multiAdObject
                        isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. ad is null."))
                    }
                }

                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. $error."))

                }

            }).build()
        // Each load creates a new request object, which is kept until destroy.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }


    override fun isReady(): Boolean {


        // Both conditions are needed: after the ad closes, the object is still present but the
        // flag is false.
        if (mRewardVideoAD != null) {
            return isLoadSuccess
        }
        return false
    }

    override fun show() {
        // Before load or after destroy, one of these fields is null, and display failure is
        // reported instead.
        if (mRewardVideoAD != null && mContext != null) {
            Log.d(TAG, " showAD ")

            mRewardVideoAD!!.showRewardVideo(
                mContext as Activity,
                object : AdRequestParam.ADRewardVideoListener {
                    override fun onAdShow(p0: Bundle?) {
                        Log.d(TAG, "onAdShow ")
                        adapterListener?.onAdDisplayed()
                        // Display and impression are both reported on the SDK's single show
                        // callback.
                        adapterListener?.onAdImpression()
                    }

                    override fun onAdClose(p0: Bundle?) {
                        Log.d(TAG, "onAdClose ")
                        // Clearing the flag makes isReady false and stops later win/loss notices
                        // for this ad.
                        isLoadSuccess = false
                        adapterListener?.onAdDismissed()
                    }

                    override fun onAdClick(p0: Bundle?) {
                        Log.d(TAG, "onAdClick ")
                        adapterListener?.onAdClicked()
                    }

                    // Video errors are only logged, and no listener event is sent.
                    override fun onVideoError(p0: Bundle?) {
                        Log.d(TAG, "onVideoError ")
                    }

                    // Completion and reward reach the listener only if it is an
                    // InMeRewardedAdapterListener. The reward is reported with a null payload.
                    override fun onVideoComplete(p0: Bundle?) {
                        Log.d(TAG, "onVideoComplete ")
                        (adapterListener as? InMeRewardedAdapterListener)?.onVideoPlayComplete()
                    }

                    override fun onReward(p0: Bundle?) {
                        Log.d(TAG, "onReward ")
                        (adapterListener as? InMeRewardedAdapterListener)?.onRewardsUnlocked(null)
                    }

                    // Skips are only logged.
                    override fun onSkippedVideo(p0: Bundle?) {
                        Log.d(TAG, "onSkippedVideo 预留接口")
                    }


                })
        } else {
            Log.d(TAG, " showAD onAdDisplayFailed")
            adapterListener?.onAdDisplayFailed()
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // A loss notice is sent only for a loaded ad with a known winning price; the other two
        // arguments are empty strings.
        if (isLoadSuccess && winPrice != null) {
            mRewardVideoAD?.lossNotice(winPrice, "", "")
        }
    }

    /**
     * 更新竞胜情况
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // The SDK's winNotice receives losePrice; winPrice is not passed on.
        if (isLoadSuccess) {
            mRewardVideoAD?.winNotice(losePrice)
        }
    }

    override fun destroy() {
        // The base class is torn down first, then local state is cleared and the SDK ad object is
        // destroyed before its reference is dropped.
        super.destroy()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mRewardVideoAD?.destroy()
        mRewardVideoAD = null

    }
}
