/*
 * Wraps a UnifiedInterstitialAD full-screen ad as an InMeBaseInterstitialAdapter. load checks for
 * an Activity context and a placement id, stores the Activity and listener, builds the ad with an
 * anonymous callback object, attaches the download-confirm hook and starts a full-screen load. The
 * isReadyToShow flag links these steps: load clears it, a successful render sets it (which is also
 * when load success is reported), and close and destroy clear it again. isReady and both bidding
 * notifications read this flag, and show plays the ad in the stored Activity.
 */
package com.quadatro.ads.adapters

import android.app.Activity

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

import org.json.JSONObject

class GDTInterstitialAdapter : InMeBaseInterstitialAdapter() {

    private val TAG = "GDTInterstitialAdapter"

    /**
     * Activity captured in load and passed both to the constructor and to showFullScreenAD. It is
     * null after destroy.
     */
    private var mContext: Activity? = null
    private var mUnifiedInterstitialAD: UnifiedInterstitialAD? = null
    /**
     * True only between onRenderSuccess and the next close, load or destroy.
     */
    private var isReadyToShow = false

    private fun createAd(unifiedFullScreenPlacementId: String) {
        // mContext must already be set here; load assigns it just before calling createAd.
        mUnifiedInterstitialAD = UnifiedInterstitialAD(
            mContext,
            unifiedFullScreenPlacementId,
            object : UnifiedInterstitialADListener {
                // Receiving the ad is not reported on its own. Load success waits for
                // onRenderSuccess, so the listener only hears success for an ad that rendered.
                override fun onADReceive() {

                }

                override fun onVideoCached() {
                }

                override fun onADExposure() {
                    getAdapterListener()?.onAdImpression()
                }

                // A non-null error becomes an AdapterError with its code and message. A null error
                // counts as no fill.
                override fun onNoAD(error: AdError?) {
                    if (error != null) {
                        getAdapterListener()?.onLoadFailed(
                            AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. ${error.errorCode} ${error.errorMsg}."
                            )
                        )
                    } else {
                        getAdapterListener()?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                    }
                }

                override fun onADClicked() {
                    getAdapterListener()?.onAdClicked()
                }

                override fun onADLeftApplication() {
                }

                override fun onADOpened() {
                    getAdapterListener()?.onAdDisplayed()
                }

                // Closing clears readiness, so isReady turns false and later bidding notices are
                // dropped.
                override fun onADClosed() {
                    isReadyToShow = false
                    getAdapterListener()?.onAdDismissed()
                }

                override fun onRenderSuccess() {
                    isReadyToShow = true
                    getAdapterListener()?.onLoadSuccess()
                }

                // A render failure is reported as a load failure, and isReadyToShow stays false.
                override fun onRenderFail() {
                    getAdapterListener()?.onLoadFailed(
                        AdapterAdRequestStatus.AdapterError("Ad render failed.")
                    )
                }
            })
    }

    private fun setDownloadConfirmListener() {
        mUnifiedInterstitialAD?.setDownloadConfirmListener { context, scenes, infoUrl, callback ->
            GDTDownloadHelper.showDownloadConfirmDialog(context, null, infoUrl, scenes, callback, getAdapterListener(), GDTInterstitialAdapter::class.java.simpleName)
        }
    }

    override fun destroy() {
        // An exception from base or SDK cleanup is logged instead of thrown, but any steps after
        // the one that threw are skipped.
        try {
            super.destroy()
            mUnifiedInterstitialAD?.destroy()
            mUnifiedInterstitialAD = null
            isReadyToShow = false
            mContext = null
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    override fun getAdPrice(): Int {
        // Uses the ad object's eCPM, falling back to the base price before load or after destroy.
        return mUnifiedInterstitialAD?.ecpm ?: super.getAdPrice()
    }

    override fun isReady(): Boolean {
        return isReadyToShow
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Bidding results are sent only for an ad that rendered. Example: reason 1 sends
        // lossReason 1 with adnId 2, and any other reason sends 10001 alone.
        if (isReadyToShow) {
            val lossReason = if (reason == 1) {
                1
            } else {
                10001
            }

            val winnerPrice: MutableMap<String, Any> = mutableMapOf()
            winnerPrice["lossReason"] = lossReason
            // the network id is only reported together with loss reason 1
            if (lossReason == 1) {
                winnerPrice["adnId"] = 2
            }
            mUnifiedInterstitialAD?.sendLossNotification(winnerPrice)
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isReadyToShow) {
            // Sent with an empty map, so neither price is forwarded.
            val winnerPrice: MutableMap<String, Any> = mutableMapOf()
            mUnifiedInterstitialAD?.sendWinNotification(winnerPrice)
        }
    }

    override fun show() {
        // With no ad object the safe call yields null and the listener gets onAdDisplayFailed.
        // show itself does not read isReadyToShow.
        mUnifiedInterstitialAD?.showFullScreenAD(mContext)
            ?: getAdapterListener()?.onAdDisplayFailed()
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInterstitialAdapterListener) {
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A null placement id is reported as INVALID_KEY, so the catch below only handles other
        // exceptions from the read.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        val tripartitePlatformPlacementId: String

        try {
            tripartitePlatformPlacementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacemenId",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        // Reset before building the new ad so readiness from an earlier render does not carry
        // over.
        isReadyToShow = false
        mContext = adapterConfig.mContext as Activity
        setAdapterListener(listener)
        createAd(tripartitePlatformPlacementId)
        // Attached after createAd, because it needs the new object, and before loading starts.
        setDownloadConfirmListener()
        // The !! holds because createAd has just assigned the object. Results arrive through the
        // callbacks.
        mUnifiedInterstitialAD!!.loadFullScreenAD()
    }
}
