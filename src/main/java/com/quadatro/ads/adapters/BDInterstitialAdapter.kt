/*
 * Adapts a Baidu mobads express interstitial to the InMe interstitial adapter contract. load
 * requires an Activity context, a placement id and a positive width and height, resets readiness,
 * keeps the Activity and listener, then createAd builds an ExpressInterstitialAd, sets its load
 * listener and starts the request. onADLoaded sets isReadyToShow, which isReady returns, while
 * getAdPrice reads the eCPM only once the SDK ad itself reports ready. show, the bidding
 * notifications and destroy all act on the same mInterstitialAD, and show fails through
 * onAdDisplayFailed when none has been created.
 */
package com.quadatro.ads.adapters

import android.app.Activity

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Log

import org.json.JSONObject

/**
 * 插屏广告
 */
class BDInterstitialAdapter : InMeBaseInterstitialAdapter() {

    private val TAG = "BDInterstitialAdapter"


    /**
     * Load and display callback object, created anew by each createAd call.
     */
    private var mADListener: ExpressInterstitialListener? = null
    private var mInterstitialAD: ExpressInterstitialAd? = null


    /**
     * Becomes true only in onADLoaded; load and destroy reset it to false.
     */
    private var isReadyToShow = false

    /**
     * Activity from the last valid load, passed to the ExpressInterstitialAd constructor; cleared
     * by destroy.
     */
    private var mContext: Activity? = null

    /**
     * 销毁回收
     */
    override fun destroy() {

        // Any exception from base or SDK teardown is reported to CrashManager rather than thrown
        // to the caller.
        try {
            super.destroy()

            mInterstitialAD?.destroy()
            mInterstitialAD = null
            isReadyToShow = false
            mContext = null
        } catch (e: java.lang.Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    /**
     * 获取广告价格
     * @return 价格
     */
    override fun getAdPrice(): Int {
        // The SDK price is used only when the ad reports ready and its eCPM string is non-empty,
        // so "80" gives 80; otherwise the base price is returned.
        mInterstitialAD?.run {
            if (this.isReady) {
                val ecpm = this.ecpmLevel//获取渲染广告的eCPM价格
                if (ecpm.isNullOrEmpty().not()) {
                    return ecpm.toInt()
                }
            }
        }
        return super.getAdPrice()
    }

    /**
     * 是否准备好展示
     * @return true = 准备好了，false = 未准备好
     */
    override fun isReady() = isReadyToShow


    /**
     * 通知竞价输赢结果
     * @param reason    竞价失败的原因
     * @param winPrice  胜出价格
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Reason 1 is sent to biddingFail as "203" and any other reason as "900"; winPrice is not
        // forwarded.
        val bfreason = if (reason == 1) 203 else 900
        mInterstitialAD?.biddingFail(bfreason.toString())
    }

    /**
     * 通知获胜价格
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // The winning price goes to the SDK as a decimal string; losePrice is not passed on.
        mInterstitialAD?.biddingSuccess(winPrice.toString())
    }

    /**
     * 展示广告
     */
    override fun show() {
        // Only a missing ad object counts as a display failure here; isReadyToShow is not
        // consulted before show() is called.
        if (mInterstitialAD == null) {
            getAdapterListener()?.onAdDisplayFailed()
            return
        }
        mInterstitialAD?.show()
    }

    /**
     * 开始加载插屏广告
     * @param adapterConfig 单个广告配置信息
     * @param listener 事件监听
     */
    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInterstitialAdapterListener
    ) {
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }

        // Width and height are only validated, not sent with the request; a missing size counts as
        // 0 and fails the check below.
        val adWidth =
            if (adapterConfig.mAdSize == null) 0 else adapterConfig.mAdSize!!.width
        val adHeight =
            if (adapterConfig.mAdSize == null) 0 else adapterConfig.mAdSize!!.height


        //需要请求广告的posId
        val posId: String =
            if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || adHeight <= 0 || adWidth <= 0) {
                // A null placement id or a non-positive width or height fails the load with
                // INVALID_KEY before any SDK call.
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Invalid adapter config, please check placementId or adSize.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    )
                )
                return
            } else {
                // The id was already checked for null, so this catch reports INVALID_KEY_FORMAT
                // and a crash event only if !! still throws.
                try {
                    adapterConfig.adInfo?.tripartitePlatformPlacementId!!
                } catch (e: Exception) {
                    listener.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacemenId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        )
                    )
                    CrashManager.fireCatchEvent(
                        TAG,
                        "load",
                        e, JSONObject()
                            .put("msg", "config adInfo tripartitePlatformPlacementId error")
                            .toString()
                    )
                    return
                }
            }


        // Readiness is cleared before a new request so isReady stays false until this request's
        // onADLoaded.
        isReadyToShow = false
        // The cast cannot fail because the context type was checked at the start of load.
        mContext = adapterConfig.mContext as Activity
        setAdapterListener(listener)

        createAd(posId)

    }

    /**
     * 创建广告
     * @param posID 广告位
     */
    private fun createAd(posID: String) {

        mADListener = object : ExpressInterstitialListener {
            override fun onAdClick() {
                Log.d(TAG, " onAdClick ")
                getAdapterListener()?.onAdClicked()
            }

            // Exposure is reported both as displayed and as an impression.
            override fun onADExposed() {
                Log.d(TAG, " onAdPresent ")
                getAdapterListener()?.onAdDisplayed()
                getAdapterListener()?.onAdImpression()
            }

            override fun onADExposureFailed() {
                Log.d(TAG, " onADExposureFailed ")
                getAdapterListener()?.onAdDisplayFailed()
            }

            // Closing the ad is reported to the listener as dismissed.
            override fun onAdClose() {
                Log.d(TAG, " onLpClosed ")
                getAdapterListener()?.onAdDismissed()
            }

            // onAdFailed and onNoAd both report NoFill carrying the SDK code and message.
            override fun onAdFailed(errorCode: Int, errorMsg: String?) {
                Log.d(TAG, " onAdFailed " + errorCode + " " + errorMsg)
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed.${errorCode} ${errorMsg}."
                    )
                )
            }

            // Only this callback marks the ad ready and reports load success; the cache and video
            // download callbacks below are just logged.
            override fun onADLoaded() {
                Log.d(TAG, " onADLoaded ")
                //插屏广告视频物料加载成功
                isReadyToShow = true
                getAdapterListener()?.onLoadSuccess()
            }

            override fun onAdCacheFailed() {
                Log.d(TAG, " onAdCacheFailed ")
            }

            override fun onAdCacheSuccess() {
                Log.d(TAG, " onAdCacheSuccess ")
            }

            override fun onLpClosed() {
                Log.d(TAG, " onLpClosed ")
            }

            override fun onNoAd(errorCode: Int, errorMsg: String?) {
                Log.d(TAG, " onNoAd " + errorCode + " " + errorMsg)
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed.${errorCode} ${errorMsg}."
                    )
                )
            }

            override fun onVideoDownloadFailed() {
                Log.d(TAG, " onVideoDownloadFailed ")
            }

            override fun onVideoDownloadSuccess() {
                Log.d(TAG, " onVideoDownloadSuccess ")
            }
        }

        // The listener is set before load() so that the request's result callbacks reach it.
        mInterstitialAD = ExpressInterstitialAd(mContext, posID)
        mInterstitialAD?.run {
            //设置广告状态监听接口
            setLoadListener(mADListener)

            //开始请求广告
            load()
        }
    }
}
