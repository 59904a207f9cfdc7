package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter

/**
 * Reference to RewardedAuctionManager to capture only the pbAuctionComplete usecase
 */
class PbAuctionCompleteRef(private val receiver: Any) : suspend (b: WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>?) -> Unit {
    /**
     * A null b is passed on unchanged, and a receiver of any other type throws ClassCastException.
     */
    override suspend fun invoke(b: WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>?) {
        return (receiver as RewardedAuctionManager).pbAuctionComplete(b)
    }
}
