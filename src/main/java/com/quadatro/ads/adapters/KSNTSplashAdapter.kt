/*
 * Loads one native ad through KsAdSDK and shows it as a full-screen splash with a countdown close
 * label. load checks the activity context, the ad size and the placement id, then createSplashAd
 * requests a single ad and stores it in mKsNativeAd. showSplashAdView, which needs that ad, builds
 * the layout and sizes the main image. It then hands click and close views to registerNativeView
 * and starts the countdown. The bidding and price methods read the same stored ad, and destroy
 * clears it together with the activity and the timer.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.R
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.common.doodle.Doodle
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class KSNTSplashAdapter: InMeBaseSplashAdapter() {

    val TAG = "JDNTSplashAdapter"

    private var mContext: Activity? = null

    private var mShakeFlag: Int? = null

    /**
     * Holds the only ad taken from the load result; show, price and bidding calls do nothing, fall
     * back, or report display failure while it is null.
     */
    private var mKsNativeAd: KsNativeAd? = null

    /**
     * Created once in init and nulled by closeTimer, so after destroy every later start or cancel
     * through the safe call does nothing.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Copied from the requested ad size in load, and only after both sides are checked to be
     * positive.
     */
    private var mAdViewWidth: Int = 0
    private var mAdViewHeight: Int = 0

    /**
     * Built in showSplashAdView; onTick writes the remaining milliseconds to it, and it doubles as
     * the close button.
     */
    private var mCountTimerView: RadiusTextView? = null

    init {
        // mTotalTime is read once, when this adapter is constructed, and the timer ticks every
        // 1000 ms; it is only started at the end of showSplashAdView.
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (mCountTimerView != null) {
                    mCountTimerView?.updateText(millisUntilFinished)
                }
            }

            override fun onFinish() {
                // Running out of time reports the same dismissal as tapping the close view.
                if (adapterListener != null) {
                    adapterListener?.onAdDismissed()
                }
                cancel()
            }
        }
    }

    /**
     * Because the timer is only created in init, it cannot be restarted on this instance once it
     * has been closed here.
     */
    private fun closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
    }

    /**
     * Asks for exactly one ad; the result arrives asynchronously through adapterListener, which
     * load sets before calling this.
     */
    private fun createSplashAd(plcId: Long) {
        val scene = KsScene.Builder(plcId)
            .adNum(1).build()
        val manager: KsLoadManager? = KsAdSDK.getLoadManager()
        // If getLoadManager returns null, the elvis branch reports a load failure so the caller
        // still gets an answer.
        manager?.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onError(code: Int, msg: String?) {
                Logger.iLog(TAG, "onError  code: $code   msg: $msg")
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. $code $msg ."
                    )
                )
            }

            override fun onNativeAdLoad(list: List<KsNativeAd?>?) {
                Logger.iLog(TAG, "onNativeAdLoad  list?.size: ${list?.size} ")
                // A null or empty list is reported as no fill, which keeps it separate from SDK
                // errors passed to onError.
                if (list == null || list.isEmpty()) {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                    return
                }
                // The request asked for one ad, so only the first entry is kept.
                mKsNativeAd = list.first()
                Logger.iLog(TAG, "onNativeAdLoad  mKsNativeAd: " + (if (list == null) " list is null" else " list not null") + " ")
                adapterListener?.onLoadSuccess()
            }

        }) ?: adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. Load manager unavailable."))
    }

    /**
     * Returns silently without registering anything if the context, the ad, adView or the click
     * list is missing.
     */
    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: List<View>?,
        closeViews: List<View>?
    ) {
        if (mContext == null || mKsNativeAd == null || adView == null || clickViews == null) {
            return
        }
        // The SDK takes a map from view to int; every click view is mapped to 1.
        val clickViewArray = HashMap<View, Int>()
        for (clickView in clickViews) {
            clickViewArray[clickView] = 1
        }
        if (closeViews != null) {
            for (closeView in closeViews) {
                closeView?.setOnClickListener {
                    // Cancelling first stops onFinish from reporting a second dismissal after this
                    // one.
                    mCountDownTimer?.cancel()
                    adViewContainer?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }

            }
        }

        // showSplashAdView only calls this after checking that the container is non-null, and the
        // force-unwrap relies on that check.
        mKsNativeAd?.registerViewForInteraction(mContext, adViewContainer!!, clickViewArray,
            object : KsNativeAd.AdInteractionListener {
                override fun onAdClicked(p0: View?, p1: KsNativeAd?) {
                    Logger.iLog(TAG, "onAdClicked ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdShow(p0: KsNativeAd?) {
                    Logger.iLog(TAG, "onAdShow ")
                    // Display and impression are both reported from the SDK's show callback, not
                    // when the views are added.
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()// 记录广告曝光
                }

                override fun onDownloadTipsDialogShow() {
                    Logger.iLog(TAG, "onDownloadTipsDialogShow ")

                }

                override fun onDownloadTipsDialogDismiss() {
                    Logger.iLog(TAG, "onDownloadTipsDialogDismiss ")

                }

                override fun handleDownloadDialog(p0: DialogInterface.OnClickListener?): Boolean {
                    Logger.iLog(TAG, "handleDownloadDialog ")

                    return true
                }
            })
        // 处理视频
        if (mKsNativeAd?.materialType == 1) {
            // For material type 1, the SDK's video view replaces the container content and adView
            // is not added; a video view that already has a parent is left alone, and the
            // container is then not cleared.
            setVideoListener()
            val videoPlayConfig: KsAdVideoPlayConfig =
                KsAdVideoPlayConfig.Builder().dataFlowAutoStart(true).videoAutoPlayType(3).build()
            val videoView = mKsNativeAd?.getVideoView(mContext, videoPlayConfig)
            if (videoView != null && videoView.parent==null) {
                adViewContainer?.removeAllViews()
                adViewContainer?.addView(videoView)
            }
        } else {
            // The inflated layout replaces whatever the container held; the countdown frame is
            // added after this call, so it is not removed.
            adViewContainer?.removeAllViews()
            adViewContainer?.addView(adView)
        }
    }

    private fun setVideoListener() {
        // Every playback callback only logs; none of them touches the countdown or the listener.
        mKsNativeAd?.setVideoPlayListener(object : KsNativeAd.VideoPlayListener {
            override fun onVideoPlayStart() {
                Logger.iLog(TAG, "onVideoPlayStart ")
            }

            override fun onVideoPlayPause() {
                Logger.iLog(TAG, "onVideoPlayPause ")

            }

            override fun onVideoPlayResume() {
                Logger.iLog(TAG, "onVideoPlayResume ")

            }

            override fun onVideoPlayComplete() {
                Logger.iLog(TAG, "onVideoPlayComplete ")

            }

            override fun onVideoPlayError(p0: Int, p1: Int) {
                Logger.iLog(TAG, "onVideoPlayError $p0  $p1")

            }

            override fun onVideoPlayReady() {
                Logger.iLog(TAG, "onVideoPlayReady ")
            }
        })
    }

    /**
     * Dropping the ad and stopping the timer means a late onFinish cannot report a dismissal after
     * destroy.
     */
    override fun destroy() {
        super.destroy()
        mKsNativeAd = null
        mContext = null
        mShakeFlag = null
        closeTimer()
    }

    /**
     * Uses the loaded ad's ecpm, and falls back to the base price before load or after destroy.
     */
    override fun getAdPrice(): Int {
        var ecpm = 0
        mKsNativeAd?.let {
            ecpm = mKsNativeAd!!.ecpm
        } ?: run {
            ecpm = super.getAdPrice()
        }
        return ecpm
    }

    /**
     * A loss is passed to the SDK only when a winning price is known; the reason value is not
     * forwarded.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (winPrice != null) {
            val failedReason = AdExposureFailedReason()
            failedReason.winEcpm = winPrice
            mKsNativeAd?.reportAdExposureFailed(2, failedReason)
        }
    }

    /**
     * Sets the winning price as the ad's bid ecpm; before load or after destroy the safe call does
     * nothing.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mKsNativeAd?.setBidEcpm(winPrice)
    }

    /**
     * Call only after a successful load; any exception while building views is caught and reported
     * as onAdDisplayFailed, but a missing parent view returns with no callback.
     */
    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            if (mKsNativeAd == null) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            val bannerContainer = adViewConfiguration.parentView
            if (bannerContainer == null) {
                return
            }
            //填充布局
            val splashView = createNativeAdView(adViewConfiguration.context, bannerContainer.measuredHeight)
            val rootView = splashView.findViewById<ViewGroup>(R.id.rootView)
            val ivImgMain = splashView.findViewById<View>(R.id.iv_img_main)
            val flClickArea = splashView.findViewById<View>(R.id.fl_btn_area)
            val llBtnLin = splashView.findViewById<View>(R.id.ll_btn_lin)

            //===============================处理扩展点击区域设置======================
            if (clickAreaExpansion in 1..99) {
                //区域点击
                if (sereenHeight <= 0) {
                    // The screen height is cached in sereenHeight and fetched only while it is not
                    // yet positive.
                    sereenHeight =
                        ViewUtil.getScreenHeight(adViewConfiguration.context )
                }
                flClickArea.visibility = View.VISIBLE
                // For example, a screen height of 2000 with clickAreaExpansion 30 gives a 600 px
                // click strip; 0 or less hides the strip, and 100 or more hides it too but makes
                // all of rootView clickable.
                val clickAreaH = (sereenHeight * (clickAreaExpansion * 1.0f / 100)).toInt()
                flClickArea.layoutParams.height = clickAreaH
                Log.d(TAG, "showSplashAdView  clickArea: $clickAreaExpansion   clickAreaH: $clickAreaH")
            } else {
                flClickArea.visibility = View.GONE
            }
            //===============================处理扩展点击区域设置=======================
            val imageList = mKsNativeAd?.imageList
            // Only the first image is used; with no image, nothing is loaded and the image view
            // keeps its layout size.
            val image = imageList?.firstOrNull()
            image?.let {
                if (it.width > 0 && it.height>0) {
                    // For example, 1080x1920 gives 0.5625, which is not above 0.57, so the image
                    // fills the parent and the background view is hidden; 720x1080 gives 0.667, so
                    // on a 1080 px wide screen the image is 1080 px wide and 1620 px tall.
                    val ratio = it.width * 1.0f / it.height
                    if(ratio <= 0.57f){
                        Log.i(TAG, "showSplashAdView  ratio: $ratio ")
                        (ivImgMain as ImageView).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        (ivImgMain as ImageView).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        splashView.findViewById<View>(R.id.iv_bg_main).visibility = View.GONE
                    }else {
                        val imgW = ViewUtil.getScreenWidth(adViewConfiguration.context)
                        val imgH = imgW / ratio
                        Log.i(TAG, "showSplashAdView  ratio: $ratio   imgW: $imgW  imgH: $imgH")
                        (ivImgMain as ImageView).layoutParams.width = imgW
                        (ivImgMain as ImageView).layoutParams.height = imgH.toInt()
                    }
                }
                // The image is loaded even when zero width or height skipped the sizing.
                Doodle.load(it.imageUrl).into(ivImgMain as ImageView)
            }

            //=======================次数文案处理============================
            mCountTimerView = RadiusTextView(adViewConfiguration.context)
            // registerNativeView later sets its own click listener on this same view, which
            // replaces this one; a tap then cancels the timer, clears the container and reports
            // dismissal.
            mCountTimerView?.setOnClickListener {
                adapterListener?.onAdDismissed()
                mCountDownTimer?.cancel()
            }
            val registerClickViews: MutableList<View> = ArrayList()
            // These three views are always click targets; rootView is added only when the click
            // area is expanded to 100 or more.
            registerClickViews.add(flClickArea)
            registerClickViews.add(llBtnLin)
            registerClickViews.add(ivImgMain)
            if (clickAreaExpansion >= 100) {
                registerClickViews.add(rootView)
            }
            val registerCloseView: MutableList<View> = ArrayList()
            registerCloseView.add(mCountTimerView!!)
            registerNativeView(bannerContainer, rootView, registerClickViews, registerCloseView)
            // The label's frame is added after registerNativeView has cleared and refilled the
            // container, so it stays and sits above the ad.
            bannerContainer.addView(mCountTimerView!!.getFrameLayout())

            // The countdown starts only after everything is attached, and its finish dismisses the
            // splash.
            mCountDownTimer?.start()
        }catch (e:Exception){
            Log.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdDisplayFailed()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        // The checks run in order: activity context, then placement id and positive size, then a
        // numeric placement id; the first failure goes to the listener parameter, because
        // adapterListener is set only after all of them pass.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        // Stored before the size and id checks, so a failed load still holds the activity until
        // destroy.
        mContext = adapterConfig.mContext as Activity

        val adSize = adapterConfig.mAdSize
        val realTimeW = adSize?.width ?:0
        val realTimeH =  adSize?.height ?:0

        if (adapterConfig.adInfo?.tripartitePlatformPlacementId == null || realTimeW<=0 || realTimeH<=0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }
        var plcId: Long = -1L
        try {
            mAdViewHeight = realTimeH
            mAdViewWidth = realTimeW
            // A non-numeric id such as "abc" throws here and is reported as INVALID_KEY_FORMAT,
            // with a crash event.
            plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!.toLong()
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
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }
        adapterListener = listener
        mContext?.run {
            createSplashAd(plcId)
        }
    }
}
