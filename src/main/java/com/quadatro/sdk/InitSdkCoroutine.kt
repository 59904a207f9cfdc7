/*
 * Suspend block that performs the actual SDK initialization and reports its outcome through the
 * manager's notifyInitResult. It requires a context and network access, stores the app context,
 * and publishes the appId. It then runs initPrimaryComponents up to twice, and marks the manager
 * initialized on success. Each early exit reports a distinct status message: UnKnownError,
 * ServerUnreachable or ConfigFetchFailed. Afterwards it records the first install time and emits
 * an sdkInit event when the manager reports ready.
 */
package com.quadatro.sdk

import android.content.Context
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger
import com.quadatro.utils.Utils
import com.poly.base.AppInfo
import com.poly.base.AppContextHolder
import com.quadatro.utils.NetworkUtils
import com.poly.base.SdkEventManager
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class InitSdkCoroutine(
    private val context: Context?,
    private val manager: AbstractInitManager,
    private val listener: InternalSdkInitialListener?,
    private val configuration: InMeSdkConfiguration
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A missing context ends initialization with UnKnownError before any network check.
            if(context == null){
                Logger.iLog(AbstractInitManager.TAG, "Error initializing SDK because context is null ")
                manager.notifyInitResult(listener, InMeAdRequestStatus.UnKnownError.message)
                return
            }
            // When offline, nothing is stored and ServerUnreachable is reported.
            if (NetworkUtils.isNetworkAvailable(context)) {
                AppContextHolder.setAppContext(context)
                // If appId was never set on the builder, the failure is reported to the listener.
                val appId = runCatching { configuration.appId }.getOrNull()
                if (appId == null) {
                    Logger.iLog(AbstractInitManager.TAG, "Error initializing SDK because appId is null ")
                    manager.notifyInitResult(listener, InMeAdRequestStatus.UnKnownError.message)
                    return
                }
                // appId is published before component init. That init takes its context and
                // controller from the configuration, not from this class's context field.
                AppInfo.appId = appId
                var TRes = manager.initPrimaryComponents(configuration.context, configuration.controller, listener)
                Logger.iLog(AbstractInitManager.TAG, "SDK initialize res:$TRes")
                // Success marks the manager initialized before notifying, and notifies without a
                // message, unlike the failure branches.
                if (TRes) {
                    Logger.iLog(AbstractInitManager.TAG, "SDK initialize successfully.")
                    manager.isSdkInitialized = true
                    manager.notifyInitResult(listener)
                } else {
                    // Retry once before reporting a config fetch failure
                    TRes = manager.initPrimaryComponents(configuration.context, configuration.controller, listener)
                    if (TRes) {
                        Logger.iLog(AbstractInitManager.TAG, "SDK initialize successfully.")
                        manager.isSdkInitialized = true
                        manager.notifyInitResult(listener)
                    } else {
                        Logger.iLog(AbstractInitManager.TAG, "SDK initialize failure.")
                        manager.notifyInitResult(listener, InMeAdRequestStatus.ConfigFetchFailed.message)
                    }
                }
                // Install time is written only when absent or non-positive, so the first recorded
                // timestamp is kept. This step runs whether initialization succeeded or failed.
                val TTime = Utils.spGetAppInstallTime()
                if (TTime == null || TTime <= 0L) {
                    Utils.spPutAppInstallTime(System.currentTimeMillis())
                }
                // The event is gated on isSdkReady, not on TRes.
                if (manager.isSdkReady()) SdkEventManager.reportEvent("sdkInit", "")
            } else {
                Logger.iLog(AbstractInitManager.TAG, "SDK failed to initialize -" + InMeAdRequestStatus.ServerUnreachable.message)
                manager.notifyInitResult(listener, InMeAdRequestStatus.ServerUnreachable.message)
            }

        }catch (e:Exception){
            // Exceptions are logged and reported to CrashManager, but this catch does not notify
            // the listener.
            Logger.log(1, AbstractInitManager.TAG, "initSDK scope.launch error ",e)
            CrashManager.fireCatchEvent(AbstractInitManager.TAG,
                "initSDK",
                e,JSONObject().put("msg","scope.launch error ").toString())
        }
    }
}
