/*
 * Wraps a JD interstitial ad so the host can drive it through the standard interstitial adapter
 * contract. load checks the Activity context, the placement id and a positive width and height,
 * then createJdInt builds a slot and starts the SDK load with a listener that forwards SDK events
 * to adapterListener. Success reaches the host only once the ad renders, and the rendered view is
 * kept so isReady can answer. show displays through the stored Activity, and destroy releases the
 * SDK object and drops the listener and view references.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.interstitial.JADInterstitial
import com.jd.ad.sdk.interstitial.JADInterstitialListener
import org.json.JSONObject

class JDInterstitialAdapter : InMeBaseInterstitialAdapter() {
    val TAG = "JDInterstitialAdapter"

    private var mContext: Activity? = null
    private var mJadInterstitial: JADInterstitial? = null
    /**
     * Set only by onRenderSuccess and cleared by destroy; whether it is null is the whole
     * readiness signal for isReady.
     */
    private var mJaFeedView: View? = null
    private var mJadListener: JADInterstitialListener? = null

    private fun createJdInt(plcId: String,
                              expressViewWidth: Float,
                              expressViewHeight: Float) {
        val jadSlot: JADSlot = JADSlot.Builder()
            .setSlotID(plcId)
            .setSize(expressViewWidth, expressViewHeight)
            .build()
        // Built before the SDK object and kept in mJadListener so that destroy can drop the
        // reference.
        mJadListener = object : JADInterstitialListener {
            // Reports nothing, because the host learns of success only from onRenderSuccess below.
            override fun onLoadSuccess() {
            }

            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${code} ${message} ."))
            }

            override fun onRenderSuccess(renderView: View?) {
                mJaFeedView = renderView
                adapterListener?.onLoadSuccess()
            }

            // A render failure reaches the host as a load failure, since load success waits for
            // render.
            override fun onRenderFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad render failed. ${code} ${message} ."))
            }

            override fun onExposure() {
                adapterListener?.onAdImpression()
            }

            override fun onClick() {
                adapterListener?.onAdClicked()
            }

            override fun onClose() {
                adapterListener?.onAdDismissed()
            }
        }
        // mContext is non-null here because load assigns it just before calling createJdInt.
        mJadInterstitial = JADInterstitial(mContext!!, jadSlot)
        mJadListener?.let {
            mJadInterstitial?.loadAd(it)
        }
    }

    /**
     * Uses the price from the SDK's extra data when the interstitial and its extra exist, and
     * otherwise the base class price; before load, mJadInterstitial is null, so the base value is
     * returned.
     */
    override fun getAdPrice(): Int {
        var price = 0
        mJadInterstitial?.extra?.let {
            price = it.price
        } ?: kotlin.run {
            price = super.getAdPrice()
        }
        return price
    }

    /**
     * Exceptions are caught and reported to CrashManager, so a failing teardown does not reach the
     * caller; the listener is cleared only when an interstitial was created.
     */
    override fun destroy() {
        try {
            super.destroy()
            mJaFeedView?.let {
                mJaFeedView = null
            }
            mJadInterstitial?.let {
                mJadInterstitial?.destroy()
                mJadInterstitial = null
                mJadListener = null
            }
        }catch (e: Exception){
            CrashManager.fireCatchEvent(TAG,"destroy",e)
        }
    }

    override fun isReady(): Boolean {
        // False before render, after a load that never renders, and after destroy.
        return mJaFeedView != null
    }


    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInterstitialAdapterListener) {
        // An Activity is required because both the JADInterstitial constructor and showAd take
        // one.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // A missing ad size becomes 0, which fails the positivity check below and ends in the
        // INVALID_KEY failure.
        val expressViewWidth = adapterConfig.mAdSize?.width ?: 0
        val expressViewHeight = adapterConfig.mAdSize?.height ?: 0

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId != null
            && expressViewWidth > 0
            && expressViewHeight > 0) {
            // The null check above guards the non-null assertion; any exception here is reported
            // as INVALID_KEY_FORMAT and to CrashManager, and the load stops.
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
            // Both are stored before createJdInt, which reads mContext and routes every SDK
            // callback through adapterListener.
            this.mContext = adapterConfig.mContext as Activity
            this.adapterListener = listener
            createJdInt(
                placementId,
                expressViewWidth.toFloat(),
                expressViewHeight.toFloat())
            return
        }
        // Reached when the placement id is null or either side is not positive, e.g. width 320
        // with height 0.
        listener.onLoadFailed(
            InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "Invalid adapter config, please check placementId or adSize.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY

            )
        )
    }

    override fun show() {
        // Needs the interstitial created by load; otherwise, including after destroy, the host
        // gets onAdDisplayFailed. onAdDisplayed is sent straight after showAd, not from an SDK
        // callback.
        if (mJadInterstitial != null && this.mContext != null) {
            mJadInterstitial?.showAd(this.mContext!!)
            adapterListener?.onAdDisplayed()
        }else {
            adapterListener?.onAdDisplayFailed()
        }
    }

}
