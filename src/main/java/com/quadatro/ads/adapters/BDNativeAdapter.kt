/*
 * Adapts Baidu native feed ads to the InMe native adapter contract. load checks that the context
 * is an Activity and that a placement id exists, stores the listener, and then createInFeedAd
 * requests a feed ad; the first response is kept in mNativeResponse. Callers then read display
 * data with getNativeAdData, which also records the container, and afterwards call
 * registerNativeView to wire click and close views and place the ad view in that container. The
 * bidding methods report the response's ecpm and the win or loss outcome back on that same
 * response, and destroy drops the held references.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Log
import org.json.JSONObject

class BDNativeAdapter : InMeBaseNativeAdapter() {
    /**
     * Holds the first response from the most recent successful load. It stays null until
     * onNativeLoad delivers a non-empty list, and becomes null again after destroy.
     */
    private var mNativeResponse: NativeResponse? = null
    /**
     * Set only by getNativeAdData; registerNativeView adds the ad view to it, and the close views
     * empty it.
     */
    private var adViewContainer: ViewGroup? = null
    private val TAG = "BDNativeAdapter"
    private var mFeedAdListener: BaiduNativeManager.FeedAdListener? = null
    /**
     * Kept from load so the isAdAvailable checks in registerNativeView and getNativeAdData have a
     * context to pass.
     */
    private var mContext: Context? = null

    private fun createInFeedAd(activity: Activity, posID: String) {
        // The listener is held in a field so it stays referenced while the request is in flight;
        // destroy clears it.
        mFeedAdListener = object : BaiduNativeManager.FeedAdListener {

            override fun onNativeLoad(list: MutableList<NativeResponse>?) {
                Log.d(TAG, " onNativeLoad  size: ${list?.size} ")
                // A null or empty list is reported as no fill instead of being read.
                if (list == null || list.isEmpty()) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    return
                }
                // Only the first response is used; any further responses in the list are ignored.
                mNativeResponse = list.first()
                if (mNativeResponse != null) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                }
            }

            override fun onLpClosed() {
                Log.d(TAG, " onLpClosed")
            }

            // Reported as AdapterError, while onNoAd reports NoFill. Both carry the code and
            // message; for example, code 40 and message "x" give "Ad load failed. 40 x.".
            override fun onNativeFail(code: Int, msg: String?) {
                Log.d(TAG, " onNativeFail  $code $msg")
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. " + "$code $msg."
                    )
                )
            }

            override fun onNoAd(code: Int, msg: String?) {
                Log.d(TAG, " onNoAd  $code $msg")
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed. " + "$code $msg."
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
        // Uses default request parameters. The manager is stored in mNativeManager so a reference
        // to it is kept until destroy.
        val rqParameters = RequestParameters.Builder().build()
        val nativeManager = BaiduNativeManager(activity, posID)
        mNativeManager = nativeManager
        nativeManager.loadFeedAd(rqParameters, mFeedAdListener)
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {
        // Checked first because the Baidu manager is built from an Activity. On failure the
        // listener is told directly and is never stored in adapterListener.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        mContext = adapterConfig.mContext
        // The !! turns a missing adInfo or a missing placement id into an exception. The catch
        // converts it into an InvalidAdapterConfig failure and also fires a crash event.
        val placementId = try {
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.fireCatchEvent(
                TAG, "load", e, JSONObject().put(
                    "msg",
                    "config adInfo tripartitePlatformPlacementId error"
                ).toString()
            )
            return
        }
        // The listener is stored only after both checks pass, so the Baidu callbacks report to it.
        adapterListener = listener
        createInFeedAd(adapterConfig.mContext as Activity, placementId)
    }


    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: List<View>?,
        closeViews: List<View>?,
        directDownloadViews: List<View>?
    ) {
        // If any input is missing or the response is no longer available, the method returns
        // silently and sends no listener event.
        if (mContext == null || mNativeResponse == null
            || adView == null
            || clickViews == null || !mNativeResponse!!.isAdAvailable(mContext)
        ) {
            return
        }
        // Null entries are skipped. Each remaining close view empties the container and reports a
        // dismissal.
        if (closeViews != null) {
            for (view in closeViews) {
                if (view == null) {
                    continue
                }
                view.setOnClickListener {
                    adViewContainer?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }
            }
        }

        // adViewContainer must already be set by getNativeAdData, or the !! throws here. An
        // exposure is reported as both displayed and impression.
        mNativeResponse!!.registerViewForInteraction(
            adViewContainer!!, clickViews, directDownloadViews,
            object : NativeResponse.AdInteractionListener {

                override fun onAdClick() {
                    Log.d(TAG, " onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onADExposureFailed(reason: Int) {
                    Log.d(TAG, " onADExposureFailed  $reason ")
                    adapterListener?.onAdDisplayFailed()
                }

                override fun onADExposed() {
                    Log.d(TAG, " onADExposed ")
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onADStatusChanged() {
                    Log.d(TAG, " onADStatusChanged ")
                }

                override fun onAdUnionClick() {
                    Log.d(TAG, " onAdUnionClick ")
                }

            }
        )
        // The container is cleared before the caller's adView is added, so it holds only this ad
        // view.
        adViewContainer?.run {
            removeAllViews()
            addView(adView)
        }
    }

    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        // Returns null when nothing is loaded or the response is no longer available. Otherwise it
        // remembers the container for registerNativeView and builds the data.
        if (mNativeResponse == null || !mNativeResponse!!.isAdAvailable(mContext)) {
            return null
        }
        var inMeNativeData: InMeNativeData? = null
        mNativeResponse?.let {
            this.adViewContainer = adViewContainer
            // imageUrl is always the first element, followed by any multi-picture URLs.
            val imageUrls = mutableListOf<String>()
            imageUrls.add(it.imageUrl)
            it.multiPicUrls?.let { strings ->
                imageUrls.addAll(strings)
            }

            var appDownloadData: AppDownloadData? = null
            // Download details are filled in only when adActionType equals 2; in every other case
            // appDownloadData stays null.
            if (it.adActionType == 2) {
                appDownloadData = AppDownloadData(
                    appName = it.brandName,
                    authorName = it.publisher,
                    permissionUrl = it.appPermissionLink,
                    privacyUrl = it.appPrivacyLink,
                    appSize = it.appSize,
                    versionName = it.appVersion,
                    descriptionUrl = it.appFunctionLink,
                )
            }
            // isVideo needs both a non-empty videoUrl and the VIDEO material type. A VIDEO ad
            // without a URL therefore counts as not video and gets no pattern type.
            inMeNativeData = InMeNativeData(
                iconUrl = it.iconUrl,
                adLogoUrl = it.adLogoUrl,
                adTitle = it.title,
                adDescription = it.desc,
                adImages = imageUrls,
                adSource = "BD",
                isVideo = !(null == it.videoUrl || it.videoUrl.isEmpty()) && it.materialType == NativeResponse.MaterialType.VIDEO,
                videoDuration = it.duration,
                appDownloadData = appDownloadData,
                pictureWidth = it.mainPicWidth,
                pictureHeight = it.mainPicHeight,
                videoUrl = it.videoUrl,
            )
            // adPatternType is set only for NORMAL material and video ads; other types leave it
            // at the InMeNativeData default.
            if (it.materialType == NativeResponse.MaterialType.NORMAL || inMeNativeData.isVideo) {
                // 1 = video, 2 = single image, 3 = image group
                if (inMeNativeData.isVideo) {
                    inMeNativeData.apply {
                        adPatternType = 1
                    }
                } else {
                    // A single image takes priority: a NORMAL ad with both imageUrl and
                    // multiPicUrls gets 2, and it gets 3 only when imageUrl is empty.
                    if (!TextUtils.isEmpty(it.imageUrl)) {
                        inMeNativeData.apply {
                            adPatternType = 2
                        }

                    } else {
                        if (null != it.multiPicUrls && it.multiPicUrls.size > 0) {
                            inMeNativeData.apply {
                                adPatternType = 3
                            }
                        }
                    }
                }
            }
        }
        return inMeNativeData
    }

    override fun destroy() {
        super.destroy()
        mNativeResponse = null
        mNativeManager = null
        mFeedAdListener = null
    }

    override fun getAdPrice(): Int {
        // ecpmLevel is parsed as an integer when present, so "150" gives 150. A null or empty
        // value falls back to the base class price.
        if (mNativeResponse != null && !mNativeResponse!!.ecpmLevel.isNullOrEmpty()) {
            return mNativeResponse!!.ecpmLevel.toInt()
        }
        return super.getAdPrice()
    }

    /**
     * Assigned in createInFeedAd and cleared in destroy; nothing else here reads it.
     */
    private var mNativeManager: BaiduNativeManager? = null

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        // Only the win price is sent, as a string, and losePrice is not passed on. The call does
        // nothing when no response is loaded.
        mNativeResponse?.biddingSuccess(winPrice.toString())
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Map the loss reason to the code reported to Baidu
        val lossCode = when (reason) {
            // Reason 1 is sent as 203 and every other reason as 900; winPrice is not used.
            1 -> 203
            else -> 900
        }
        mNativeResponse?.biddingFail(lossCode.toString())
    }
}
