/*
 * Adapts a JD native splash ad to the SDK's native adapter contract. load checks that the context
 * is an Activity and that a placement id and a positive ad size are present. It then stores the
 * listener and shake flag, and createJdNativeSplash builds a slot and starts the JD load. After a
 * successful load, getNativeAdData, getAdPrice and getShakeView read the loaded JADNative, and
 * registerNativeView binds the host's views so that clicks, closes and exposure reach the adapter
 * listener. destroy releases the ad and clears the held state.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdapterListener
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener
import com.jd.ad.sdk.nativead.JADNativeWidget
import org.json.JSONObject

class JDNSplashAdapter : InMeBaseNativeAdapter() {
    private val TAG = "JDNSplashAdapter"

    /**
     * Set by createJdNativeSplash and read by every getter; it is null before load and after
     * destroy.
     */
    private var mJadNSplash: JADNative? = null
    private var mJadListener: JADNativeLoadListener? = null

    private var mContext: Activity? = null
    /**
     * Copied from adInfo.shakeFlag in load; getShakeView returns no view when this equals 2.
     */
    private var mShakeFlag: Int? = null

    private fun createJdNativeSplash(plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        // The slot takes the placement id and size passed by load, so an ad size of 1080x1920
        // becomes setImageSize(1080f, 1920f).
        val slot = JADSlot.Builder()
            .setSlotID(plcId)
            .setAdType(1)
            .setImageSize(expressViewWidth, expressViewHeight)
            .build()

        mJadListener = object : JADNativeLoadListener {
            // The code and msg are concatenated, so code 5 with msg "x" gives "Ad load failed. 5 x
            // ." and a null msg prints as "null".
            override fun onLoadFailure(code: Int, msg: String?) {
                adapterListener?.onLoadFailed(
                    AdapterAdRequestStatus.AdapterError("Ad load failed. " + code + " " + msg + " .")
                )
            }

            override fun onLoadSuccess() {
                val dataList = mJadNSplash?.let { it.dataList }
                // A load that JD reports as successful but whose dataList is null or empty becomes
                // NoFill, so onLoadSuccess is only sent when the list has at least one entry.
                if (mJadNSplash != null && dataList != null && dataList.isNotEmpty()) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }
            }
        }
        // The listener is built before the ad object exists; onLoadSuccess reads mJadNSplash when
        // it runs, so it sees this instance.
        mJadNSplash = JADNative(slot)
        mJadNSplash?.loadAd(mJadListener)

    }

    /**
     * super.destroy runs first. Fields are cleared only when an ad object exists, so after a
     * config failure mContext and mShakeFlag keep their values. Exceptions are reported to
     * CrashManager and do not propagate.
     */
    override fun destroy() {
        try {
            super.destroy()
            mJadNSplash?.let {
                it.destroy()
                mShakeFlag = null
                mJadNSplash = null
                mJadListener = null
                mContext = null
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }

    }

    /**
     * Uses the JAD extra price when present; otherwise it uses the base price, and also when no ad
     * is loaded.
     */
    override fun getAdPrice(): Int {
        return mJadNSplash?.let {
            if (it.jadExtra == null)
                super.getAdPrice()
            else
                it.jadExtra.price
        } ?: super.getAdPrice()
    }

    /**
     * Returns null when no ad object exists, when its data list is null or empty, or when the
     * first entry is null; cost falls back to 0 without a JAD extra price.
     */
    override fun getNativeAdData(adView: ViewGroup?): InMeNativeData? {
        mJadNSplash?.let { jadn ->
            val dataList = jadn.dataList
            if (dataList == null) {
                return null
            } else {
                val jsonElement = dataList!!.firstOrNull() ?: return null
                // A missing title or description becomes an empty string and missing images become
                // an empty list, while iconUrl passes through as it is; the open mode and source
                // are fixed.
                return InMeNativeData(
                    adTitle = jsonElement.title ?: "",
                    adDescription = jsonElement.description ?: "",
                    adImages = jsonElement.imageUrls ?: listOf(),
                    iconUrl = jsonElement.resource,
                    adPrice = jadn.jadExtra?.price ?: 0,
                    adOpenMode = "DEEPLINK",
                    adSource = "JD"
                )
            }
        } ?: return null
    }

    override fun getShakeView(): View? {
        val dataList = mJadNSplash?.let { it.dataList }
        // This early null only covers a loaded ad with an empty data list; with no ad object at
        // all, the result still depends on the flag and context.
        return if (mJadNSplash != null && dataList != null && dataList.isEmpty())
            null
        else
            if (mShakeFlag != 2) mContext?.let {
                JADNativeWidget.getShakeAnimationView(it)
            } else null
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?,
        directDownloadViews: MutableList<View>?
    ) {
        // Binding is skipped without a callback when the Activity, container or click views are
        // missing; closeViews may be null and is passed through.
        if (mContext != null && adView != null && clickViews != null) {
            mJadNSplash?.let {
                it.registerNativeView(mContext, adView, clickViews, closeViews, object : JADNativeSplashInteractionListener {
                    override fun onClick(view: View?) {
                        adapterListener?.onAdClicked()
                    }

                    override fun onClose(view: View?) {
                        adapterListener?.onAdDismissed()
                    }

                    override fun onCountdown(time: Int) {
                    }

                    // One exposure reports displayed and then impression.
                    override fun onExposure() {
                        adapterListener?.onAdDisplayed()
                        adapterListener?.onAdImpression()
                    }
                })
            }
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeNativeAdapterListener) {
        // Only an Activity context is accepted, since registerNativeView and getShakeView both
        // hand it to the JD SDK.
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
        var adSizeWidth = adapterConfig.mAdSize?.width ?: 0
        var adSizeHeight = adapterConfig.mAdSize?.height ?: 0
        var adInfo = adapterConfig.adInfo
        // A missing ad size defaults to 0 by 0 and so fails here with INVALID_KEY, as does a null
        // placement id.
        if (adInfo?.tripartitePlatformPlacementId != null && adSizeWidth > 0 && adSizeHeight > 0) {
            val placementId: String
            try {
                placementId = adInfo?.tripartitePlatformPlacementId!!
            } catch (e: Exception) {
                // An error while reading the id is reported as INVALID_KEY_FORMAT and also sent to
                // CrashManager.
                listener.onLoadFailed(
                    AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
                return
            }
            // The listener is stored only on this path, before loading, so the JD callbacks can
            // reach it; on config errors the passed listener is called directly instead.
            setAdapterListener(listener)
            mShakeFlag = adInfo?.shakeFlag
            createJdNativeSplash(placementId, adSizeWidth.toFloat(), adSizeHeight.toFloat())
        } else {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }
}
