/*
 * Adapts a native ad from an external SDK to the InMe native adapter contract. load checks that
 * the context is an Activity and reads the placement id, then createInNativeAd sends the request,
 * and the SDK's load callback stores the returned ad object and notifies the adapter listener.
 * After a load, getNativeAdData copies the ad's fields into InMeNativeData and remembers the
 * caller's container, which registerNativeView then fills with the ad or video view before it
 * binds click and exposure events. Win and loss prices go to the ad only after a successful load,
 * and destroy releases the ad and clears the stored state.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest
import org.json.JSONObject

class QMNativeAdapter : InMeBaseNativeAdapter() {

    private val TAG = "QMNativeAdapter"

    /**
     * Set only by getNativeAdData; registerNativeView clears and refills it, so while it is still
     * null registerNativeView adds no views.
     */
    private var adViewContainer: ViewGroup? = null
    private var adRequestParam: AdRequestParam? = null
    private var mNativeAd: IMultiAdObject? = null
    private var adRequest: IMultiAdRequest? = null
    private var mContext: Activity? = null
    /**
     * Gates the win and loss notices; it becomes true only in onADLoaded and is reset to false by
     * load and destroy.
     */
    private var isLoadSuccess = false
    private var mAdViewHeight = 0
    private var mAdViewWidth = 0

    /**
     * Builds the request parameters with the slot id and a load listener, then starts the request;
     * the outcome arrives later through the listener callbacks, not through a return value.
     */
    private fun createInNativeAd(activity: Activity, currentPlacementId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(currentPlacementId)
            .adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(mulAd: IMultiAdObject?) {
                    Log.d(TAG, "onADLoaded ")
                    // A null ad object is reported to the listener as a load failure.
                    if (mulAd == null) {
                        adapterListener?.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                                "Ad load failed. Ad object is null."
                            )
                        )
                        return
                    }
                    mulAd?.let {
                        Log.d(TAG, "onADLoaded  ad  is not null")
                        // The ad is stored and the flag set before onLoadSuccess, so a listener
                        // that at once calls getNativeAdData or getAdPrice already sees the loaded
                        // ad.
                        this@QMNativeAdapter.mNativeAd = mulAd
                        this@QMNativeAdapter.isLoadSuccess = true
                        adapterListener?.onLoadSuccess()
                    }
                }

                override fun onAdFailed(p0: String?) {
                    Log.d(TAG, "onAdFailed  error: ${p0}")
                    // The SDK's error text is put into the message, so a null error yields "Ad
                    // load failed. null.".
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. ${p0}."
                        )
                    )

                }
            })
            .build()

        // The request object is kept in adRequest so that destroy can drop it along with its
        // parameters.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(this.adRequestParam)

    }

    /**
     * Calls the base cleanup first, then destroys the SDK ad before dropping it; afterwards
     * getNativeAdData returns null and getAdPrice falls back to the base price.
     */
    override fun destroy() {
        super.destroy()

        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mNativeAd?.destroy()
        mNativeAd = null
        mMediaView = null

    }

    override fun getAdPrice(): Int {
        // Uses the loaded ad's eCPM when an ad is present, otherwise the base class price.
        return mNativeAd?.getECPM() ?: super.getAdPrice()
    }

    /**
     * Caches the video view for one loaded ad; load and destroy reset it so that a new ad builds
     * its own view.
     */
    private var mMediaView: View? = null
    override fun getMediaView(): View? {
        mMediaView?.let {
            return it
        }
        // materialType 4 or 9 counts as video here, the same test used in getNativeAdData and
        // registerNativeView; for any other type the cache is still null at this point, so null is
        // returned.
        val isVideo = mNativeAd?.materialType == 4 || mNativeAd?.materialType == 9
        if (!isVideo) {
            return mMediaView
        }
        try {
            // Needs the Activity saved by load; without it the view stays null.
            mContext?.let {
                mMediaView = mNativeAd?.getVideoView(it)
            }
        } catch (ex: Exception) {
            // SDK exceptions are reported and swallowed, leaving the cached view null so that
            // callers get null.
            CrashManager.fireCatchEvent(TAG, "getMediaView", ex)
            Logger.iLog(TAG, "  getMediaView  error ", ex)
        }
        return mMediaView
    }

    override fun getNativeAdData(container: ViewGroup?): InMeNativeData? {
        // Returns null until a load has succeeded.
        val nativeAd = mNativeAd ?: return null

        return nativeAd.let {

            this.adViewContainer = container

            val imageUrlList = mutableListOf<String>()
            // A null URL list from the SDK gives an empty list rather than null.
            nativeAd.imageUrls?.forEach { imageUrl ->
                imageUrlList.add(imageUrl)
            }
            var appInfo: AppDownloadData? = null

            // Download details are filled in only when the SDK supplies app information; otherwise
            // appDownloadData stays null.
            if (nativeAd.appInformation != null) {
                nativeAd.appInformation?.let { appInformation ->
                    appInfo = AppDownloadData(
                        appName = nativeAd.appName,
                        authorName = appInformation.developers,
                        permissionUrl = appInformation.permissionProtocolUrl,
                        privacyUrl = appInformation.privacyProtocolUrl,
                        versionName = appInformation.appVersion,
                        descriptionUrl = appInformation.functionDescUrl
                    )
                }
            }
            var nativeData =
                InMeNativeData(
                    adLogoUrl = nativeAd.getQMLogo(),
                    adSource = "QM",
                    adTitle = nativeAd.title,
                    adDescription = nativeAd.desc,
                    adImages = imageUrlList,
                    appDownloadData = appInfo,
                    isVideo = (nativeAd.materialType == 4 || nativeAd.materialType == 9),
                    videoDuration = nativeAd.videoDuration,
                    mediaView = getMediaView(),
                    pictureWidth = nativeAd.mediaSize.first,
                    pictureHeight = nativeAd.mediaSize.second
                )

            // Maps the ad type to a pattern: video gives 1, materialType 2 gives 2, materialType 1
            // gives 4, and any other type keeps the default of InMeNativeData.
            if (nativeData.isVideo) {
                nativeData.adPatternType = 1
            } else if (nativeAd.materialType == 2) {
                nativeData.adPatternType = 2
            } else if (nativeAd.materialType == 1) {
                nativeData.adPatternType = 4
            }
            nativeData
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Sends the winning price to the ad's lossNotice, with empty strings for its other two
        // arguments, only after a successful load and only when a price is given.
        if (isLoadSuccess) {
            winPrice?.let {
                mNativeAd?.lossNotice(winPrice, "", "")
            }
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // After a successful load, passes losePrice to the ad's winNotice.
        if (isLoadSuccess) {
            mNativeAd?.winNotice(losePrice)
        }
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: List<View>?,
        directDownloadViews: List<View>?
    ) {
        // Copies the mutable properties into locals so that the null checks below hold; if any of
        // the four values is null, the method does nothing.
        val mContext = mContext
        val mNativeAd = mNativeAd
        val adView = adView
        val clickViews = clickViews
        if (mContext != null && mNativeAd != null && adView != null && clickViews != null) {

            // Clears earlier content so that repeated registration does not stack views in the
            // container.
            adViewContainer?.removeAllViews()

            val isVideo = mNativeAd?.materialType == 4 || mNativeAd?.materialType == 9
            // For video, the video view is added as a clickable view and placed in the container
            // instead of adView; if no video view could be built, adView is used as it is for
            // other types.
            if (isVideo) {
                this.getMediaView()?.let { videoView ->
                    clickViews?.add(videoView)
                    adViewContainer?.addView(videoView)
                } ?: run {
                    adViewContainer?.addView(adView)
                }
            } else {
                adViewContainer?.addView(adView)
            }

            // A close view empties the container and reports the dismissal; it does not destroy
            // the ad.
            closeViews?.forEach { closeAdView ->

                closeAdView?.let {
                    closeAdView.setOnClickListener {
                        adViewContainer?.removeAllViews()
                        this.adapterListener?.onAdDismissed()
                    }
                }
            }



            // The media state callbacks only log and forward nothing to the adapter listener.
            mNativeAd.setOnMediaStateListener(object : IMultiAdObject.MediaStateListener {
                override fun onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted ")
                }

                override fun onVideoPause() {
                    Log.d(TAG, "onVideoPause ")

                }

                override fun onVideoReady() {
                    Log.d(TAG, "onVideoReady ")
                }

                override fun onVideoResume() {
                    Log.d(TAG, "onVideoResume ")
                }

                override fun onVideoStart() {
                    Log.d(TAG, "onVideoStart ")
                }

                override fun onVideoStop() {
                    Log.d(TAG, "onVideoStop ")
                }
            })

            var list: MutableList<ViewGroup> = mutableListOf()
            list.add(adView)

            // Uses the bindEvent form that takes direct download views when they are given; both
            // forms report exposure, click and failure to the adapter listener in the same way.
            if (directDownloadViews != null) {
                mNativeAd.bindEvent(
                    adViewContainer,
                    clickViews,
                    directDownloadViews,
                    object : IMultiAdObject.ADEventListener {
                        override fun onADExposed() {
                            Log.d(TAG, "onADExposed ")
                            // One exposure produces two callbacks, displayed and then impression.
                            adapterListener?.onAdDisplayed()
                            adapterListener?.onAdImpression()
                        }

                        override fun onAdClick() {
                            Log.d(TAG, "onAdClick ")
                            adapterListener?.onAdClicked()
                        }

                        override fun onAdFailed(p0: String?) {
                            Log.d(TAG, "onAdFailed ")
                            adapterListener?.onAdDisplayFailed()

                        }
                    }
                )
            } else {
                mNativeAd.bindEvent(
                    adViewContainer,
                    clickViews,
                    object : IMultiAdObject.ADEventListener {
                        override fun onADExposed() {
                            Log.d(TAG, "onADExposed ")
                            adapterListener?.onAdDisplayed()
                            adapterListener?.onAdImpression()
                        }

                        override fun onAdClick() {
                            Log.d(TAG, "onAdClick ")
                            adapterListener?.onAdClicked()
                        }

                        override fun onAdFailed(p0: String?) {
                            Log.d(TAG, "onAdFailed ")
                            adapterListener?.onAdDisplayFailed()

                        }
                    }
                )
            }

        }

    }

    /**
     * Any failure here is reported to the passed listener and no request is sent.
     */
    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {

        // adapterListener is not yet set at this point, so only the listener passed to load hears
        // this failure.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }

        // A missing adInfo or placement id throws at the non-null assertion; it is caught,
        // reported as an invalid key format, and sent as a crash event with a JSON message.
        val tripartitePlatformPlacementId = try {
            mMediaView = null
            mContext = adapterConfig.mContext as Activity
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (ex: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            val jsonObject =
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
            CrashManager.fireCatchEvent(TAG, "load", ex, jsonObject.toString())
            return
        }

        // The flag is reset and the listener set before the request starts, so that the load
        // callbacks report to this listener.
        isLoadSuccess = false
        adapterListener = listener

        createInNativeAd(
            adapterConfig.mContext as Activity,
            tripartitePlatformPlacementId
        )
    }
}
