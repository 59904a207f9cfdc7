package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter

/**
 * Reference to RewardedAuctionManager to capture only the hbAuctionComplete usecase
 */
class HbAuctionCompleteRef(private val receiver: Any) : suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>?) -> Unit {
    /**
     * A null b is passed on unchanged, and a receiver of any other type throws ClassCastException.
     */
    override suspend fun invoke(b: HeadBidingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>?) {
        return (receiver as RewardedAuctionManager).hbAuctionComplete(b)
    }
}
