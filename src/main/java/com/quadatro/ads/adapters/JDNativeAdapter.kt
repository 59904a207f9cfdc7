/*
 * Connects the JD native ad SDK to the base native adapter contract. load checks for an Activity
 * context, a placement id and a positive ad size, then createJdInFeed builds a slot and starts a
 * JADNative request. That request's listener reports success only when the feed returned material.
 * After success, getNativeAdData maps the first material item into InMeNativeData and remembers
 * the container. registerNativeView then binds clicks, closes and exposure to the adapter listener
 * and puts the ad view into that container. The JADNative instance is shared state read by the
 * price, data and registration calls and released in destroy.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Logger
import com.jd.ad.sdk.dl.addata.JADMaterialData
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeInteractionListener
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import org.json.JSONObject

class JDNativeAdapter : InMeBaseNativeAdapter() {

    private var mJadNativeFeed: JADNative? = null
    private val TAG = "JDNativeAdapter"
    private var mJadNativeAdCallback: JADNativeLoadListener? = null
    private var mContext: Activity? = null
    private var adViewContainer: ViewGroup? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeNativeAdapterListener) {
        // A non-Activity context ends the load at once, because the stored Activity is what
        // registerNativeView later passes to the SDK.
        if (adapterConfig.mContext is Activity) {
            mContext = adapterConfig.mContext as Activity
        } else {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        val adSize = adapterConfig.mAdSize
        // A missing size becomes 0 on each axis, which the check below rejects; for example, a 320
        // by 0 size fails with INVALID_KEY.
        val width: Int = adSize?.width ?: 0
        val height: Int = adSize?.height ?: 0

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId != null && width > 0 && height > 0) {
            // The null check above already holds here, so the catch only guards the forced
            // unwraps; on failure it reports INVALID_KEY_FORMAT and logs a crash event instead of
            // throwing.
            val plcId: String = try {
                adapterConfig.adInfo!!.tripartitePlatformPlacementId!!
            } catch (e: Exception) {
                listener.onLoadFailed(
                    AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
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
            // Stored before the request starts so the SDK callbacks set up in createJdInFeed can
            // reach it.
            this.adapterListener = listener
            if (mContext != null) createJdInFeed(
                plcId,
                width.toFloat(),
                height.toFloat()
            )
            return
        } else {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }

    private fun createJdInFeed(plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        // The slot carries the placement id and the checked width and height from load, converted
        // to floats.
        val slot = JADSlot.Builder().setSlotID(plcId).setAdType(2)
            .setImageSize(expressViewWidth, expressViewHeight)
            .build()
        // Held in a field until destroy clears it.
        mJadNativeAdCallback = object : JADNativeLoadListener {
            override fun onLoadFailure(errCode: Int, errMsg: String?) {
                adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. $errCode $errMsg ."))
                Logger.iLog(TAG, "onLoadFailure $errCode $errMsg")
            }

            override fun onLoadSuccess() {
                val dataList = mJadNativeFeed?.dataList
                // An SDK success with no material is reported as NoFill, so onLoadSuccess reaches
                // the listener only when getNativeAdData has at least one item to map.
                if (!dataList.isNullOrEmpty()) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }
                Logger.iLog(TAG, "onLoadSuccess")
            }
        }
        // loadAd is called on the new instance, which becomes the shared feed used by the price,
        // data and registration methods.
        mJadNativeFeed = JADNative(slot).apply {
            mJadNativeAdCallback?.let { loadAd(it) }
        }
    }

    override fun getAdPrice(): Int {
        // Falls back to the base price when there is no feed, extra data or price, unlike
        // getNativeAdData, which uses 0 in that case.
        return mJadNativeFeed?.jadExtra?.price ?: super.getAdPrice()
    }

    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        if (mJadNativeFeed == null) return null
        val feedsList = mJadNativeFeed!!.dataList ?: return null
        // Only the first material item is used; a null or empty list yields null and leaves the
        // stored container unchanged.
        val jadMaterialData: JADMaterialData = feedsList.firstOrNull() ?: return null
        // Remembered for registerNativeView, which swaps the ad view into this container, so this
        // call has to come first.
        this.adViewContainer = adViewContainer
        val adPrice = mJadNativeFeed?.jadExtra?.price ?: 0
        val nativeAdData = InMeNativeData(
            adTitle = jadMaterialData.title ?: "", adDescription = jadMaterialData.description ?: "",
            adImages = jadMaterialData.imageUrls ?: listOf(),
            iconUrl = jadMaterialData.resource,
            videoUrl = jadMaterialData.videoUrl ?: "", adOpenMode = "DEEPLINK",
            adPrice = adPrice, adSource = "JD",
        )
        // Pattern type follows the image count: exactly one URL sets 2, two or more set 3, and a
        // null or empty list keeps the value InMeNativeData was built with.
        if (jadMaterialData.imageUrls != null && jadMaterialData.imageUrls!!.size == 1) {
            nativeAdData.adPatternType = 2
        } else if (jadMaterialData.imageUrls != null && jadMaterialData.imageUrls!!.size > 1) {
            nativeAdData.adPatternType = 3
        }

        return nativeAdData
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: List<View?>?,
        closeViews: List<View?>?,
        directDownloadViews: List<View?>?
    ) {
        // If the Activity, the ad view or the click views are missing, nothing is registered and
        // the container is left as it was.
        if (mContext != null && adView != null && clickViews != null) {
            mJadNativeFeed?.registerNativeView(
                mContext!!,
                adView,
                clickViews,
                closeViews,
                object : JADNativeInteractionListener {
                    override fun onClick(view: View?) {
                        adapterListener?.onAdClicked()
                        Logger.iLog(TAG, "onClick")
                    }

                    override fun onClose(view: View?) {
                        adapterListener?.onAdDismissed()
                        Logger.iLog(TAG, "onClose")
                    }

                    // A single exposure event is reported as both displayed and impression.
                    override fun onExposure() {
                        adapterListener?.onAdDisplayed()
                        adapterListener?.onAdImpression()
                        Logger.iLog(TAG, "onExposure")
                    }
                })
            // Empties the container remembered by getNativeAdData before adding the ad view, so it
            // holds only this ad; with no stored container both steps do nothing.
            adViewContainer?.removeAllViews()
            adViewContainer?.addView(adView)
        }
    }

    override fun destroy() {
        // Base cleanup runs first. The fields are cleared only when a feed exists, and any
        // exception goes to CrashManager rather than to the caller.
        try {
            super.destroy()
            mJadNativeFeed?.let {
                it.destroy()
                this.mJadNativeFeed = null
                this.mJadNativeAdCallback = null
                this.mContext = null
            }

        } catch (e: Exception) {
            CrashManager.fireCatchEvent(
                TAG,
                "destroy",
                e
            )
        }
    }

}
