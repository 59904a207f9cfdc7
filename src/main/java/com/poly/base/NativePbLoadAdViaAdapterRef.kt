/*
 * Forwards both arguments to NativeAdManager.loadAdViaAdapter, the same method LoadAdViaAdapterRef
 * calls, so the two wrappers behave the same for one receiver.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter

class NativePbLoadAdViaAdapterRef(
    private val receiver: NativeAdManager
) : suspend (AdapterAdConfiguration, InMeBaseNativeAdapter) -> Boolean {
    override suspend operator fun invoke(
        p1: AdapterAdConfiguration,
        p2: InMeBaseNativeAdapter
    ): Boolean {
        return receiver.loadAdViaAdapter(p1, p2)
    }
}
