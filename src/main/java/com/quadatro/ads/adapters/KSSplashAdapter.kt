/*
 * Loads and shows a KsAdSDK splash ad for one placement and reports its lifecycle to the listener
 * held by the base class. load validates the placement id and ad size, stores the configuration,
 * registers the listener and calls createKsAd, which requests the ad and keeps it in mSplashAd.
 * showSplashAdView must follow a successful load: it builds the ad view, routes its interaction
 * events to the listener and attaches it full size to the given container. The bidding calls use
 * the loaded ad for price and win/loss reports, and destroy clears both references.
 */
package com.quadatro.ads.adapters

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Logger
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData
import org.json.JSONObject

class KSSplashAdapter : InMeBaseSplashAdapter() {
    private val TAG = KSSplashAdapter::class.java.simpleName
    private var mSplashAd: KsSplashScreenAd? = null
    /**
     * Set only by showSplashAdView, so the bidding notifications below do nothing until the ad
     * view has been built.
     */
    private var mView: View? = null


    /**
     * Width and height default to 0 when no size is given, so a missing size fails the same way as
     * a zero size; e.g. 1080x0 is rejected with INVALID_KEY.
     */
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        val width: Int = adapterConfig.mAdSize?.width ?: 0
        val height: Int = adapterConfig.mAdSize?.height ?: 0
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || width <= 0 || height <= 0) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }

        var placementId: Long = 0
        var shakeFlag = 0
        // A non-numeric id such as "12a" makes toLong() throw, and a null shakeFlag makes !!
        // throw. Both end in INVALID_KEY_FORMAT plus a crash event, and mAdapterConfig has already
        // been assigned by then.
        try {
            mAdapterConfig = adapterConfig
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!.toLong()
            shakeFlag = adapterConfig.adInfo?.shakeFlag!!
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            val params = JSONObject()
            params.put("msg", "config adInfo tripartitePlatformPlacementId error")
            CrashManager.fireCatchEvent(TAG, "load", e, params.toString())
            return
        }

        // The listener has to be set before createKsAd, because its callbacks read
        // adapterListener.
        setAdapterListener(listener)
        createKsAd(placementId, shakeFlag)
    }
    
    private fun printLog(msg: String) {
        Logger.iLog("PosBidFlow $TAG", msg)
    }
    
    override fun destroy() {
        super.destroy()
        mView = null
        mSplashAd = null
    }
    
    /**
     * Returns the loaded ad's ecpm, or the base class price when no ad has loaded.
     */
    override fun getAdPrice(): Int {
        return mSplashAd?.let {
            printLog("mSplashAd!!.ecpm = ${it.ecpm}")
            it.ecpm
        } ?: run {
            printLog("no price here")
            super.getAdPrice()
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (mView == null) {
            return
        }
        printLog("notifyWinLoss reason=$reason,winPrice=$winPrice")
        
        // A report goes to the SDK only when a winning price is given; it sends the fixed code 2
        // together with that price.
        winPrice?.let { price ->
            val exposureFailedReason = AdExposureFailedReason().apply {
                winEcpm = price
            }
            mSplashAd?.reportAdExposureFailed(2, exposureFailedReason)
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (mView == null) {
            return
        }
        printLog("notifyWinPrice $winPrice, losePrice=$losePrice")
        mSplashAd?.setBidEcpm(winPrice)
    }


    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // Without a parent view nothing is built or attached.
        val container = adViewConfiguration.parentView ?: return
        
        mSplashAd?.let { ad ->
            mAdapterConfig?.adInfo?.let {
                KSSplashExposureHandle(
                        it.a3,
                        it.a4,
                        it.a2,
                        it.a1,
                        ad
                )
            }
            
            mView = ad.getView(container.context, object: KsSplashScreenAd.SplashScreenAdInteractionListener {

                override fun onAdClicked() {
                    adapterListener?.onAdClicked()
                }

                // A normal end and a skip are both reported as a dismissal.
                override fun onAdShowEnd() {
                    adapterListener?.onAdDismissed()
                }

                override fun onAdShowError(code: Int, msg: String?) {
                    adapterListener?.onAdDisplayFailed()
                }

                // The start of display counts as both displayed and impression.
                override fun onAdShowStart() {
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onDownloadTipsDialogCancel() {
                }

                override fun onDownloadTipsDialogDismiss() {
                }

                override fun onDownloadTipsDialogShow() {
                }

                override fun onSkippedAd() {
                    adapterListener?.onAdDismissed()
                }
            })
        }

        // A view that still has a parent is detached first, since Android's addView throws for a
        // child that already has one. If no ad is loaded, any earlier mView is attached again.
        mView?.run {
            val parent = parent
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(this)
        }
    }
    
    private fun createKsAd(placementId: Long, shakeFlag: Int) {
        val splashExtraData = SplashAdExtraData()
        // Only shakeFlag 2 disables shake; any other value leaves it not disabled.
        splashExtraData.setDisableShakeStatus(shakeFlag == 2)
        val scene = KsScene.Builder(placementId)
                .setSplashExtraData(splashExtraData)
                .build()
        
        // If the load manager is null, the load is reported as failed.
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. Load manager unavailable."))
            return
        }
        loadManager.loadSplashScreenAd(scene, object: KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $msg."))
            }

            // The requested ad count is not used.
            override fun onRequestResult(adNum: Int) {
            }

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                // The ad is stored exactly as given, null included, before success is reported.
                mSplashAd = ad
                adapterListener?.onLoadSuccess()
            }
        })
    }
}
