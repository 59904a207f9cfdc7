/*
 * Adapts InFeedAdManager.hbAuctionComplete into a suspending callback that forwards the
 * head-bidding result, which may be null.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter

class HeadBidCompleteFunctionRef(private val receiver: InFeedAdManager) :
    suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>?) -> Unit {

    override suspend fun invoke(adapters: HeadBidingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>?) {
        receiver.hbAuctionComplete(adapters)
    }
}
