/*
 * Wraps an in-feed ad from the AdLoader library as a native ad for the InMe adapter framework.
 * load checks the configured size and placement id, and createNInFeed then asks AdLoader for ads
 * at that size in pixels. It keeps the first handle only if that ad has images. getNativeAdData
 * maps the handle's data into an InMeNativeData and stores the container. registerNativeView puts
 * the caller's view into that container and connects click, impression and close events to the
 * listener that load stored, so getNativeAdData must run before registerNativeView. The handle,
 * the container and the stored size are shared state, and destroy clears all of it except the
 * container.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Logger
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.ad.loader.AdHandle
import com.valdanor.amiibo.ad.loader.AdLoadListener
import com.valdanor.amiibo.ad.loader.AdLoader
import org.json.JSONObject

class PDDNativeAdapter : InMeBaseNativeAdapter() {

    /**
     * Returns the loaded ad's adType as the price, or the base class value when no handle or no ad
     * data exists.
     */
    override fun getAdPrice(): Int {
        return if (null != mInFeedAd?.adData) {
            mInFeedAd!!.adData.adType
        } else {
            super.getAdPrice()
        }
    }

    /**
     * Returns null until a load has stored a handle with data. Otherwise it first stores the given
     * container, which registerNativeView later fills.
     */
    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        return if (this.mInFeedAd == null || this.mInFeedAd!!.adData == null) {
            null
        } else {
            this.adViewContainer = adViewContainer
            return this.mInFeedAd!!.adData.let {

                var appDownloadData: AppDownloadData? = null
                // appDownloadData stays null when the ad has no targetInfo, and its fields are
                // otherwise copied across as written.
                if (it.targetInfo != null) {
                    val targetInfo = it.targetInfo

                    appDownloadData = AppDownloadData(
                        appName = targetInfo.adId,
                        versionName = targetInfo.creativeId,
                        permissionUrl = targetInfo.placement,
                        privacyUrl = targetInfo.token,
                        authorName = targetInfo.campaignId
                    )
                }


                // isVideo is true only for a non-null, non-empty clickUrl, and the same clickUrl
                // becomes videoUrl.
                val nativeData = InMeNativeData(
                    it.buttonText,
                    it.packageName,
                    it.landingUrl,
                    it.imageUrl,
                    adImages = it.imageUrls,
                    adSource = "PDD",
                    adPrice = it.adType,
                    adOpenMode = "DEEPLINK",
                    isVideo = null != it.clickUrl && "" != it.clickUrl,
                    appDownloadData = appDownloadData,
                    videoUrl = it.clickUrl
                )

                // Pattern type is picked in order: video gives 1, exactly one image gives 2, and
                // more than one gives 3. For example, an ad with an empty clickUrl and three
                // imageUrls gets 3. With no video and no images, adPatternType is left unchanged.
                if (nativeData.isVideo) {
                    nativeData.adPatternType = 1
                } else if (it.imageUrls?.size == 1) {
                    nativeData.adPatternType = 2
                } else if ((it.imageUrls?.size ?: 0) > 1) {
                    nativeData.adPatternType = 3
                }

                nativeData
            }
        }
    }

    /**
     * Only the winning price is used and goes to the handle's show. losePrice is ignored, and
     * nothing happens while no handle is loaded.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mInFeedAd?.show(winPrice)
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: List<View?>?,
        closeViews: List<View?>?,
        directDownloadViews: List<View?>?
    ) {

        // Click and impression handling need both a view and a loaded handle. Without either one,
        // only the close views are connected.
        adView?.let { nonNullAdView ->
            mInFeedAd?.let { nonNullMInFeedAd ->
                nonNullAdView.setOnClickListener {
                    // Clicks on a view that is not visible are ignored. Otherwise the view's
                    // current width and height go to showAt before the click is reported and
                    // logged.
                    if (it.visibility == View.VISIBLE) {
                        nonNullMInFeedAd.showAt(it.width, it.height)
                        nonNullMInFeedAd.canShow()
                        adapterListener?.onAdClicked()
                        Logger.iLog(TAG, "onAdClicked")
                    }
                }
                // Impression is reported once the view, added to the container below, has been
                // laid out with a nonzero size; a view that is still unmeasured then reports none.
                nonNullAdView.post {
                    if (nonNullAdView.measuredHeight > 0 && nonNullAdView.measuredWidth > 0) {
                        nonNullMInFeedAd.dismiss()
                        adapterListener?.onAdDisplayed()
                        adapterListener?.onAdImpression()
                        Logger.iLog(TAG, "onAdDisplayed")
                        Logger.iLog(TAG, "onAdImpression")
                    }
                }
                // The container's earlier content is cleared so that only this ad view remains. If
                // getNativeAdData never stored a container, the view is not attached anywhere.
                adViewContainer?.removeAllViews()
                adViewContainer?.addView(nonNullAdView)
            }
        }

        // Each non-null close view clears the container and reports dismissal. This works even
        // when no handle is loaded.
        closeViews?.forEach {
            it?.let {
                it.setOnClickListener {
                    adViewContainer?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }
            }
        }
    }

    /**
     * After this, getAdPrice falls back to the base value and getNativeAdData returns null.
     * adViewContainer is not cleared here.
     */
    override fun destroy() {
        super.destroy()
        mAdViewHeight = 0
        mAdViewWidth = 0
        mInFeedAd = null
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {

        // A missing size counts as 0, so a missing or non-positive dimension fails with an adSize
        // error before anything is stored.
        val adWidth = adapterConfig.mAdSize?.width ?: 0
        val adHeight = adapterConfig.mAdSize?.height ?: 0

        if (adWidth <= 0 || adHeight <= 0) {
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("adSize", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        } else {
            mAdViewHeight = adHeight
            mAdViewWidth = adWidth
        }

        var placementId: String
        try {
            // The !! turns a missing adInfo or placement id into an exception. The catch reports
            // that exception as a placementId config error and records it with CrashManager.
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {

            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("placementId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            CrashManager.fireCatchEvent(
                TAG, "load",
                e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }

        // The listener is stored only after validation, so config failures are reported only
        // through the listener that was passed in.
        adapterListener = listener
        createNInFeed(adapterConfig.mContext, placementId)
    }


    private fun createNInFeed(context: Context, placementId: String) {
        // The stored size is treated as dp and converted to pixels for the request.
        val expressViewWidth = ViewUtil.dip2px(context, mAdViewWidth)
        val expressViewHeight = ViewUtil.dip2px(context, mAdViewHeight)

        val retryPolicy = RetryPolicy(placementId, expressViewWidth, expressViewHeight, 1)
        AdLoader.load(retryPolicy, object : AdLoadListener {
            override fun onADLoadSuccess(list: List<AdHandle>) {
                // Only the first ad in the list is considered, and an empty list gives null here
                // and so no fill.
                val adData = list.firstOrNull()?.adData
                // When the first ad carries no images, the load is reported as no fill.
                if (null != adData) {
                    // Only ads that carry images are accepted
                    if (adData.imageUrls?.isNotEmpty() == true) {
                        mInFeedAd = list.firstOrNull()
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                    }
                } else {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }
                // The log runs after every outcome, including an empty list.
                Logger.iLog(TAG, "onADLoadSuccess list?.size: ${list.size}")
            }

            override fun onADLoadFailure(exception: Exception) {
                // The library exception's message is put into the AdapterError text.
                adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed : ${exception.message}."))
                Logger.iLog(TAG, "onADLoadFailure  ${exception.message} ")
            }

            // Nothing is done when the landing view closes.
            override fun onLandViewDismissed() {
            }
        }, true)
    }

    private val TAG = "PDDNativeAdapter"
    /**
     * Set only when the first loaded ad has images. The price, data, win-notice and view methods
     * all read it.
     */
    private var mInFeedAd: AdHandle? = null
    /**
     * Set by getNativeAdData, filled by registerNativeView and emptied by close clicks.
     */
    private var adViewContainer: ViewGroup? = null
    /**
     * Ad size in dp from load, always positive once load has passed validation, and reset to 0 by
     * destroy.
     */
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0
}
