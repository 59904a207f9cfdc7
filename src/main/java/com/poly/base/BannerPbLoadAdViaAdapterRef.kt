/*
 * Behaves exactly like AdapterLoadReference: the receiver is kept untyped and cast to
 * BannerAuctionManager on each invoke, and the Boolean load result is passed through unchanged.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter

// Suspend reference to BannerAuctionManager.loadAdViaAdapter on the given receiver.
class BannerPbLoadAdViaAdapterRef(private val receiver: Any?) :
    suspend (AdapterAdConfiguration, InMeBaseBannerAdapter) -> Boolean {
    override suspend fun invoke(configuration: AdapterAdConfiguration, adapter: InMeBaseBannerAdapter): Boolean =
        (receiver as BannerAuctionManager).loadAdViaAdapter(configuration, adapter)
}
