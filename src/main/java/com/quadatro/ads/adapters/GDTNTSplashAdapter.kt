/*
 * Turns a native ad from the qq.e SDK into a full-screen splash ad for the InMe splash adapter
 * framework. load checks the Activity context, ad size and placement id, then createSplashAd asks
 * for one ad, keeps the first result, attaches an event listener and reports success.
 * showSplashAdView later lays out that ad, registers click and close views, adds a countdown label
 * and starts a timer whose finish dismisses the ad. The ad data, context, container and timer are
 * shared mutable fields, so load must succeed before show, and destroy releases them.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.R
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import org.json.JSONObject
import java.util.ArrayList

class GDTNTSplashAdapter : InMeBaseSplashAdapter(){
    /**
     * Used both as the log tag and as the source name in CrashManager reports.
     */
    val TAG ="GDTNTSplashAdapter"
    private var mNativeUnifiedAD: NativeUnifiedAD? = null
    /**
     * The single ad kept from onADLoaded; null until a load succeeds, and every show, bind and
     * bidding call no-ops or fails while it is null.
     */
    private var mNativeUnifiedADData: NativeUnifiedADData? = null
    private var mNativeAdContainer: NativeAdContainer? = null
    internal var mMediaView: MediaView? = null
    private var mContext:Context? = null
    /**
     * Set in load once the size check passes.
     */
    var mAdViewHeight = 0
    var mAdViewWidth = 0
    /**
     * Created anew on each show, and its frame is added to the parent container after
     * registration.
     */
    private var mCountTimerView: RadiusTextView? = null
    /**
     * Built once in init; closeTimer nulls it, so after destroy no show can restart it.
     */
    private var mCountDownTimer: CountDownTimer? = null

    init {

        val mTotalTime = getMTotalTime()
        // Ticks every 1000 ms over the base class's total time, and finishing counts as the user
        // letting the splash run out.
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000) {
            override fun onFinish() {
                adapterListener?.onAdDismissed()
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Receives the remaining milliseconds, so the label counts down once per tick.
                mCountTimerView?.updateText(millisUntilFinished)
            }
        }
    }

    /**
     * Order matters: the base teardown runs first, then the ad data is destroyed, views are
     * detached and the timer is cancelled; any exception is reported to CrashManager instead of
     * propagating.
     */
    override fun destroy() {
        try {
            super.destroy()
            mNativeUnifiedADData?.destroy()
            mNativeUnifiedAD = null
            mMediaView = null
            mNativeAdContainer?.removeAllViews()
            mNativeAdContainer = null
            mContext = null
            closeTimer()
        }catch (t:Exception){
            CrashManager.fireCatchEvent(TAG,"destroy", t)
        }

    }

    override fun getAdPrice(): Int {
        // Uses the loaded ad's ecpm, falling back to the base class's price when nothing has been
        // loaded.
        return mNativeUnifiedADData?.ecpm ?:super.getAdPrice()
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        mNativeUnifiedADData?.let {
            // Only reason 1 passes through and also adds adnId 2; any other reason, e.g. 3, is
            // sent as 10001 with no adnId.
            val lossReason = if (reason == 1) 1 else 10001
            val lossArgs: MutableMap<String, Any> = mutableMapOf<String, Any>()
            lossArgs.put("lossReason", lossReason)
            if (lossReason == 1) {
                lossArgs["adnId"] = 2
            }
            mNativeUnifiedADData?.sendLossNotification(lossArgs)
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mNativeUnifiedADData?.let {
            // The win notice carries an empty map; neither winPrice nor losePrice is forwarded.
            val winArgs: MutableMap<String, Any> = mutableMapOf()
            mNativeUnifiedADData?.sendWinNotification(winArgs)
        }

    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        try {
            // Inside apply, isValid, pictureWidth and pictureHeight belong to the loaded ad; null
            // data or an invalid ad reports onAdDisplayFailed.
            mNativeUnifiedADData?.apply {
                if (isValid) {
                    // With no parent view the method returns without any display callback.
                    val adContainer = adViewConfiguration.parentView ?:return
                    val nativeAdView =  createNativeAdView(adViewConfiguration.context,adContainer.measuredHeight)
                    val rootView = nativeAdView.findViewById<ViewGroup>(R.id.rootView)
                    val mainImage = nativeAdView.findViewById<View>(R.id.iv_img_main)
                    val nv_btn_area = nativeAdView.findViewById<View>(R.id.fl_btn_area)
                    val iv_btn = nativeAdView.findViewById<View>(R.id.ll_btn_lin)
                    // An expansion strictly between 0 and 100 shows a click band sized as that
                    // percentage of screen height, e.g. 2000 px screen at 20 gives 400 px; 100 or
                    // more hides the band and makes the whole root clickable below; 0 or less
                    // hides it.
                    if (getClickAreaExpansion() > 0 && getClickAreaExpansion() < 100) {
                        // The screen height is measured once and cached through the base setter
                        // when not yet positive.
                        if(getSereenHeight() <=0){
                            setSereenHeight(ViewUtil.getScreenHeight(adViewConfiguration.context))
                        }
                        nv_btn_area.visibility = View.VISIBLE
                        val clickAreaH = (getSereenHeight() * (getClickAreaExpansion() / 100f)).toInt()
                        val param = nv_btn_area.layoutParams
                        param.height = clickAreaH
                        Log.d(TAG,"showSplashAdView  clickArea: ${getClickAreaExpansion()}   clickAreaH: $clickAreaH")
                    } else {
                        nv_btn_area.visibility = View.GONE
                    }

                    // Sizing runs only when both picture dimensions are positive; otherwise the
                    // layout's own sizes stay.
                    pictureWidth.takeIf { it > 0 }?.let {  w->
                        pictureHeight.takeIf { it > 0 }?.let { h->
                            val ratio = w.toFloat()/h
                            // Tall pictures fill the parent and hide the background image, e.g.
                            // 720x1280 gives 0.5625; wider ones take screen width and derived
                            // height, e.g. 1280x720 on a 1080 px screen gives ratio 1.78 and about
                            // 607 px.
                            if(ratio <= 0.57f){
                                Log.i(TAG,"showSplashAdView  ratio: $ratio ")
                                (mainImage as ImageView).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                mainImage.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                val bgImage = nativeAdView.findViewById<View>(R.id.iv_bg_main)
                                bgImage.visibility = View.GONE
                            }else{
                                val imgW = ViewUtil.getScreenWidth(adViewConfiguration.context)
                                val imgH = imgW/ratio
                                Log.i(TAG,"showSplashAdView  ratio: $ratio   imgW: $imgW  imgH: $imgH")
                                (mainImage as ImageView).layoutParams.width = imgW
                                mainImage.layoutParams.height = imgH.toInt()
                            }
                        }
                    }

                    val imageList =  ArrayList<View>()
                    imageList.add(mainImage)
                    // Hands the main image to the SDK so it loads the ad picture into it.
                    mNativeUnifiedADData?.bindImageViews(imageList,0)
                    mCountTimerView = RadiusTextView(adViewConfiguration.context)
                    // Skipping cancels the timer so onFinish cannot send a second dismissal.
                    // registerNativeView later replaces this listener with one that also clears
                    // the container, and that one also cancels the timer.
                    mCountTimerView?.setOnClickListener {
                        adapterListener?.onAdDismissed()
                        mCountDownTimer?.cancel()
                    }
                    val clickViews = ArrayList<View>()
                    clickViews.add(nv_btn_area)
                    clickViews.add(iv_btn)
                    clickViews.add(mainImage)
                    // The whole root is clickable only when expansion is at least 100, matching
                    // the hidden band above.
                    if(getClickAreaExpansion() >= 100){
                        clickViews.add(rootView)
                    }
                    val closeViews = ArrayList<View>()
                    closeViews.add(mCountTimerView!!)
                    // registerNativeView clears adContainer before adding the ad, so the countdown
                    // frame must be added afterwards or it would be removed.
                    registerNativeView(adContainer,rootView,clickViews,closeViews)
                    adContainer.addView(mCountTimerView!!.getFrameLayout())
                    // The timer starts only after the views are in place, so the countdown and
                    // dismissal begin with the visible ad.
                    mCountDownTimer?.start()
                }else{
                    adapterListener?.onAdDisplayFailed()
                }
            } ?: adapterListener?.onAdDisplayFailed()

        }catch (e:Exception){
            Log.e(TAG,"showSplashAdView error ",e)
            adapterListener?.onAdDisplayFailed()
        }
    }

    /**
     * Builds a new MediaView on each call, but only for video ads with a stored context; otherwise
     * it returns whatever mMediaView already holds, which is null after destroy.
     */
    private fun getMediaView():View?{
        mNativeUnifiedADData?.let {
            if (it.adPatternType == AdPatternType.NATIVE_VIDEO && mNativeUnifiedADData != null) {
                try {
                    val context = mContext
                    if (context != null) {
                        mMediaView = MediaView(context)
                        mMediaView?.let { mediaView ->
                            mediaView.setBackgroundColor(Color.parseColor("#ff000000"))
                            // A freshly made view normally has no layout params, so full width and
                            // wrapped height become its default.
                            var lp = mediaView.layoutParams
                            if (lp == null) {
                                lp = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            mediaView.layoutParams = lp
                        }
                    }
                } catch (t: Exception) {
                    CrashManager.fireCatchEvent(TAG,"getMediaView", t)
                    Logger.iLog(TAG, "  getMediaView  error ", t)
                }

            }
        }

        return mMediaView
    }

    private fun bindAdView(adContainer: ViewGroup?, clickViews: List<View>?) {
        // Binding happens only for an SDK NativeAdContainer with loaded data; clickViews become
        // the views the SDK treats as ad clicks.
        if (null != adContainer && adContainer is NativeAdContainer) {
            if (mNativeUnifiedADData != null) {
                mNativeUnifiedADData?.bindAdToView(
                    adContainer.context,
                    adContainer,
                    null,
                    clickViews
                )
            }
        }
    }

    /**
     * 绑定视频
     */
    private fun bindMediaView() {
        // The media listener only logs, so video events never reach adapterListener; if no media
        // view was made, mMediaView is null here.
        mNativeUnifiedADData?.bindMediaView(mMediaView, null, object : NativeADMediaListener {
            override fun onVideoInit() {
                Logger.iLog(TAG, "onVideoInit")
            }

            override fun onVideoLoading() {
                Logger.iLog(TAG, "onVideoLoading")
            }

            override fun onVideoReady() {
                Logger.iLog(TAG, "onVideoReady")
            }

            override fun onVideoLoaded(value: Int) {
                Logger.iLog(TAG, "onVideoLoaded p: $value")
            }

            override fun onVideoStart() {
                Logger.iLog(TAG, "onVideoStart")
            }

            override fun onVideoPause() {
                Logger.iLog(TAG, "onVideoPause")
            }

            override fun onVideoResume() {
                Logger.iLog(TAG, "onVideoResume")
            }

            override fun onVideoCompleted() {
                Logger.iLog(TAG, "onVideoCompleted")
            }

            override fun onVideoClicked() {
                Logger.iLog(TAG, "onVideoClicked")
            }

            override fun onVideoError(error: AdError?) {
                Logger.iLog(TAG, "onVideoError ${error?.errorCode} ${error?.errorMsg}")
            }

            override fun onVideoStop() {
                Logger.iLog(TAG, "onVideoStop")
            }
        })
    }

    private fun registerNativeView(
        adContainer: ViewGroup?,
        inflaterView: ViewGroup?,
        clickViews: List<View>?,  closeViews: List<View>?
    ) {
        // Only a loaded but invalid ad stops here; null data falls through and later steps skip
        // themselves.
        if (mNativeUnifiedADData?.isValid == false) {
            return
        }
        // A null container, when data or context is missing, skips layout and binding, but close
        // listeners are still set.
        val customContainer = getCustomAdContainer()
        if (customContainer != null){
            if (mNativeUnifiedADData != null) {
                // For video the static image is hidden and the media view is centered vertically
                // in the layout's video container.
                if (mNativeUnifiedADData!!.adPatternType == AdPatternType.NATIVE_VIDEO) {
                    val imageView = inflaterView?.findViewById<View>(R.id.iv_img_main)
                    val videoPlayer =
                        inflaterView?.findViewById<ViewGroup>(R.id.iv_video_container)
                    imageView?.visibility = View.GONE
                    val mediaView = getMediaView()
                    val lp =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    lp.gravity = Gravity.CENTER_VERTICAL
                    if (null != videoPlayer) {
                        videoPlayer.addView(mediaView, lp)
                    }
                }
            }

            customContainer.addView(inflaterView)
            // Replaces whatever the parent held with the SDK container wrapping the inflated
            // layout, then binds clicks.
            adContainer?.removeAllViews()
            adContainer?.addView(customContainer)
            bindAdView(customContainer, clickViews)
        }
        if (closeViews != null){
            for (closeView in closeViews) {
                if (closeView != null) {
                    // Closing cancels the timer before dismissing, so onFinish cannot send a
                    // second onAdDismissed, and clears the parent's views.
                    closeView.setOnClickListener {
                        mCountDownTimer?.cancel()
                        adContainer?.removeAllViews()
                        adapterListener?.onAdDismissed()
                    }
                }
            }
        }
        // The video is bound after bindAdView so the SDK already has the container the media view
        // sits in.
        mNativeUnifiedADData?.takeIf { item->
            item.adPatternType == AdPatternType.NATIVE_VIDEO
        }?.let{
            bindMediaView()
        }
    }

    /**
     * 自定义view 可以根据自己的情况调整
     */
    private fun getCustomAdContainer(): ViewGroup? {
        // Creates a fresh container each call when data and context exist; otherwise returns the
        // previous one, or null after destroy.
        val context = mContext
        if ( mNativeUnifiedADData!=null && context != null) {
            mNativeAdContainer = NativeAdContainer(context)
        }
        return mNativeAdContainer
    }


    private fun closeTimer(){
        if(mCountDownTimer != null){
            mCountDownTimer?.cancel()
            mCountDownTimer =null
        }

    }

    /**
     * Routes SDK events to adapterListener: exposure reports displayed then impression, a click
     * reports clicked, and an error reports a load failure.
     */
    private fun setNativeUnifiedAdDataListener() {
        mNativeUnifiedADData?.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
                Logger.iLog(TAG, "onADExposed")
            }

            override fun onADStatusChanged() {
                Logger.iLog(TAG, "onADStatusChanged")
            }

            override fun onADClicked() {
                adapterListener?.onAdClicked()
                Logger.iLog(TAG, "onADClicked")
            }

            override fun onADError(adError: AdError?) {
                if (adError !=null){
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. ${adError.errorCode} ${adError.errorMsg}."))
                }else{
                    // A null error is treated as no fill rather than an adapter error.
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }
                Logger.iLog(TAG, "onADClicked  ${adError?.errorCode} ${adError?.errorMsg}")
            }
        })
    }


    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        // Checks run in order of context, size, then placement id; each failure calls the passed
        // listener and returns before adapterListener and mContext are set.
        if(adapterConfig.mContext !is Activity){
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.",AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        val adWidth = adapterConfig.mAdSize?.width ?:0
        val adHeight = (adapterConfig.mAdSize?.height ?:0)
        if(adWidth <=0 || adHeight <= 0){
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }
        // The sizes are stored before the id check, so they stay set even if it fails; a null
        // adInfo or id throws at !! and is reported as INVALID_KEY_FORMAT.
        val placementId: String = try {
            mAdViewHeight = adHeight
            mAdViewWidth = adWidth
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(TAG, "load", e, JSONObject().put("msg","config adInfo tripartitePlatformPlacementId error").toString())
            return
        }
        this.adapterListener = listener
        mContext = adapterConfig.mContext
        // The cast is safe because the first check rejected any non-Activity context.
        createSplashAd(adapterConfig.mContext as Activity, placementId)

    }

    private fun createSplashAd(context:Context, placementId:String){
        // Results arrive through this listener; adapterListener must be set first, which load
        // does.
        mNativeUnifiedAD = NativeUnifiedAD(context, placementId, object : NativeADUnifiedListener{
            override fun onADLoaded(list: List<NativeUnifiedADData>?) {
                Logger.iLog(TAG, "createNativeAd onADLoaded  list.size: ${list?.size}")
                if (null == list || list.isEmpty()) {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                    return
                }
                // Only the first ad is kept, and its event listener is set before onLoadSuccess so
                // a show started from that callback has exposure and clicks wired.
                mNativeUnifiedADData = list.first()
                // 设置Native广告交互监听
                setNativeUnifiedAdDataListener()
                adapterListener?.onLoadSuccess()

            }

            override fun onNoAD(adError: AdError?) {
                Logger.iLog(TAG, "createNativeAd onNoAD  ${adError?.errorCode}  ${adError?.errorMsg}")
                if (adError !=null){
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.AdapterError("Ad load failed. ${adError.errorCode} ${adError.errorMsg}."))
                }else{
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }

            }

        })
        // Requests exactly one ad.
        mNativeUnifiedAD!!.loadData(1)

    }

}
