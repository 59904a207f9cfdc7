/*
 * Wraps a UnifiedBannerView as an InMe banner adapter. load requires an Activity context, a
 * positive width and height, and a placement id. It then creates the view with an event listener,
 * attaches a download-confirmation dialog, and starts loadAD. The isLoadSuccess flag is set when
 * an ad is received. It decides whether a later onNoAD counts as a display failure or a load
 * failure, and it gates win and loss notifications. getBannerView hands the view itself to the
 * caller, and destroy resets the flag and releases the view.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import org.json.JSONObject

class GDTBannerAdapter : InMeBaseBannerAdapter() {
    @JvmField
    var mUnifiedBannerView: UnifiedBannerView? = null
    @JvmField
    val TAG: String = "GDTBannerAdapter"

    /**
     * Set true only by onADReceive and reset to false by load and destroy.
     */
    @JvmField
    var isLoadSuccess = false

    private fun createAd(activity: Activity, posID: String) {
        mUnifiedBannerView =
            UnifiedBannerView(activity, posID, object : UnifiedBannerADListener {
                override fun onADClicked() {
                    adapterListener?.onAdClicked()
                }

                // Closing is reported as a collapse only when the listener is a banner listener.
                override fun onADClosed() {
                    (adapterListener as? InMeBannerAdapterListener)?.onAdCollapsed()
                }

                // An exposure reports an impression first, then an expanded event.
                override fun onADExposure() {
                    adapterListener?.onAdImpression()
                    (adapterListener as? InMeBannerAdapterListener)?.onAdExpanded()
                }

                // Receiving an ad reports load success and display back to back.
                override fun onADReceive() {
                    isLoadSuccess = true
                    adapterListener?.onLoadSuccess()
                    adapterListener?.onAdDisplayed()
                }

                // Before any ad is received, onNoAD is a load failure. It becomes AdapterError
                // with code and message, or NoFill when no error object is given. After a receive,
                // the same callback reports onAdDisplayFailed instead.
                override fun onNoAD(adError: AdError?) {
                    if (adError != null) {
                        if (isLoadSuccess) {
                            adapterListener?.onAdDisplayFailed()
                        } else {
                            adapterListener?.onLoadFailed(
                                AdapterAdRequestStatus.AdapterError(
                                    "Ad load failed. ${adError.errorCode} ${adError.errorMsg}."
                                )
                            )
                        }
                    } else {
                        if (isLoadSuccess) {
                            adapterListener?.onAdDisplayFailed()
                        } else {
                            adapterListener?.onLoadFailed(
                                AdapterAdRequestStatus.NoFill()
                            )
                        }
                    }
                }

                override fun onADLeftApplication() {
                }

            })
        mUnifiedBannerView?.setRefresh(0)
    }

    /**
     * This must run after createAd, because it attaches to mUnifiedBannerView. The lambda reads
     * adapterListener each time a dialog is requested, not when it is attached.
     */
    private fun setDownloadConfirmListener(){
        mUnifiedBannerView?.setDownloadConfirmListener { activity, scenes, url, downloadConfirmCallBack ->
            GDTDownloadHelper.showDownloadConfirmDialog(
                activity,
                url = url,
                scenes = scenes,
                downloadConfirmCallBack = downloadConfirmCallBack,
                adapterListener = adapterListener as? InMeBannerAdapterListener,
                clazzName = this::class.java.simpleName
            )
        }
    }

    override fun destroy() {
        // Exceptions during teardown go to CrashManager instead of propagating. If super.destroy
        // throws, the flag reset and view release are skipped.
        try {
            super.destroy()
            isLoadSuccess = false
            mUnifiedBannerView?.destroy()
            mUnifiedBannerView = null
        }catch (e: Exception){
            CrashManager.fireCatchEvent(
                TAG,
                "destroy",
                e
            )
        }
    }

    override fun getAdPrice(): Int {
        // Falls back to the base class price when no view exists.
        return mUnifiedBannerView?.ecpm?: super.getAdPrice()
    }

    override fun getBannerView(): View? {
        return mUnifiedBannerView
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Notifications are sent only after an ad has been received.
        if(!isLoadSuccess){
            return
        }
        val lossReason =
            when(reason){
                1 -> 1
                else -> 10001
            }
        val loseExtMap: MutableMap<String, Any> = mutableMapOf()
        loseExtMap["lossReason"] = lossReason
        if(lossReason == 1){
            loseExtMap["adnId"] = 2
        }
        this.mUnifiedBannerView?.sendLossNotification(loseExtMap)
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if(!isLoadSuccess){
            return
        }
        // An empty map is sent, so no prices reach the view.
        val winExtMap: MutableMap<String, Any> = mutableMapOf()
        this.mUnifiedBannerView?.sendWinNotification(winExtMap)
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeBannerAdapterListener
    ) {
        // The flag is reset first so that a reused adapter's earlier success does not turn new
        // load failures into display failures.
        isLoadSuccess = false
        //需使用activity的context
        val context = adapterConfig.mContext
        if (context !is Activity) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        var mWidth = 0
        var mHeight = 0
        val mAdSize = adapterConfig.mAdSize
        if (mAdSize != null) {
            // A missing size or dimension becomes 0 and fails the check below. For example, width
            // 320 with a null height gives 320x0, which is rejected with INVALID_KEY.
            mWidth = mAdSize.width ?: 0
            mHeight = mAdSize.height ?: 0
        }
        if (mHeight <= 0 || mWidth <= 0) {
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        val placementId: String
        try {
            // A missing adInfo or placement id throws through !! and is reported below as
            // INVALID_KEY_FORMAT.
            placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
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
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                    .toString()
            )
            return
        }
        // The listener is set before the view is created and loaded, so SDK callbacks can reach
        // it.
        adapterListener = listener
        createAd(context, placementId)
        setDownloadConfirmListener()
        this.mUnifiedBannerView?.loadAD()
    }
}
