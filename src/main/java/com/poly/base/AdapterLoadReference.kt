/*
 * Lets the banner auction's adapter load step be passed around as a plain suspend function value,
 * with the untyped receiver stored until invoke.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter

// Suspend reference to BannerAuctionManager.loadAdViaAdapter on the given receiver.
class AdapterLoadReference(private val receiver: Any?) :
    suspend (AdapterAdConfiguration, InMeBaseBannerAdapter) -> Boolean {
    /**
     * The receiver is cast only here, so a null or wrong receiver fails at call time rather than
     * at construction.
     */
    override suspend fun invoke(configuration: AdapterAdConfiguration, adapter: InMeBaseBannerAdapter): Boolean =
        (receiver as BannerAuctionManager).loadAdViaAdapter(configuration, adapter)
}
