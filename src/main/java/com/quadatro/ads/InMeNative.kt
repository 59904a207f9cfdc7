package com.quadatro.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.listeners.InMeNativeAdListener
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.Logger
import com.poly.base.NativeAdController
import com.poly.base.SdkInitializer

/**
 * The class used by publisher to manage Native ads.
 *
 * @hide
 */
class InMeNative(context: Context, adUnitId: String, mAdSize: AdSize) {

    /**
     * Stored in a mutable property so checkConfiguration reads the same id on every retry from
     * load.
     */
    private var adUnitId: String = adUnitId
    private var adLoader: NativeAdController = NativeAdController()
    private  var adListener: InMeNativeAdListener? = null
    private var context: Context = context
    private val adSize : AdSize = mAdSize
    /**
     * Created before the init block runs, so the loader always receives a non-null callback
     * target.
     */
    private var callbacks: NativeCallbacks = NativeCallbacks(this);

    init {
        // Construction never throws when the SDK is not ready; it only logs, and the first load
        // call retries the configuration check.
        if (!SdkInitializer.isSdkReady()) {
            Logger.iLog("[InMeSdk]", "Please initialize the SDK before creating InMeNative ad !");
        } else {
            Logger.iLog("[InMeSdk]", "creating InMeNative ad with id $adUnitId")
            checkConfiguration()
        }
    }

    /**
     * Starts the loader's own load with the callbacks and returns whether it did, so load can
     * decide whether to request an ad of adSize.
     */
    private fun checkConfiguration(): Boolean {
        // An empty id stops here before the loader is touched, and load then logs a configuration
        // message instead of requesting.
        if (adUnitId.isEmpty()) {
            Logger.iLog("[InMeSdk]", "InMeNative placement id is invalid ,please correct it.")
            return false
        }

        if (context == null) {
            Logger.iLog("[InMeSdk]", "InMeNative context is null ,please correct it.")
            return false
        }

        adLoader.initialize(adUnitId, context, callbacks)
        return true
    }

    @Deprecated(
        "This method is deprecated.",
        ReplaceWith("registerNativeView(clickViews,closeView)"),
        level = DeprecationLevel.ERROR
    )
    @Suppress("unused")
    fun setNativeViewOption(adViewContainer: ViewGroup?, clickViews: List<View>? = null, closeView: List<View>? = null) {
        adLoader.adUnit?.container = adViewContainer
        clickViews?.let { adLoader.adUnit?.primaryViews = it }
        adLoader.adUnit?.secondaryViews = closeView
    }

    /**
     * Enables to register inside the SDK with clickable views and closer view.
     * @param clickViews Action views which used to trigger the ad when they be clicked.
     * @param closeView Views which are used to close the ad.
     */
    fun registerNativeView(clickViews: List<View>, closeView: List<View>?) {
        adLoader.adUnit?.primaryViews = clickViews
        adLoader.adUnit?.secondaryViews = closeView

        // A null container is passed, so this overload relies on the container set earlier through
        // getAdNativeData.
        adLoader.registerNativeView(null,clickViews,closeView)
    }

    /**
     * @hide
     */
    fun registerNativeView(adView: ViewGroup?, clickViews: List<View>, closeView: List<View>?) {
        adLoader.adUnit?.primaryViews = clickViews
        adLoader.adUnit?.secondaryViews = closeView

        adLoader.registerNativeView(adView,clickViews,closeView)
    }

    /**
     * @hide
     */
    fun registerNativeView(adView: ViewGroup?, clickViews: List<View>, closeView: List<View>?, directDownloadViews: List<View>?
    ) {
        adLoader.adUnit?.primaryViews = clickViews
        adLoader.adUnit?.secondaryViews = closeView

        adLoader.registerNativeView(adView,clickViews,closeView,directDownloadViews)
    }

    /**
     * Gets the native media view which contains the ad content.
     * @return media view.
     */
    fun getMediaView(): View? {
        return adLoader.getPrimaryView()
    }

    /**
     * Gets the shake action view.
     * @return Shake action View.
     */
    fun getShakeView(): View? {
        return adLoader.getShakeView()
    }

    /**
     * Gets the native ad price.
     * @return the native ad price.
     */
    fun getAdPrice(): Int {
        return adLoader.getAdPrice();
    }

    /**
     * Gets the native ad data object.
     * @param adViewContainer Region of screen of the ad.
     * @return The native ad data object.
     */
    fun getAdNativeData(adViewContainer: ViewGroup?): InMeNativeData? {
        // The container is stored in the settings before the data is built, so later
        // registerNativeView calls without a container can use it.
        adLoader.adUnit?.container = adViewContainer
        return adLoader.getNativeData(adViewContainer)
    }

    /**
     * Gets an OnClickListener which can be associated with a download button to handle the download click event.
     * @return DownloadDialogOnClickListener Downloading dialog OnClickListener, to show the download information.
     */
    fun getOnDownloadDialogClickListener(): DownloadDialogOnClickListener? {
        return adLoader.getDownloadClickListener()
    }

    /**
     * Loads an Native ad if available.
     */
    fun load() {
        // A null pub settings object is treated as "not yet configured", for example after
        // construction before SDK init, so configuration runs again. Any non-null settings skip
        // straight to the request.
        val isReady: Boolean =
            if (adLoader.adUnit == null)
                this.checkConfiguration()
            else
                true

        if (isReady)
            adLoader.requestLoad(adSize)
        else
            Logger.iLog("[InMeSdk]", "Please check the configuration when creating InMeNative ad.")
    }

    /**
     * Sets a InMeNativeAdListener for a InMeNative.
     * @param listener InMeNativeAdListener.
     */
    fun setAdListener(listener: InMeNativeAdListener) {
        this.adListener = listener
    }

    /**
     * Forwards every event to whatever listener is set at the time of the event, so setAdListener
     * may be called before or after load. Events are dropped while no listener is set.
     */
    class NativeCallbacks(nativeRef: InMeNative) : InMeNativeAdListener() {

        var nativeRef: InMeNative = nativeRef

        /**
         * Uses the ad passed in, not nativeRef, to find the listener.
         */
        override fun onAdLoadFailed(ad: InMeNative, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad,status)
        }

        override fun onAdLoadSucceeded(ad: InMeNative) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdDisplayFailed(ad: InMeNative) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDisplayed(ad: InMeNative) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdImpression(ad: InMeNative) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: InMeNative, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad,params)
        }

        override fun onAdDismissed(ad: InMeNative) {
            ad.adListener?.onAdDismissed(ad)
        }

        override fun onVideoStart(ad: InMeNative) {
            ad.adListener?.onVideoStart(ad)
        }

        override fun onVideoCompleted(ad: InMeNative) {
            ad.adListener?.onVideoCompleted(ad)
        }
    }
    fun resume(){
        adLoader.onAdCollapsed2()
    }
    fun pause(){
        adLoader.onAdShown()
    }

    fun startVideo(){
        adLoader.onAdImpression2()
    }

    fun pauseVideo(){
        adLoader.onAdExpanded2()
    }

    fun stopVideo(){
        adLoader.onAdDestroyed()
    }


    fun destroy(){
        adLoader.destroy()
    }

}
