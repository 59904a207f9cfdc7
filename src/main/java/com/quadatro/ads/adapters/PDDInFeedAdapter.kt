/*
 * Adapts a third-party feed ad SDK to the in-feed adapter contract. load checks the requested size
 * and placement id, stores the listener, then asks FeedsAdLoader for ad views. The SDK's callbacks
 * are forwarded to adapterListener, and on success the first returned view is kept in mAdView.
 * That view then supplies the price, receives the win notice, is attached and rendered by
 * showInFeedAdView, and is destroyed at teardown. showInFeedAdView only works after a successful
 * load; before that it reports a display failure.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.quadatro.utils.Logger
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.feedsAD.control.FeedsAdListener
import com.valdanor.amiibo.feedsAD.control.FeedsAdLoader
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView
import org.json.JSONObject

internal class PDDInFeedAdapter : InMeBaseInFeedAdapter() {

    private val TAG = "PDDInFeedAdapter"

    private var mAdView: FeedsBaseADView? = null

    /**
     * Starts the request and returns at once; the outcome arrives later through the anonymous
     * FeedsAdListener.
     */
    private fun createInFeed(
        context: Context,
        placementId: String,
        widthDip: Int,
        heightDip: Int
    ) {

        FeedsAdLoader.load(
            context,
            RetryPolicy(placementId, widthDip, if (heightDip > 0) heightDip else 10000, 1),
            object : FeedsAdListener {
                override fun onADClicked(view: FeedsBaseADView) {
                    Logger.iLog(TAG, "onADClicked")
                    adapterListener?.onAdClicked()
                }

                override fun onADExposure(view: FeedsBaseADView) {
                    Logger.iLog(TAG, "onADExposure")
                    adapterListener?.onAdImpression()
                }

                // Leaving the application is only logged and is not forwarded to adapterListener.
                override fun onADLeftApplication(view: FeedsBaseADView) {
                    Logger.iLog(TAG, "onADLeftApplication")
                }

                override fun onADLoadFailure(e: Exception) {
                    Logger.iLog(TAG, "onADLoadFailure  error " + e.message)
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${e.message}."))
                }

                // Only the first view is kept and any others are ignored; an empty list is
                // reported as NoFill rather than as a success.
                override fun onADLoadSuccess(list: MutableList<FeedsBaseADView>) {
                    Logger.iLog(TAG, " onADLoadSuccess  list size: ${list.size}")
                    var firstAd = list.firstOrNull()
                    if (firstAd == null) {
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    } else {
                        mAdView = firstAd
                        adapterListener?.onLoadSuccess()
                    }
                }

                // The two render callbacks map to the display outcome of showInFeedAdView.
                override fun onRenderFail(view: FeedsBaseADView) {
                    Logger.iLog(TAG, "onRenderFail")
                    adapterListener?.onAdDisplayFailed()
                }

                override fun onRenderSuccess(view: FeedsBaseADView) {
                    Logger.iLog(TAG, "onRenderSuccess")
                    adapterListener?.onAdDisplayed()
                }

                override fun onLandViewDismissed() {
                }
            }, true)
    }


    /**
     * Falls back to the base price until a view has been loaded.
     */
    override fun getAdPrice(): Int {
        return mAdView?.price ?: super.getAdPrice()
    }

    /**
     * Only the win price is forwarded; this does nothing when no view has loaded.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mAdView?.sendWinNotice(winPrice)
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        if (mAdView == null) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        // With no parent view, nothing is attached and no callback fires.
        var mAdContainerView: ViewGroup? = adViewConfiguration.parentView
        if (mAdContainerView != null) {
            // The view is detached from any previous parent first, because Android throws
            // IllegalStateException when adding a view that already has a parent.
            var mOldParent: ViewGroup? = mAdView?.getParent() as ViewGroup?
            if (mOldParent != null) {
                mOldParent.removeView(mAdView)
            }
            mAdContainerView.addView(mAdView)

            // render is called only after the view is in the container.
            mAdView?.render()
            mAdView?.requestLayout()
        }
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInFeedAdapterListener
    ) {
        // A missing mAdSize yields 0; the width must be positive, while a zero height is allowed
        // and replaced in createInFeed.
        val widthDip = adapterConfig.mAdSize?.width ?: 0
        val heightDip = adapterConfig.mAdSize?.height ?: 0
        if (widthDip <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "adSize",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        val placementId: String
        try {
            // The !! throws when adInfo or the id is null; the catch turns this into an
            // InvalidAdapterConfig failure plus a crash event, using the listener argument because
            // adapterListener is not set yet.
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "placementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e, JSONObject().put(
                    "msg",
                    "config adInfo tripartitePlatformPlacementId error"
                ).toString()
            )
            return
        }
        // Assigned before the request so the SDK callbacks can reach the caller.
        this.adapterListener = listener
        createInFeed(
            adapterConfig.mContext,
            placementId,
            widthDip,
            heightDip
        )
    }

    /**
     * Exceptions from the base or the view teardown are reported, not rethrown; mAdView keeps its
     * reference afterwards.
     */
    override fun destroy() {
        try {
            super.destroy()
            mAdView?.destroy()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }
}
