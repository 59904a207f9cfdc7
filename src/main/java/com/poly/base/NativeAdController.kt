/*
 * Drives one native ad through the shared AdManager2 lifecycle and forwards events from the
 * NativeAdManager it creates to the app's InMeNative.NativeCallbacks. onConfigReady creates the
 * NativeAdManager from the held context. Most forwarding callbacks cast listener on each call and
 * only report when its nativeRef is set. The state machine gates the public entry points: reading
 * data and registering views both need STATE_LOADED, and a successful registration moves the ad to
 * STATE_RENDERED.
 */
package com.poly.base

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNative
import com.quadatro.ads.InMeNativeData
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger

class NativeAdController: AdManager2<InMeNative>(), NativeAdManager.NativeAdListener {

    override fun getAdType(): AdType = AdType.parseAdType(adUnit?.adUnit)

    /**
     * The listener must already be a NativeCallbacks here, because the cast throws otherwise;
     * nothing is reported while nativeRef is null.
     */
    override fun onFetchFailed(errorCode: InMeAdRequestStatus) {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdLoadFailed(it, errorCode)
        }
    }

    /**
     * Hands a filled ad to AdManager2's common success path, and errors to its common failure path
     * below.
     */
    override fun onAdFilled() {
        super.onLoadSuccess2()
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleLoadFailure(errorCode)
    }

    override fun configureStates(stateMachine: FiniteStateMachine<String, String>) {
        // The base transitions are kept. This adds only the step that registerNativeView relies
        // on.
        super.configureStates(stateMachine)
        // A loaded native ad moves to rendered once its view is registered.
        stateMachine.addStateTransition(
            "STATE_LOADED",
            "EVENT_AD_AVAILABLE",
            "STATE_RENDERED"
        )
    }

    override fun onAdDisplayed() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdDisplayed(it)
        }
    }

    override fun onAdDisplayFailed() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdDisplayFailed(it)
        }
    }

    override fun onAdClicked(clickData: HashMap<String, Any>) {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdClicked(it, clickData)
        }
    }

    override fun onAdImpression() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdImpression(it)
        }
    }

    /**
     * If the context has been released, adInstance is left unchanged.
     */
    override fun onConfigReady() {
        contextRef?.get()?.also {
            adInstance = NativeAdManager(it, this)
        }
    }

    /**
     * The type check leaves other kinds of ad instance untouched.
     */
    override fun onAdShown() {
        if (adInstance is NativeAdManager) {
            adInstance?.pause()
        }
    }

    override fun onAdDismissed() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdDismissed(it)
        }
    }

    override fun onVideoError(msg: String?) {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onVideoError(msg)
        }
    }

    override fun onVideoStart() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onVideoStart(it)
        }
    }

    override fun onVideoCompleted() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onVideoCompleted(it)
        }
    }

    /**
     * Video stops while the ad is expanded and restarts on collapse or on onAdImpression2.
     */
    override fun onAdExpanded2() {
        if (adInstance is NativeAdManager) {
            adInstance?.stopVideo()
        }
    }

    override fun onAdCollapsed2() {
        if (adInstance is NativeAdManager) {
            adInstance?.startVideo()
        }
    }

    override fun onAdImpression2() {
        if (adInstance is NativeAdManager) {
            adInstance?.startVideo()
        }
    }

    fun onAdDestroyed() {
        if (adInstance is NativeAdManager) {
            adInstance?.destroy()
        }
    }

    override fun onLoadFailed2(errorCode: InMeAdRequestStatus) {
        // Unlike the other forwarding callbacks, this one checks listener for null before casting
        // it.
        listener?.also {
            (listener as InMeNative.NativeCallbacks).nativeRef?.also {
                (listener as InMeNative.NativeCallbacks).onAdLoadFailed(it, errorCode)
            }
        }
    }

    override fun onAdReady2() {
        (listener as InMeNative.NativeCallbacks).nativeRef?.also {
            (listener as InMeNative.NativeCallbacks).onAdLoadSucceeded(it)
        }
    }

    /**
     * This override only fires the loadAd tracker with the request id and the native type code.
     */
    override suspend fun fetchAd(adRequest: AdRequest) {
        SdkEventManager.fireTrackers("loadAd", adRequest.requestId, AdType.toTypeCode(AdType.NativeType).toString())
    }

    override fun getNativeData(parentView: ViewGroup?): InMeNativeData? {
        // The state must be exactly STATE_LOADED. Once registerNativeView has moved it to
        // STATE_RENDERED, this returns null as well.
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                1, "[InMeSdk]", "Ad Load is not complete , please wait until the ad load is successfully loaded"
            )
            return null
        }
        return (adInstance as NativeAdManager).getNativeAdData(parentView)
    }

    override fun registerNativeView(
        parentView: ViewGroup?, clickableViews: List<View>?,
        closableViews: List<View>?, callToActionView: List<View>?,
    ) {
        val requestId = adInstance?.getWinnerInfo()?.requestId
        // The showAd tracker fires before the state check, so it is sent even when registration is
        // then refused.
        SdkEventManager.fireTrackers("showAd", requestId, AdType.toTypeCode(AdType.NativeType).toString())
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                1, "[InMeSdk]", "Ad Load is not complete , please wait until the ad load is successfully loaded"
            )
            return
        }
        // Going by its use here, the views are registered only when transit reports success. From
        // STATE_LOADED the added transition allows this, and a repeat call is then stopped by the
        // state check above.
        if (stateMachine.transit("EVENT_AD_AVAILABLE")) {
            (adInstance as NativeAdManager).registerNativeView(parentView, clickableViews, closableViews, callToActionView)
        }
    }

    /**
     * A NativeAdManager supplies its media view; any other instance falls back to the base class.
     */
    override fun getPrimaryView(): View? =
        if (adInstance is NativeAdManager) {
            adInstance?.getMediaView()
        } else {
            super.getPrimaryView()
        }

    override fun getDownloadClickListener(): DownloadDialogOnClickListener? =
        if (adInstance is NativeAdManager) {
            adInstance?.getDownloadDialogClickListener()
        } else {
            super.getDownloadClickListener()
        }

    /**
     * Returns null while no ad instance is set.
     */
    fun getShakeView(): View? = adInstance?.getShakeView()
}
