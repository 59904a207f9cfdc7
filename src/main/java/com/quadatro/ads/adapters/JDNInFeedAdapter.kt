/*
 * Wraps a JD native in-feed ad so the host can drive it through the standard native adapter
 * contract. load checks the Activity context, the placement id and a positive size, then
 * createJdInFeed builds a slot and starts the SDK load. A load counts as a success only when the
 * SDK returns at least one data item. After that, getNativeAdData reads the title, description,
 * images and price from the first item, and registerNativeView attaches the host's views so that
 * exposure, click and close events reach adapterListener. destroy releases the SDK object and
 * clears the callback and context.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeInteractionListener
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import org.json.JSONObject

class JDNInFeedAdapter : InMeBaseNativeAdapter() {
    val TAG = "JDNInFeedAdapter"
    /**
     * Set in load before the id and size checks and kept until destroy; registerNativeView cannot
     * work without it.
     */
    private var mContext: Activity? = null
    private var mJadNativeFeed: JADNative? = null
    private var mJadNativeAdCallback: JADNativeLoadListener? = null

    private fun createJdInFeed(plcId: String,
                              expressViewWidth: Float,
                              expressViewHeight: Float) {

        // The host's ad width and height are passed to the slot as the image size.
        val jadSlot = JADSlot.Builder().setSlotID(plcId)
            .setAdType(2)
            .setImageSize(expressViewWidth, expressViewHeight)
            .build()

        // Kept in a field so destroy can drop the reference.
        mJadNativeAdCallback = object : JADNativeLoadListener {
            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${code} ${message} ."))
            }

            override fun onLoadSuccess() {
                // A null or empty data list becomes NoFill, so after a reported success
                // getNativeAdData always has a first item to read.
                if (mJadNativeFeed == null || mJadNativeFeed?.dataList.isNullOrEmpty()) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                } else {
                    adapterListener?.onLoadSuccess()
                }
            }

        }

        // The native object is created without a context; the Activity is supplied later, at view
        // registration.
        mJadNativeFeed = JADNative(jadSlot)

        mJadNativeAdCallback?.let {
            mJadNativeFeed?.loadAd(it)
        }
    }

    override fun destroy() {
        try {
            super.destroy()
            // Clearing runs only when an SDK object exists; if load failed validation, mContext
            // stays set.
            mJadNativeFeed?.let {
                it.destroy()
                mJadNativeFeed = null
                mJadNativeAdCallback = null
                this.mContext = null
            }
        }catch (e: Exception){
            CrashManager.fireCatchEvent(TAG,"destroy",e)
        }
    }

    /**
     * Same fallback as the interstitial adapter: the SDK's jadExtra price if present, otherwise
     * the base class price.
     */
    override fun getAdPrice(): Int {
        var price = 0
        mJadNativeFeed?.jadExtra?.let {
            price = it.price
        } ?: kotlin.run {
            price = super.getAdPrice()
        }
        return price
    }

    /**
     * Returns null before a successful load or after destroy. Only the first data item is used.
     * Its price falls back to 0 when jadExtra is missing, unlike getAdPrice, which falls back to
     * the base price.
     */
    override fun getNativeAdData(adView: ViewGroup?): InMeNativeData? {
        var adMeta: InMeNativeData? = null
        mJadNativeFeed?.dataList?.let {
            it.firstOrNull()?.let {
                adMeta = InMeNativeData(null,null,
                    it.getTitle(),
                    it.getDescription(),
                    it.getImageUrls(),
                    it.getResource(),
                    mJadNativeFeed?.jadExtra?.price ?: 0,
                    "DEEPLINK")
            }
        }
        return adMeta
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?,
        directDownloadViews: MutableList<View>?
    ) {
        // Registration is skipped without any callback when there is no context, no adView or no
        // clickViews. closeViews may be null.
        mContext?.let {context->
            if (adView != null && clickViews != null) {
                mJadNativeFeed?.registerNativeView(context, adView, clickViews,
                    closeViews,object :
                        JADNativeInteractionListener {
                        // Exposure is the only display signal this adapter gets, so it drives both
                        // onAdDisplayed and onAdImpression.
                        override fun onExposure() {
                            adapterListener?.onAdDisplayed()
                            adapterListener?.onAdImpression()
                        }

                        override fun onClick(view: View?) {
                            adapterListener?.onAdClicked()
                        }

                        override fun onClose(view: View?) {
                            adapterListener?.onAdDismissed()
                        }
                    })
            }
        }
    }
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeNativeAdapterListener) {
        // An Activity is required because registerNativeView passes it to the SDK.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        this.mContext = adapterConfig.mContext as Activity
        // A missing ad size becomes 0, which fails the positivity check below.
        val expressViewWidth = adapterConfig.mAdSize?.width ?: 0
        val expressViewHeight = adapterConfig.mAdSize?.height ?: 0

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId != null
            && expressViewWidth > 0
            && expressViewHeight > 0) {
            // The null check above guards the non-null assertion; any exception is reported as
            // INVALID_KEY_FORMAT and to CrashManager, and the load stops.
            val placementId: String = try {
                adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            } catch (e: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.fireCatchEvent(
                    TAG,
                    "load",
                    e,
                    JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }
            this.adapterListener = listener
            // mContext was assigned just above, so this block runs and the load starts.
            mContext?.let {
                createJdInFeed(placementId,
                    expressViewWidth.toFloat(),
                    expressViewHeight.toFloat())
            }
            return
        }
        // Reached when the placement id is null or either side is not positive, e.g. a height of
        // 0. The Activity stored above stays set.
        listener.onLoadFailed(
            InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "Invalid adapter config, please check placementId or adSize.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY

            )
        )
    }

}
