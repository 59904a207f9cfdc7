/*
 * Wraps the KsAdSDK interstitial ad behind the InMeBaseInterstitialAdapter contract. load checks
 * that the context is an Activity and that the placement id parses as a Long, stores the context
 * and listener, then createAd asks KsLoadManager for one ad. The first ad returned is kept in
 * mKsInterstitialAd, and that reference drives isReady, pricing and show. show attaches an
 * interaction listener that forwards SDK events to adapterListener, and destroy clears the stored
 * ad and context so the adapter reads as not ready.
 */
package com.quadatro.ads.adapters

import android.app.Activity

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Logger
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason

import org.json.JSONObject

class KSInterstitialAdapter constructor() : InMeBaseInterstitialAdapter() {

    @JvmField
    val TAG = "KSInterstitialAdapter"
    @JvmField
    var mKsInterstitialAd: KsInterstitialAd? = null
    @JvmField
    var mContext: Activity? = null

    /**
     * Reports the loaded ad's ecpm as the bid price, or the base class price when nothing has
     * loaded.
     */
    override fun getAdPrice(): Int {
        return if (mKsInterstitialAd != null) {
            printLog("mKsInterstitialAd!!.ecpm = ${mKsInterstitialAd!!.ecpm}")
            mKsInterstitialAd!!.ecpm
        } else {
            printLog("no price here")
            super.getAdPrice()
        }
    }

    override fun isReady(): Boolean {
        return mKsInterstitialAd != null
    }

    /**
     * Does nothing unless an ad is loaded, and returns without reporting when winPrice is null.
     * Otherwise the winning price goes back to the SDK as winEcpm in an AdExposureFailedReason.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (isReady()) {
            printLog("notifyWinLoss reason=$reason,winPrice=$winPrice")
            winPrice ?: return
            val securePrice = winPrice
            AdExposureFailedReason().apply {
                winEcpm = securePrice
                mKsInterstitialAd?.reportAdExposureFailed(2, this)
            }
        }
    }

    /**
     * Only winPrice is passed to the SDK, as the bid ecpm; losePrice is just logged.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isReady()) {
            printLog("notifyWinPrice $winPrice, losePrice=$losePrice")
            mKsInterstitialAd?.setBidEcpm(winPrice)
        }
    }

    /**
     * Clearing both references makes isReady return false and makes a later show report
     * onAdDisplayFailed.
     */
    override fun destroy() {
        super.destroy()
        mKsInterstitialAd = null
        mContext = null
    }
    
    /**
     * Calling show before a successful load, or after destroy, fails immediately through the
     * listener without touching the SDK.
     */
    override fun show() {
        if (mKsInterstitialAd == null || mContext == null) {
            adapterListener?.onAdDisplayFailed()
        } else {
            mKsInterstitialAd?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {

                override fun onPageDismiss() {

                }

                override fun onSkippedAd() {}

                override fun onVideoPlayError(code: Int, extra: Int) {}

                override fun onAdClicked() {
                    adapterListener?.onAdClicked()
                }

                // A single SDK show event is reported to the listener as both a display and an
                // impression, in that order.
                override fun onAdShow() {
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClosed() {
                    adapterListener?.onAdDismissed()

                }

                override fun onVideoPlayStart() {}

                override fun onVideoPlayEnd() { }

            })
            mKsInterstitialAd?.showInterstitialAd(mContext, null)
        }
    }

    /**
     * The checks run in a fixed order: context type, then a non-null placement id, then numeric
     * parsing. Each failure reports onLoadFailed and returns before any request is made.
     */
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInterstitialAdapterListener) {
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "The context must be Activity, please check.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        val aId = adapterConfig.adInfo?.tripartitePlatformPlacementId
        if (aId == null) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        var aAdId: Long = 0
        try {
            mContext = adapterConfig.mContext as Activity
            // A non-numeric id such as "abc" makes toLong throw, and the catch reports
            // INVALID_KEY_FORMAT.
            aAdId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!.toLong()
            // The listener is stored only after parsing succeeds, because createAd's callbacks
            // reach the caller through adapterListener.
            adapterListener = listener
        } catch (e: Exception) {
            listener.onLoadFailed (
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT)
            )
            CrashManager.fireCatchEvent(TAG,"load", e,JSONObject().put("msg",
                "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        createAd(aAdId)
    }

    /**
     * Requests exactly one ad. If getLoadManager returns null, the safe call yields null and the
     * elvis branch reports a load failure.
     */
    private fun createAd(placementId: Long) {
        KsScene.Builder(placementId).adNum(1).build().let { config ->
            KsAdSDK.getLoadManager()?.loadInterstitialAd(config, object :
                KsLoadManager.InterstitialAdListener {

                override fun onError(code: Int, msg: String?) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $msg."))
                }

                // Keeps only the first ad in the list. A null or empty list reports NoFill instead
                // of success.
                override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                    adList?.firstOrNull()?.apply {
                        mKsInterstitialAd = this
                        adapterListener?.onLoadSuccess()
                    } ?: adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                }

                override fun onRequestResult(result: Int) {}

            }) ?: adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. Load manager unavailable."))
        }
    }

    private fun printLog (msg: String) {
        Logger.iLog("PosBidFlow KSInterstitialAdapter", msg)
    }
}
