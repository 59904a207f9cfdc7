/*
 * Adapts one in-feed express ad from the Baidu mobads SDK to the InMe in-feed adapter contract.
 * load checks that the context is an Activity and that a placement id is present, stores the
 * listener, then createInFeedAd builds a BaiduNativeManager and requests ads with a width
 * converted from the configured size. On success the first ExpressResponse is kept in
 * mExpressResponse, which getAdPrice, both bidding notifications and showInFeedAdView read, and
 * createAdListener wires its callbacks. Showing therefore needs a completed load first, and
 * destroy clears the response, manager and load listener.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.quadatro.utils.Log

import org.json.JSONObject

/**
 * 信息流广告处理类
 */
class BDInFeedAdapter : InMeBaseInFeedAdapter() {

    private val TAG = "BDInFeedAdapter"


    /**
     * Set only in onNativeLoad to the first returned response; while it is null, pricing falls
     * back to the base class, bidding calls do nothing and showing fails.
     */
    private var mExpressResponse: ExpressResponse? = null
    private var mNativeManager: BaiduNativeManager? = null
    /**
     * Pixel width sent with the ad request; stays 0 when no ad size is configured.
     */
    private var expressViewWidth = 0
    /**
     * Load callback object built by each createInFeedAd call and handed to loadExpressAd; cleared
     * by destroy.
     */
    private var mExpressAdListener: BaiduNativeManager.ExpressAdListener? = null

    /**
     * 销毁处理
     */
    override fun destroy() {
        super.destroy()

        mExpressResponse = null
        mNativeManager = null
        mExpressAdListener = null
    }

    /**
     * 获取广告价格
     * @return 价格
     */
    override fun getAdPrice(): Int {

        // Uses the eCPM reported by the loaded response when it is a non-empty string, so "150"
        // yields 150; with no response or an empty value the base class price is returned.
        mExpressResponse?.run {
            val ecpm = this.ecpmLevel//获取渲染广告的eCPM价格
            if (ecpm.isNullOrEmpty().not()) {
                return ecpm.toInt()
            }
        }
        return super.getAdPrice()
    }

    /**
     * 通知竞价输赢结果
     * @param reason    竞价失败的原因
     * @param winPrice  胜出价格
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Maps the loss reason to the string passed to biddingFail: reason 1 sends "203" and any
        // other value sends "900"; winPrice is not forwarded.
        val bfreason = if (reason == 1) 203 else 900

        mExpressResponse?.biddingFail(bfreason.toString())
    }

    /**
     * 通知获胜价格
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Reports the winning price as a decimal string, so 120 is sent as "120"; losePrice is not
        // passed on.
        mExpressResponse?.biddingSuccess(winPrice.toString())
    }


    /**
     * 展示广告视图
     * @param adViewConfiguration 展示视图参数
     */
    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        // Without a loaded response the display fails at once and nothing is added to the parent.
        val bdExpressAD =
            mExpressResponse
                ?: run {
                    getAdapterListener()?.onAdDisplayFailed()
                    return
                }

        // A response that the SDK reports as no longer available is also treated as a display
        // failure.
        if (bdExpressAD.isAdAvailable.not()) {
            getAdapterListener()?.onAdDisplayFailed()
            return
        }

        // With no parent view supplied, nothing is attached and no callback is fired.
        adViewConfiguration.parentView?.run parent@{
            mExpressResponse?.run {
                Log.d(TAG, "showInFeedAdView" +
                        "  StyleType: " + this.styleType
                        + "   AdActionType:" + this.adActionType)
                // The ad view is attached before render(); the outcome comes back through
                // onAdRenderSuccess or onAdRenderFail from createAdListener as displayed or
                // display-failed.
                this@parent.addView(expressAdView)
                render()
            }
        }
    }


    /**
     * 开始加载信息流广告
     * @param adapterConfig 单个广告配置信息
     * @param listener 事件监听
     */
    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInFeedAdapterListener
    ) {
        // createInFeedAd takes an Activity, so any other context fails the load before the
        // listener is stored.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // Converts the configured width with ViewUtil.dip2px for the request; a missing size
        // leaves the width at 0.
        expressViewWidth =
            if (adapterConfig.mAdSize == null) 0 else ViewUtil.dip2px(
                adapterConfig.mContext,
                adapterConfig.mAdSize!!.width
            )


        // A null adInfo or placement id makes !! throw, and the catch turns that into an
        // INVALID_KEY_FORMAT failure plus a crash event instead of propagating.
        val placeMentId =
            try {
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
                    e, JSONObject()
                        .put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }
        // The listener is stored only after validation passes, so the early failures above go to
        // the parameter directly rather than through getAdapterListener.
        setAdapterListener(listener)


        createInFeedAd(adapterConfig.mContext as Activity, placeMentId)
    }

    /**
     * 创建加载广告监听
     * @param pesponse 广告响应体
     */
    private fun createAdListener(pesponse: ExpressResponse) {
        // Privacy and download-window events are only logged; none of them reach the adapter
        // listener.
        pesponse.setAdPrivacyListener(object : ExpressResponse.ExpressAdDownloadWindowListener {
            override fun adDownloadWindowClose() {
                Log.d(TAG, " adDownloadWindowClose")
                //组件关闭回调通知
            }

            override fun adDownloadWindowShow() {
                Log.d(TAG, " adDownloadWindowShow")
                //组件展示回调通知
            }

            override fun onADFunctionClick() {
                Log.d(TAG, " onADFunctionClick")
                //组件上功能隐私协议等可点击文案点击回调
            }

            override fun onADPermissionClose() {
                Log.d(TAG, " onADPermissionClose")
                //权限关闭回调
            }

            override fun onADPermissionShow() {
                Log.d(TAG, " onADPermissionShow")
                //权限展示回调
            }

            override fun onADPrivacyClick() {
                Log.d(TAG, " onADPrivacyClick")
                //隐私协议点击回调
            }
        })


        // Dislike events are likewise only logged.
        pesponse.setAdDislikeListener(object : ExpressResponse.ExpressDislikeListener {
            override fun onDislikeItemClick(reason: String?) {
                Log.d(TAG, " onDislikeItemClick")
                //dislike条目点击回调
            }

            override fun onDislikeWindowClose() {
                Log.d(TAG, " onDislikeWindowClose")
                //dislike弹窗关闭回调
            }

            override fun onDislikeWindowShow() {
                Log.d(TAG, " onDislikeWindowShow")
                //dislike弹窗展示回调
            }
        })

        // Interaction events are the ones forwarded: clicks, exposures as impressions, and render
        // results as displayed or display-failed.
        pesponse.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
            override fun onAdClick() {
                Log.d(TAG, " onAdClick")
                getAdapterListener()?.onAdClicked()
            }

            override fun onAdExposed() {
                Log.d(TAG, " onAdExposed")
                getAdapterListener()?.onAdImpression()
            }

            override fun onAdRenderFail(adView: View?, reason: String?, code: Int) {
                Log.d(TAG, " onAdRenderFail   " + code + "  " + reason + " ")
                //视图渲染失败回调
                //code 错误码，
                //reason 错误码原因描述
                getAdapterListener()?.onAdDisplayFailed()
            }

            override fun onAdRenderSuccess(adView: View?, width: Float, height: Float) {
                Log.d(TAG, " onAdRenderSuccess   width:" + width + "  height:" + height + " ")
                //视图渲染成功回调
                getAdapterListener()?.onAdDisplayed()
            }

            override fun onAdUnionClick() {
                Log.d(TAG, " onAdUnionClick")
                //视图点击联盟兜底区域回调
            }

        })
    }

    /**
     * 创建加载广告
     * @param activity 展示的Activity
     * @param posID 广告位
     */
    private fun createInFeedAd(activity: Activity, posID: String) {
        // Failures and empty results are reported through onLoadFailed; only onNativeLoad with a
        // usable response stores it and reports success.
        mExpressAdListener = object : BaiduNativeManager.ExpressAdListener {
            override fun onLpClosed() {
                Log.d(TAG, " onLpClosed")
            }

            // A load error is reported as AdapterError, whereas onNoAd reports NoFill.
            override fun onNativeFail(errorCode: Int, errorMsg: String?) {
                Log.d(TAG, " onNativeFail  " + errorCode + " " + errorMsg)
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. ${errorCode} ${errorMsg}."
                    )
                )
            }

            override fun onNativeLoad(list: MutableList<ExpressResponse>?) {
                Log.d(TAG, " onNativeLoad  size: " + (list?.size) + " ")
                // A null or empty list counts as no fill; otherwise only the first response is
                // used and any others are ignored.
                if (list.isNullOrEmpty()) {
                    getAdapterListener()?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                    return
                }
                mExpressResponse = list.first()
                if (mExpressResponse != null) {
                    // Callbacks are attached before onLoadSuccess is reported, so they are in
                    // place before any show can follow.
                    createAdListener(mExpressResponse!!)
                    getAdapterListener()?.onLoadSuccess()
                } else {
                    getAdapterListener()?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                }
            }

            override fun onNoAd(errorCode: Int, errorMsg: String?) {
                Log.d(TAG, " onNoAd  " + errorCode + " " + errorMsg)
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed. ${errorCode} ${errorMsg}."
                    )
                )
            }

            // Video asset download results are only logged and do not change load success, which
            // onNativeLoad already reported.
            override fun onVideoDownloadFailed() {
                Log.d(TAG, " onVideoDownloadFailed")
                //视频素材下载失败回调
            }

            override fun onVideoDownloadSuccess() {
                Log.d(TAG, " onVideoDownloadSuccess")
                //视频素材下载成功回调
            }


        }

        //自定义广告位的宽度
        val requestParameters =
            RequestParameters.Builder()
                .setWidth(expressViewWidth)
                .build()

        // Each load creates a new manager that replaces the previous reference; the request
        // carries only the width, 0 when no size was configured.
        mNativeManager = BaiduNativeManager(activity, posID)
        mNativeManager?.apply {
            loadExpressAd(requestParameters, mExpressAdListener)
        }
    }
}
