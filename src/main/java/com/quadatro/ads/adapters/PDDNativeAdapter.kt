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
import com.valdanor.amiibo.b_2
import com.valdanor.amiibo.ad.loader.a_2
import com.valdanor.amiibo.ad.loader.c_2
import com.valdanor.amiibo.ad.loader.d_2
import org.json.JSONObject

class PDDNativeAdapter : InMeBaseNativeAdapter() {

    override fun getAdPrice(): Int {
        // Uses the loaded ad's own price while its data is present, otherwise the base price.
        return if (null != mInFeedAd?.a()) {
            mInFeedAd!!.a().l()
        } else {
            super.getAdPrice()
        }
    }

    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        // Returns null until a load has succeeded and the ad carries data.
        return if (this.mInFeedAd == null || this.mInFeedAd!!.a() == null) {
            null
        } else {
            this.adViewContainer = adViewContainer
            return this.mInFeedAd!!.a().let {

                var appDownloadData: AppDownloadData? = null
                if (it.b() != null) {
                    val targetInfo = it.b()

                    appDownloadData = AppDownloadData(
                        appId = targetInfo.a(),
                        dpTrackingUrl = targetInfo.c(),
                        dpVideoUrl = targetInfo.d(),
                        dpImageUrl = targetInfo.e(),
                        targetInfo = targetInfo.b()
                    )
                }


                val nativeData = InMeNativeData(
                    it.f(),
                    it.j(),
                    it.n(),
                    it.e(),
                    additionalImageUrls = it.g(),
                    adSource = "PDD",
                    adPrice = it.l(),
                    interactionType = "DEEPLINK",
                    landingUrl = it.d(),
                    isVideo = null != it.q() && "" != it.q(),
                    appDownloadData = appDownloadData,
                    videoUrl = it.q()
                )

                // Pattern type goes by precedence: video is 1, exactly one extra image is 2, more
                // than one is 3; with no images and no video it stays unset.
                if (nativeData.isVideo) {
                    nativeData.setAdPatternType(1)
                } else if (it.g()?.size == 1) {
                    nativeData.setAdPatternType(2)
                } else if ((it.g()?.size ?: 0) > 1) {
                    nativeData.setAdPatternType(3)
                }

                nativeData
            }
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mInFeedAd?.a(winPrice)
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: List<View?>?,
        closeViews: List<View?>?,
        directDownloadViews: List<View?>?
    ) {

        adView?.let { nonNullAdView ->
            mInFeedAd?.let { nonNullMInFeedAd ->
                nonNullAdView.setOnClickListener {
                    // Clicks on a view that is not VISIBLE are ignored, and the clicked view's
                    // width and height go to the ad before the click is recorded.
                    if (it.visibility == View.VISIBLE) {
                        nonNullMInFeedAd.a(it.width, it.height)
                        nonNullMInFeedAd.b()
                        adapterListener?.onAdClicked()
                        Logger.iLog(TAG, "onAdClicked")
                    }
                }
                // Impression is reported here only if the view has already been measured with a
                // nonzero size; an unmeasured view reports no impression from this call.
                if (nonNullAdView.measuredHeight > 0 && nonNullAdView.measuredWidth > 0) {
                    nonNullMInFeedAd.c()
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                    Logger.iLog(TAG, "onAdDisplayed")
                    Logger.iLog(TAG, "onAdImpression")
                }
                // The container holds only this ad view; any earlier children are removed first.
                adViewContainer?.removeAllViews()
                adViewContainer?.addView(nonNullAdView)
            }
        }

        closeViews?.forEach {
            it?.let {
                // Closing empties the container taken from getNativeAdData, so that method must
                // run first or this has nothing to clear.
                it.setOnClickListener {
                    adViewContainer?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }
            }
        }
    }

    /**
     * Clears the ad so price and data calls fall back to their empty results afterwards.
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

        val adWidth = adapterConfig.getMAdSize()?.getWidth() ?: 0
        val adHeight = adapterConfig.getMAdSize()?.getHeight() ?: 0

        // A missing size counts as 0, so it fails here before any ad request is made.
        if (adWidth <= 0 || adHeight <= 0) {
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("adSize", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        } else {
            mAdViewHeight = adHeight
            mAdViewWidth = adWidth
        }

        var placementId: String
        try {
            // A null placement id throws on the non-null assertion and is reported as an invalid
            // placementId.
            placementId = adapterConfig.getAdInfo()?.getTripartitePlatformPlacementId()!!
        } catch (e: Exception) {

            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("placementId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            CrashManager.fireCatchEvent(
                TAG, "load",
                e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }

        // The listener is set only after validation, so early failures go to the passed listener
        // alone.
        adapterListener = listener
        createNInFeed(adapterConfig.getMContext(), placementId)
    }


    private fun createNInFeed(context: Context, placementId: String) {
        // Sizes in the config are dp; the ad request takes pixels.
        val expressViewWidth = ViewUtil.dip2px(context, mAdViewWidth)
        val expressViewHeight = ViewUtil.dip2px(context, mAdViewHeight)

        val retryPolicy = b_2(placementId, expressViewWidth, expressViewHeight, 1)
        a_2.a(retryPolicy, object : c_2 {
            override fun onADLoadSuccess(list: List<d_2>) {
                val adData = list.firstOrNull()?.a()
                // When the first ad carries no images, neither onLoadSuccess nor onLoadFailed is
                // called, so the load request gets no answer.
                if (null != adData) {
                    // Only ads that carry images are accepted
                    if (adData.g()?.isNotEmpty() == true) {
                        mInFeedAd = list.firstOrNull()
                        adapterListener?.onLoadSuccess()
                    }
                } else {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }
                Logger.iLog(TAG, "onADLoadSuccess list?.size: ${list.size}")
            }

            override fun onADLoadFailure(exception: Exception) {
                adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed : ${exception.message}."))
                Logger.iLog(TAG, "onADLoadFailure  ${exception.message} ")
            }
        }, true)
    }

    private val TAG = "PDDNativeAdapter"
    private var mInFeedAd: d_2? = null
    private var adViewContainer: ViewGroup? = null
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0
}
