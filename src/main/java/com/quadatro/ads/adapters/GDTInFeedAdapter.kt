/*
 * Wraps a NativeExpressAD in-feed ad as an InMeBaseInFeedAdapter. load checks the Activity
 * context, the width and the placement id, stores the listener, builds the NativeExpressAD with an
 * anonymous callback object and requests one ad. SDK callbacks forward load, render, impression
 * and click events to the adapter listener, and onADLoaded keeps the first returned view and
 * attaches the download-confirm hook to it. showInFeedAdView adds that view to the caller's parent
 * and renders it, so it needs a successful load first. Price and bidding-result calls act only on
 * the loaded view, and destroy releases it.
 */
package com.quadatro.ads.adapters

import android.app.Activity

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

import org.json.JSONObject

class GDTInFeedAdapter : InMeBaseInFeedAdapter() {

    private val TAG = "GDTInFeedAdapter"

    /**
     * Request object, created by createInFeedAd on each load and cleared by destroy.
     */
    private var mNativeExpressAD: NativeExpressAD? = null
    /**
     * First view from the last non-empty onADLoaded. While it is null, show reports a display
     * failure, the bidding calls do nothing and getAdPrice falls back to the base price.
     */
    private var mNativeExpressADView: NativeExpressADView? = null

    private fun createInFeedAd(activity: Activity, size: ADSize, adPlacementId: String) {
        mNativeExpressAD = NativeExpressAD(
            activity,
            size,
            adPlacementId,
            object : NativeExpressAD.NativeExpressADListener {
                // A non-null error becomes an AdapterError carrying its code and message. A null
                // error is reported as no fill.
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

                // The render outcome is reported as a display event, not a load event, because
                // render() is only called from showInFeedAdView.
                override fun onRenderSuccess(adView: NativeExpressADView?) {
                    getAdapterListener()?.onAdDisplayed()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                    getAdapterListener()?.onAdDisplayFailed()
                }

                override fun onADLoaded(adviews: MutableList<NativeExpressADView>?) {
                    // A null or empty list is reported as no fill, so the listener still gets a
                    // load result.
                    if (adviews.isNullOrEmpty()) {
                        getAdapterListener()?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                        return
                    }
                    // Only the first view is kept because load asks for a count of 1. The download
                    // hook is attached before onLoadSuccess so it is in place by the time the
                    // caller shows the ad.
                    mNativeExpressADView = adviews.first()
                    setDownloadConfirmListener()
                    getAdapterListener()?.onLoadSuccess()
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    getAdapterListener()?.onAdImpression()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    getAdapterListener()?.onAdClicked()
                }

                override fun onADClosed(adView: NativeExpressADView?) {

                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {

                }
            }
        )
    }

    private fun setDownloadConfirmListener() {
        // Each download confirmation goes through the shared dialog helper. It passes null in the
        // second slot, the current adapter listener and this class's simple name.
        mNativeExpressADView?.setDownloadConfirmListener { context, scenes, infoUrl, callback ->
            GDTDownloadHelper.showDownloadConfirmDialog(context, null, infoUrl, scenes, callback, getAdapterListener(), GDTInFeedAdapter::class.java.simpleName)
        }

    }

    override fun destroy() {
        super.destroy()
        mNativeExpressADView?.destroy()
        mNativeExpressAD = null
    }

    override fun getAdPrice(): Int {
        // Uses the loaded view's eCPM. Before any successful load the view is null and the base
        // price is returned.
        return mNativeExpressADView?.ecpm ?: super.getAdPrice()
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        mNativeExpressADView?.let {
            // Example: reason 1 sends lossReason 1 together with adnId 2, while reason 3 sends
            // lossReason 10001 alone. winPrice is not forwarded.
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
            mNativeExpressADView?.sendLossNotification(winnerPrice)
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mNativeExpressADView?.let {
            // The win notice is sent with an empty map, so neither winPrice nor losePrice reaches
            // the SDK.
            val winnerPrice: MutableMap<String, Any> = mutableMapOf()
            mNativeExpressADView?.sendWinNotification(winnerPrice)
        }
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        // A missing or no-longer-valid view is reported as a display failure. A null parent, by
        // contrast, returns below without any callback.
        if ((mNativeExpressADView == null) ||
            (mNativeExpressADView?.isValid == false)) {
            getAdapterListener()?.onAdDisplayFailed()
            return
        }
        val parent = adViewConfiguration.parentView ?: return
        mNativeExpressADView?.let {
            parent.addView(it)
            // render() is called after the view is attached, and its result arrives in
            // onRenderSuccess or onRenderFail.
            it.render()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInFeedAdapterListener) {
        // The checks run in order: context, then width, then placement id. Each failure reports
        // straight to the passed listener and returns before setAdapterListener, so no SDK object
        // is built.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }

        // A missing size yields 0 for both values, but only the width must be positive.
        val widthFromMsg = adapterConfig.mAdSize?.width ?: 0
        val heightFromMsg = adapterConfig.mAdSize?.height ?: 0

        if (widthFromMsg <= 0) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        val tripartitePlatformPlacementId: String

        try {
            // The !! turns a missing placement id into an exception, so the catch reports
            // INVALID_KEY_FORMAT and logs the event to CrashManager.
            tripartitePlatformPlacementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        setAdapterListener(listener)
        // Example: width 320 with height 0 gives ADSize(320, AUTO_HEIGHT), while height 250 is
        // used as given.
        val adSize = ADSize(widthFromMsg, if (heightFromMsg > 0) heightFromMsg else ADSize.AUTO_HEIGHT)
        createInFeedAd(adapterConfig.mContext as Activity,  adSize, tripartitePlatformPlacementId)
        // Asks for one ad. The result arrives asynchronously on the callback object built in
        // createInFeedAd.
        mNativeExpressAD?.loadAD(1)
    }
}
