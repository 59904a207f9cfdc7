/*
 * Adapts InFeedAdManager.pbAuctionComplete into a suspending callback that forwards the
 * passive-bid auction item, possibly null.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter

class PassiveBidCompleteFunctionRef(private val receiver: InFeedAdManager) :
    suspend (PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>?) -> Unit {

    override suspend fun invoke(adapters: PbAuction.PbAuctionItem<InMeBaseInFeedAdapter>?) {
        receiver.pbAuctionComplete(adapters)
    }
}
