/*
 * Drives one ad request through a string-keyed finite state machine: requestLoad moves it to
 * loading, arms a timeout and launches a background fetch. The fetch reads bidding and waterfall
 * sources and hands them to adInstance, and failure or success hooks fire on the main dispatcher.
 * The timer, the state machine and loadStartTime are shared between the background coroutine and
 * the main-thread callbacks. Each hook fires only if its state transition is accepted, so a late
 * timeout after a failure is ignored. Subclasses supply fetchAd, the hooks and any extra
 * transitions through configureStates.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.ads.listeners.AdListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class AdManager2<T> {

    abstract fun getAdType(): AdType

    open var adUnit: PubSettings? = null
    open var contextRef: WeakReference<Context>? = null
    open var listener: AdListener<T>? = null

    /**
     * Holds the ad's lifecycle. Every load, failure and success path asks it to transit before
     * calling a hook, so the allowed transitions decide which callbacks can fire.
     */
    val stateMachine: FiniteStateMachine<String, String>

    init {
        val machine: FiniteStateMachine<String, String> = FiniteStateMachine.create(STATE_CREATED)
        // configureStates is open and runs during base construction, before subclass property
        // initializers, so an override must not read subclass fields.
        configureStates(machine)
        stateMachine = machine
    }

    /**
     * Background scope for loading; SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Main.immediate runs callbacks at once when already on the main thread instead of re-posting
     * them.
     */
    val callbackScope =
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private var loadJob: Job? = null

    var adInstance: BaseAdManager? = null

    /**
     * Keyed by SERVER_REQUEST; it is armed in requestLoad and cancelled on both the failure and
     * the config-success path.
     */
    var requestTimer = TimeoutManager()
    /**
     * Passed to requestTimer.schedule as the limit for the config request.
     */
    var timeout = 5000L
    /**
     * First stores the elapsedRealtime start, then is overwritten with the elapsed duration. For
     * example, start 1000 and config at 1300 give 300, which is handed to adInstance.loadAd.
     */
    private var loadStartTime:Long = 0

    open fun configureStates(finiteStateMachine: FiniteStateMachine<String, String>) {

        // The happy path is CREATED→LOADING→AVAILABLE→LOADED→RENDERED. No base transition leaves
        // LOADED or FAILED for LOADING, so a repeated requestLoad is rejected unless a subclass
        // adds one.
        finiteStateMachine.addStateTransition(STATE_CREATED, EVENT_LOAD_CALLED, STATE_LOADING)
        finiteStateMachine.addStateTransition(STATE_LOADING, EVENT_AD_AVAILABLE, STATE_AVAILABLE)
        finiteStateMachine.addStateTransition(STATE_LOADING, EVENT_LOAD_FAILED, STATE_FAILED)
        finiteStateMachine.addStateTransition(STATE_AVAILABLE, EVENT_LOAD_FAILED, STATE_FAILED)
        finiteStateMachine.addStateTransition(STATE_AVAILABLE, EVENT_LOAD_SUCCESS, STATE_LOADED)
        finiteStateMachine.addStateTransition(STATE_LOADED, EVENT_AD_SHOW_CALLED, STATE_RENDERED)
        finiteStateMachine.addStateTransition(STATE_RENDERED, EVENT_AD_EXPAND, STATE_EXPANDED)
        finiteStateMachine.addStateTransition(STATE_EXPANDED, EVENT_AD_COLLAPSE, STATE_RENDERED)
    }

    /**
     * Sets the ad unit, the context and the publisher listener.
     */
    open fun initialize(adUnit: String, context: Context, pubListener: AdListener<T>) {
        this.adUnit = PubSettings(adUnit)
        contextRef = WeakReference(context)
        listener = pubListener
    }


    /**
     * Logs warnings based on the current ad state and the requested event.
     */
    private fun logStateWarning(event: String) {

        // Only warns; the accept-or-reject decision is made by the transit call in requestLoad.
        if (stateMachine.state() == STATE_RENDERED && event == EVENT_LOAD_CALLED) {

            Logger.log(1, "[InMeSdk]",
                    "An ad is currently being viewed by the user "
                            + "Please wait for the user to close the ad before requesting for another ad.")
        } else if (stateMachine.state() == STATE_LOADING && event == EVENT_LOAD_CALLED) {

            Logger.log(1, "[InMeSdk]",
                    "An ad load is currently in progress "
                            + "Please wait for the request to complete.")
        }
    }

    /**
     * Initiates the loading of an ad.
     * The [event] parameter can be defined by users (e.g., "EVENT_LOAD_CALLED", "EVENT_PRELOAD_CALLED").
     *
     * @param adSize    Optional size for banner ads.
     * @param event     Event triggering the load (default is "EVENT_LOAD_CALLED").
     */
    fun requestLoad(
        adSize: AdSize? = null,
        event: String = EVENT_LOAD_CALLED
    ) {
        // The size is stored before the state check, so it is updated even when the load is then
        // rejected.
        adUnit?.adSize = adSize
        logStateWarning(event)

        // A second call while LOADING finds no LOAD_CALLED transition and falls to the else
        // branch.
        if (stateMachine.transit(event)) {
            loadStartTime = SystemClock.elapsedRealtime()
            // The timer is armed only for an accepted load; a rejected load leaves it untouched.
            requestTimer.schedule(SERVER_REQUEST, timeout) {
                handleFetchError(InMeAdRequestStatus.FetchTimeout)
            }
            // Runs the fetch on Dispatchers.Default; the job is kept so it stays reachable while
            // the request runs.
            loadJob = scope.launch {
                loadAdSuspend(adSize)
            }
        } else {
            // A rejected load is still reported, with InternalError, on the main dispatcher, and
            // the state is left unchanged.
            callbackScope.launch {
                onLoadFailed2(InMeAdRequestStatus.InternalError)
            }

        }
    }

    /**
     * Loads an ad of the given size; subclasses may override.
     */

    open suspend fun loadAdSuspend(adSize: AdSize?) {
        loadAdImpl(adSize)
    }

    private suspend fun loadAdImpl(adSize: AdSize?) {
        Logger.iLog("FiniteStateMachine", "Ad loadAd")

        // adSize must be non-null here even though requestLoad defaults it to null; a null size
        // fails the load before any fetch.
        val size = adSize ?: return handleFetchError(InMeAdRequestStatus.InternalError)
        val adRequest = buildAdRequest(size)
        // fetchAd runs to completion first, so subclasses can prepare the sources that
        // fetchAndLoad then reads.
        fetchAd(adRequest)
        fetchAndLoad(adRequest)
    }


    open suspend fun startLoad(
        adRequest: AdRequest,
        waterfallList: List<TripartitePlatform>, biddingList: List<TripartitePlatform>
    ) {
        onConfigFetched(adRequest, waterfallList, biddingList)
    }

    /**
     * Fetches the ad configuration for [adRequest]; implemented by subclasses.
     */
    abstract suspend fun fetchAd(adRequest: AdRequest)


    /**
     * Reads the bidding and waterfall sources of the ad unit and starts loading.
     *
     * On success:
     *   - delegates to [startLoad]
     * On failure:
     *   - delegates to [handleFetchError]
     */
    private suspend fun fetchAndLoad(adRequest: AdRequest?) {
        try {
            // A null request, sdk or adUnitId throws at the !!, which the catch below turns into
            // InternalError plus a crash event.
            val biddingSources =
                 InConfigDbStore.getBiddingInfoList(adRequest?.sdk?.adUnitId!!)

            val waterfallSources =
                    InConfigDbStore.getWaterfallInfoList(adRequest?.sdk?.adUnitId!!)

            // Empty lists are only an error when both are empty; one non-empty source list is
            // enough to proceed.
            if (biddingSources.isEmpty() && waterfallSources.isEmpty()) {
                Logger.iLog(TAG, "Parsing error or Response is invalid")
                handleFetchError(InMeAdRequestStatus.InvalidResponseError)
                return
            }
            startLoad(adRequest!!, waterfallSources, biddingSources)
        } catch (e: Exception) {
            Logger.iLog(TAG, "Exception has occurred while fetching an ad", e)
            handleFetchError(InMeAdRequestStatus.InternalError)
            val msgJson = JSONObject().put("msg", "Exception has occurred while fetching an ad")
            CrashManager.fireCatchEvent(
                TAG,
                "fetchAndLoad",
                e,
                msgJson.toString()
            )
        }
    }

    /**
     * Reachable from the timeout, the fetch path and subclasses. Transiting to FAILED, allowed
     * only from LOADING or AVAILABLE, means onLoadFailed2 runs at most once per load, even if the
     * timeout fires after an error.
     */
    suspend fun handleFetchError(
        status: InMeAdRequestStatus
    ) {
        Logger.iLog(
            TAG, "Ad fetch failed due to " + status.message
        )

        loadStartTime = SystemClock.elapsedRealtime() - loadStartTime

        // Timer cancellation, the state change and the hook all happen on the main dispatcher,
        // alongside the other callbacks.
        withContext(Dispatchers.Main.immediate) {
            requestTimer.cancel(SERVER_REQUEST)
            if (stateMachine.transit(EVENT_LOAD_FAILED)) {
                onLoadFailed2(status)
            }
        }
    }

    private suspend fun onConfigFetched(
        adRequest: AdRequest, waterfallList: List<TripartitePlatform>, biddingList: List<TripartitePlatform>) {

        // Runs on the fetch coroutine's thread, before the timer is cancelled and before any state
        // change.
        onConfigReady()


        Logger.iLog(TAG, "Ad config fetch successful")
        loadStartTime = SystemClock.elapsedRealtime() - loadStartTime

        withContext(Dispatchers.Main.immediate) {
            requestTimer.cancel(SERVER_REQUEST)
            // Fails if a timeout already moved the state to FAILED, so a late config never starts
            // loading.
            if (stateMachine.transit(EVENT_AD_AVAILABLE)) {
                startLoadFlow(adRequest, waterfallList, biddingList)
            }
        }
    }

    /**
     * Starts the ad loading flow after configuration is fetched.
     * Executes on the Main thread.
     */
    private suspend fun startLoadFlow(  adRequest: AdRequest,
                                        waterfallList: List<TripartitePlatform>,
                                        biddingList: List<TripartitePlatform>) {

        Logger.iLog(TAG, "Starting load flow")
        // With no adInstance the flow stops silently and the state remains AVAILABLE.
        val adInstance = adInstance ?: return
        adInstance.loadAd(adRequest,waterfallList,biddingList,loadStartTime)
        // Load ad using ad manager delegate
    }



    open fun onAdFilled(){
        // Default no-op.
    }

    /**
     * Reports a load failure if the state machine allows it.
     */
    open fun handleLoadFailure(errorCode: InMeAdRequestStatus) {
        // Unlike handleFetchError, this runs on the caller's thread and does not cancel the timer.
        // The hook it calls is onFetchFailed, not onLoadFailed2.
        if (stateMachine.transit(EVENT_LOAD_FAILED)) {
            onFetchFailed(errorCode)
        }
    }


    /**
     * Cancels pending timeouts and background work and then destroys the delegate; callbackScope
     * is not cancelled here.
     */
    open fun destroy() {
        requestTimer.cancelAll()
        scope.cancel()
        adInstance?.destroy()
    }


    /**
    * FSM states and events. Users can override [configureStates] to extend behavior.
    */
    companion object FSMStates {
        /**
         * Resolves to "AdManager2" for every subclass, since it is taken from the base class.
         */
        val TAG: String = AdManager2::class.java.simpleName

        const val STATE_CREATED = "STATE_CREATED"
        const val STATE_LOADING = "STATE_LOADING"
        const val STATE_AVAILABLE = "STATE_AVAILABLE"
        const val STATE_LOADED = "STATE_LOADED"
        const val STATE_FAILED = "STATE_FAILED"
        const val STATE_RENDERED = "STATE_RENDERED"
        const val STATE_EXPANDED = "STATE_EXPANDED"

        const val EVENT_LOAD_CALLED = "EVENT_LOAD_CALLED"
        const val EVENT_AD_AVAILABLE = "EVENT_AD_AVAILABLE"
        const val EVENT_LOAD_SUCCESS = "EVENT_LOAD_SUCCESS"
        const val EVENT_AD_SHOW_CALLED = "EVENT_AD_SHOW_CALLED"
        const val EVENT_LOAD_FAILED = "EVENT_LOAD_FAILED"

        const val EVENT_AD_EXPAND = "EVENT_AD_EXPAND"
        const val EVENT_AD_COLLAPSE = "EVENT_AD_COLLAPSE"

        /**
         * Key for the single config-request timeout in requestTimer.
         */
        const val SERVER_REQUEST = "SERVER_REQUEST"
    }


    // ===== HOOKS =====

    abstract fun onConfigReady()

    abstract fun onAdReady2()

    abstract fun onLoadFailed2(reason: InMeAdRequestStatus)

    abstract fun onFetchFailed(reason: InMeAdRequestStatus)

    open fun onAdShown() {}

    /**
     * Accepted only from AVAILABLE, so onAdReady2 fires once per successful load.
     */
    open fun onLoadSuccess2() {
        if (stateMachine.transit(EVENT_LOAD_SUCCESS)) {
            onAdReady2()
        }
    }

    open fun getAdPrice(): Int {
        try {
            // Loading and failed states report 0 without asking the delegate. Any exception is
            // logged and also yields 0.
            return if (stateMachine.state() == STATE_LOADING || stateMachine.state() == STATE_FAILED) {
                0
            } else {
                // Calls getAdPrice twice, once to check for null and once for the value; with no
                // adInstance the price is 0.
                if (adInstance?.getAdPrice() != null) adInstance!!.getAdPrice() else 0
            }
        } catch (e: Exception) {
            Log.e(TAG,"AdManager  getAdPrice error ",e)
        }
        return 0
    }


    //native specific
    open fun getPrimaryView(): View? = null

    open fun getNativeData(viewGroup: ViewGroup?): InMeNativeData? = null

    /**
     * Banner and other view ads come from the delegate; it is null until adInstance is set.
     */
    open fun getAdView(): View? =  adInstance?.getAdView()

    open fun registerNativeView(
        viewGroup: ViewGroup?,
        primaryViews: List<View>? = null,
        secondaryViews: List<View>? = null,
        otherViews: List<View>? = null
    ) {}


    open fun onAdClicked2() {}

    open fun onAdImpression2() {}

    open fun onAdExpanded2() {}

    open fun onAdCollapsed2() {}

    open fun getDownloadClickListener() : DownloadDialogOnClickListener? {
        return null
    }


    /**
     * Combines the unit id, the requested size and the stored SDK version into the request passed
     * to fetchAd and fetchAndLoad.
     */
    private fun buildAdRequest(adSize: AdSize): AdRequest {
        return  com.quadatro.core.protocol.AdRequest(
            adUnit?.adUnit,
            adSize,
            DatabaseHolder.getSdkVersion()
        )
    }
}
