/*
 * Adapts a JAD banner to InMeBaseBannerAdapter. load checks that the context is an Activity and
 * that a placement id and a positive size exist. createJdBanner then builds the slot and listener
 * and starts the request. Success is reported only once a view has rendered, and that view is kept
 * for getBannerView. Later exposure, click and close events are forwarded to adapterListener, and
 * destroy releases the banner and listener.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.jd.ad.sdk.banner.JADBanner
import com.jd.ad.sdk.banner.JADBannerListener
import com.jd.ad.sdk.dl.model.JADSlot
import org.json.JSONObject

class JDBannerAdapter : InMeBaseBannerAdapter() {
    private val TAG = "JDBannerAdapter"
    private var mJadBanner: JADBanner? = null
    private var mJadListener: JADBannerListener? = null

    /**
     * Set in onRenderSuccess and returned by getBannerView; it is null until a render succeeds.
     */
    private var mJadView: View? = null

    override fun destroy() {
        // Any exception from the base or SDK destroy is reported to CrashManager instead of
        // thrown; the listener is cleared only when a banner exists.
        try {
            super.destroy()
            mJadBanner?.let {
                it.destroy()
                mJadBanner = null
                mJadListener = null
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG,"destroy",e)
        }
    }


    override fun getBannerView(): View? {
        return mJadView
    }

    override fun getAdPrice(): Int {
        // Uses the price from the banner's extra data, or the base price when the banner, extra or
        // price is missing.
        return mJadBanner?.extra?.price?:super.getAdPrice()
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeBannerAdapterListener
    ) {
        // Checked first because the SDK banner is built with an Activity; any other context fails
        // with a custom message.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE,
                )
            )
            return
        }
        val adSize = adapterConfig.mAdSize
        val width = adSize?.width?:0
        val height = adSize?.height?:0

        // A missing placement id, or a width or height of zero or less, fails here; a missing size
        // counts as 0.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || width <= 0 || height <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY,
                )
            )
            return
        }
        val mPlacementId = try {
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT,
                )
            )
            CrashManager.fireCatchEvent(TAG,"load",e,JSONObject().put("msg","config adInfo tripartitePlatformPlacementId error").toString())
            return
        }

        setAdapterListener(listener)
        createJdBanner(adapterConfig.mContext as Activity, mPlacementId,width.toFloat(),height.toFloat())
    }

    private fun createJdBanner(activity: Activity,plcId:String,expressViewWidth:Float,expressViewHeight:Float){
        // The slot carries the placement id and the size from load, with the size passed as
        // floats.
        val slot = JADSlot.Builder().setSlotID(plcId).setSize(expressViewWidth, expressViewHeight).build()

        mJadListener = object : JADBannerListener{
            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. $code $message ."
                    )
                )
            }

            // Load success alone is not reported; the caller hears of success only in
            // onRenderSuccess, once a view exists.
            override fun onLoadSuccess() {
            }

            // A render failure is reported as a load failure, so the caller sees one failure path
            // for both stages.
            override fun onRenderFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad render failed. $code $message ."
                    )
                )
            }

            override fun onRenderSuccess(view: View?) {
                // The view is stored before onLoadSuccess so that getBannerView already returns it
                // when the caller reacts.
                mJadView = view
                adapterListener?.onLoadSuccess()
            }

            // One exposure sends displayed, then impression, then expanded when the listener is a
            // banner listener.
            override fun onExposure() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
                (adapterListener as? InMeBannerAdapterListener)?.onAdExpanded()
            }

            override fun onClick() {
                adapterListener?.onAdClicked()
            }

            override fun onClose() {
                // Closing the banner is reported to the caller as a collapse.
                adapterListener?.onAdCollapsed()
            }
        }

        mJadBanner = JADBanner(activity,slot)
        // The listener is built before loadAd, so every callback from this request is handled.
        mJadBanner?.loadAd(mJadListener)
    }

}
