/*
 * Loads one image-based native ad through AdLoader and shows it as a splash screen with a
 * countdown close button, reporting each stage to the adapter listener. load checks the Activity
 * context, ad size and placement id, stores the size and listener, and starts the request; a
 * result is kept only when its first ad has image urls. showSplashAdView builds the ad layout,
 * sizes the optional button area, loads the first image, and hands click and close views to
 * registerNativeView, which wires them and places the layout in the parent. The countdown timer
 * built at construction is started last and dismisses the ad when it runs out; destroy cancels it
 * and clears the stored ad, context and size.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
import com.valdanor.amiibo.RetryPolicy
import com.valdanor.amiibo.ad.loader.AdHandle
import com.valdanor.amiibo.ad.loader.AdLoadListener
import com.valdanor.amiibo.ad.loader.AdLoader
import org.json.JSONObject

class PDDNTSplashAdapter : InMeBaseSplashAdapter() {
    private val TAG = "PDDNTSplashAdapter"
    /**
     * Set only from a successful load whose data has at least one image url; showSplashAdView,
     * registerNativeView, getAdPrice and notifyWinPrice all read it.
     */
    private var mNativeAD: AdHandle? = null
    private var mContext: Context? = null
    /**
     * Created anew in each showSplashAdView call; timer ticks update its text and a tap on it
     * dismisses the ad.
     */
    private var mCountTimerView: RadiusTextView? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Requested ad size in dp as given by load, converted to pixels only when the load request is
     * built.
     */
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0

    init{
        // Built once per adapter instance and started at the end of showSplashAdView; reaching
        // zero reports the ad dismissed, just as a tap on the countdown view does.
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000) {
            override fun onFinish() {
                if(adapterListener!=null){
                    adapterListener?.onAdDismissed()
                }
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
               mCountTimerView?.updateText(millisUntilFinished)
            }
        }
    }

    private fun closeTimer() {
        // With the field set to null, the timer cannot be started again on this instance.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }
    private  fun createSplashAd(context : Context, placementId: String){
        // The request uses the stored dp size converted to pixels; the listener below maps each
        // outcome to the adapter listener.
        AdLoader.load(
            RetryPolicy(
                placementId,
                ViewUtil.dip2px(context, mAdViewWidth),
                ViewUtil.dip2px(context, mAdViewHeight),
                1
            ),
            object : AdLoadListener {
                override fun onADLoadSuccess(list: List<AdHandle>) {
                    // Only the first ad is considered; an empty list gives null here and ends in
                    // NoFill, as does an ad without data.
                    val firstAd = list.firstOrNull()
                    if (firstAd?.adData != null) {
                        // Only an ad with images is accepted
                        if (!firstAd.adData.imageUrls.isNullOrEmpty()) {
                            mNativeAD = firstAd
                            adapterListener?.onLoadSuccess()
                        } else {
                            adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                        }
                    }
                    else{
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    }
                    Logger.iLog(TAG, "onADLoadSuccess list?.size: ${list.size}")
                }

                override fun onADLoadFailure(e: Exception) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed : ${e.message}."))
                    Logger.iLog(TAG, "onADLoadFailure  ${e.message} ")
                }

                override fun onLandViewDismissed() {
                }

            }, true
        )
    }

    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: List<View>?,
        closeViews: List<View?>?
    ) {
        // Without a loaded ad nothing is wired, so neither clicks nor display events are reported.
        if (mNativeAD == null || mNativeAD?.adData == null){
            return
        }
        adView?.let {
            mNativeAD?.let {nativeAD->
                clickViews?.let {
                    if (clickViews.isNotEmpty()) {
                        for (mView in clickViews) {
                            // Each click view gets the same handler: taps on a view that is not
                            // visible are ignored, and a visible tap passes that view's pixel size
                            // to the ad before reporting the click.
                            mView.setOnClickListener {v->
                                if(v.visibility==View.VISIBLE){
                                    nativeAD.showAt(v.width, v.height)
                                    nativeAD.canShow()
                                    adapterListener?.onAdClicked()
                                    Logger.iLog(TAG, "onAdClicked")
                                }
                            }
                        }
                    }
                }
                // Display and impression are reported once the ad view, added below, has been laid
                // out with a nonzero size; a view that is still unmeasured then sends neither event.
                adView.post {
                    if (adView.measuredHeight > 0 && adView.measuredWidth > 0) {
                        nativeAD.dismiss()
                        adapterListener?.onAdDisplayed()
                        adapterListener?.onAdImpression()
                        Logger.iLog(TAG, "onAdDisplayed")
                        Logger.iLog(TAG, "onAdImpression")
                    }
                }
                // Clearing the container removes everything it held, so views meant to stay must
                // be added after this method returns, as showSplashAdView does with the countdown
                // view.
                adViewContainer?.removeAllViews()
                adViewContainer?.addView(adView)
            }
        }
        closeViews?.let {
            if (closeViews.isNotEmpty()) {
                for (mView in closeViews) {
                    mView?.setOnClickListener {
                        // Closing empties the whole container, which also drops the countdown
                        // view; the timer is cancelled here, since this listener replaces the
                        // countdown view's own one.
                        mCountDownTimer?.cancel()
                        adViewContainer?.removeAllViews()
                        adapterListener?.onAdDismissed()
                    }
                }
            }
        }
    }
      override fun destroy() {
        // Any exception during cleanup is reported to CrashManager instead of reaching the caller.
        try {
            super.destroy()
            mNativeAD=null
            mAdViewWidth=0
            mAdViewHeight=0
            mContext=null
            closeTimer()
        }catch (e: Exception){
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    override fun getAdPrice(): Int {
        // The ad data's adType is returned as the price; with no loaded ad the base class's price
        // is used.
        val adT = mNativeAD?.adData
        adT?.let {
            return adT.adType
        }
        return super.getAdPrice()
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mNativeAD?.show(winPrice)
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            // A missing ad is reported as a display failure, while a missing parent view below
            // returns without any callback.
            if (mNativeAD?.adData == null) {
                adapterListener?.onAdDisplayFailed()
                return
            }
            val parentView = adViewConfiguration.parentView
            if (parentView != null) {
                // The layout is built from the parent's measured height, which is 0 if the parent
                // has not been laid out yet.
                val adNtView = createNativeAdView(adViewConfiguration.context, parentView.measuredHeight)
                val rootView = adNtView.findViewById<ViewGroup>(R.id.rootView)
                val mImageView = adNtView.findViewById<ImageView>(R.id.iv_img_main)
                val mBtnArea = adNtView.findViewById<View>(R.id.fl_btn_area)
                val mLlBtnLin= adNtView.findViewById<View>(R.id.ll_btn_lin)
                // Button area height is the given percentage of the screen height
                if(clickAreaExpansion>0 && clickAreaExpansion<100){
                    // The screen height is looked up once and reused by later calls.
                    if(sereenHeight<=0){
                        sereenHeight = ViewUtil.getScreenHeight(adViewConfiguration.context)
                    }
                    mBtnArea.visibility=View.VISIBLE
                    val clickAreaH = (sereenHeight * (clickAreaExpansion/100.0f)).toInt()
                    val layoutParams = mBtnArea.layoutParams
                    layoutParams.height=clickAreaH
                    Log.d(TAG, "showSplashAdView  clickArea: $clickAreaExpansion   clickAreaH: $clickAreaH")
                }
                else{
                    mBtnArea.visibility=View.GONE
                }
                val imageList: List<String>? = mNativeAD?.adData?.imageUrls
                // load keeps only ads with a non-empty image list, so first() has an element here.
                if (imageList != null) {
                    Doodle.load(mNativeAD?.adData!!.imageUrls.first()).into(mImageView)
                }
                mCountTimerView = RadiusTextView(adViewConfiguration.context)
                mCountTimerView?.setOnClickListener {
                    adapterListener?.onAdDismissed()
                    mCountDownTimer?.cancel()
                }
                val clickViews: MutableList<View> = ArrayList()
                clickViews.add(mBtnArea)
                clickViews.add(mLlBtnLin)
                clickViews.add(mImageView)
                // From 100 up, the whole layout root becomes clickable as well.
                if (clickAreaExpansion >= 100) {
                    clickViews.add(rootView)
                }
                val closeViews =  ArrayList<View?>()
                closeViews.add(mCountTimerView!!)
                // The container is emptied inside registerNativeView, so the countdown view is
                // added only afterwards and stays in the container.
                registerNativeView(parentView, rootView, clickViews, closeViews)
                parentView.addView(mCountTimerView!!.getFrameLayout())
                // The timer starts only once the ad layout and countdown view are in place.
                mCountDownTimer?.start()
            }
        } catch (e: Exception) {
            Log.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdDisplayFailed()
        }
    }

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeSplashAdapterListener) {
        // This local shadows the field, which is set only after every check passes.
        val mContext = adapterConfig.mContext
        if (mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        val mAdSize: AdSize? = adapterConfig.mAdSize
        val width = mAdSize?.width ?: 0
        val height = mAdSize?.height ?: 0
        // A missing size counts as 0 and fails here, as does any non-positive width or height.
        if (width <= 0 || height <= 0) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }
        val placementId: String
        try {
            // The size is stored before the placement id is read, so it stays set even when that
            // read fails.
            mAdViewHeight=height
            mAdViewWidth=width
            // A null adInfo or placement id throws here and becomes an InvalidAdapterConfig
            // failure below.
            placementId = adapterConfig.adInfo!!.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(
                TAG, "load", e, JSONObject()
                    .put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }
        // Failures before this line go straight to the passed listener; from here on, load and
        // display callbacks go through adapterListener.
        adapterListener = listener
        mContext.let {
            this.mContext=it
        }
        createSplashAd(mContext, placementId)
    }
}
