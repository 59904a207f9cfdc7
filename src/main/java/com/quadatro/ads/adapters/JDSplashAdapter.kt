/*
 * Wraps a JADSplash ad from the JD ad SDK in the InMeBaseSplashAdapter contract. load checks that
 * the context is an Activity, loadJdSplash checks the placement id and size, and createJdSplash
 * builds the slot and starts the SDK load with a listener that forwards events to mListener. Load
 * success is reported only when the SDK hands back a rendered view, which is stored in
 * mJaSplashView. showSplashAdView later moves that view into the host's parent view. destroy
 * releases the SDK object and drops the stored view and listener.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.splash.JADSplash
import com.jd.ad.sdk.splash.JADSplashListener
import org.json.JSONObject

class JDSplashAdapter : InMeBaseSplashAdapter() {
    val TAG = "JDSplashAdapter"
    /**
     * Assigned only after loadAd has been called on the new JADSplash, and released by destroy.
     */
    var mJadSplash: JADSplash? = null
    private var mListener: InMeSplashAdapterListener? = null
    private var mJadListener: JADSplashListener? = null
    /**
     * Set only by onRenderSuccess, so it stays null until the SDK has rendered the splash.
     */
    var mJaSplashView: View? = null

    /**
     * Runs super.destroy first, and reports any exception to CrashManager instead of throwing it.
     * The SDK listener is cleared only when a splash object exists.
     */
    override fun destroy() {
        try {
            super.destroy()
            if (mJaSplashView != null) {
                mJaSplashView = null
            }
            if (mJadSplash != null) {
                mJadSplash!!.destroy()
                mJadListener = null
                mJadSplash = null
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    /**
     * The safe call checks both mJadSplash and its jadExtra, so the SDK price is used only after a
     * load has created the splash and the SDK has attached extra data; otherwise the base price is
     * returned.
     */
    override fun getAdPrice(): Int {
        return if (mJadSplash?.jadExtra != null)
            mJadSplash!!.jadExtra.price
        else super.getAdPrice()
    }

    /**
     * Does nothing when the configuration has no parentView.
     */
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        val parentView = adViewConfiguration.parentView
        if (parentView != null) {
            if (mJaSplashView != null) {
                // An Android View can have only one parent, so the view is detached from any
                // earlier container before it is added again.
                val parent: ViewParent? = mJaSplashView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(mJaSplashView)
                }
            }
            parentView.addView(mJaSplashView)
            // Display is reported as soon as the view is attached, not from an SDK callback.
            mListener?.onAdDisplayed()
        }
    }

    /**
     * Example: width 360 and height 0 give a 360 by 360 slot, while width 360 and height 640 are
     * kept as they are.
     */
    private fun buildParams(plcId: String?, expressViewWidth: Float, expressViewHeight: Float): JADSlot {
        val width = expressViewWidth
        // A missing height falls back to the width
        val height = if (expressViewHeight > 0) expressViewHeight else expressViewWidth
        val adslotOrLinkInfo = JADSlot.Builder()
            .setSlotID(plcId)
            .setSize(width, height)
            .setTolerateTime(3.5f)
            .setSkipTime(5).build()
        return adslotOrLinkInfo
    }

    private fun loadJdSplash(adapterAdConfiguration: AdapterAdConfiguration) {
        // The size is passed as given, with no dp-to-pixel conversion. A missing width becomes 0,
        // which then fails the check below.
        val expressViewWidth = (if (adapterAdConfiguration.mAdSize?.width != null)
            adapterAdConfiguration.mAdSize!!.width
        else 0).toFloat()
        val expressViewHeight = (if (adapterAdConfiguration.mAdSize?.height != null)
            adapterAdConfiguration.mAdSize!!.height
        else 0).toFloat()

        // A placement id and a positive width are both required; a zero height is allowed because
        // buildParams replaces it.
        if (adapterAdConfiguration.adInfo?.tripartitePlatformPlacementId != null && expressViewWidth > 0) {
            try {
                createJdSplash(
                    adapterAdConfiguration.mContext as Activity,
                    adapterAdConfiguration.adInfo!!.tripartitePlatformPlacementId!!,
                    expressViewWidth,
                    expressViewHeight
                )

            } catch (e: Exception) {
                // Any exception thrown while building the slot or starting the SDK load is
                // reported as a badly formatted placement id and logged.
                mListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.fireCatchEvent(
                    TAG,
                    "load",
                    e,
                    JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
                )
            }
        } else {
            mListener?.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        // The listener is stored before the context check so that the failure below can reach it.
        mListener = listener
        if (adapterConfig.mContext !is Activity){
            mListener?.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE)
            )
            return
        }else{
            loadJdSplash(adapterConfig)
        }

    }

    /**
     * The listener object is kept in mJadListener so destroy can drop it together with the splash
     * object.
     */
    private fun createJdSplash(activity: Activity, plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        val adParams: JADSlot = buildParams(plcId, expressViewWidth, expressViewHeight)
        mJadListener = object : JADSplashListener {
            override fun onRenderSuccess(view: View?) {
                mJaSplashView = view
                mListener?.onLoadSuccess()
            }

            override fun onExposure() {
                mListener?.onAdImpression()
            }

            override fun onClose() {
                mListener?.onAdDismissed()
            }

            override fun onClick() {
                mListener?.onAdClicked()
            }

            // Left empty because success is reported from onRenderSuccess, once a view exists.
            override fun onLoadSuccess() {

            }

            override fun onLoadFailure(code: Int, message: String?) {
                mListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed $code: $message ."
                    )
                )
            }

            override fun onRenderFailure(code: Int, message: String?) {
                // Load success is only signalled after rendering, so a render failure ends the
                // load request as a load failure.
                mListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad render failed $code: $message ."
                    )
                )
            }

        }

        // apply calls loadAd on the new object before the assignment to mJadSplash takes place.
        mJadSplash = JADSplash(activity, adParams).apply {
            loadAd(mJadListener)
        }
    }

}
