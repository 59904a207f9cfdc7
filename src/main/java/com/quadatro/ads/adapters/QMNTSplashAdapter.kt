/*
 * Wraps a native ad from the imported ad SDK as a splash ad for the base splash adapter. load
 * checks the context and placement id, stores the listener and starts an SDK request through
 * createInFeedAd, whose callback keeps the returned ad object and reports success or failure.
 * showSplashAdView then inflates a layout into the parent view, loads its images, binds click and
 * close views through registerNativeView and starts a countdown whose finish reports a dismissal.
 * The fields carry the ad, timer and countdown view between these calls, and destroy releases
 * them.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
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
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest
import org.json.JSONObject

class QMNTSplashAdapter : InMeBaseSplashAdapter() {
    private val TAG = "QMNTSplashAdapter"
    private var mContext: Activity? = null
    /**
     * Set only when a non-null ad object arrives; the win and loss notices are sent only while it
     * is true.
     */
    private var isLoadSuccess: Boolean = false
    private var adRequest: IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    private var mNativeAd: IMultiAdObject? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Created in showSplashAdView; timer ticks before then update nothing.
     */
    private var mCountTimerView: RadiusTextView? = null
    /**
     * Pixel sizes computed in load from the configured size in dp; they stay 0 when no size is
     * given.
     */
    private var mAdViewWidth = 0
    private var mAdViewHeight = 0

    /**
     * The timer is built once at construction with a one-second tick, its length read from
     * mTotalTime at that moment; once closeTimer nulls the field it cannot be started again.
     */
    init {
        mCountDownTimer = object : CountDownTimer(mTotalTime.toLong(), 1000) {
            override fun onFinish() {
                // The listener hears of the dismissal first; the cancel then stops any further
                // callbacks.
                adapterListener?.onAdDismissed()
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                mCountTimerView?.updateText(millisUntilFinished)
            }
        }
    }

    private fun closeTimer() {
        mCountDownTimer?.let {
            it.cancel()
            mCountDownTimer = null
        }
    }

    /**
     * The load callbacks run later and are the only place mNativeAd and isLoadSuccess are set, so
     * adapterListener must be assigned before this call, as load does.
     */
    private fun createInFeedAd(posId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(posId).adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adDataRef: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    // A null ad object is reported as a load failure.
                    adDataRef?.let {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        mNativeAd = it
                        isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    } ?: adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. No ad returned.")
                    )
                }

                override fun onAdFailed(error: String?) {
                    Log.d(TAG, "onAdFailed  error: $error")
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            }).build()

        // The request object is held in a field until destroy drops it.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: MutableList<View?>?,
        closeViews: MutableList<View?>?,
    ) {
        // Returns without touching the container when the context, ad, ad view or click list is
        // missing.
        if (mContext == null || mNativeAd == null || adView == null || clickViews == null) return

        // Clearing first leaves the ad view as the container's only child; the caller adds the
        // countdown view after this.
        adViewContainer?.removeAllViews()
        adViewContainer?.addView(adView)

        // A close view removes the ad from the container, cancels the timer and reports a
        // dismissal.
        closeViews?.forEach { closeView ->
            closeView?.setOnClickListener {
                adViewContainer?.removeAllViews()
                mCountDownTimer?.cancel()
                adapterListener?.onAdDismissed()
            }
        }

        val sortedArray = ArrayList<View>()
        sortedArray.add(adView)
        // Only the listed click views are handed to the ad object; exposure, click and
        // display-error events are forwarded to the adapter listener.
        mNativeAd?.bindEvent(adViewContainer,
            clickViews, object : IMultiAdObject.ADEventListener {
                // A single exposure is reported as both a display and an impression.
                override fun onADExposed() {
                    Log.d(TAG, "onADExposed ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClick() {
                    Log.d(TAG, "onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdFailed(msg: String?) {
                    Log.d(TAG, "onAdFailed ")
                    adapterListener?.onAdDisplayFailed()
                }
            })
    }


    /**
     * Stops the timer before releasing the ad object and resets isLoadSuccess, so later win or
     * loss notices send nothing.
     */
    override fun destroy() {
        super.destroy()
        closeTimer()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mNativeAd?.destroy()
        mNativeAd = null
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        //失败方通知
        winPrice?.let {
            // Sent only when a price is given and an ad was loaded; reason is not passed on and
            // the other two arguments are empty strings.
            if (isLoadSuccess) mNativeAd?.lossNotice(it, "", "")
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        //胜利方通知
        if (isLoadSuccess) mNativeAd?.winNotice(losePrice)
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            if (mNativeAd == null) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            // With no parent view nothing is shown and no callback fires; the layout is built for
            // the parent's measured height, which is 0 before layout.
            adViewConfiguration.parentView?.let { parent ->
                val qmView = createNativeAdView(
                    adViewConfiguration.context,
                    parent.measuredHeight
                )
                val rootView = qmView.findViewById<ViewGroup>(R.id.rootView)
                val imgMainIv = qmView.findViewById<View>(R.id.iv_img_main)
                val imgLogoIv = qmView.findViewById<ImageView>(R.id.iv_img_logo)
                val btnAreaLin = qmView.findViewById<View>(R.id.fl_btn_area)
                val superLin = qmView.findViewById<View>(R.id.ll_btn_lin)

                // A value from 1 to 99 sizes the button area to that share of the screen height:
                // with a screen height of 2000 px and clickAreaExpansion 20, clickAreaH is 2000 *
                // 0.2 = 400 px. Otherwise the area is hidden, and at 100 or more the whole root
                // view becomes clickable instead.
                if (clickAreaExpansion > 0 && clickAreaExpansion < 100) {
                    // Screen height is measured only when not yet known and kept in sereenHeight.
                    if (sereenHeight <= 0) {
                        sereenHeight = ViewUtil.getScreenHeight(adViewConfiguration.context)
                    }
                    btnAreaLin.visibility = View.VISIBLE
                    val clickAreaH = (sereenHeight * (clickAreaExpansion / 100f)).toInt()
                    btnAreaLin.layoutParams.height = clickAreaH
                    Log.d(TAG, "showSplashAdView  clickArea: $clickAreaExpansion   clickAreaH: $clickAreaH")

                } else {
                    btnAreaLin.visibility = View.GONE
                }

                // Only the first image URL is used; nothing is loaded when it is null or empty.
                val imageUrl = mNativeAd?.imageUrls?.first()
                if (!imageUrl.isNullOrEmpty()) {
                    Doodle.load(imageUrl).into(imgMainIv as ImageView)
                }

                if (!mNativeAd?.qmLogo.isNullOrEmpty()) {
                    Doodle.load(mNativeAd?.qmLogo).into(imgLogoIv)
                }

                // The countdown view acts as both the visible timer and the close button.
                mCountTimerView = RadiusTextView(adViewConfiguration.context)
                mCountTimerView?.setOnClickListener {
                    adapterListener?.onAdDismissed()
                    mCountDownTimer?.cancel()
                }
                val clickViews = mutableListOf<View?>()
                clickViews.add(btnAreaLin)
                clickViews.add(superLin)
                clickViews.add(imgMainIv)
                if (clickAreaExpansion >= 100) {
                    clickViews.add(rootView)
                }
                val closeViews = mutableListOf<View?>()
                // registerNativeView sets its own click listener on each close view, which
                // replaces the one above: a tap then clears the container, cancels the timer and
                // reports a dismissal.
                closeViews.add(mCountTimerView!!)
                registerNativeView(
                    parent, rootView,
                    clickViews, closeViews
                )
                // Added after registerNativeView cleared the parent, so the countdown sits above
                // the ad view; the timer starts only once both are in place.
                parent.addView(mCountTimerView!!.getFrameLayout())
                mCountDownTimer?.start()
            }

        } catch (e: Exception) {
            // Any exception while building or binding the view ends as a logged display failure.
            Log.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdDisplayFailed()
        }

    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener,
    ) {
        // A non-Activity context fails at once, and the listener is not stored.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        this.mContext = adapterConfig.mContext as Activity

        // A missing ad size gives 0 dp, hence 0 px.
        val mp_width = adapterConfig.mAdSize?.width ?: 0
        val mp_height = adapterConfig.mAdSize?.height ?: 0
        var posId = ""
        try {
            // A missing placement id throws here and is reported below as an invalid key format
            // plus a crash event; a dip2px failure takes the same path.
            posId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            mAdViewWidth = ViewUtil.dip2px(mContext, mp_width)
            mAdViewHeight = ViewUtil.dip2px(mContext, mp_height)
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e, JSONObject()
                    .put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }
        // Stored only after validation, so the failures above reach the passed listener directly.
        adapterListener = listener
        createInFeedAd(posId)


    }
}
