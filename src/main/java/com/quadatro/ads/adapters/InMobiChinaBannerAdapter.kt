package com.quadatro.ads.adapters

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

class InMobiChinaBannerAdapter : InMeBaseBannerAdapter() {

    private val TAG = "InMobiChinaBannerAdapter"

    private var mInMobiBanner: InMobiNative? = null
    private var mNativeAdEventListener: NativeAdEventListener?=null
    private var isLoadSuccess = false
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0
    private var mContext: Context? = null

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeBannerAdapterListener
    ) {
        isLoadSuccess = false

        val width: Int = adapterConfig.mAdSize?.width ?: 0
        val height: Int = adapterConfig.mAdSize?.height ?: 0

        // Both sizes must be positive; a missing mAdSize gives 0 and fails the load.
        if (height > 0 && width > 0) {
            val placementId: Long
            try {
                mAdViewHeight = height
                mAdViewWidth = width
                // The placement id must parse as a Long; a non-numeric or null id throws and is
                // reported as INVALID_KEY_FORMAT.
                placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId?.toLong()!!
            } catch (e: Exception) {
                listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId",InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
                CrashManager.fireCatchEvent(e)
                return
            }
            mContext = adapterConfig.mContext
            setAdapterListener(listener)
            createInMobi(adapterConfig.mContext, placementId)
            setDownloadConfirmListener()
            mInMobiBanner?.load()
        } else {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId is not in config.",InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
        }
    }

    override fun getBannerView(): View? {

        mContext?.let {context->
            val mNativeContainer = FrameLayout(context)
            // The width in dp is converted to pixels, for example 320 dp at density 2 gives 640
            // px.
            val adViewWidthInPx: Int = ViewUtil.dip2px(context, mAdViewWidth)
            // The container is passed as both parent and view argument; the ad view is sized to
            // the requested width.
            val  primaryViewOfWidth= mInMobiBanner?.getPrimaryViewOfWidth(context, mNativeContainer, mNativeContainer, adViewWidthInPx) ?: return null
            mNativeContainer.addView(primaryViewOfWidth)
            return mNativeContainer
        }

        return null
    }

    override fun getAdPrice(): Int {
        mInMobiBanner?.let {
            // The bid is cut to an Int, for example 1.9 gives 1.
            return it.adBid.toInt()
        }

        return super.getAdPrice()
    }

    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        mAdViewHeight = 0
        mAdViewWidth = 0
        // The listener is cleared only when a native ad exists.
        mInMobiBanner?.let {
            it.destroy()
            mInMobiBanner = null
            mNativeAdEventListener = null
        }
    }

    private fun setDownloadConfirmListener() {
    }

    private fun createInMobi(context: Context, placementId: Long) {

        mNativeAdEventListener = object : NativeAdEventListener() {
            override fun onAdLoadSucceeded(inMobiNative: InMobiNative?) {
                isLoadSuccess = true
                adapterListener?.onLoadSuccess()

                // Display is reported right after the load succeeds.
                adapterListener?.onAdDisplayed()
            }

            override fun onAdLoadFailed(inMobiNative: InMobiNative?, adRequestStatus: InMobiAdRequestStatus?) {
                // A failure after a successful load counts as a display failure, not a load
                // failure.
                if (isLoadSuccess) {
                    adapterListener?.onAdDisplayFailed()
                }else{
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${adRequestStatus?.statusCode} ${adRequestStatus?.message}."))
                }
            }

            override fun onAdImpressed(inMobiNative: InMobiNative?) {
                adapterListener?.onAdImpression()
                // An impression is also reported as an expansion.
                adapterListener?.onAdExpanded()
            }

            override fun onAdClicked(inMobiNative: InMobiNative?) {
                adapterListener?.onAdClicked()
            }

            override fun onUserWillLeaveApplication(inMobiNative: InMobiNative?) {

            }
        }

        InMobiNative.TAG
        mInMobiBanner = InMobiNative(context, placementId, mNativeAdEventListener!!)
    }

}
