package com.poly.base

import android.animation.AnimatorSet
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeBanner
import com.quadatro.ads.controllers.AnimationController
import com.quadatro.ads.listeners.AdListener
import com.quadatro.core.protocol.AdRequest
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages the lifecycle and display operations for a banner ad.
 *
 * This class is responsible for loading, displaying, refreshing, and managing
 * the lifecycle of an `InMeBanner`. The banner refreshes at a fixed interval, and
 * the refresh is stopped and resumed with the respective activity lifecycle changes.
 *
 * @property bannerRef A `WeakReference` to the `InMeBanner` to avoid memory leaks.
 */
class BannerAdManager : AdManager2<InMeBanner>, Application.ActivityLifecycleCallbacks,
    BannerAuctionManager.BidCallback {
    companion object {
        const val TAG: String = "BannerAdManager"
        /**
         * Twenty seconds between refresh ticks, in milliseconds.
         */
        const val REFRESH_INTERVAL_MS: Int = 20_000
    }

    var bannerRef: WeakReference<InMeBanner>
    /**
     * Zero until load() runs; hasRefreshInterval() reads zero as "no refresh".
     */
    private var refreshInterval: Int = 0
    private var adView: View? = null
    private var refreshJob: Job? = null
    /**
     * Set only when loadAdSuspend receives a size with positive width and height, and never reset
     * to false afterwards.
     */
    private var hasValidSize: Boolean = false

    override fun getAdView(): View? {
        return adView
    }

    /**
     * Creates a new instance of `BannerAdManager`.
     *
     * @param bannerRef A `WeakReference` to the `InMeBanner` that this manager will handle.
     */
    constructor(bannerRef: WeakReference<InMeBanner>) {
        this.bannerRef = bannerRef
    }

    private fun hasRefreshInterval(): Boolean {
        return this.refreshInterval != 0
    }

    private fun startRefresh() {
        // A job that exists and is not cancelled is still running, so a second loop is never
        // started; null or cancelled falls through to a new schedule.
        if (refreshJob?.isCancelled == false) return
        Logger.iLog(TAG, "Starting refresh with refresh Interval ${refreshInterval.toLong()}")

        // The callback only reads the banner reference and drops it, so each tick performs no
        // reload on its own.
        refreshJob = scheduleRefresh(refreshInterval.toLong()) {
            val banner = bannerRef.get()
        }
    }

    fun cancelRefresh() {
        // Only a live job is cancelled and cleared; a cancelled job is left in place, and
        // startRefresh treats it the same as null.
        if (refreshJob?.isCancelled == false) {
            Logger.iLog(TAG, "Cancelling refresh")
            refreshJob?.cancel()
            refreshJob = null
        }
    }

    fun updateRefresh() {
        // Refresh is gated on a successful size check in loadAdSuspend, so activity start events
        // before a valid load never schedule anything.
        if (!hasValidSize) {
            return
        }
        // A zero interval means refresh is off; refreshInterval stays 0 until load() sets it to
        // REFRESH_INTERVAL_MS.
        if (hasRefreshInterval()) {
            startRefresh()
        } else {
            cancelRefresh()
        }
    }

    /**
     * Registers activity lifecycle callbacks to handle activity-specific events.
     */
    fun registerActivityCallbacks() {
        this.contextRef?.get()?.also { context ->
            AppContextHolder.registerCallbacks(context, this)
        }
    }

    /**
     * Initiates the process to display the ad.
     */
    fun showAd() {
        val reqId = adInstance?.getWinnerInfo()?.requestId
        SdkEventManager.fireTrackers(
            "showAd",
            reqId,
            AdType.toTypeCode(AdType.BannerType).toString()
        )

        this.bannerRef.get()?.also { banner ->
            if (this.stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
                Logger.iLog(TAG, "Clearing all views and adding the new views")
                val childCount: Int = banner.childCount
                this.getAdView()?.also {
                    // An empty banner takes the view as its first child; otherwise it is inserted
                    // at index 1, behind the existing first child and ahead of any later ones.
                    if(childCount == 0) {
                        banner.addView(it)
                    } else {
                        val oldView = banner.getChildAt(0)
                        banner.addView(it,1)
                        animateTransition(InMeBanner.AnimationType.ANIMATION_OFF, banner, it, oldView)
                        banner.childCount
                    }
                }
            }
        }
    }

    /**
     * Unregisters activity lifecycle callbacks.
     */
    fun unregisterActivityCallbacks() {
        this.contextRef?.get()?.also { context ->
            if (context is Activity) {
                context.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    private fun animateTransition(
        animationType: InMeBanner.AnimationType,
        banner: InMeBanner,
        newView: View,
        oldView: View? = null
    ) {
        when (animationType) {
            InMeBanner.AnimationType.ANIMATION_OFF -> {
                oldView?.let {
                    banner.removeView(it)
                }
            }
            InMeBanner.AnimationType.SLIDE_FROM_LEFT -> {
                // With no old view, only the incoming view animates and nothing has to be removed.
                if (oldView == null) {
                    val animatorSet = AnimatorSet()
                    animatorSet.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_IN
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_IN
                        )
                    )
                    animatorSet.start()
                } else {
                    val animatorSet1 = AnimatorSet()
                    animatorSet1.play(
                        AnimationController.createAnimator(
                            oldView,
                            AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_OUT
                        )
                    ).with(
                        AnimationController.createAnimator(
                            oldView,
                            AnimationController.AnimationType.FADE_OUT
                        )
                    )

                    // A second play() on the same set starts a separate group, so the outgoing and
                    // incoming pairs run together with no ordering between them.
                    animatorSet1.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_IN
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_IN
                        )
                    )
                    // The old view stays attached until the whole set ends, then the listener
                    // removes it from the banner.
                    animatorSet1.addListener(SlideLeftRemoveListener(banner, oldView))
                    animatorSet1.start()
                }
            }

            InMeBanner.AnimationType.SLIDE_FROM_RIGHT -> {
                if (oldView == null) {
                    val animatorSet = AnimatorSet()
                    animatorSet.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_IN
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_IN
                        )
                    )
                    animatorSet.start()
                } else {
                    val animatorSet1 = AnimatorSet()
                    animatorSet1.play(
                        AnimationController.createAnimator(
                            oldView,
                            AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_OUT
                        )
                    ).with(
                        AnimationController.createAnimator(
                            oldView,
                            AnimationController.AnimationType.FADE_OUT
                        )
                    )

                    animatorSet1.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_IN
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_IN
                        )
                    )
                    animatorSet1.addListener(SlideRightRemoveListener(banner, oldView))
                    animatorSet1.start()
                }
            }

            InMeBanner.AnimationType.FLIP -> {
                if (oldView == null) {
                    val animatorSet = AnimatorSet()
                    animatorSet.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.SHRINK_FROM_MIDDLE
                        )
                    )
                    // The shrink and grow animators here share no link, so both start at once on
                    // the same view.
                    animatorSet.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.GROW_FROM_MIDDLE
                        )
                    )
                    animatorSet.start()
                } else {
                    val animatorSet1 = AnimatorSet()
                    // The new view is hidden instantly while the old one shrinks, so only one is
                    // visible during the first half of the flip.
                    animatorSet1.play(
                        AnimationController.createAnimator(
                            oldView,
                            AnimationController.AnimationType.SHRINK_FROM_MIDDLE
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_OUT_INSTANTLY
                        )
                    )

                    animatorSet1.play(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.GROW_FROM_MIDDLE
                        )
                    ).with(
                        AnimationController.createAnimator(
                            newView,
                            AnimationController.AnimationType.FADE_IN
                        )
                    ).after(500)
                    animatorSet1.addListener(FlipRemoveListener(banner, oldView))
                    animatorSet1.start()
                }

            }

            else -> {}
        }
    }

    private fun scheduleRefresh(delayMillis: Long, callback: () -> Unit): Job {
        return scope.launch {
            // Re-checked inside the coroutine because the interval may be zero by the time the job
            // starts.
            if (!hasRefreshInterval()) return@launch

            // If the coroutine is cancelled while it's suspended in delay, the exception is thrown
            // immediately once cancellation is detected, and the loop body (callback invocation) is skipped.
            delay(delayMillis)

            while (true) {
                // only execute callback when not cancelled
                withContext(Dispatchers.Main.immediate) {
                    callback()
                }

                // Checked after each tick so setting the interval to zero ends the loop without
                // cancelling the job.
                if (!hasRefreshInterval()) return@launch
                delay(delayMillis)
            }
        }
    }

    override suspend fun loadAdSuspend(adSize: AdSize?) {
        // A null, zero-width or zero-height size fails the request at once and never reaches the
        // base load or refresh scheduling.
        if (adSize != null && adSize.width > 0 && adSize.height > 0) {
            hasValidSize = true
        } else {
            Logger.iLog(
                TAG,
                "Banner ad size is not passed, not making server request to fetch the response"
            )
            handleFetchError(InMeAdRequestStatus.InvalidAdSize)
            return
        }

        // The base load runs first and refresh is updated after it, so hasValidSize is already
        // true when updateRefresh checks it.
        super.loadAdSuspend(adSize)
        updateRefresh()
    }

    override suspend fun fetchAd(request: AdRequest) {
        SdkEventManager.fireTrackers(
            "loadAd",
            request.requestId,
            AdType.toTypeCode(AdType.BannerType).toString()
        )
    }

    private fun getRefreshInterval(): Int {
        return REFRESH_INTERVAL_MS
    }

    override fun initialize(adUnit: String, context: Context, pubListener: AdListener<InMeBanner>) {
        super.initialize(adUnit, context, pubListener)
        // Set after the base load call, so any refresh check made during super.load still sees
        // zero.
        this.refreshInterval = getRefreshInterval()
    }

    override fun showBanner(view: View) {
        this.adView = view
        // The view is stored before the success path runs, so a later showAd can attach it.
        super.onLoadSuccess2()
    }

    override fun hideBanner(view: View) {
        // These casts throw if the listener is not a BannerCallbacks; the publisher callback is
        // skipped when the banner has been collected.
        val callbacks = this.listener as InMeBanner.BannerCallbacks
        callbacks.bannerRef.get()?.let { banner ->
            callbacks.onAdCollapsed(banner)
        }
    }

    override fun expandBanner(view: View) {
        val callbacks = this.listener as InMeBanner.BannerCallbacks
        callbacks.bannerRef.get()?.let { banner ->
            callbacks.onAdExpanded(banner)
        }
    }

    override fun onAdClicked(map: HashMap<String, Any>) {
        val callbacks = this.listener as InMeBanner.BannerCallbacks
        callbacks.bannerRef.get()?.let { banner ->
            callbacks.onAdClicked(banner, map)
        }
    }

    override fun onAdImpression() {
        val callbacks = this.listener as InMeBanner.BannerCallbacks
        callbacks.bannerRef.get()?.let { banner ->
            callbacks.onAdImpression(banner)
        }
    }

    override fun onAdDisplayFailed() {
    }

    override fun onAdDisplayed() {
    }

    override fun onAdDismissed() {
    }

    override fun configureStates(finiteStateMachine: FiniteStateMachine<String, String>) {
        super.configureStates(finiteStateMachine)
        // Adds expand/collapse between rendered and expanded, and lets a rendered or failed banner
        // go back to loading on refresh.
        finiteStateMachine.addStateTransition("STATE_RENDERED", "EVENT_AD_EXPAND", "STATE_EXPANDED")
        finiteStateMachine.addStateTransition("STATE_EXPANDED", "EVENT_AD_COLLAPSE", "STATE_RENDERED")
        finiteStateMachine.addStateTransition("STATE_RENDERED", "EVENT_AD_REFRESH", "STATE_LOADING")
        finiteStateMachine.addStateTransition("STATE_FAILED", "EVENT_AD_REFRESH", "STATE_LOADING")
    }

    /**
     * Handles the completion of configuration retrieval.
     */
    override fun onConfigReady() {
        contextRef?.get()?.also { context ->
            this.adInstance = BannerAuctionManager(context, this)
        }
    }

    /**
     * Called when the ad is ready to be displayed.
     */
    override fun onAdReady2() {
        bannerRef.get()?.also { banner ->
            this.listener?.onAdLoadSucceeded(banner)
        }
    }

    /**
     * Handles failure during ad fetching.
     *
     * @param requestStatus The status representing the reason for failure.
     */
    override fun onFetchFailed(requestStatus: InMeAdRequestStatus) {
        bannerRef.get()?.also { banner ->
            this.listener?.onAdLoadFailed(banner, requestStatus)
        }
    }

    /**
     * Reports a failed request to the publisher listener.
     *
     * @param requestStatus The status representing the reason for failure.
     */
    override fun onLoadFailed2(requestStatus: InMeAdRequestStatus) {
        bannerRef.get()?.also { banner ->
            this.listener?.onAdLoadFailed(banner, requestStatus)
        }
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleLoadFailure(errorCode)
    }

    /**
     * Retrieves the ad type associated with this manager.
     *
     * @return The `AdType` representing a banner ad.
     */
    override fun getAdType(): AdType {
        return AdType.BannerType
    }

    /**
     * Destroys resources and stops ongoing operations for the ad.
     */
    override fun destroy() {
        super.destroy()
        // Cancelling after the base destroy stops any pending tick from running against torn-down
        // state.
        cancelRefresh()
    }

    /**
     * Handles the start of an activity.
     *
     * If the banner ad belongs to the activity being started, refresh
     * operations are updated based on the current refresh interval.
     *
     * @param activity The started activity.
     */
    override fun onActivityStarted(activity: Activity) {
        this.contextRef?.get()?.also {
            // Callbacks are app-wide, so only the activity that owns this banner restarts refresh.
            if (it == activity) {
                updateRefresh()
            }
        }
    }

    /**
     * Handles the pausing of an activity.
     *
     * @param activity The paused activity.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Called when an activity is destroyed.
     *
     * If the banner ad belongs to the activity being destroyed, the
     * associated callbacks are unregistered.
     *
     * @param activity The destroyed activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        this.contextRef?.run {
            this.get()?.also {
                // Unregistering when the owning activity dies keeps the application from holding
                // this manager.
                if (it == activity) {
                    unregisterActivityCallbacks()
                }
            }
        }
    }

    /**
     * Called when an activity is resumed.
     *
     * @param activity The resumed activity.
     */
    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Saves the instance state of an activity.
     *
     * @param activity The saved activity.
     * @param outState A Bundle containing the saved instance state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Handles the creation of an activity.
     *
     * @param activity The created activity.
     * @param savedInstanceState A Bundle containing the saved instance state of the activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Handles the stopping of an activity.
     *
     * If the banner ad belongs to the activity being stopped, the ad refresh job is
     * cancelled.
     *
     * @param activity The stopped activity.
     */
    override fun onActivityStopped(activity: Activity) {
        this.contextRef?.run {
            this.get()?.also {
                // Refresh stops while the owning activity is not visible and resumes through
                // onActivityStarted.
                if (it == activity) {
                    cancelRefresh()
                }
            }
        }
    }
}
