package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter

/**
 * Reference to RewardedAuctionManager to capture only the pbAuctionComplete usecase
 */
class PbAuctionCompleteRef(private val receiver: Any) : suspend (PbAuction.PbAuctionItem<InMeBaseRewardedAdapter>?) -> Unit {
    /**
     * A null b is passed on unchanged, and a receiver of any other type throws ClassCastException.
     */
    override suspend fun invoke(b: PbAuction.PbAuctionItem<InMeBaseRewardedAdapter>?) {
        return (receiver as RewardedAuctionManager).pbAuctionComplete(b)
    }
}
