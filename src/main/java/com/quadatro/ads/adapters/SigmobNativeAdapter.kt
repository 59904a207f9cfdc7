/*
 * Adapts the Sigmob unified native ad SDK to the InMe native adapter contract. load checks that
 * the context is an Activity and reads the placement id. createInFeedAd then requests one ad, and
 * its load listener keeps the first WindNativeAdData and reports success or NoFill.
 * getNativeAdData maps that data into InMeNativeData, handing out a lazily built media view and a
 * callback that records image views. registerNativeView later uses these stored views to bind the
 * video or images and the interaction listeners. Bidding uses the ad's eCPM string, win and loss
 * notices go to the SDK in CNY, and destroy releases the SDK objects and clears every field.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.ads.InMeNativeDataBind
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.utils.Log
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.NativeADEventListener
import com.sigmob.windad.natives.WindNativeAdData
import com.sigmob.windad.natives.WindNativeAdRequest
import com.sigmob.windad.natives.WindNativeUnifiedAd
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class SigmobNativeAdapter : InMeBaseNativeAdapter() {

    private val TAG = "SigmobNativeAdapter"

    /**
     * SDK ad object created in createInFeedAd; also read for the eCPM and for the auction notices.
     */
    private var mNativeAd: WindNativeUnifiedAd? = null
    private var mAdLoadListener: WindNativeUnifiedAd.WindNativeAdLoadListener? = null
    private var mAdEventListener: NativeADEventListener? = null

    /**
     * The single loaded ad, set by onAdLoad; both getNativeAdData and registerNativeView do
     * nothing useful while it is null.
     */
    private var mNativeData: WindNativeAdData? = null
    private var mContext: Context? = null
    private var mMediaView: View? = null

    /**
     * Filled only by the bind callback built in getNativeAdData, and used by registerNativeView
     * for non-video ads.
     */
    private var imgViews: List<ImageView>? = null
    /**
     * Stored by getNativeAdData; registerNativeView puts the ad view in it, and close views empty
     * it.
     */
    private var adViewContainer: ViewGroup? = null
    private var defaultImageRes: Int = 0

    override fun getAdPrice(): Int {
        // Falls back to the base price when there is no ad yet or its eCPM is not an integer.
        mNativeAd.let {
            // The eCPM string must parse as a whole number: "120" gives 120, while "12.5" or a
            // missing value gives null and so the base price.
            val price = it?.getEcpm()?.toIntOrNull()
            return if (it == null) {
                super.getAdPrice()
            } else {
                if (price == null) {
                    super.getAdPrice()
                } else {
                    price
                }
            }
        }

    }

    /**
     * The map always carries the SDK's low-price loss code and the currency; nothing is sent when
     * no ad was created.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {

        var iAuctionInfo: MutableMap<String, Any> = HashMap()
        iAuctionInfo["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code

        iAuctionInfo["CURRENCY"] = "CNY"
        mNativeAd?.sendLossNotificationWithInfo(iAuctionInfo);
    }

    /**
     * Sends the winning price and the highest losing price, both tagged CNY; it does nothing if no
     * ad exists.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {

        var iAuctionInfo: MutableMap<String, Any> = HashMap()
        iAuctionInfo["AUCTION_PRICE"] = winPrice
        iAuctionInfo["HIGHEST_LOSS_PRICE"] = losePrice
        iAuctionInfo["CURRENCY"] = "CNY"
        mNativeAd?.sendWinNotificationWithInfo(iAuctionInfo);
    }

    /**
     * Destroys the loaded data and the SDK ad before dropping the references, so a later load
     * starts from empty state.
     */
    override fun destroy() {
        super.destroy()
        mNativeData?.destroy()
        mNativeData = null
        mNativeAd?.destroy()
        mNativeAd = null
        mAdLoadListener = null
        mAdEventListener = null
        mMediaView = null
        mContext = null
        adViewContainer = null
        imgViews = null
    }

    override fun pauseVideo() {
        mNativeData?.pauseVideo()
    }


    /**
     * Builds the container at most once per load, since load resets mMediaView to null. It returns
     * null without a context, and after any exception it returns whatever was already stored.
     */
    override fun getMediaView(): View? {
        return try {
            if (mMediaView != null) {
                return mMediaView
            }
            mMediaView = FrameLayout(mContext ?: return null)
            mMediaView?.setBackgroundColor(Color.parseColor("#ff000000"))
            // Keeps any existing params; otherwise the view matches the parent's width and wraps
            // its content height.
            mMediaView?.layoutParams = mMediaView?.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mMediaView
        } catch (throwable: Throwable) {
            Log.e(TAG, "getMediaView error ", throwable)
            mMediaView
        }
    }

    override fun startVideo() {
        mNativeData?.startVideo()
    }

    override fun stopVideo() {
        mNativeData?.stopVideo()
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {
        // An Activity is required because createInFeedAd takes one and the context is cast at the
        // call below.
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

        // Resetting mMediaView makes the next getMediaView build a fresh container for this load.
        // A null placement id makes the !! throw, which is caught, reported as an invalid key and
        // sent as a crash event.
        val tripartitePlatformPlacementKey = try {
            mMediaView = null
            adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (ex: Exception) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )

            CrashManager.fireCatchEvent(
                TAG,
                "load",
                ex,
                JSONObject().put(
                    "msg",
                    "config adInfo tripartitePlatformPlacementId error"
                ).toString()
            )
            return
        }

        // The listener must be set before the request, because the SDK callbacks report through
        // adapterListener.
        this.setAdapterListener(listener)

        createInFeedAd(
            adapterConfig.mContext as Activity,
            tripartitePlatformPlacementKey
        )
    }


    private fun createInFeedAd(activity: Activity, posId: String) {

        mAdLoadListener = object : WindNativeUnifiedAd.WindNativeAdLoadListener {
            override fun onAdError(error: WindAdError?, placementId: String?) {
                Log.d(
                    TAG,
                    " onAdError error: ${error?.errorCode}" + "  " + "${error?.message}" + "   placementId：$placementId"
                )

                // Every SDK load error is reported as NoFill, with the error code and message
                // appended to the text.
                adapterListener?.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.NoFill(
                        "Ad load failed." + "  " + "${error?.errorCode}" + "  " + "${error?.message}"
                    )
                )
            }

            override fun onAdLoad(list: MutableList<WindNativeAdData>?, placementId: String?) {
                Log.d(TAG, " onAdLoad  size: ${list?.size}" + " ")

                // A null or empty list counts as no fill; when several ads arrive, only the first
                // is kept.
                if (list == null || list.isEmpty()) {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                    return
                }
                mNativeData = list.first()

                if (mNativeData != null) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                    )
                }

            }

        }

        // The request carries only the placement id; the other two arguments are passed as null.
        val windNativeAdRequest = WindNativeAdRequest(posId, null, null)

        mNativeAd = WindNativeUnifiedAd(windNativeAdRequest)
        mNativeAd?.setNativeAdLoadListener(mAdLoadListener)

        // Asks the SDK for exactly one ad.
        mNativeAd?.loadAd(1)
    }

    /**
     * Returns null until onAdLoad has stored an ad.
     */
    override fun getNativeAdData(adViewContainer: ViewGroup?): InMeNativeData? {
        if (mNativeData == null) {
            return null
        }
        mNativeData?.let { data ->

            mNativeAd?.getEcpm()?.toIntOrNull()?.let { mNativeAd?.setBidEcpm(it) }

            this.adViewContainer = adViewContainer

            val nativeAdAppMetaData = data.adAppInfo

            var appDownloadData: AppDownloadData? = null
            // Download details are built only when the SDK supplies app info; otherwise
            // appDownloadData stays null.
            nativeAdAppMetaData?.let {
                appDownloadData = AppDownloadData(
                    null,
                    null,
                    it.appName,
                    it.authorName,
                    it.permissions,
                    permissionUrl = it.permissionsUrl,
                    privacyUrl = it.privacyAgreementUrl,
                    privacy = it.privacyAgreement,
                    appSize = it.appSize,
                    versionName = it.versionName,
                    descriptionUrl = it.descriptionUrl,
                    description = it.description,

                )
            }
            val icon = data.iconUrl
            val title = data.title
            val description = data.desc
            val interactiveType = 0
            val images = ArrayList<String>()

            val adPlatForm = "Sigmob"
            // In this adapter, pattern type 1 marks a video ad, and registerNativeView uses the
            // same test.
            val isVideo = data.adPatternType == 1

            // The same container given to the caller here is the one the video is bound into
            // later.
            val mediaView = getMediaView()

            val inMeNativeDataBind = object : InMeNativeDataBind {
                // Null entries are dropped; the views and the default image resource wait here
                // until registerNativeView binds them.
                override fun bindImageViews(imgs: List<ImageView?>, defaultImgRes: Int) {
                    imgViews = imgs.filterNotNull()
                    defaultImageRes = defaultImgRes
                }
            }

            val inMeNativeData = InMeNativeData(
                icon,
                adLogoUrl = null,
                title,
                description,
                images,
                adPlatForm,
                isVideo = isVideo,
                appDownloadData = appDownloadData,
                dataBind = inMeNativeDataBind,
                mediaView = mediaView,
                adInteractionType = interactiveType,
            )

            // Pattern 1 becomes video, and image patterns 2 and 3 are copied over. Any other value
            // leaves the InMeNativeData default unchanged.
            if (inMeNativeData.isVideo) {
                inMeNativeData.adPatternType = 1
            } else {
                /*
                 *   Carry the Sigmob image pattern type over to the native data
                 */
                if (data.adPatternType == 2) {
                    inMeNativeData.adPatternType = 2
                } else if (data.adPatternType == 3) {
                    inMeNativeData.adPatternType = 3
                }
            }

            return inMeNativeData
        }

        return null
    }

    /**
     * Depends on getNativeAdData having run first, which stores the container and, through its
     * callback, the image views.
     */
    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: List<View>?,
        closeViews: List<View>?,
        directDownloadViews: List<View>?
    ) {

        // Returns silently when the context, the ad, the ad view or the click views are missing.
        when {
            (mContext == null || mNativeData == null || adView == null || clickViews == null) -> {
                return
            }
        }

        // When no container was stored, the ad view is not attached here.
        adViewContainer?.apply {
            removeAllViews()
            addView(adView)
        }

        closeViews?.run {
            this.forEach { closeView ->
                if (closeView == null) {
                    return@forEach
                }

                // Tapping a close view empties the container and reports a dismissal; null entries
                // get no listener.
                closeView.setOnClickListener {
                    adViewContainer?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }
            }
        }

        // An exposure reports both displayed and impression; detail show and dismiss events are
        // only logged.
        mAdEventListener = object : NativeADEventListener {
            override fun onAdClicked() {
                Log.d(TAG, " onAdClick ")
                adapterListener?.onAdClicked()
            }

            override fun onAdDetailDismiss() {
                Log.d(TAG, " onAdDetailDismiss ")
            }

            override fun onAdDetailShow() {
                Log.d(TAG, " onAdDetailShow ")
            }

            override fun onAdError(error: WindAdError?) {
                Log.d(
                    TAG,
                    " onAdError  ${error?.errorCode}" + "  " + "${error?.message}" + " "
                )
                adapterListener?.onAdDisplayFailed()
            }

            override fun onAdExposed() {
                Log.d(TAG, " onADExposed ")
                adapterListener?.onAdDisplayed()
                adapterListener?.onAdImpression()
            }
        }

        /*
         * Bind the video ad to the media view
         */
        if (mNativeData?.adPatternType == 1) {
            mNativeData?.bindMediaView(
                getMediaView() as ViewGroup,
                object : WindNativeAdData.NativeADMediaListener {
                    override fun onVideoCompleted() {
                        Log.d(TAG, " onVideoCompleted ")
                    }

                    override fun onVideoError(error: WindAdError?) {
                        Log.d(
                            TAG,
                            " onVideoError  ${error?.errorCode}" + "  " + "${error?.message}"
                        )
                    }

                    override fun onVideoLoad() {
                        Log.d(TAG, " onVideoLoad ")
                    }

                    override fun onVideoPause() {
                        Log.d(TAG, " onVideoPause ")
                    }

                    override fun onVideoResume() {
                        Log.d(TAG, " onVideoResume ")
                    }

                    override fun onVideoStart() {
                        Log.d(TAG, " onVideoStart ")
                    }
                }
            )
        } else {
            /*
         * Bind the image views
         */
            imgViews.run {
                when {
                    this.isNullOrEmpty() -> {
                        // ignored
                        return@run
                    }
                    this.size > 0 -> {
                        mNativeData?.bindImageViews(this, defaultImageRes)
                    }
                }
            }
        }

        /*
         * Bind the views for interaction
         */
        val clickableViews: MutableList<View> = ArrayList()

        // When direct download views are given, they replace the ad view in this list; otherwise
        // the whole ad view is used.
        if (directDownloadViews != null) {
            clickableViews.addAll(directDownloadViews)
        } else {
            clickableViews.add(adView)
        }

        // mNativeData was checked non-null at the top. The event listener passed here is what
        // forwards clicks, errors and exposure to adapterListener.
        mNativeData!!.bindViewForInteraction(
            adViewContainer,
            clickViews,
            clickableViews,
            null,
            mAdEventListener
        )


    }
}
