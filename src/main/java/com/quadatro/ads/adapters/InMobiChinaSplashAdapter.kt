/*
 * Adapts an InMobi native ad to the splash-ad contract of InMeBaseSplashAdapter. load checks the
 * size and placement id and stores the size. It then builds an InMobiNative whose event listener
 * forwards SDK events to adapterListener, and starts the request. showSplashAdView later asks that
 * native for a view of the stored size and attaches it to the caller's container. isLoadSuccess is
 * shared between load and the listener, so a failure after a successful load is reported as a
 * display failure, and destroy clears the size, view and native, so a new load is needed before
 * another show.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Logger
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

class InMobiChinaSplashAdapter : InMeBaseSplashAdapter() {
    val TAG = "InMobiChinaSplashAdapter"

    /**
     * InMobi splash ad
     */
    private var mInMobiSplashNative: InMobiNative? = null
    private var mNativeAdEventListener: NativeAdEventListener? = null

    /**
     * Set only by onAdLoadSucceeded and cleared by load and destroy; it decides which failure
     * callback onAdLoadFailed sends.
     */
    private var isLoadSuccess = false

    /**
     * Width and height from the ad size, kept from load for showSplashAdView; they stay zero until
     * a load passes the size check.
     */
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0

    private var mAdView: View? = null

    override fun load(
        adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener
    ) {
        // Reset first so a failure callback from this new request is reported as a load failure,
        // not a display failure.
        isLoadSuccess = false
        val adSize = adapterConfig.mAdSize
        val width = adSize?.width?:0
        val height = adSize?.height?:0
        // A missing ad size counts as 0 by 0 and is rejected here, before any SDK object is made.
        if (width <= 0 || height <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY,
                )
            )
            return
        }
        val placementId: Long = try {
            mAdViewHeight = height
            mAdViewWidth = width
            Logger.iLog(TAG, "adapterConfig?.adInfo?.tripartitePlatformPlacementId : ${adapterConfig?.adInfo?.tripartitePlatformPlacementId}")
            // A non-numeric id (toLong throws) and a missing id (the !! throws) both land in the
            // catch below; by then the size fields above are already stored.
            adapterConfig.adInfo?.tripartitePlatformPlacementId?.toLong()!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Configuration parsing failed. ${e.message}",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY,
                )
            )
            CrashManager.fireCatchEvent(e)
            return
        }
        // The listener is stored before the native is created and loaded, because the SDK
        // callbacks reach the caller only through adapterListener.
        setAdapterListener(listener)
        createInMobiSplash(adapterConfig.mContext as Context, placementId)
        setDownloadConfirmListener(adapterConfig.mContext as Context)
        mInMobiSplashNative?.load()
    }

    private fun setDownloadConfirmListener(context: Context) {
    }

    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        mAdView = null
        mAdViewWidth = 0
        mAdViewHeight = 0
        mInMobiSplashNative?.destroy()
        mInMobiSplashNative = null
    }


    override fun getAdPrice(): Int {
        // The SDK bid is converted with toInt; when there is no native yet, or no bid, the base
        // price is used.
        return mInMobiSplashNative?.adBid?.toInt() ?: super.getAdPrice()
    }

    private fun createInMobiSplash(context: Context, placementId: Long) {
        mNativeAdEventListener = object : NativeAdEventListener() {
            override fun onAdLoadSucceeded(inMobiNative: InMobiNative) {
                Logger.iLog(TAG, "createInMobiSplash onAdLoadSucceeded")
                isLoadSuccess = true
                adapterListener?.onLoadSuccess()
            }

            override fun onAdLoadFailed(
                inMobiNative: InMobiNative,
                inMobiAdRequestStatus: InMobiAdRequestStatus
            ) {
                Logger.iLog(TAG, "createInMobiSplash onAdLoadFailed  ${inMobiAdRequestStatus.statusCode} ${inMobiAdRequestStatus.message}")
                // After a successful load, a later failure means the ad could not be shown, so it
                // goes to onAdDisplayFailed instead of onLoadFailed.
                if (isLoadSuccess) {
                    adapterListener?.onAdDisplayFailed()
                } else {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. ${inMobiAdRequestStatus.statusCode} ${inMobiAdRequestStatus.message}."
                        )
                    )
                }
            }

            override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative?) {
                Logger.iLog(TAG, "createInMobiSplash onAdFullScreenDisplayed")
            }

            override fun onAdFullScreenDismissed(inMobiNative: InMobiNative?) {
                Logger.iLog(TAG, "createInMobiSplash onAdFullScreenDismissed")
                adapterListener?.onAdDismissed()
            }

            override fun onUserWillLeaveApplication(inMobiNative: InMobiNative?) {
                Logger.iLog(TAG, "createInMobiSplash onUserWillLeaveApplication")
            }

            override fun onAdClicked(inMobiNative: InMobiNative) {
                Logger.iLog(TAG, "createInMobiSplash onAdClicked")
                adapterListener?.onAdClicked()
            }

            override fun onAdImpressed(inMobiNative: InMobiNative?) {
                Logger.iLog(TAG, "createInMobiSplash onAdImpressed")
                // Displayed and then impression are both sent on the SDK's impression event, not
                // on full-screen display.
                createCountDownView()
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }
        }
        mInMobiSplashNative = InMobiNative(context, placementId, mNativeAdEventListener!!)
    }

    private fun createCountDownView() {
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        // Showing needs a native that reports isReady; otherwise display fails at once and the
        // container is not touched.
        if (mInMobiSplashNative == null || !mInMobiSplashNative!!.isReady) {
            adapterListener?.onAdDisplayFailed()
        } else {
            val mAdViewContainer = adViewConfiguration.parentView
            if (null != mAdViewContainer) {
                // The sizes stored in load are passed through ViewUtil.dip2px with the
                // configuration's context before the SDK is asked for a view of that size.
                val width = ViewUtil.dip2px(adViewConfiguration.context, mAdViewWidth.toFloat())
                val height = ViewUtil.dip2px(adViewConfiguration.context, mAdViewHeight.toFloat())
                mAdView = mInMobiSplashNative?.getPrimaryViewOfWidthAndHeight(
                    adViewConfiguration.context, adViewConfiguration.parentView,
                    adViewConfiguration.parentView, width, height
                )
                // Add the native to any container.
                if (mAdView != null) {
                    val parent = mAdView?.parent
                    // Android refuses to add a view that still has a parent, so the view is first
                    // detached from any earlier container.
                    if (null != parent) {
                        (parent as ViewGroup).removeView(mAdView)
                    }
                    mAdViewContainer.addView(mAdView)
                } else {
                    adapterListener?.onAdDisplayFailed()
                }
            }
        }
    }

}
