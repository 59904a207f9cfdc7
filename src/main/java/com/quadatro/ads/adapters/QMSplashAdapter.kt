/*
 * Loads a splash ad through AiClkAdManager and renders it into a container supplied by the host,
 * for the InMe mediation layer. load reads the placement id, stores the listener in
 * adapterListener, and createSplashAd sends an asynchronous request. The request's callback keeps
 * the returned IMultiAdObject and sets isLoadSuccess. getAdPrice and the win/loss notices act only
 * while isLoadSuccess is true. showSplashAdView attaches the stored ad to the configuration's
 * parent view and maps the SDK's splash events to listener calls, and destroy resets the flag,
 * drops the request objects and destroys the ad.
 */
package com.quadatro.ads.adapters

import android.content.Context

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import org.json.JSONObject

class QMSplashAdapter : InMeBaseSplashAdapter() {
    private val TAG = "QMSplashAdapter"
    private var mSplashAD: IMultiAdObject? = null
    private var adRequestParam: AdRequestParam? = null
    private var adRequest: IMultiAdRequest? = null
    /**
     * Only load and destroy reset this flag, so it stays true after the splash is dismissed.
     */
    private var isLoadSuccess = false

    /**
     * The ecpm is used only while the flag is true; otherwise the base class price is returned.
     */
    override fun getAdPrice(): Int {
        if (isLoadSuccess && mSplashAD != null) {
            return mSplashAD!!.ecpm
        }
        return super.getAdPrice()
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        // Cleared first so that a load which fails on the placement id also leaves the adapter not
        // loaded.
        isLoadSuccess = false
        val placementId = try {
            // A null adInfo or a null id throws at the non-null assertion. It is caught below and
            // reported as an invalid key format, and the exception is also sent to CrashManager.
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
        isLoadSuccess = false
        // Stored before the request, because the SDK callbacks report through adapterListener.
        adapterListener = listener
        createSplashAd(adapterConfig.mContext, placementId)
    }

    private fun createSplashAd(context: Context, mPlace: String) {
        // Uses the placement id as slot id and ad type 6. A new IMultiAdRequest sends it, and the
        // answer arrives later through this load listener.
        adRequestParam = AdRequestParam.Builder()
            .adslotID(mPlace)
            .adType(6)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                // A null ad object is reported as a load failure.
                override fun onADLoaded(multiAdObject: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    if (multiAdObject != null) {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        // The ad is stored and the flag set before onLoadSuccess, so the price is
                        // readable inside that callback.
                        mSplashAD = multiAdObject
                        isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. No ad returned."))
                    }
                }

                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. $error."))
                }
            }).build()
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (isLoadSuccess && winPrice != null) {
            // A loss notice is sent only for a loaded ad with a known winning price.
            mSplashAD?.lossNotice(winPrice, "", "")
        }
    }

    /**
     * 更新竞胜情况
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            // The SDK's winNotice receives losePrice; winPrice is not passed on.
            mSplashAD?.winNotice(losePrice)
        }
    }


    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // With no loaded ad, display failure is reported at once.
        if (mSplashAD == null) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        // If parentView is null, nothing is shown and no listener event is sent.
        adViewConfiguration.parentView?.let { container ->
            mSplashAD?.showSplashView(container, object : IMultiAdObject.SplashEventListener {
                // The countdown ending and a skip both end the splash with onAdDismissed.
                override fun onObTimeOver() {
                    Log.d(TAG, "onObTimeOver ")
                    adapterListener?.onAdDismissed()
                }

                // Display and impression are both reported on the single show callback.
                override fun onObShow() {
                    Log.d(TAG, "onObShow ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onObSkip() {
                    Log.d(TAG, "onObSkip ")
                    adapterListener?.onAdDismissed()
                }

                override fun onObClicked() {
                    Log.d(TAG, "onObClicked ")
                    adapterListener?.onAdClicked()
                }

            })
        }

    }


    override fun destroy() {
        // The base class is torn down first, then the flag and request objects are cleared and the
        // SDK ad is destroyed before its reference is dropped.
        super.destroy()
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mSplashAD?.destroy()
        mSplashAD = null
    }
}
