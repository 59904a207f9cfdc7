/*
 * Wraps NativeAdManager.loadAdViaAdapter as a suspend function value that takes a configuration
 * and an adapter and returns the manager's Boolean unchanged.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter

class LoadAdViaAdapterRef(
    private val receiver: NativeAdManager
) : suspend (AdapterAdConfiguration, InMeBaseNativeAdapter) -> Boolean {
    override suspend operator fun invoke(
        p1: AdapterAdConfiguration,
        p2: InMeBaseNativeAdapter
    ): Boolean {
        return receiver.loadAdViaAdapter(p1, p2)
    }
}
