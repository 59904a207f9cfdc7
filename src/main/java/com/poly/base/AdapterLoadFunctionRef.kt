/*
 * Exposes an InFeedAdManager's adapter-based ad load as a suspending function value that callers
 * can store and invoke later.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter

class AdapterLoadFunctionRef(private val receiver: InFeedAdManager) :
    suspend (AdapterAdConfiguration, InMeBaseInFeedAdapter) -> Boolean {

    override suspend fun invoke(configuration: AdapterAdConfiguration, adapter: InMeBaseInFeedAdapter): Boolean {
        // Passes the manager's Boolean result through unchanged.
        return receiver.loadAdViaAdapter(configuration, adapter)
    }
}
