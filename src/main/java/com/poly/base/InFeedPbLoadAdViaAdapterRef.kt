/*
 * Exposes an InFeedAdManager's adapter load as a suspending function value, with the same body as
 * AdapterLoadFunctionRef.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter

class InFeedPbLoadAdViaAdapterRef(private val receiver: InFeedAdManager) :
    suspend (AdapterAdConfiguration, InMeBaseInFeedAdapter) -> Boolean {

    override suspend fun invoke(configuration: AdapterAdConfiguration, adapter: InMeBaseInFeedAdapter): Boolean {
        // The manager's Boolean result is returned as is.
        return receiver.loadAdViaAdapter(configuration, adapter)
    }
}
