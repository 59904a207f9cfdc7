/*
 * Wraps an InMobi native in-feed ad behind the InMe in-feed adapter contract. load checks the
 * placement id and width, destroys any earlier native object, and builds a fresh SDK event
 * listener that forwards load, impression, click and dismiss events to the adapter listener. It
 * then starts the request. showInFeedAdView asks the loaded native object for a view of the stored
 * width and attaches it to the given parent. isLoadSuccess is set by the listener and decides how
 * later SDK failures are reported, and destroy clears it together with the view and the native
 * object.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

class InMobiChinaInFeedAdapter : InMeBaseInFeedAdapter() {

    private var mInMobiInFeedNative: InMobiNative? = null
    /**
     * True only between an onAdLoadSucceeded callback and the next load or destroy.
     */
    private var isLoadSuccess: Boolean = false
    private var mNativeAdEventListener: NativeAdEventListener? = null
    private var mAdView: View? = null
    /**
     * Taken from the ad size in load and converted with dip2px only when the view is shown.
     */
    private var mAdViewWidth: Int = 0

    /**
     * Each call replaces both the listener and the native object fields, so load destroys the
     * previous native object before calling this.
     */
    private fun createInMobiInFeed(context: Context, plcId: Long) {
        mNativeAdEventListener = object : NativeAdEventListener() {
            override fun onAdLoadSucceeded(ad: InMobiNative?) {
                isLoadSuccess = true
                adapterListener?.onLoadSuccess()
            }

            override fun onAdLoadFailed(ad: InMobiNative?, status: InMobiAdRequestStatus?) {
                // A failure after a successful load is reported as a display failure
                when (isLoadSuccess) {
                    true -> {
                        adapterListener?.onAdDisplayFailed()
                    }
                    false -> {
                        adapterListener?.onLoadFailed(
                            AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. ${status?.statusCode} ${status?.message}."
                            )
                        )
                    }
                }
            }

            // One SDK impression is forwarded as two callbacks, displayed first and then
            // impression.
            override fun onAdImpressed(ad: InMobiNative?) {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onAdClicked(ad: InMobiNative) {
                adapterListener?.onAdClicked()
            }

            override fun onAdFullScreenDismissed(ad: InMobiNative?) {
                adapterListener?.onAdDismissed()
            }

            override fun onUserWillLeaveApplication(ad: InMobiNative?) {
            }

        }
        mInMobiInFeedNative = InMobiNative(context, plcId, mNativeAdEventListener!!)
    }

    /**
     * Uses the bid of the current native object, converted with toInt, and falls back to the base
     * price once destroy has cleared the object.
     */
    override fun getAdPrice(): Int {
        return if (mInMobiInFeedNative != null) {
            mInMobiInFeedNative!!.adBid.toInt()
        } else {
            super.getAdPrice()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInFeedAdapterListener) {
        // Reset before validation so that a failure from this new request is reported as a load
        // failure, not a display failure.
        isLoadSuccess = false
        val tempAdSizeWidth = adapterConfig.mAdSize?.width
        // A missing ad size counts as width 0, which the check below rejects.
        val tempAdSize = if (tempAdSizeWidth == null) 0 else adapterConfig.mAdSize!!.width

        // Either an empty placement id or a width of 0 or less ends the call with INVALID_KEY,
        // before any SDK object is created.
        if ((TextUtils.isEmpty(adapterConfig.adInfo?.tripartitePlatformPlacementId))
            || (tempAdSize <= 0)
        ) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId is not in config.",
                    KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        val plcId: Long
        // The width is stored before parsing, so it stays set even if parsing fails. A non-numeric
        // id such as "abc" makes toLong throw, which is reported as INVALID_KEY_FORMAT.
        try {
            mAdViewWidth = tempAdSize
            plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId?.toLong()!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(e)
            return
        }

        // The listener is registered before the SDK object exists, so callbacks from this load
        // reach it.
        setAdapterListener(listener)
        mInMobiInFeedNative?.destroy()
        createInMobiInFeed(adapterConfig.mContext, plcId)
        setDownloadConfirmListener(adapterConfig.mContext)
        // The result arrives later through onAdLoadSucceeded or onAdLoadFailed.
        mInMobiInFeedNative?.load()
    }

    private fun setDownloadConfirmListener(context: Context) {
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        // Display fails when nothing has been loaded or the SDK does not report the ad as ready.
        if ((mInMobiInFeedNative == null) || !mInMobiInFeedNative!!.isReady) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        // Without a parent view nothing is added and no callback fires.
        adViewConfiguration.parentView?.let {
            val viewWidth = ViewUtil.dip2px(adViewConfiguration.context, mAdViewWidth)

            // The parent view is passed as both the convertible view and the parent argument.
            mAdView =
                mInMobiInFeedNative?.getPrimaryViewOfWidth(
                    adViewConfiguration.context,
                    adViewConfiguration.parentView,
                    adViewConfiguration.parentView,
                    viewWidth
                )
            if (mAdView == null) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            (mAdView?.parent as ViewGroup?)?.removeView(mAdView)
            it.addView(mAdView)
        }
    }

    /**
     * Afterwards getAdPrice falls back to the base price and showInFeedAdView reports a display
     * failure until load runs again.
     */
    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        mAdView = null
        mAdViewWidth = 0
        mInMobiInFeedNative?.destroy()
        if (mInMobiInFeedNative != null) {
            mInMobiInFeedNative = null
            mNativeAdEventListener = null
        }
    }

}
