package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter

// Bound reference to SplashManager.loadAdViaAdapter.
class SplashLoadAdViaAdapterRef(private val receiver: Any) :
    suspend (AdapterAdConfiguration, InMeBaseSplashAdapter) -> Boolean {

    /**
     * The receiver is cast on every call, so passing anything other than a SplashManager throws
     * ClassCastException here.
     */
    override suspend fun invoke(configuration: AdapterAdConfiguration, adapter: InMeBaseSplashAdapter): Boolean =
        (receiver as SplashManager).loadAdViaAdapter(configuration, adapter)
}
