/*
 * Wraps a KsFeedAd from KsAdSDK in the InMeBaseInFeedAdapter contract. load validates the context,
 * the size and a numeric placement id, then stores the listener in adapterListener and calls
 * createInFeed. createInFeed requests a single feed ad, keeps the first result in mKSInFeedAd,
 * attaches the interaction listener and keeps its feed view in mAdView. Success is reported only
 * when that view exists. showInFeedAdView, notifyWinPrice and notifyWinLoss all depend on mAdView
 * being set. destroy detaches the view and drops the ad reference.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import org.json.JSONObject

/**
 * 快手信息流
 */
class KSInFeedAdapter : InMeBaseInFeedAdapter() {
    val TAG = "KSInFeedAdapter"
    private var mKSInFeedAd: KsFeedAd? = null
    private var mAdView: View? = null
    /**
     * Pixel sizes computed in load. Only the width is passed to the SDK request.
     */
    private var expressViewWidth = 0
    private var expressViewHeight = 0

    /**
     * Uses the loaded ad's ecpm when an ad exists; before a load, the base price is returned.
     */
    override fun getAdPrice(): Int {
        return if (mKSInFeedAd?.ecpm != null) mKSInFeedAd?.ecpm!! else super.getAdPrice()
    }

    /**
     * Removes the view from its current parent so the host layout no longer shows it. mAdView
     * itself is not cleared.
     */
    override fun destroy() {
        try {
            super.destroy()
            if (mAdView != null && mAdView!!.parent != null) {
                val adView = mAdView!!.parent as ViewGroup
                adView.removeView(mAdView)
            }
            if (mKSInFeedAd != null) {
                mKSInFeedAd = null
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    /**
     * Failures found before validation passes go straight to the listener argument;
     * adapterListener is assigned only just before the SDK request.
     */
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInFeedAdapterListener) {
        try {
            if (adapterConfig.mContext == null) {
                listener.onLoadFailed(
                    AdapterAdRequestStatus.InvalidAdapterConfig(
                        "context",
                        AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    )
                )
            } else {
                // The dp size is converted with ViewUtil.dip2px. A missing width becomes 0, which
                // fails the check below.
                expressViewWidth = if (adapterConfig.mAdSize?.width != null) {
                    ViewUtil.dip2px(
                        adapterConfig.mContext, adapterConfig.mAdSize!!.width
                    )
                } else 0

                expressViewHeight = if (adapterConfig.mAdSize?.height != null) {
                    // The context was checked for null above, so the let block always yields a
                    // value and the !! holds.
                    adapterConfig.mContext?.let {
                        ViewUtil.dip2px(
                            it, adapterConfig.mAdSize!!.height
                        )
                    }!!
                } else 0

                if (adapterConfig.adInfo?.tripartitePlatformPlacementId != null && expressViewWidth > 0) {
                    var adSlotId: Long = 0
                    try {
                        // The id must parse as a Long, for example "12345" becomes 12345L. A
                        // non-numeric id such as "abc" throws, is reported as INVALID_KEY_FORMAT,
                        // and ends the load.
                        adSlotId = adapterConfig.adInfo!!.tripartitePlatformPlacementId!!.toLong()
                    } catch (e: Exception) {
                        listener.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                                "placementId",
                                AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                            )
                        )
                        CrashManager.fireCatchEvent(
                            TAG,
                            "load",
                            e,
                            JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
                        )
                        return
                    }
                    // Set before the request so that the SDK callbacks below reach this listener.
                    adapterListener = listener
                    createInFeed(adSlotId, adapterConfig.mContext!!)
                } else {
                    listener.onLoadFailed(
                        AdapterAdRequestStatus.InvalidAdapterConfig("placementId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY)
                    )
                }
            }
        } finally {
        }
    }

    private fun createInFeed(adSlotId: Long, context: Context) {

        // adNum(1) requests one ad, matching the code below that uses only the first element.
        val adParams = KsScene.Builder(adSlotId)
            .width(expressViewWidth)
            .adNum(1).build()
        // The elvis branch runs only when getLoadManager returns null, because a successful call
        // yields Unit and not null.
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(adParams, object : KsLoadManager.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                adapterListener?.onLoadFailed(
                    AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message.")
                )
            }

            override fun onFeedAdLoad(adList: List<KsFeedAd>?) {
                // An empty list, a null list or a null first element all count as no fill.
                if (adList.isNullOrEmpty() || adList[0] == null) {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                } else {
                    mKSInFeedAd = adList[0]
                    // The interaction listener is attached before the view is fetched, so show and
                    // click events from that view are forwarded.
                    setInteractionListener()
                    mAdView = mKSInFeedAd?.getFeedView(context)
                    if (mAdView != null) {
                        adapterListener?.onLoadSuccess()

                    } else {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                    }
                }
            }
        }) ?: adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. Load manager unavailable."))
    }

    private fun setInteractionListener() {
        mKSInFeedAd?.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
            override fun onAdClicked() {
                adapterListener?.onAdClicked()
            }

            // A single onAdShow reports both display and impression; showInFeedAdView reports
            // neither.
            override fun onAdShow() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onDislikeClicked() {

            }

            override fun onDownloadTipsDialogShow() {

            }

            override fun onDownloadTipsDialogDismiss() {

            }

        })
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Ignored until a feed view has loaded. Only winPrice is passed to the SDK, as the bid
        // ecpm.
        mAdView ?: return
        mKSInFeedAd?.setBidEcpm(winPrice)
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // The loss is reported only when a winning price is given, and that price is placed in
        // winEcpm. The reason argument is not passed on.
        mAdView ?: return
        if (winPrice != null) {
            val failedReason = AdExposureFailedReason()
            val price = winPrice
            failedReason.winEcpm = price
            mKSInFeedAd?.reportAdExposureFailed(2, failedReason)
        }
    }

    /**
     * A missing view reports a display failure, while a missing parentView does nothing. An
     * existing parent is removed first, because a View can have only one parent.
     */
    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        if (mAdView == null) {
            adapterListener?.onAdDisplayFailed()
        } else {
            val parentView = adViewConfiguration.parentView
            if (parentView != null) {
                if (mAdView != null && mAdView!!.parent != null) {
                    (mAdView!!.parent as ViewGroup).removeView(mAdView)
                }
                parentView.addView(mAdView)
            }
        }
    }
}
