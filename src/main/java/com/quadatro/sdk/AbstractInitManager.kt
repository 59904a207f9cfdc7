package com.quadatro.sdk

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.ApplicationFocusChangeObserver
import com.quadatro.utils.Logger
import com.poly.base.AppContextHolder
import com.poly.base.AppInfo
import com.poly.base.CrashHandler
import com.poly.base.DeviceIdProvider
import com.poly.base.KeyValueStore
import com.poly.base.PrefsCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.File
import java.lang.ref.WeakReference

/**
 * Base class with the common functionality for InMe SDK initialization.
 */
abstract class AbstractInitManager {

    companion object {
        internal val TAG: String = "AbstractInitManager"

        @VisibleForTesting
        @JvmStatic
        internal fun resetForTesting() {
            // Do nothing in production code
        }

        @VisibleForTesting
        @JvmStatic
        fun resetStateForTesting() {
            // Do nothing in production code
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
     */
    protected val job = SupervisorJob()
    protected val scope = CoroutineScope(job + Dispatchers.Default)

    var isComponentsReady = false
    var isSdkInitialized = false

    internal var focusListener: ApplicationFocusChangeObserver.FocusChangedListener? = null
    internal var initialListener: InternalSdkInitialListener? = null

    /**
     * Checks if the SDK is initialized.
     */
    fun isSdkReady(): Boolean = AppContextHolder.context() != null && isSdkInitialized

    /**
     * Get the SDK/App version
     */
    abstract fun getVersion(): String

    /**
     * Get the list of keys from the shared preferences
     */
    private fun getVersionList(): List<String> = synchronized(KeyValueStore.lock) { KeyValueStore.keys.toList() }

    /**
     * Initialize SDK components with full context and SDK info
     */
    abstract suspend fun initComponents(
        context: Context?,
        initialListener: InternalSdkInitialListener?
    ): Boolean

    /**
     * Initializes the SDK primary Components common for all the integrations.
     *
     * @param context Application Context associated with current SDK session
     * @param userPrivateController The reference of internal Environment , mostly required in InMeSdk
     *
     * @return returns true if the components are ready
     */
    suspend fun initPrimaryComponents(
        context: Context?,
        userPrivateController: UserPrivateController?,
        initialListener: InternalSdkInitialListener?
    ): Boolean {
        Logger.iLog(TAG, "Initing primary components.$isComponentsReady")
        // Repeat calls return at once while components are marked ready.
        if (isComponentsReady) {
            return isComponentsReady
        }
        // With a null context, app info is not loaded, but initialization continues.
        context?.let {
            AppInfo.loadAppInfo(it)
        }
        DeviceIdProvider.syncControllerToPrefs(userPrivateController)
        return initComponents(context, initialListener)
    }

    /**
     * Initializes the SDK with the appId and the UserPrivateController of the given configuration.
     */
    fun initSDK(configuration: InMeSdkConfiguration, listener: InternalSdkInitialListener?) {
        try {
            initialListener = listener
            // The app context is stored before the readiness check because isSdkReady() is false
            // while no context is held.
            AppContextHolder.setAppContext(configuration.context?.applicationContext)
            if (isSdkReady()) {
                Logger.iLog(TAG, "Sdk already initialized")
                // Status 1 with a null error reports success.
                notifyInitResult(listener, status = 1)
            } else {
                installCrashHandler()
                val context = AppContextHolder.context()
                context?.let {
                    AppInfo.loadPackageName(it)
                    registerFocusListener(it)
                }
                val appId = runCatching { configuration.appId }.getOrNull()
                // A null or empty appId reports an error and stops before a controller is set or
                // any coroutine starts.
                if (appId.isNullOrEmpty()) {
                    Logger.iLog(TAG, "Error initializing SDK because appId is null")
                    notifyInitResult(
                        listener,
                        InMeAdRequestStatus.UnKnownError.message)
                    return
                }
                val userPrivateController = configuration.controller
                if (userPrivateController == null) {
                    Logger.iLog(TAG, "Error initializing SDK because userPrivateController is null")
                    // Fallback controller used when the configuration supplies none
                    AppContextHolder.setController(
                        object : UserPrivateController() {})
                } else {
                    AppContextHolder.setController(userPrivateController)
                }
                scope.launch {
                    handleVersionChange(context)
                    isSdkInitialized = initPrimaryComponents(context, configuration.controller, listener)
                    if (isSdkInitialized) {
                        notifyInitResult(listener, status = 1)
                    } else {
                        notifyInitResult(listener, InMeAdRequestStatus.UnKnownError.message)
                    }
                }

            }

        } catch (t: Exception) {
            // Only exceptions thrown on this thread are caught here, and then the listener gets no
            // callback. Failures inside the launched coroutine do not reach this block.
            Logger.log(1, TAG, "initSDK error ", t)
            CrashManager.fireCatchEvent(TAG, "initSDK", t)
        }
    }

    /**
     * A null error means success. Status defaults to 0 for failures.
     */
    internal fun notifyInitResult(listener: InternalSdkInitialListener?, error: String? = null,  status: Int = 0) {
        // Main.immediate runs the callback inline when already on the main thread, otherwise it is
        // posted there. The log below runs even when listener is null.
        scope.launch(Dispatchers.Main.immediate, block = InitResultNotifier(error, listener, status))
        if (error == null) {
            Logger.log(2, "[InMeSdk]", "SDK initialized successfully.")
        } else {
            Logger.log(1, "[InMeSdk]", error)
        }
    }

    /**
     * Initializes the SDK components with Application Context
     * associated with current SDK session and userPrivateController which is the reference
     * of internal Environment , mostly required in InMeSdk
     *
     * @return returns true if all initialization of components is done successfully
     */
    abstract suspend fun initComponentsWithController(
        context: Context?,
        userPrivateController: UserPrivateController?,
        initialListener: InternalSdkInitialListener?
    ): Boolean

    /**
     * Installs the SDK crash handler in front of the default uncaught exception handler
     */
    private fun installCrashHandler() {
        // Attach CrashHandler
        try {
            val defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
            // The previous default handler is passed to CrashHandler so it still receives uncaught
            // exceptions.
            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(defaultUEH)
            )
        } catch (e: Exception) {
            Logger.log(1, TAG, "invokeInMeCrashHandler error ", e)
            CrashManager.fireCatchEvent(TAG, "invokeInMeCrashHandler", e)
        }
    }

    /**
     * Register FocusChangedListener on ApplicationFocusChangeObserver
     */
    @Throws(JSONException::class)
    private fun registerFocusListener(context: Context?) {
        // Only one focus listener is ever registered, however many times initSDK runs.
        if (focusListener == null) {
            focusListener = AppFocusChangeListener(scope, this, initialListener)
            ApplicationFocusChangeObserver.registerAndAddFocusChangeListener(
                scope,
                context,
                focusListener!!,
            )
        }
    }

    /**
     * Creates a SDKs cache folder
     */
    private fun createCacheDirectory(context: Context?) {
        // Initialize SDK's cache directory
        val cacheDir: File = AppContextHolder.getCacheDir(context)
        AppContextHolder.setCacheDirectory(cacheDir, null)
        // mkdir() returns false when the folder already exists, so the failure is logged only when
        // no directory is present afterwards.
        if (!cacheDir.mkdir() && !cacheDir.isDirectory) {
            Logger.iLog(TAG, "Cannot create inme cache directory")
        }
    }

    /**
     * Deinitializes the components if they are ready.
     */
    private suspend fun deinitComponents() {
        if (isComponentsReady) {
            deinitialize()
            // Clearing the flag lets initPrimaryComponents run again after a later init.
            isComponentsReady = false
        }
    }

    /**
     * Release all resources and cleanup.
     */
    abstract suspend fun deinitialize()

    /**
     * Handle version checks & SharedPreferences cleanups for post SDK/App upgrade.
     */
    private fun handleVersionChange(context: Context?) {
        // Prefs overrides if the version has changed
        if (isVersionChanged(context)) {
            // Prefs are cleared before the new version is saved. If the process dies in between,
            // the next start still sees a version change and clears again.
            AppContextHolder.storePrefsState(context, PrefsCleaner.clearPrefs(context, getVersionList()))
            AppContextHolder.saveVersion(context, getVersion())
            // creating cache directory
            createCacheDirectory(context)
            Logger.iLog(TAG, "SDK/Version has changed, cleared out the prefs/db")
        } else {
            PrefsCleaner.onVersionUnchanged()
        }
    }

    /**
     * Detect changes for post SDK & app version upgrade.
     */
    private fun isVersionChanged(context: Context?): Boolean =
        AppContextHolder.getSavedVersion(context) == null ||
                AppContextHolder.getSavedVersion(context) != getVersion()

    class AppFocusChangeListener(
        scope: CoroutineScope,
        initManager: AbstractInitManager,
        val listener: InternalSdkInitialListener?
    ) : ApplicationFocusChangeObserver.FocusChangedListener {

        companion object {
            private val TAG = "AppFocusChangeListener"

            internal fun getTag() = TAG
        }

        // Weak references keep this listener, once registered with the observer, from holding the
        // manager or its scope in memory. If either has been collected, the focus change only
        // updates the foreground flag.
        val scopeRef: WeakReference<CoroutineScope?> = WeakReference(scope)
        val managerRef: WeakReference<AbstractInitManager?> = WeakReference(initManager)

        override fun onFocusChanged(isAppInForeground: Boolean) {
            // The foreground flag is set before any coroutine starts, so it is updated even when
            // the scope or manager is gone.
            AppContextHolder.setAppInForeground(isAppInForeground)
            val scope = scopeRef.get()
            val initManager = managerRef.get()
            scope?.launch {
                initManager?.let { m ->
                    if (isAppInForeground) {
                        Logger.iLog(getTag(), "Initing the components")

                        async {
                            m.initComponentsWithController(AppContextHolder.context(), AppContextHolder.getController(), listener)
                        }.await()

                    } else {
                        Logger.iLog(getTag(), "Deiniting the components")
                        m.deinitComponents()
                    }
                }
            }
        }
    }
}
