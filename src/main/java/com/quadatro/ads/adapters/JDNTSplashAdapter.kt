/*
 * Loads a native ad through the JADNative SDK and shows it as a full-screen splash with a
 * countdown. load checks the Activity context, ad size and placement id, stores the listener and
 * calls createSplashAd, whose load callback reports success only when the feed returned at least
 * one ad. showSplashAdView then inflates the splash layout, loads the first ad's image and picks
 * the click and close views. It hands them to registerNativeView, which binds the SDK callbacks
 * and puts the layout into the container. The shared mCountDownTimer, started last, ends the
 * splash through onAdDismissed unless a close cancels it first; destroy releases the feed, context
 * and timer.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadatro.ads.AdSize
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
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeInteractionListener
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import org.json.JSONObject

class JDNTSplashAdapter : InMeBaseSplashAdapter() {
    private val TAG: String = "JDNTSplashAdapter"

    /**
     * Built in init, started at the end of showSplashAdView and cancelled on close; closeTimer
     * cancels it and also drops the reference.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private var mJadNativeAdCallback: JADNativeLoadListener? = null
    private var mJadNativeFeed: JADNative? = null
    private var mContext: Activity? = null
    /**
     * Created in showSplashAdView; it receives the remaining milliseconds on each tick and is
     * registered as the close view.
     */
    private var mCountTimerView: RadiusTextView? = null

    /**
     * Copied from the request's AdSize in load; both are above zero by the time createSplashAd
     * uses them as the slot's image size.
     */
    private var mAdViewHeight: Int = 0
    private var mAdViewWidth: Int = 0


    init {
        // Ticks every 1000 ms over getMTotalTime(), so the count view is updated about once a
        // second with the milliseconds left, and onFinish reports the dismissal.
        mCountDownTimer = object : CountDownTimer(this.getMTotalTime(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mCountTimerView?.updateText(millisUntilFinished)
            }

            override fun onFinish() {
                getAdapterListener()?.onAdDismissed()
                cancel()
            }
        }
    }

    private fun closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
    }

    /**
     * The listener reads mJadNativeFeed, so the feed field is assigned before loadAd is called
     * with that listener.
     */
    private fun createSplashAd(posID: String) {
        val jadSlot = JADSlot.Builder()
            .setSlotID(posID)
            .setAdType(2)
            .setImageSize(mAdViewWidth.toFloat(), mAdViewHeight.toFloat())
            .build()
        mJadNativeAdCallback = object : JADNativeLoadListener {
            override fun onLoadSuccess() {
                val jadNative = mJadNativeFeed
                val data = jadNative?.getDataList()
                // A successful callback with a null or empty data list is still reported as
                // NoFill, matching the check showSplashAdView makes before showing.
                val isReady = jadNative != null && data != null && data.isNotEmpty()

                if (isReady) {
                    getAdapterListener()?.onLoadSuccess()
                } else {
                    getAdapterListener()?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                }
                Logger.iLog(TAG, "onLoadSuccess")
            }

            override fun onLoadFailure(code: Int, message: String?) {
                // Code and message go into the error text; code 404 with a null message gives "Ad
                // load failed. 404 null .".
                getAdapterListener()?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. ${code} ${message} .")
                )
                Logger.iLog(TAG, "onLoadFailure ${code} ${message}")
            }
        }
        mJadNativeFeed = JADNative(jadSlot)
        mJadNativeAdCallback?.let { mJadNativeFeed?.loadAd(it) }
    }

    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?
    ) {
        // Nothing is bound or added unless a context, the ad view and a click list exist;
        // closeViews may be null and is passed through as is.
        if (mContext != null && adView != null && clickViews != null) {
            mJadNativeFeed?.registerNativeView(
                mContext!!, adView, clickViews, closeViews,
                object : JADNativeInteractionListener {

                    override fun onClick(view: View?) {
                        getAdapterListener()?.onAdClicked()
                        Logger.iLog(TAG, "onClick")
                    }

                    // Cancelling the timer here keeps onFinish from reporting a second dismissal.
                    override fun onClose(view: View?) {
                        mCountDownTimer?.cancel()
                        getAdapterListener()?.onAdDismissed()
                        Logger.iLog(TAG, "onClose")
                    }

                    // Exposure is reported as both displayed and impression, in that order.
                    override fun onExposure() {
                        getAdapterListener()?.onAdDisplayed()
                        getAdapterListener()?.onAdImpression()
                        Logger.iLog(TAG, "onExposure")
                    }
                }
            )
            // The container is cleared before the ad layout is added, so the count view added
            // afterwards in showSplashAdView ends up as its last child.
            if (adViewContainer != null) {
                adViewContainer.removeAllViews()
            }
            if (adViewContainer != null) {
                adViewContainer.addView(adView)
            }
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        // registerNativeView needs an Activity, so any other context fails here before the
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
        mContext = adapterConfig.mContext as Activity
        val adSize: AdSize? = adapterConfig.mAdSize
        val width: Int = adSize?.width ?: 0
        val height: Int = adSize?.height ?: 0

        val posId = adapterConfig.adInfo?.tripartitePlatformPlacementId

        // A missing placement id or a width or height of zero or less fails with INVALID_KEY; an
        // absent AdSize counts as 0 by 0.
        if (posId == null || width <= 0 || height <= 0) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        } else {
            try {
                mAdViewHeight = height
                mAdViewWidth = width
                posId!!
            } catch (e: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.fireCatchEvent(
                    TAG, "load", e, JSONObject()
                        .put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }
        }

        // The listener is stored only after validation passes, so the callbacks in createSplashAd
        // and showSplashAdView report to this request.
        setAdapterListener(listener)

        if (mContext != null) {
            createSplashAd(posId)
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            // Same readiness rule as onLoadSuccess: without at least one loaded ad, display fails
            // at once.
            if (null == mJadNativeFeed
                || null == mJadNativeFeed?.getDataList()
                || mJadNativeFeed?.getDataList()?.size == 0
            ) {
                getAdapterListener()?.onAdDisplayFailed()
                return
            }

            // Without a parent view the method returns without reporting anything.
            val adViewContainer: ViewGroup? = adViewConfiguration.parentView ?: return

            val view = createNativeAdView(
                adViewConfiguration.context,
                adViewContainer!!.measuredHeight
            )
            val rootView = view.findViewById<ViewGroup>(R.id.rootView)
            val ivImgMain = view.findViewById<View>(R.id.iv_img_main)
            val flBtnArea = view.findViewById<View>(R.id.fl_btn_area)
            val llBtnLin = view.findViewById<View>(R.id.ll_btn_lin)
            // A value from 1 to 99 shows a button strip sized as that percent of the screen
            // height; 25 with a 2000 px screen gives 2000 * 0.25 = 500 px. At 100 or more the
            // whole root view becomes clickable below instead, and at 0 or less the strip is
            // hidden.
            if (clickAreaExpansion > 0 && clickAreaExpansion < 100) {
                // The screen height is measured once and reused on later calls.
                if (sereenHeight <= 0) {
                    sereenHeight = ViewUtil.getScreenHeight(adViewConfiguration.context)
                }
                flBtnArea.visibility = View.VISIBLE
                val clickAreaH = (sereenHeight * (clickAreaExpansion / 100f)).toInt()
                flBtnArea.layoutParams.height = clickAreaH
                Log.d(
                    TAG,
                    "showSplashAdView  clickArea: " + clickAreaExpansion + "   clickAreaH: " + clickAreaH
                )
            } else {
                flBtnArea.visibility = View.GONE
            }

            // Only the first ad in the list is shown, using its first image URL.
            val adFirst = mJadNativeFeed?.getDataList()?.first()
            if (adFirst != null) {
                Doodle.load(adFirst.getImageUrls().firstOrNull())
                    .into(ivImgMain as ImageView)
            }

            // A new count view is made on each show; its click reports the dismissal and cancels
            // the timer.
            mCountTimerView = RadiusTextView(adViewConfiguration.context)
            mCountTimerView?.setOnClickListener {
                getAdapterListener()?.onAdDismissed()

                mCountDownTimer?.cancel()
            }

            val clickViews = mutableListOf<View>()
            clickViews.add(flBtnArea)
            clickViews.add(llBtnLin)
            clickViews.add(ivImgMain)
            if (clickAreaExpansion >= 100) {
                clickViews.add(rootView)
            }
            val closeViews = mutableListOf<View>()
            closeViews.add(mCountTimerView!!)

            // Registering before the count view is added lets registerNativeView clear the
            // container without removing the countdown.
            registerNativeView(adViewContainer, rootView, clickViews, closeViews)

            adViewContainer.addView(mCountTimerView!!.getFrameLayout())

            // Starting the timer last means a failure earlier in this try block reports
            // onAdDisplayFailed with no countdown running.
            mCountDownTimer?.start()


        } catch (e: Exception) {
            Log.e(TAG, "showSplashAdView error ", e)
            getAdapterListener()?.onAdDisplayFailed()

        }
    }

    /**
     * The callback, context and timer are released only when a feed exists; errors are sent to
     * CrashManager instead of being thrown.
     */
    override fun destroy() {
        try {
            super.destroy()
            if (mJadNativeFeed != null) {
                mJadNativeFeed?.destroy()
                mJadNativeFeed = null
                mJadNativeAdCallback = null
                mContext = null
                closeTimer()
            }
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }


    /**
     * Uses the price carried in the loaded feed's jadExtra when present, otherwise the base class
     * price.
     */
    override fun getAdPrice(): Int {
        return if (mJadNativeFeed?.jadExtra != null) {
            mJadNativeFeed!!.jadExtra.price
        } else {
            super.getAdPrice()
        }
    }

}
