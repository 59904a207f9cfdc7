/*
 * Wraps the AiClkAdManager SDK for interstitial ads in the host framework's adapter interface.
 * load checks for an Activity and a placement id, stores the Activity for later display, registers
 * the listener and starts an asynchronous request. The load callback stores the returned
 * IMultiAdObject and sets isLoadSuccess, which isReady reports. show then presents that ad over
 * the stored Activity and relays exposure, click, close and failure events to adapterListener.
 * Bidding notices and getAdPrice read the same stored ad, and destroy releases it and clears all
 * state, so load must come before show.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Log
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import org.json.JSONObject

class QMInterstitialAdapter: InMeBaseInterstitialAdapter() {

    private val TAG = "QMInterstitialAdapter"
    /**
     * True only after onADLoaded has delivered a non-null ad. isReady returns this flag and the
     * bidding notices check it.
     */
    private var isLoadSuccess = false
    @SuppressLint("StaticFieldLeak")
    private var mContext: Activity? = null
    private var adRequest: IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    private var mInterstitialAd: IMultiAdObject? = null

    /**
     * Results arrive asynchronously in the ADLoadListener and go to adapterListener, which load
     * registers before calling this.
     */
    private fun createAd(posId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(posId)
            .adType(2)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(ad: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    // A null ad counts as a load failure, so isReady stays false.
                    if (ad != null) {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        mInterstitialAd = ad
                        isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. No ad returned.")
                        )
                    }
                }

                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            })
            .build()
        // Each call creates a fresh request object, held until destroy.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInterstitialAdapterListener
    ) {

        if (adapterConfig.mContext is Activity) {
            // A null adInfo or placement id skips the block and falls to the elvis branch, which
            // reports INVALID_KEY. The block ends in createAd, which returns Unit, so the elvis
            // branch does not run after a request has started.
            adapterConfig.adInfo?.tripartitePlatformPlacementId?.let {
                mContext = adapterConfig.mContext as Activity?
                val posId: String = try {
                    adapterConfig.adInfo?.tripartitePlatformPlacementId!!
                } catch (e: Exception) {
                    listener.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacemenId",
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
                    // Returns from load itself, not just from the let block, so no request is
                    // started and the listener is not registered.
                    return
                }
                // Reset before the request so isReady reports false until this load completes.
                isLoadSuccess = false

                setAdapterListener(listener)
                createAd(posId)
            } ?: listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
        }
    }

    /**
     * False from the start of each load until its onADLoaded delivers an ad, and false again after
     * destroy.
     */
    override fun isReady(): Boolean {
        return isLoadSuccess
    }

    /**
     * Without a winPrice nothing is sent; otherwise it is forwarded to lossNotice with empty extra
     * fields.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (isLoadSuccess) {
            winPrice?.let { mInterstitialAd?.lossNotice(it, "", "") }
        }
    }

    /**
     * Passes losePrice to winNotice, and only after a successful load.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            mInterstitialAd?.winNotice(losePrice)
        }
    }

    override fun getAdPrice(): Int {
        // Uses the loaded ad's ecpm, or the base class price when no ad is held.
        return mInterstitialAd?.ecpm ?: super.getAdPrice()
    }

    override fun show() {
        if (mInterstitialAd != null) {
            Log.d(TAG, " showAD ")
            // Shows the ad over the Activity saved by load. The listener maps exposure to
            // displayed and then impression, and close to dismissed.
            mInterstitialAd!!.showInteractionAd(mContext, object : AdRequestParam.ADInteractionListener {
                override fun onADExposed() {
                    Log.d(TAG, "onADExposed ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClick() {
                    Log.d(TAG, "onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdClose(p0: Bundle?) {
                    Log.d(TAG, "onAdClose ")
                    adapterListener?.onAdDismissed()
                }

                // A failure at show time is reported as a display failure, not a load failure.
                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onAdDisplayFailed()
                }
            })
        } else {
            Log.d(TAG, " showAD onAdDisplayFailed")
            //mInterstitialAd对象为null，无法展示广告
            adapterListener?.onAdDisplayFailed()
        }
    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed before its reference is dropped. After
     * this isReady is false and show takes its failure branch.
     */
    override fun destroy() {
        super.destroy()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mInterstitialAd?.destroy()
        mInterstitialAd = null
    }

}
