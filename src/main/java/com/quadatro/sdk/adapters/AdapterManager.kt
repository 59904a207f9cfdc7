/*
 * Initializes third-party network adapters at SDK start-up and records which ones succeed.
 * initTPAdaptersOnSDKInit clears the registry, stores the listener, then runs initAdapter for each
 * bean in its own coroutine. initAdapter gets an adapter from AdapterFactory and starts it with an
 * AdapterInitListener, whose onADNInitComplete records the outcome through handleInitResult and
 * then forwards it to initListener.
 */
package com.quadatro.sdk.adapters

import com.quadatro.ads.InternalSdkInitialListener
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.utils.Log
import com.quadatro.utils.Logger
import com.poly.base.AdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.ConcurrentHashMap

object AdapterManager {
    private const val TAG = "AdapterManager"

    /**
     * SupervisorJob keeps a failure in one adapter's coroutine from cancelling the scope and the
     * other adapters' coroutines.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    var initListener: InternalSdkInitialListener? = null

    /**
     * Written from adapter callbacks, which may arrive on any thread, while read elsewhere; the
     * map is a concurrent map so those writes are safe.
     */
    var initializedAdapters: MutableMap<String, InMeBaseSDKInterface> = ConcurrentHashMap()


    fun initAdapter(bean: InitSdkBean) {
        Log.d(TAG, "initAsyncAdapters   initSdkBean  channelName : ${bean.channelName}")
        val adapter = AdapterFactory.getSdkAdapter(bean)
        // Missing adapters are reported straight to initListener and never reach handleInitResult,
        // so they are not added to initializedAdapters.
        if (adapter == null) {
            val error = Error("adapter not found")
            initListener?.onADNInitComplete(bean.channelName, error)
            return
        }

        adapter.initOnSDKInit(bean, AdapterInitListener(adapter, bean))
    }


    suspend fun initTPAdaptersOnSDKInit(
        adapters: List<InitSdkBean>?,
        listener: InternalSdkInitialListener?
    ) {
        // Clearing first drops results from an earlier call, and initListener is set before any
        // coroutine starts because the callbacks forward to it.
        initializedAdapters.clear()
        initListener = listener
        val coroutines = mutableListOf<Deferred<Unit>>()
        Log.d(TAG, "initTPAdaptersOnSDKInit   adapters.size : ${adapters?.size}")
        adapters?.forEach { bean ->
            coroutines.add(scope.async {
                initAdapter(bean)
            })
        }
        // awaitAll resumes once every initAdapter call has returned and rethrows the first
        // failure; each adapter's own init result still arrives through AdapterInitListener.
        coroutines.awaitAll()

    }

    fun handleInitResult(
        adapter: InMeBaseSDKInterface,
        error: Error?,
        bean: InitSdkBean,
    ) {
        if (error == null) {
            // A null channelName is stored under the empty key, and a repeated name replaces the
            // earlier adapter.
            initializedAdapters[bean.channelName ?: ""] = adapter
            Logger.log(
                2,
                TAG,
                "${bean.channelName} Adapter initialized successfully with version - ${adapter.getNetworkSDKVersion()}"
            )
        } else {
            Logger.log(
                2,
                TAG,
                "${bean.channelName} Adapter initialization failed - ${error.message}"
            )
        }
    }

    private class AdapterInitListener(
        private val adapter: InMeBaseSDKInterface,
        private val bean: InitSdkBean
    ) : InternalSdkInitialListener {
        override fun onInMeInitComplete(code: Int, message: String?) {

        }

        override fun onFetchConfigsComplete(success: Boolean, message: String?, code: Int) {

        }

        override fun onADNInitComplete(name: String?, error: Error?) {
            // Recording comes before forwarding, so initListener sees initializedAdapters already
            // updated on success.
            handleInitResult(adapter, error, bean)
            initListener?.onADNInitComplete(name, error)
        }

        override fun onInMeSDKInitFailure(error: Error?) {

        }
    }
}
