/*
 * Wraps RewardedAuctionManager.loadAdViaAdapter as a suspend function value so it can be handed
 * around as a loader.
 */
package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter

/**
 * Reference to RewardedAuctionManager to capture only the loadAdViaAdapter usecase
 */
class RewardedPbLoadAdViaAdapterRef(private val receiver: Any) : suspend (AdapterAdConfiguration, InMeBaseRewardedAdapter) -> Boolean {
    /**
     * The receiver must be a RewardedAuctionManager, or this cast throws.
     */
    override suspend fun invoke(adapterAdConfiguration: AdapterAdConfiguration, adapter: InMeBaseRewardedAdapter): Boolean {
        return (receiver as RewardedAuctionManager).loadAdViaAdapter(adapterAdConfiguration, adapter)
    }
}
