/*
 * Adapts a native feed ad from the com.qq.e ad SDK to the host SDK's native adapter contract. load
 * checks the context, ad size and placement id, then createNativeAd requests one ad and keeps the
 * first result in mNativeUnifiedADData before reporting success or failure through
 * adapterListener. The host then calls getNativeAdData, which maps that ad into an InMeNativeData
 * and records the host container. After that, registerNativeView wraps the ad view in a
 * NativeAdContainer and binds clicks, video and events. Playback, price, bidding and destroy all
 * act on the same stored ad object, so they do nothing until a load has succeeded.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Logger
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.util.AdError
import org.json.JSONObject

/**
 * 广点通的原生广告适配器。
 */
class GDTNativeAdapter : InMeBaseNativeAdapter() {
    @JvmField
    val TAG = "GDTNativeAdapter"
    /**
     * Host-supplied parent recorded by getNativeAdData; registerNativeView empties it and inserts
     * the SDK container, and close clicks empty it again.
     */
    @JvmField
    var adViewContainer: ViewGroup? = null
    /**
     * Height and width are copied from the ad size in load after it is checked to be positive.
     */
    @JvmField
    var mAdViewHeight: Int = 0
    @JvmField
    var mAdViewWidth: Int = 0
    /**
     * Request object created in createNativeAd; it is kept only so destroy can drop it.
     */
    @JvmField
    var mNativeUnifiedAD: NativeUnifiedAD? = null
    /**
     * The loaded ad, set only in onADLoaded; while it is null, the price, mapping, binding and
     * playback methods fall back or return early.
     */
    @JvmField
    var mNativeUnifiedADData: NativeUnifiedADData? = null
    /**
     * Lazily built video view; load resets it so each new request gets a fresh view.
     */
    @JvmField
    var mMediaView: MediaView? = null
    @JvmField
    var mNativeAdContainer: NativeAdContainer? = null
    @JvmField
    var mGDTDownloadCallback: DownloadConfirmCallBack? = null
    /**
     * Context from a checked load; it is null before load and after destroy, which stops container
     * and media view creation.
     */
    @JvmField
    var mContext: Context? = null

    /**
     * Everything runs inside one try, so if a step throws, the steps after it are skipped and the
     * exception is reported instead.
     */
    override fun destroy() {
        try {
            super.destroy()
            mGDTDownloadCallback = null
            mNativeUnifiedADData?.destroy()
            mNativeUnifiedAD = null
            mMediaView = null
            mNativeAdContainer?.removeAllViews()
            mNativeAdContainer = null
            mContext = null
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "destroy", e)
        }
    }

    override fun getAdPrice(): Int {
        // Uses the loaded ad's eCPM, or the base class value when nothing is loaded.
        return mNativeUnifiedADData?.ecpm ?: super.getAdPrice()
    }

    override fun getCustomAdContainer(): ViewGroup? {
        // A new NativeAdContainer is built on every call while an ad and context exist; otherwise
        // the last container, possibly null, is returned.
        if (mNativeUnifiedADData != null) {
            mContext?.let { mNativeAdContainer = NativeAdContainer(it) }
        }
        return mNativeAdContainer
    }

    override fun getMediaView(): View? {
        // The cached view is returned first, so repeated calls share one MediaView.
        if (mMediaView != null) {
            return mMediaView
        }

        // Only pattern type 2, which getNativeAdData treats as video, gets a view: black
        // background, full width and content height.
        if (mNativeUnifiedADData?.adPatternType == 2 && mNativeUnifiedADData != null) {
            try {
                val context = mContext
                if (context != null) {
                    mMediaView = MediaView(context)
                    mMediaView?.setBackgroundColor(Color.parseColor("#ff000000"))
                    mMediaView?.layoutParams?.let {
                        mMediaView?.layoutParams = it
                    } ?: mMediaView?.let {
                        it.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                CrashManager.fireCatchEvent(TAG, "getMediaView", e)
                Logger.iLog(TAG, "  getMediaView  error ", e)
            }
        }
        return mMediaView
    }

    /**
     * Returns null when the ad reports itself invalid or nothing is loaded; it must run before
     * registerNativeView because it records the container that method fills.
     */
    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        if (mNativeUnifiedADData?.isValid == false) return null

        var inmeNativeData: InMeNativeData? = null
        var appDownloadData: AppDownloadData? = null

        mNativeUnifiedADData?.let {
            this.adViewContainer = adViewContainer
            // The mini-program check comes first, so an ad that is both a canvas ad and an app ad
            // is marked MINI_PROGRAM rather than DOWNLOAD.
            var browserType = "EXTERNAL"
            if (it.isWeChatCanvasAd) {
                //  小程序
                browserType = "MINI_PROGRAM"
            } else if (it.isAppAd) {
                //  下载
                browserType = "DOWNLOAD"
            }


            val picUrlList = mutableListOf<String>()
            // Types 1 and 4 give the single imgUrl, and type 3 gives the whole imgList. Any other
            // type, video included, leaves the list empty.
            when (it.adPatternType) {
                1, 4 -> {
                    picUrlList.add(it.imgUrl)
                }

                3 -> {
                    picUrlList.addAll(it.imgList)
                }
            }

            if (it.isAppAd) {
                //  下载跳转APP
                val appMiitInfo = it.appMiitInfo
                // Download details are filled only when the SDK supplies app info; otherwise
                // appDownloadData stays null even for app ads.
                if (appMiitInfo != null) {
                    appDownloadData = AppDownloadData(
                        appName = appMiitInfo.appName,
                        authorName = appMiitInfo.authorName,
                        permissionsUrl = appMiitInfo.permissionsUrl,
                        privacyUrl = appMiitInfo.privacyAgreement,
                        versionSize = appMiitInfo.packageSizeBytes,
                        versionName = appMiitInfo.versionName,
                        functionDescUrl = appMiitInfo.descriptionUrl,
                    )
                }
            }


            val nativeData = InMeNativeData(
                //  广告的图标的地址
                iconUrl = it.iconUrl,

                //  广告标题
                title = it.title,

                // 广告描述
                description = it.desc,

                // 广告推广的图片地址
                imageUrl = picUrlList,

                //  广告数据来源
                adSource = "GDT",

                //  广告的eCPM 价格
                eCPM = it.ecpm,

                //  打开方式：EXTERNAL、MINI_PROGRAM、DOWNLOAD
                browserType = browserType,

                downloadStyle = 0,
                callToAction = it.ctaText,
                isVideo = it.adPatternType == 2,
                videoDuration = it.videoDuration,
                videoCurrent = it.videoCurrentPosition,
                appDownloadData = appDownloadData,


                imgWidth = it.pictureWidth,
                imgHeight = it.pictureHeight,
            )
            inmeNativeData = nativeData

            //  换算为 InMeNativeData 的广告类型
            if (nativeData.isVideo) {
                nativeData.adPatternType = 1
                nativeData.mediaView = getMediaView()
            } else if (it.adPatternType == 4) {
                nativeData.adPatternType = 2
            } else if (it.adPatternType == 3 || it.adPatternType == 1) {
                nativeData.adPatternType = 3
            }

            val customizeVideo = it.customizeVideo

            // The video URL is set only when the SDK exposes a customizable video.
            if (customizeVideo != null) {
                nativeData.videoUrl = customizeVideo.videoUrl
            }
        }
        return inmeNativeData
    }

    /**
     * Builds the playback options handed to bindMediaView, with a new instance on each call.
     */
    fun getVideoOption(): VideoOption? {
        return VideoOption.Builder()
            .setAutoPlayPolicy(1) // 自动播放策略
            .setAutoPlayMuted(true) // 自动播放时为静音
            .setDetailPageMuted(false) // 详情页不静音
            .setNeedCoverImage(true) // 需要封面图
            .setNeedProgressBar(true) // 展示视频进度条
            .setEnableDetailPage(true) // 是否支持视频点击跳转到详情页
            .setEnableUserControl(false) // 是否支持用户控制播放
            .build()
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        mNativeUnifiedADData?.let {
            //  上报竞败状态
            val lossReason = if (reason == 1) 1 else 10001
            val ext: MutableMap<String, Any> = LinkedHashMap()
            // 竞败原因
            ext["lossReason"] = lossReason

            if (lossReason == 1) {
                //  ADN的标识
                ext["adnId"] = 2
            }

            mNativeUnifiedADData?.sendLossNotification(ext)

        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        //  上报竞胜，不带价格信息
        mNativeUnifiedADData?.let {
            val map: MutableMap<String, Any> = LinkedHashMap()
            // A win is reported with an empty map, so neither price argument reaches the SDK.
            mNativeUnifiedADData?.sendWinNotification(map)
        }
    }

    override fun pause() {
        try {
            // Unlike pauseVideo, this has no pattern type check; the SDK call is made for any
            // loaded ad, and exceptions are reported.
            mNativeUnifiedADData?.pauseVideo()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "pause", e)
        }
    }

    override fun pauseVideo() {
        // A missing ad also returns here, because a null pattern type is not equal to 2.
        if (mNativeUnifiedADData?.adPatternType != 2) {
            return
        }
        mNativeUnifiedADData?.let {
            mNativeUnifiedADData?.pauseVideo()
        }
    }

    /**
     * The steps run in a set order: wrap adView in a new container, place that container in
     * adViewContainer, extend clickViews, bind the ad, set close handlers, bind video, and then
     * attach the event listener.
     */
    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?,
        directDownloadViews: MutableList<View>?,
    ) {
        //  根据类型做处理
        if (mNativeUnifiedADData?.isValid == false) return

        var customAdContainer = getCustomAdContainer()

        //  判断点击视图容器是否为空
        customAdContainer?.let {
            // adView is detached from its current parent first, because ViewGroup.addView throws
            // IllegalStateException for a view that already has a parent.
            adView?.let { v -> (v.parent as? ViewGroup)?.removeView(v) }
            it.addView(adView)
            adViewContainer?.removeAllViews()
            adViewContainer?.addView(it)

            //  根据广告信息的曝光处理结果，决定是否将整个广告视图添加到 clickViews 中
            mAdapterConfig?.adInfo?.let { info ->
                if (clickViews != null && adView != null && exposureHandle(info.a3, info.a4, info.a5, adView) == 1) {
                    //  判断是否已经添加进去了
                    val container = adViewContainer
                    if (container != null && !(clickViews.contains(container))) {
                        clickViews.add(container)
                    }

                    //  判断当前 adView 广告视图是否添加了 当前 clickViews 列表中，如果没有 ，则添加进去
                    if (!clickViews.contains(adView)) {
                        clickViews.add(adView)
                    }
                }
            }
            // Binding happens only if the container is a NativeAdContainer; a null container skips
            // this whole block.
            bindAdView(it, clickViews, directDownloadViews)
        }

        //  关闭广告的视图，例如关闭按钮等
        closeViews?.forEach { view ->
            if (view == null) return@forEach
            // Close clicks clear the host container and report a dismissal; the ad object itself
            // stays alive until destroy.
            view?.setOnClickListener {
                //  清除广告视图容器中的所有视图
                adViewContainer?.removeAllViews()
                adapterListener?.onAdDismissed()
            }
        }

        // Video is bound after the container binding, using the MediaView that getNativeAdData
        // created for video ads.
        if (mNativeUnifiedADData?.adPatternType == 2) {
            bindMediaView()
        }

        setNativeUnifiedAdDataListener()
    }

    override fun resume() {
        try {
            // Errors during resume are reported to the crash handler instead of thrown.
            mNativeUnifiedADData?.resumeVideo()
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(TAG, "resume", e)
        }
    }

    override fun startVideo() {
        // Like pauseVideo, this acts only on loaded video ads.
        if (mNativeUnifiedADData?.adPatternType != 2) {
            return
        }
        mNativeUnifiedADData?.let {
            mNativeUnifiedADData?.startVideo()
        }
    }

    override fun stopVideo() {
        // This uses the same guard, so non-video or missing ads are ignored.
        if (mNativeUnifiedADData?.adPatternType != 2) {
            return
        }
        mNativeUnifiedADData?.let {
            mNativeUnifiedADData?.stopVideo()
        }
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener,
    ) {
        // The checks run in order: Activity context, then positive width and height, then
        // placement id. Each failure calls onLoadFailed once and requests nothing; for example, a
        // width of 0 reports INVALID_KEY.
        if (adapterConfig.mContext is Activity) {
            val width = if (adapterConfig.mAdSize?.width == null) 0 else adapterConfig.mAdSize!!.width
            val height = adapterConfig.mAdSize?.height ?: 0

            if (height > 0 && width > 0) {
                val placementId: String = try {
                    mMediaView = null
                    mAdapterConfig = adapterConfig
                    mAdViewHeight = height
                    mAdViewWidth = width
                    // A null adInfo or id makes !! throw, which is caught and reported as
                    // INVALID_KEY_FORMAT. The config and size fields above stay assigned in that
                    // case.
                    adapterConfig.adInfo?.tripartitePlatformPlacementId!!
                } catch (e: Exception) {
                    //  无效的广点通 placementId 配置
                    listener.onLoadFailed(
                        AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacementId",
                            AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        )
                    )

                    //  捕获异常信息
                    CrashManager.fireCatchEvent(
                        TAG, "load", e,
                        JSONObject().apply {
                            put("msg", "config adInfo tripartitePlatformPlacementId error")
                        }.toString()
                    )
                    return
                }

                // The listener and context are stored only after every check passes, before the
                // request whose callbacks use them.
                adapterListener = listener
                mContext = adapterConfig.mContext
                createNativeAd(adapterConfig.mContext as Activity, placementId)
            } else {
                //  无效的广点通  adSize 配置
                listener.onLoadFailed(
                    AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Invalid adapter config, please check placementId or adSize.",
                        AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    )
                )
            }
        } else {
            //  无效的广点通的上下文
            listener.onLoadFailed(
                AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
        }
    }

    private fun bindAdView(it: ViewGroup, clickViews: MutableList<View>?, directDownloadViews: MutableList<View>?) {
        if (it is NativeAdContainer) {
            // The container's own context is passed, and a null is passed in the view list slot
            // after the container.
            mNativeUnifiedADData?.bindAdToView(it.context, it, null, clickViews, directDownloadViews)
        }
    }

    /**
     * 视频绑定
     */
    private fun bindMediaView() {
        // Only error, start and completion are forwarded to adapterListener; the other media
        // events are just logged.
        mNativeUnifiedADData?.bindMediaView(
            mMediaView,
            getVideoOption(), object : NativeADMediaListener {
                /**
                 * 视频准备就绪时回调
                 */
                override fun onVideoReady() = Logger.iLog(TAG, "onVideoReady")

                /**
                 * 视频加载完成时回调
                 */
                override fun onVideoLoaded(videoDuration: Int) =
                    Logger.iLog(TAG, "onVideoLoaded p: $videoDuration")

                /**
                 * 视频出错时回调
                 */
                override fun onVideoError(error: AdError?) {
                    // The text is the code and the message joined by a space, so a null error
                    // yields "null null".
                    adapterListener?.onVideoError("${error?.errorCode} ${error?.errorMsg}")
                    Logger.iLog(TAG, "onVideoError ${error?.errorCode} ${error?.errorMsg}")
                }

                /**
                 * 视频开始播放时回调
                 */
                override fun onVideoStart() {
                    adapterListener?.onVideoStart()
                    Logger.iLog(TAG, "onVideoStart")
                }

                /**
                 * 视频播放完成时回调
                 */
                override fun onVideoCompleted() {
                    adapterListener?.onVideoCompleted()
                    Logger.iLog(TAG, "onVideoCompleted")
                }

                /**
                 * 视频被点击时回调
                 */
                override fun onVideoClicked() = Logger.iLog(TAG, "onVideoClicked")

                /**
                 * 视频初始化回调
                 */
                override fun onVideoInit() = Logger.iLog(TAG, "onVideoInit")

                /**
                 * 视频加载中回调
                 */
                override fun onVideoLoading() = Logger.iLog(TAG, "onVideoLoading")

                /**
                 * 视频暂停播放时回调
                 */
                override fun onVideoPause() = Logger.iLog(TAG, "onVideoPause")

                /**
                 * 继续播放时回调
                 */
                override fun onVideoResume() =
                    Logger.iLog(TAG, "onVideoResume")

                /**
                 * 视频停止播放
                 */
                override fun onVideoStop() = Logger.iLog(TAG, "onVideoStop")
            })
    }

    /**
     * 创建广点通的原生广告并请求
     */
    private fun createNativeAd(act: Activity, placementId: String) {
        // SDK callbacks arrive on this anonymous listener; on success only the first returned ad
        // is kept, and any others are ignored.
        mNativeUnifiedAD = NativeUnifiedAD(
            act, placementId,
            object : NativeADUnifiedListener {
                //  广告加载成功
                override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                    Logger.iLog(TAG, "createNativeAd onADLoaded  list.size: ${list?.size}")
                    // A null or empty list counts as no fill, and the stored ad stays unchanged.
                    if (list.isNullOrEmpty()) {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                        return
                    }

                    mNativeUnifiedADData = list.first()
                    adapterListener?.onLoadSuccess()
                }

                //  广告加载失败
                override fun onNoAD(error: AdError?) {
                    Logger.iLog(TAG, "createNativeAd onNoAD  ${error?.errorCode}  ${error?.errorMsg}")
                    // An error object gives an AdapterError carrying its code and message;
                    // otherwise NoFill is reported.
                    if (error != null) {
                        adapterListener?.onLoadFailed(
                            AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. ${error.errorCode} ${error.errorMsg}."
                            )
                        )
                    } else {
                        adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                    }
                }
            })
        //  请求广告
        mNativeUnifiedAD?.loadData(1)
    }

    /**
     * 广告状态监听器
     */
    private fun setNativeUnifiedAdDataListener() {
        // A new listener replaces the ad's events on each registration. Exposure reports displayed
        // before impression, and clicks go to onAdClicked.
        mNativeUnifiedADData?.setNativeAdEventListener(object :
            NativeADEventListener {
            override fun onADClicked() {
                adapterListener?.onAdClicked()
                Logger.iLog(TAG, "onADClicked")
            }

            override fun onADError(error: AdError?) {
                // Errors raised after registration are reported through onLoadFailed, using the
                // same mapping as onNoAD.
                if (error != null) {
                    adapterListener?.onLoadFailed(
                        AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. ${error.errorCode} ${error.errorMsg}."
                        )
                    )
                } else {
                    adapterListener?.onLoadFailed(AdapterAdRequestStatus.NoFill())
                }

                Logger.iLog(TAG, "onADClicked  ${error?.errorCode} ${error?.errorMsg}")
            }

            override fun onADExposed() {
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
                Logger.iLog(TAG, "onADExposed")
            }

            override fun onADStatusChanged() {
                // Status changes are only logged and are not forwarded to the host listener.
                Logger.iLog(TAG, "onADStatusChanged")
            }
        })
    }
}
