/*
 * Adapts the SDK's feed ad to the host's in-feed adapter contract. load checks the context,
 * placement id and size, stores the listener, then builds a slot and starts the feed load. The SDK
 * callbacks in createJdInFeed turn render success, failures, exposure and clicks into
 * adapter-listener events. The rendered view stays in a field until showInFeedAdView attaches it
 * to the caller's parent. So load must come first, and destroy later drops the feed, listener and
 * view.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.feed.JADFeed
import com.jd.ad.sdk.feed.JADFeedListener
import org.json.JSONObject

class JDInFeedAdapter : InMeBaseInFeedAdapter() {

    private val TAG = "JDInFeedAdapter"

    private var mJaFeedView: View? = null
    private var mJadFeed: JADFeed? = null
    private var mJadListener: JADFeedListener? = null
    /**
     * Runs the base destroy first, then drops the view. The feed and listener are cleared only
     * when a feed exists. Any exception goes to CrashManager instead of reaching the caller.
     */
    override fun destroy() {
        try {
            super.destroy()
            mJaFeedView = null
            mJadFeed?.let {
                it.destroy()
                mJadFeed = null
                mJadListener = null
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }

    }

    /**
     * Uses the price from the feed's extra info once the SDK has supplied it. Before a load, or
     * while extra is null, it falls back to the base adapter price.
     */
    override fun getAdPrice(): Int {
        if (mJadFeed?.extra != null) {
            return mJadFeed!!.extra.price
        }
        return super.getAdPrice()
    }
    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInFeedAdapterListener
    ) {
        // The feed is constructed with an Activity, so any other context fails at once with a
        // custom-message status.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("context is not Activity", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE));
            return
        }
        var placementId: String
        val width = adapterConfig.mAdSize?.width ?: 0
        val height = adapterConfig.mAdSize?.height ?: 0
        // Only width is validated here. A 300 wide, 0 high size passes, and createJdInFeed later
        // uses the width as the height.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || width <= 0) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }
        // The null case was already rejected above. This try only reports a failed read as an
        // invalid key format, and load stops.
        try {
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        // The listener must be stored before the load starts, because every SDK callback reaches
        // the host through adapterListener.
        setAdapterListener(listener)
        val activity = adapterConfig.mContext as Activity
        createJdInFeed(activity, placementId, width.toFloat(), height.toFloat())
    }

    private fun createJdInFeed(activity: Activity, plcId:String, expressViewWidth: Float, expressViewHeight: Float) {
        // Example: a 300x0 request becomes a 300x300 slot, while 300x250 stays 300x250.
        val height = if (expressViewHeight > 0) expressViewHeight else expressViewWidth
        val mSlot = JADSlot.Builder().setSlotID(plcId).setSize(expressViewWidth, height).setCloseButtonHidden(false).build()
        mJadListener = object :JADFeedListener{
            // Nothing is reported on load alone. Success is signalled from onRenderSuccess, once
            // there is a view to show.
            override fun onLoadSuccess() {
            }

            override fun onRenderSuccess(view: View?) {
                // This stored view is the one showInFeedAdView later places in the parent.
                mJaFeedView = view
                adapterListener?.onLoadSuccess()
            }

            override fun onRenderFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad render failed. $code $message ."))
            }
            // Each exposure callback is reported both as a display and as an impression.
            override fun onExposure() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onClick() {
                adapterListener?.onAdClicked()
            }

            override fun onClose() {

            }

            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message ."))
            }

        }
        mJadFeed =  JADFeed(activity, mSlot)
        mJadFeed!!.loadAd(mJadListener)
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        // Nothing happens when no parent is given. A View may have only one parent, so the ad view
        // is first detached from any earlier container before it is added.
        adViewConfiguration.parentView?.let {
            mJaFeedView?.let {view->
                view.parent?.let {
                    (it as ViewGroup).removeView(mJaFeedView)
                }
            }
            it.addView(mJaFeedView)
        }
    }


}
