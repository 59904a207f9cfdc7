/*
 * Starts and stops the SDK's background components. initComponents brings up event tracking, crash
 * reporting and config tables before the config manager and the senders that drain queued events.
 * It starts OAID only if the stored flag allows it. initComponentsWithController runs the base
 * class's primary setup, then asks the server for configs once per process, guarded by
 * configFetched. deinitialize stops the same managers.
 */
package com.poly.base

import android.content.Context
import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.AbstractInitManager
import com.quadatro.sdk.UserPrivateController
import com.quadatro.utils.Logger
import com.quadatro.utils.OaidBuryHelp
import com.quadatro.utils.Utils

internal object SdkInitializer : AbstractInitManager() {

    /**
     * Set only after a fetch was issued with a non-null context. A call without context leaves it
     * false, so a later call still fetches.
     */
    @JvmField
    var configFetched = false
    @JvmField
    val TAG4 = "PrimeInitManager"
    override suspend fun initComponents(
        context: Context?,
        listener: InternalSdkInitialListener?
    ): Boolean {
        Logger.iLog(TAG4, "startComponents start.")
        // Start necessary components
        SdkEventManager.init()
        CrashManager.start()
        InConfigDbStore.createTables()

        // Reads the flag written by DeviceIdProvider.syncControllerToPrefs.
        if (Utils.spGetCanUseOaid()) {
            // Initialize OAID
            OaidBuryHelp.initOaid(context)
        }

        ConfigManager.getInstance().start(listener)
        EventSender.processQueue()
        CustomEventManager.triggerRetry()
        ReportManager.start()

        Logger.iLog(TAG4, "startComponents end.")
        return true
    }

    override suspend fun initComponentsWithController(
        context: Context?,
        userPrivateController: UserPrivateController?,
        listener: InternalSdkInitialListener?
    ): Boolean {
        Logger.iLog(TAG4, "initPrimaryComponents start. isAdapterInitialized:${configFetched}")
        val status =
            super.initPrimaryComponents(context, userPrivateController, listener)
        // A failed base setup returns before any config fetch and leaves isComponentsReady
        // untouched.
        if (!status) {
            Logger.iLog(TAG4, "initComponent failed.")
            return false
        }

        if (!configFetched) {
            if (context != null) {
                // Fetch configuration from the server
                Logger.iLog(TAG4, "initPrimaryComponents fetchConfigsFromServer.")
                ConfigManager.getInstance().fetchConfigs(true, listener)
                configFetched = true // Set the flag once fetching has finished
            }
        }

        // Marks components ready even when no context was given and the fetch was skipped.
        isComponentsReady = true
        return isComponentsReady // Return the current state of components readiness
    }


    override suspend fun deinitialize() {
        // Cleanup resources
        ConfigManager.getInstance().stop()
        EventSender.stop()
        CrashManager.stop()
        ReportManager.stop()
        SdkEventManager.cancelAll()
    }

    /**
     * Concatenates with no separator, e.g. name "db" and version "3" give "db3".
     */
    override fun getVersion(): String {
        // Name followed by version
        return DatabaseHolder.config.name + DatabaseHolder.config.getVersionCopy()
    }
}
