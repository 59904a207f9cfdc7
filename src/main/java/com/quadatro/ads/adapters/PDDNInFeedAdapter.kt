/*
 * Adapts the SDK's AdLoader to the native ad contract. load checks that both size dimensions are
 * positive, stores them, checks the placement id, and requests an AdHandle. A handle is kept in
 * mInFeedAd only when its ad data carries at least one image URL. That handle then supplies the
 * native data, the price and the win notice. registerNativeView puts the handle's first image into
 * the host container and wires a click handler on it. destroy zeroes the stored size and drops the
 * handle, so later calls behave as if nothing had loaded.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.ad.loader.AdHandle
import com.valdanor.amiibo.ad.loader.AdLoadListener
import com.valdanor.amiibo.ad.loader.AdLoader
import org.json.JSONObject

/**
 * 拼多多原生信息流广告
 */
internal class PDDNInFeedAdapter : InMeBaseNativeAdapter() {

    private val TAG = "PDDNInFeedAdapter"

    /**
     * Width in dip taken from the config in load and reset to 0 by destroy; mAdViewHeight follows
     * the same rules.
     */
    private var mAdViewWidth = 0

    private var mAdViewHeight = 0

    /**
     * Non-null only after a load whose first ad had images, and only until destroy.
     */
    private var mInFeedAd: AdHandle? = null

    private fun createNInFeed(
        context: Context,
        placementId: String
    ) {
        val widthDp = ViewUtil.dip2px(context, mAdViewWidth)
        val heightDp = ViewUtil.dip2px(context, mAdViewHeight)
        AdLoader.load(
            RetryPolicy(
                placementId,
                widthDp,
                heightDp,
                1
            ),
            object : AdLoadListener {
                // Only the first handle is examined; an empty list makes isAd null, which is
                // reported as NoFill.
                override fun onADLoadSuccess(list: MutableList<AdHandle>) {
                    val isAd = list.firstOrNull()
                    // A first ad with no image list is reported to the caller as no fill.
                    if (isAd?.adData != null) {
                        // Succeeds only when the ad carries at least one image
                        if (!isAd.adData.imageUrls.isNullOrEmpty()) {
                            mInFeedAd = isAd
                            adapterListener?.onLoadSuccess()
                        } else {
                            adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                        }
                    } else {
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    }
                }

                // The SDK exception's message is embedded in the AdapterError text.
                override fun onADLoadFailure(e: Exception) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed : ${e.message}."))
                }

                override fun onLandViewDismissed() {
                }
            }, true
        )
    }


    /**
     * Returns null before a successful load or after destroy. isVideo is true only for a non-null,
     * non-empty clickUrl. adSource and adOpenMode are fixed strings.
     */
    override fun getNativeAdData(adView: ViewGroup?): InMeNativeData? {
        val nativeAdDataRef = mInFeedAd?.adData?.run {
            InMeNativeData(
                iconUrl = buttonText,
                adLogoUrl = packageName,
                adTitle = landingUrl,
                adDescription = imageUrl,
                adImages = imageUrls,
                adSource = "PDD",
                adPrice = adType,
                adOpenMode = "DEEPLINK",
                videoUrl = clickUrl,
                isVideo = clickUrl != null && "" != clickUrl
            )
        }
        return nativeAdDataRef
    }


    /**
     * The win price goes to the handle's show; this is a no-op when nothing has loaded.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mInFeedAd?.show(winPrice)
    }

    /**
     * The ad data's adType serves as the price, with the base price as the fallback.
     */
    override fun getAdPrice(): Int {
        return mInFeedAd?.adData?.adType ?: super.getAdPrice()
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?,
        directDownloadViews: MutableList<View>?
    ) {
        // Nothing happens unless both a container and a loaded handle exist.
        adView?.let { container ->
            mInFeedAd?.let {
                // A full-size ImageView becomes the visible ad inside the container.
                val view = ImageView(container.context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A successful load required a non-empty imageUrls, which is what permits first()
                // here; a null first element skips image loading.
                val imageUrl = it.adData.imageUrls.first()
                if (imageUrl != null) {
                    ImageUtil.loadImage(
                        view.context,
                        imageUrl,
                        view
                    )
                }
                // Clicks act only while the container is visible, and pass its current pixel size
                // to showAt before canShow.
                container.setOnClickListener { vc ->
                    if (vc.visibility == View.VISIBLE) {
                        it.showAt(vc.width, vc.height)
                        it.canShow()
                    }
                }
                container.addView(view)
                // Measured sizes come from the last layout pass. An unmeasured container reads
                // 0x0, so it still gets the image but no displayed or impression callbacks.
                val mAdWidth = container.measuredWidth
                val mAdHeight = container.measuredHeight
                if (mAdWidth > 0 && mAdHeight > 0) {
                    it.dismiss()
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }
            }
        }


    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {
        val widthDip = adapterConfig.mAdSize?.width ?: 0
        val heightDip = adapterConfig.mAdSize?.height ?: 0
        // Both dimensions must be positive; a missing mAdSize counts as 0 and fails.
        if (widthDip <= 0 || heightDip <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "adSize",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        // The size is stored before the placement check, so a failed check leaves it set until
        // destroy.
        mAdViewHeight = heightDip
        mAdViewWidth = widthDip

        val placementId: String
        try {
            // The !! throws on a null adInfo or id; the catch reports InvalidAdapterConfig through
            // the argument listener and logs a crash event.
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
        // Set only once validation passes, so the load callbacks reach this caller.
        this.adapterListener = listener
        createNInFeed(adapterConfig.mContext, placementId)
    }


    /**
     * Clearing the handle makes getAdPrice fall back to the base price and getNativeAdData return
     * null.
     */
    override fun destroy() {
        super.destroy()
        mAdViewHeight = 0
        mAdViewWidth = 0
        mInFeedAd = null
    }
}
