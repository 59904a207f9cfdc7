/*
 * Loads a Sigmob native ad and presents it as a splash screen with a countdown, reporting load,
 * display, click and dismissal to the adapter listener. load validates the configuration, stores
 * the activity and size, then createSplashAd requests one native ad whose first item becomes
 * mNativeData. showSplashAdView later builds the view from that data, sizes an optional enlarged
 * click strip, turns the countdown view into a close control, binds everything through
 * registerNativeView and starts the timer. The timer is built once at construction and is
 * cancelled on each close path; destroy releases the SDK objects and drops the timer.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.ads.R
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.NativeADEventListener
import com.sigmob.windad.natives.WindNativeAdData
import com.sigmob.windad.natives.WindNativeAdRequest
import com.sigmob.windad.natives.WindNativeUnifiedAd
import org.json.JSONObject

class SigmobNTSplashAdapter : InMeBaseSplashAdapter() {
    @JvmField
    val TAG = "JDNTSplashAdapter"
    @JvmField
    var mNativeAd: WindNativeUnifiedAd? = null
    @JvmField
    var mNativeData: WindNativeAdData? = null
    @JvmField
    var mAdLoadListener: WindNativeUnifiedAd.WindNativeAdLoadListener? = null
    @JvmField
    var mAdEventListener: NativeADEventListener? = null
    @JvmField
    var mContext: Activity? = null
    /**
     * Created in init and only started by showSplashAdView; closeTimer sets it to null, so after
     * destroy every ?. call on it does nothing.
     */
    @JvmField
    var mCountDownTimer: CountDownTimer?

    @JvmField
    var mAdViewWidth = 0
    @JvmField
    var mAdViewHeight = 0
    @JvmField
    var mCountTimerView: RadiusTextView? = null

    init {
        // Counts down mTotalTime milliseconds in one-second ticks; mTotalTime is read here at
        // construction, so a later change to it does not alter this timer.
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000L) {
            // Running out counts as a dismissal, so the listener hears onAdDismissed just as it
            // does when a close view is tapped.
            override fun onFinish() {
                adapterListener?.onAdDismissed()
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                mCountTimerView?.updateText(millisUntilFinished)
            }
        }
    }

    /**
     * Cancels the timer and drops it so it cannot be started again; called from destroy.
     */
    private fun closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
    }
    private fun createSplashAd(plcId: String) {
        // Load results arrive asynchronously through this listener, which only reports to
        // adapterListener; load stores adapterListener before calling this method.
        mAdLoadListener = object : WindNativeUnifiedAd.WindNativeAdLoadListener {
            override fun onAdError(error: WindAdError?, placementId: String?) {
                Log.d(
                    TAG,
                    " onAdError error: ${error?.errorCode}  ${error?.message}   placementId：$placementId"
                )
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill("Ad load failed.  ${error?.errorCode}  ${error?.message}")
                )
            }

            override fun onAdLoad(list: MutableList<WindNativeAdData>?, placementId: String?) {
                Log.d(TAG, " onAdLoad  size: ${list?.size} ")

                // A null or empty list is reported as no fill rather than as an error.
                if (list.isNullOrEmpty()) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    return
                }
                // Only the first item is kept, matching the single ad requested below.
                mNativeData = list.first()
                if (mNativeData != null) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                }

            }

        }

        val windAdRequest =
            WindNativeAdRequest(plcId, null, null)
        mNativeAd = WindNativeUnifiedAd(windAdRequest)
        mNativeAd!!.setNativeAdLoadListener(mAdLoadListener)
        // Requests one ad; the outcome comes back later in mAdLoadListener.
        mNativeAd!!.loadAd(1)
    }

    /**
     * Puts adView into the container, turns closeViews into dismiss controls, binds the creative
     * as video or image and registers clickViews with the SDK. It returns without doing anything
     * when the activity, the ad data, adView or clickViews is null.
     */
    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View?>?
    ) {
        if (mContext == null) return
        if (mNativeData == null || adView == null || clickViews == null || mNativeData == null) return
        // Earlier content is removed so the ad view is the container's only child before the
        // caller adds the countdown view.
        adViewContainer?.removeAllViews()
        adViewContainer?.addView(adView)

        if (closeViews!=null){
            closeViews.forEach {
                // A null entry is skipped on its own without ending the loop.
                it ?: return@forEach
                // Replaces any click listener already on the view; a tap empties the container,
                // cancels the countdown so onFinish cannot report a second dismissal, and reports
                // dismissal once.
                it.setOnClickListener {
                    adViewContainer?.removeAllViews()
                    mCountDownTimer?.cancel()
                    adapterListener?.onAdDismissed()
                }
            }
        }

        mAdEventListener = object : NativeADEventListener {
            // A single exposure is reported to the listener as both a display and an impression.
            override fun onAdExposed() {
                Log.d(TAG, " onADExposed ")
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }

            override fun onAdClicked() {
                Log.d(TAG, " onAdClick ")
                adapterListener?.onAdClicked()
            }


            override fun onAdDetailShow() {
                Log.d(TAG, " onAdDetailShow ")
            }

            override fun onAdDetailDismiss() {
                Log.d(TAG, " onAdDetailDismiss ")
            }

            // Reported as a display failure, since the ad had already loaded by the time views are
            // bound.
            override fun onAdError(error: WindAdError?) {
                Log.d(
                    TAG,
                    " onAdError  ${error?.errorCode}  ${error?.message} "
                )
                adapterListener?.onAdDisplayFailed()
            }
        }
        // Pattern type 1 is a video ad
        if (mNativeData?.adPatternType == 1) {
            // The layout must hold iv_video_container as a ViewGroup; if it is missing or of
            // another type the cast throws, which showSplashAdView catches and reports as a
            // display failure.
            mNativeData?.bindMediaView(
                adView.findViewById<View>(R.id.iv_video_container) as ViewGroup,
                object : WindNativeAdData.NativeADMediaListener {
                    override fun onVideoStart() {
                        Log.d(TAG, " onVideoStart ")
                    }

                    override fun onVideoPause() {
                        Log.d(TAG, " onVideoPause ")
                    }

                    override fun onVideoResume() {
                        Log.d(TAG, " onVideoResume ")
                    }

                    override fun onVideoCompleted() {
                        Log.d(TAG, " onVideoCompleted ")
                    }

                    override fun onVideoError(error: WindAdError?) {
                        Log.d(
                            TAG,
                            " onVideoError  ${error?.errorCode}  ${error?.message}"
                        )
                    }

                    override fun onVideoLoad() {
                        Log.d(TAG, " onVideoLoad ")
                    }

                })
        } else {
            // Non-video ads render into the single iv_img_main view; if that view is missing the
            // cast throws and is caught by showSplashAdView.
            val listView = ArrayList<ImageView>()
            listView.add(adView.findViewById<View>(R.id.iv_img_main) as ImageView)
            mNativeData?.bindImageViews(listView, 0)
        }


        // The whole ad view is passed as the download-interaction list, separate from clickViews,
        // and the listener built above receives exposure, click and error events.
        val downloadListView: MutableList<View> = java.util.ArrayList()
        downloadListView.add(adView)
        mNativeData!!.bindViewForInteraction(
            adViewContainer,
            clickViews,
            downloadListView,
            null,
            mAdEventListener
        )

    }

    /**
     * Destroys the ad, drops its references and stops the timer so no dismissal fires after
     * destruction.
     */
    override fun destroy() {
        super.destroy()
        mNativeData?.destroy()
        mNativeData = null
        mNativeAd?.destroy()
        mNativeAd = null
        mAdLoadListener = null
        mAdEventListener = null
        mContext = null
        closeTimer()
    }

    /**
     * 从第三方广告平台获取广告实际出价（CPM）
     */
    override fun getAdPrice(): Int {
        // Falls back to the base price when the ad is missing or its ecpm is not an integer.
        return mNativeAd?.ecpm?.toIntOrNull() ?: super.getAdPrice()
    }


    /**
     * 竞价广告通知竞败
     *
     * @param reason
     * @param winPrice: 胜出的价格
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {

        // Sends a loss notice in CNY with the SDK's low-price reason code; nothing is sent when no
        // ad was created.
        val info: MutableMap<String, Any> = HashMap()
        info["CURRENCY"] = "CNY"
        info["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
        mNativeAd?.sendLossNotificationWithInfo(info)
    }

    /**
     * 通知第三方竞价胜出
     * @param winPrice: 胜出的价格
     * @param losePrice: 最高竞败价格
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Passes both prices through unchanged with CNY as the currency; skipped when mNativeAd is
        // null, as after destroy.
        val sbiddingSuccessfulInfo: MutableMap<String, Any> = HashMap()
        sbiddingSuccessfulInfo["AUCTION_PRICE"] = winPrice
        sbiddingSuccessfulInfo["HIGHEST_LOSS_PRICE"] = losePrice
        sbiddingSuccessfulInfo["CURRENCY"] = "CNY"
        mNativeAd?.sendWinNotificationWithInfo(sbiddingSuccessfulInfo)
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            // Showing before a successful load reports a display failure at once.
            if (mNativeData == null) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            // Without a parent view the method returns without telling the listener anything.
            val parentView = adViewConfiguration.parentView ?: return
            //获取视图
            val adView: View = createNativeAdView(adViewConfiguration.context, parentView.measuredHeight)
            // The parent's measured height was passed to createNativeAdView above; rootView is the
            // view registered with the SDK, and the three views looked up after it become click
            // targets.
            val adRootView = adView.findViewById<ViewGroup>(R.id.rootView)
            val iv_dis = adView.findViewById<ImageView>(R.id.iv_img_main)
            val expansionLay = adView.findViewById<View>(R.id.fl_btn_area)
            val layout_top = adView.findViewById<View>(R.id.ll_btn_lin)

            // clickAreaExpansion is a percentage of screen height: from 1 to 99 it sizes the click
            // strip, e.g. 20 on a 2000 px screen gives 400 px; 100 or more hides the strip and
            // makes the whole root view clickable below; 0 or less just hides it.
            if (clickAreaExpansion > 0 && clickAreaExpansion < 100) {
                // The screen height is looked up once and cached in sereenHeight for later shows.
                if (sereenHeight <= 0) {
                    sereenHeight = ViewUtil.getScreenHeight(adViewConfiguration.context)
                }
                expansionLay.visibility = View.VISIBLE
                val clickAreaH = (sereenHeight * (clickAreaExpansion / 100f)).toInt()
                expansionLay.layoutParams.height = clickAreaH
                Log.d(
                    TAG,
                    "showSplashAdView  clickArea: $clickAreaExpansion   clickAreaH: $clickAreaH"
                )
            } else {
                expansionLay.visibility = View.GONE
            }

            // A new countdown view is made on each show, and the timer's ticks update whichever
            // one was created last.
            mCountTimerView = RadiusTextView(adViewConfiguration.context)
            mCountTimerView!!.setOnClickListener {
                adapterListener?.onAdDismissed()
                mCountDownTimer?.cancel()
            }
            val clickViews: MutableList<View> = java.util.ArrayList()
            clickViews.add(expansionLay)
            clickViews.add(layout_top)
            clickViews.add(iv_dis)
            if (clickAreaExpansion >= 100) {
                clickViews.add(adRootView)
            }
            val closeViews: MutableList<View?> = ArrayList()
            // The countdown view is also passed as a close view, so registerNativeView gives it a
            // new click listener that clears the container and reports dismissal, replacing the
            // one set above; that listener also cancels the timer.
            closeViews.add(mCountTimerView!!)
            // Must run before the countdown view is added, because registerNativeView clears the
            // parent; adding it afterwards also places it above the ad.
            registerNativeView(parentView, adRootView, clickViews, closeViews)
            parentView.addView(mCountTimerView!!.getFrameLayout())
            // Starting the timer last means an exception earlier in the block leaves it stopped
            // while the catch reports the display failure.
            mCountDownTimer?.start()
        } catch (e: Exception) {
            Log.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdDisplayFailed()
            return
        }
    }


    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        // Only an Activity context is accepted; any other context fails the load with a
        // custom-message config error before any state is stored.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check." ,
                    KEYNAMESTATUS.CUSTOM_MESSAGE)
            )
            return
        }
        mContext = adapterConfig.mContext as Activity?
        val mAdViewWidth = adapterConfig.mAdSize?.width ?: 0
        val mAdViewHeight = adapterConfig.mAdSize?.height ?: 0
        // A missing mAdSize becomes 0 through the ?: defaults above, so a missing size and a
        // non-positive one fail the same way.
        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || mAdViewWidth <= 0 || mAdViewHeight <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    KEYNAMESTATUS.INVALID_KEY)
            )
            return
        }
        // The placement id was checked non-null above; if reading it again throws, the load fails
        // with a format error and the exception is sent to CrashManager.
        val placementId: String = try {
            this.mAdViewHeight = mAdViewHeight
            this.mAdViewWidth = mAdViewWidth
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    KEYNAMESTATUS.INVALID_KEY_FORMAT)
            )
            CrashManager.fireCatchEvent(
                TAG,
                "load",
                e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error" ).toString()
            )
            return
        }

        // Stored before the request so the asynchronous load callbacks in createSplashAd can reach
        // it.
        this.adapterListener = listener
        if (mContext != null) {
            createSplashAd(placementId)
        }

    }
}
