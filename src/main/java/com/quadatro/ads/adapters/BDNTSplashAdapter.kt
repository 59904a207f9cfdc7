/*
 * Loads one native ad through the SDK's BaiduNativeManager and shows it as a full-screen splash
 * with a countdown close button. load checks the Activity context, ad size and placement id, then
 * createSplashAd sends the request. Its listener stores the first response in mNativeResponse and
 * reports success only when that response is available and has an image URL. showSplashAdView
 * later builds the layout from the stored response, sizes the main image, wires clicks and closing
 * through registerNativeView, and starts the countdown. Price and bidding results are read from or
 * sent to the same stored response, and destroy clears it and stops the timer.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.R
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.common.doodle.Doodle
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log

import org.json.JSONObject

class BDNTSplashAdapter() : InMeBaseSplashAdapter() {


    /**
     * Set only in load, after the size and placement checks pass; the availability checks in the
     * load listener, registerNativeView and showSplashAdView all pass it in.
     */
    private var mContext: Context? = null
    private var mAdViewWidth = 0
    private var mAdViewHeight = 0

    private val TAG = "BDNTSplashAdapter"

    private var mFeedAdListener: BaiduNativeManager.FeedAdListener? = null
    private var mNativeManager: BaiduNativeManager? = null
    /**
     * The first ad from the latest load. Show, price and bidding calls all act on it, and each
     * falls back, does nothing or reports failure when it is null.
     */
    private var mNativeResponse: NativeResponse? = null

    private var mCountDownTimer: CountDownTimer? = null
    private var mCountTimerView: RadiusTextView? = null

    /**
     * The timer is built once, at construction, from mTotalTime as it reads at that moment, and it
     * ticks every 1000 ms. Each tick pushes the remaining milliseconds to the countdown view if
     * one exists, and finishing reports dismissal.
     */
    init {
        val mTotalTime = mTotalTime
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mCountTimerView?.updateText(millisUntilFinished)
            }

            override fun onFinish() {
                adapterListener?.onAdDismissed()
                this.cancel()
            }
        }
    }

    /**
     * Nulling the field after cancelling means later start or cancel calls made through the
     * nullable reference do nothing, so a destroyed adapter cannot restart the countdown.
     */
    private fun closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
    }

    /**
     * The request is asynchronous, and its results arrive only through the listener built here.
     * The listener is kept in a field until destroy.
     */
    private fun createSplashAd(context: Context, posID: String) {
        mFeedAdListener = object : BaiduNativeManager.FeedAdListener {
            override fun onNativeLoad(list: List<NativeResponse>?) {
                Log.d(TAG, " onNativeLoad  size: ${list?.size} ")
                // The method returns before assigning, so a response stored by an earlier load is
                // left in mNativeResponse.
                if (list == null || list.isEmpty()) {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                    return
                }
                // Only the first response is kept when several arrive. It is stored before the
                // checks below, so a response that fails them still stays in mNativeResponse.
                mNativeResponse = list.first()
                val nativeResponse = mNativeResponse
                if (nativeResponse != null && nativeResponse.isAdAvailable(mContext)) {
                    Log.d(
                        TAG,
                        "mNativeResponse: materialType: ${nativeResponse.materialType}  imageUrl: ${nativeResponse.imageUrl}"
                    )

                    val imageUrl = nativeResponse.imageUrl
                    // A response without an image URL counts as no fill, because the splash view
                    // is drawn from that image.
                    if (imageUrl.isNullOrEmpty()) {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                        )
                    } else {
                        adapterListener?.onLoadSuccess()
                    }
                } else {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )

                }

            }

            override fun onLpClosed() {
                Log.d(TAG, " onLpClosed")
            }

            // An SDK failure is reported as an adapter error, while onNoAd below is reported as no
            // fill; both carry the code and message.
            override fun onNativeFail(code: Int, msg: String?) {
                Log.d(TAG, " onNativeFail  $code $msg")
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. $code $msg."
                    )
                )
            }


            override fun onNoAd(code: Int, msg: String?) {
                Log.d(TAG, " onNoAd  $code $msg")
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed. $code $msg."
                    )
                )
            }

            override fun onVideoDownloadSuccess() {
                Log.d(TAG, " onVideoDownloadSuccess")
            }

            override fun onVideoDownloadFailed() {
                Log.d(TAG, " onVideoDownloadFailed")
            }

        }
        // Default request parameters; nothing from the adapter configuration is passed besides the
        // placement id.
        val requestParameters = RequestParameters.Builder().build()
        mNativeManager = BaiduNativeManager(context, posID)
        mNativeManager?.loadFeedAd(requestParameters, mFeedAdListener)
    }


    /**
     * Does nothing when the context, stored response, ad view or click list is missing, or when
     * the ad is no longer available. In that case the container is left as it was and no
     * interaction callbacks are wired.
     */
    private fun registerNativeView(
        adViewContainer: ViewGroup, adView: ViewGroup?,
        clickViews: List<View?>?, closeViews: List<View?>?
    ) {
        if (mContext != null && mNativeResponse != null && adView != null && clickViews != null && mNativeResponse!!.isAdAvailable(
                mContext
            )
        ) {
            if (closeViews != null) {
                for (closeView in closeViews) {
                    if (closeView == null) {
                        continue
                    }
                    // The timer is cancelled before the container is cleared, so onFinish cannot
                    // report a second dismissal after this one.
                    closeView.setOnClickListener {
                        mCountDownTimer?.cancel()
                        adViewContainer.removeAllViews()
                        adapterListener?.onAdDismissed()
                    }
                }
            }

            // Only onAdClick, onADExposed and onADExposureFailed are forwarded to adapterListener;
            // the other callbacks are only logged.
            mNativeResponse!!.registerViewForInteraction(
                adViewContainer, clickViews, null,
                object : NativeResponse.AdInteractionListener {
                    override fun onAdClick() {
                        Log.d(TAG, " onAdClick ")
                        adapterListener?.onAdClicked()
                    }

                    override fun onAdUnionClick() {
                        Log.d(TAG, " onAdUnionClick ")
                    }

                    // Displayed and impression are both reported here, on exposure, not when the
                    // view is added to the container.
                    override fun onADExposed() {
                        Log.d(TAG, " onADExposed ")
                        adapterListener?.onAdDisplayed()
                        adapterListener?.onAdImpression()
                    }

                    override fun onADExposureFailed(reason: Int) {
                        Log.d(TAG, " onADExposureFailed  $reason ")
                        adapterListener?.onAdDisplayFailed()
                    }

                    override fun onADStatusChanged() {
                        Log.d(TAG, " onADStatusChanged ")
                    }

                })

            // Any existing children of the container are replaced by the ad view only after
            // registration succeeds.
            adViewContainer.removeAllViews()
            adViewContainer.addView(adView)

        }
    }


    override fun destroy() {
        super.destroy()
        mNativeResponse = null
        mNativeManager = null
        mFeedAdListener = null
        closeTimer()
    }


    /**
     * ecpmLevel is parsed as a decimal Int, so "120" gives 120. A null or empty value falls back
     * to the base price.
     */
    override fun getAdPrice(): Int {
        mNativeResponse?.ecpmLevel?.let {
            if (it.isNotEmpty()) {
                return it.toInt()
            }
        }
        return super.getAdPrice()
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Reason 1 is sent as "203" and every other reason as "900"; winPrice is not used.
        val lossReason = if (reason == 1) {
            203
        } else {
            900
        }
        mNativeResponse?.biddingFail(lossReason.toString())
    }

    /**
     * Sends the winning price as a string; losePrice is not used.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mNativeResponse?.biddingSuccess(winPrice.toString())
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            // Availability is checked again here because load success was decided earlier, when
            // the response first arrived.
            if (mNativeResponse == null || !mNativeResponse!!.isAdAvailable(mContext)) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            // Without a parent view this returns without reporting any failure.
            val parentView: ViewGroup = adViewConfiguration.parentView ?: return
            val  context: Context = adViewConfiguration.context
            val nativeAdLayout = createNativeAdView(context, parentView.measuredHeight)
            val rootView = nativeAdLayout.findViewById<ViewGroup>(R.id.rootView)
            val iv_img_main = nativeAdLayout.findViewById<ImageView>(R.id.iv_img_main)
            val iv_img_logo = nativeAdLayout.findViewById<ImageView>(R.id.iv_img_logo)
            val fl_btn_area = nativeAdLayout.findViewById<View>(R.id.fl_btn_area)
            val ll_btn_lin = nativeAdLayout.findViewById<View>(R.id.ll_btn_lin)

            // An expansion strictly between 0 and 100 is a percentage of screen height for the
            // button area. For example, sereenHeight 2000 and expansion 15 give 300 px. At 100 or
            // more the area is hidden and rootView joins the click views below; at 0 or less it is
            // hidden and rootView does not.
            if (clickAreaExpansion > 0 && clickAreaExpansion < 100) {
                // The screen height is looked up only when sereenHeight is not yet positive, and
                // it stays cached there for later shows.
                if (sereenHeight <= 0) {
                    sereenHeight = (ViewUtil.getScreenHeight(context))
                }
                fl_btn_area.visibility = View.VISIBLE
                val clickAreaH = (sereenHeight * (clickAreaExpansion / 100f)).toInt()
                fl_btn_area.layoutParams.height = clickAreaH

                Log.d(
                    TAG,
                    "showSplashAdView  clickArea: $clickAreaExpansion   clickAreaH: $clickAreaH"
                )
            } else {
                fl_btn_area.visibility = View.GONE
            }

            mNativeResponse?.let {
                // Example: a 1080x1920 image gives a ratio of 0.5625, which is at most 0.57, so it
                // fills the parent and the background view is hidden. A 1280x720 image gives about
                // 1.778; with a screen width of 1080, the height is 607.5, truncated to 607. If
                // either dimension is 0 or less, the inflated layout sizes are kept.
                if (it.mainPicWidth > 0 && it.mainPicHeight > 0) {
                    val widthHeight =
                        it.mainPicWidth * 1f / it.mainPicHeight
                    // Tall images fill the whole view; wider ones are scaled to the screen width
                    if (widthHeight <= 0.57f) {
                        Log.i(TAG, "showSplashAdView  ratio: $widthHeight ")
                        iv_img_main.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        iv_img_main.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        val iv_bg_main = nativeAdLayout.findViewById<View>(R.id.iv_bg_main)
                        iv_bg_main.visibility = View.GONE
                    } else {
                        val imgW = ViewUtil.getScreenWidth(context)
                        val imgH = (imgW / widthHeight)
                        Log.i(TAG, "showSplashAdView  ratio: $widthHeight   imgW: $imgW  imgH: $imgH")
                        iv_img_main.layoutParams.width = imgW
                        iv_img_main.layoutParams.height = imgH.toInt()
                    }
                }
            }

            // A null or empty URL leaves the image view as inflated.
            mNativeResponse?.imageUrl?.let {
                if (it.isNotEmpty()) {
                    Doodle.load(it)
                        .into(iv_img_main)
                }
            }
            mNativeResponse?.baiduLogoUrl?.let {
                if (it.isNotEmpty()) {
                    Doodle.load(it)
                        .into(iv_img_logo)
                }
            }

            // A new countdown view is made on every show. registerNativeView sets its own click
            // listener on it as a close view, and because a View keeps only one OnClickListener,
            // that replaces this one whenever registration passes its checks.
            mCountTimerView = RadiusTextView(context)
            mCountTimerView!!.setOnClickListener {
                adapterListener?.onAdDismissed()
                mCountDownTimer?.cancel()
            }
            // The button area is added even when it is GONE. rootView makes the whole ad clickable
            // only at an expansion of 100 or more.
            val clickViewArray = ArrayList<View>()
            clickViewArray.add(fl_btn_area)
            clickViewArray.add(ll_btn_lin)
            clickViewArray.add(iv_img_main)
            if (clickAreaExpansion >= 100) {
                clickViewArray.add(rootView)
            }
            val closeViewArray = ArrayList<View>()
            closeViewArray.add(mCountTimerView!!)
            registerNativeView(parentView, rootView, clickViewArray, closeViewArray)
            // The countdown view is added after registerNativeView, because that call clears
            // parentView and would otherwise remove it.
            parentView.addView(mCountTimerView!!.getFrameLayout())
            // The timer starts last, once the views are in place. When it runs out without a close
            // click, onFinish reports dismissal.
            mCountDownTimer?.start()

        } catch (e: Exception) {
            Log.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdDisplayFailed()
        }
    }


    /**
     * Failures found here go to the passed listener directly, because adapterListener is assigned
     * only after every check passes.
     */
    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {

        if (adapterConfig.mContext is Activity) {
            val mAdSize = adapterConfig.mAdSize
            val adWidth = mAdSize?.width ?: 0
            val adHeight = mAdSize?.height ?: 0
            // A missing size counts as 0 through the elvis defaults, so it fails here along with
            // non-positive sizes.
            if (adHeight <= 0 || adWidth <= 0) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Invalid adapter config, please check placementId or adSize.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    )
                )
                return
            }

            // The view size is stored before the id is read. The !! turns a missing adInfo or
            // placement id into an exception, which the catch reports as INVALID_KEY_FORMAT and
            // records with CrashManager.
            val pId: String = try {
                mAdViewHeight = adHeight
                mAdViewWidth = adWidth
                adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            } catch (e: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )

                val jsonObject = JSONObject()
                jsonObject.put("msg", "config adInfo tripartitePlatformPlacementId error")
                CrashManager.fireCatchEvent(
                    TAG,
                    "load",
                    e,
                    jsonObject.toString()
                )
                return
            }

            // The listener and context are set just before the request, so the load callbacks
            // always find them in place.
            adapterListener = listener
            mContext = adapterConfig.mContext
            createSplashAd(adapterConfig.mContext as Activity, pId)
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
        }
    }

}
