package com.quadatro.ads

import android.annotation.TargetApi
import android.content.Context
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.quadatro.ads.listeners.InMeBannerAdListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.poly.base.AdManager2
import com.poly.base.AdType
import com.poly.base.BannerAdManager
import com.poly.base.ScreenMetrics
import com.poly.base.SdkInitializer
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * InMeBanner class used for implementation of InMe banner ad.
 * This class forwards its window attach and detach events to the ad manager.
 */
class InMeBanner(context: Context, adUnitId: String) : RelativeLayout(context) {
    private val mTAG = this::class.java.simpleName
    /**
     * Set only by setBannerSize or onAttachedToWindow. load() and getAdSize() read it, so calling
     * either before one of those throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdSize: AdSize  /*** banner size - from developer or from layout params */

    private var mPubListener : InMeBannerAdListener? = null
    /**
     * Declared before the init block so the manager and its callbacks exist when init calls
     * initializeAdManager. Kotlin runs property initializers and init blocks in source order.
     */
    private var mAdManager: BannerAdManager = BannerAdManager(WeakReference(this))
    private var mBannerListener = BannerCallbacks( WeakReference(this), WeakReference(mAdManager))
    /**
     * Stored whether or not the SDK is ready, so a banner built before SDK initialization is
     * still initialized by a later load().
     */
    private var mContext: Context? = context
    private var mAdUnitId : String? = adUnitId
    private var mSizeObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    enum class AnimationType {
        ANIMATION_OFF, SLIDE_FROM_LEFT, SLIDE_FROM_RIGHT, FLIP
    } /*** Currently supported animation types  */

    init {
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating ${AdType.BannerType.adType} ad !")
        } else {
            Logger.iLog("[InMeSdk]", "creating ${AdType.BannerType.adType} ad with id $adUnitId")
            initializeAdManager()
        }
    }

    /**
     * Checks whether the layout params carry a positive width and height.
     */
    private fun hasValidSize(): Boolean {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the positive checks, so only explicit pixel
        // sizes count as valid.
        return layoutParams != null
            && layoutParams.height > 0
            && layoutParams.width > 0
    }

    /**
     * @return: ad manager was (re)initialized
     */
    private fun initializeAdManager(): Boolean {
        if (mAdUnitId == null || mAdUnitId!!.isEmpty()) {
            Logger.iLog("[InMeSdk]", "${AdType.BannerType.adType} placement id is invalid ,please correct it.")
            return false
        }
        if (mContext == null) {
            Logger.iLog("[InMeSdk]", "${AdType.BannerType.adType} context is null ,please correct it.")
            return false
        }

        mAdManager.initialize(mAdUnitId!!, mContext!!,mBannerListener)
        return true
    }

    /**
     * Takes the banner size from the layout params, when they are available.
     */
    private fun setSizeFromLayoutParams() {
        if (layoutParams != null) {
            // There is no sign check here: negative MATCH_PARENT or WRAP_CONTENT values go to
            // pxToDp as they are.
            mAdSize = AdSize(ScreenMetrics.pxToDp(layoutParams.width), ScreenMetrics.pxToDp(layoutParams.height))
        }
    }

    /**
     * Registers a layout listener that is removed once the banner has a valid size.
     */
    @TargetApi(16)
    private fun setupBannerSizeObserver() {
        val vto = viewTreeObserver
        // removeOnGlobalLayoutListener needs API 16, which is why the TargetApi annotation is
        // there.
        val observer = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                try {
                    // The observer is fetched again instead of reusing vto, because a captured
                    // ViewTreeObserver can stop being alive and then throws on removal.
                    if (hasValidSize()) {
                        // the size is valid now, so the listener is no longer needed
                        setSizeFromLayoutParams()
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        mSizeObserver = null
                    }
                } catch (e: Exception) {
                    // Errors are logged and reported rather than escaping into the layout pass.
                    Log.e(mTAG,"InMeBanner.onGlobalLayout() handler threw unexpected error", e)
                    CrashManager.fireCatchEvent(mTAG, "setupBannerSizeObserver", e)
                }
            }
        }
        mSizeObserver = observer
        vto.addOnGlobalLayoutListener(observer)
    }

    /**
     * Releases ad network resources.
     */
    fun destroy() {
        mAdManager.destroy()
    }

    fun getAdPrice(): Int {
        return mAdManager.getAdPrice()
    }

    fun getAdSize(): AdSize {
        return mAdSize
    }

    /**
     * This method requests a network ad load
     */
    fun load() {
        var initialized = true;
        // Null pub settings means the manager was never initialized, so initialization is retried
        // here before loading.
        if (mAdManager.adUnit == null) {
            initialized = initializeAdManager()
        }

        if (initialized) {
            mAdManager.requestLoad(mAdSize)
        } else {
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeBanner ad.")
        }
    }

    override fun onAttachedToWindow() {
        // Attaching replaces any size given to setBannerSize with the one read back from the
        // current layout params.
        super.onAttachedToWindow()
        // ensuring once again we have valid banner sizes
        // after all the layout stuff is completed
        setSizeFromLayoutParams()

        if (!hasValidSize()) {
            // wait for layout passes until the banner size is valid
            setupBannerSizeObserver()
        }
        mAdManager.registerActivityCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSizeObserver?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        mSizeObserver = null
        mAdManager.unregisterActivityCallbacks()
    }

    /**
     * Registers a Ad listener
     */
    fun setAdListener(adListener: InMeBannerAdListener) {
        this.mPubListener = adListener
    }

    /**
     * This method sets the banner sizes  - resize of current object
     */
    fun setBannerSize(adSize: AdSize) {
        this.mAdSize = adSize
        // mAdSize is stored even when a side is zero or negative; in that case the layout params
        // are left unchanged.
        if (mAdSize.width > 0 && mAdSize.height > 0) {
            val reqWidthDP = ScreenMetrics.dpToPx(mAdSize.width)
            val reqHeightDP = ScreenMetrics.dpToPx(mAdSize.height)
            // The new params carry no RelativeLayout rules or margins, so any set on the previous
            // params are dropped.
            layoutParams = RelativeLayout.LayoutParams(reqWidthDP, reqHeightDP)
        }
    }


    /**
     * Events are routed through the ad argument, not the weak references. With no publisher
     * listener set, they are dropped.
     */
    class BannerCallbacks : InMeBannerAdListener {
        var bannerRef: WeakReference<InMeBanner>
        var adManagerRef: WeakReference<BannerAdManager>

        constructor(bannerRef: WeakReference<InMeBanner>, adManager: WeakReference<BannerAdManager>) {
            this.bannerRef = bannerRef
            this.adManagerRef = adManager
        }

        override fun onAdCollapsed(ad: InMeBanner) {
            ad.mPubListener?.onAdCollapsed(ad)
        }

        override fun onAdExpanded(ad: InMeBanner) {
            ad.mPubListener?.onAdExpanded(ad)
        }

        override fun onAdImpression(ad: InMeBanner) {
            ad.mPubListener?.onAdImpression(ad)
        }


        override fun onAdLoadSucceeded(ad: InMeBanner) {
            val weakAdManager = adManagerRef.get()
            // The ad is shown before the publisher hears of the load. If the manager has been
            // collected, showing is skipped but the publisher is still notified.
            weakAdManager?.showAd()
            ad.mPubListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdLoadFailed(ad: InMeBanner, status: InMeAdRequestStatus) {
            ad.mPubListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdClicked(ad: InMeBanner, params: HashMap<String, Any>) {
            ad.mPubListener?.onAdClicked(ad, params)
        }
    }
}
