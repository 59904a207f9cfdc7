package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter

/**
 * This forwards the waterfall result, which may be null, to the manager.
 */
class PassiveBidCompleteFunctionRef(private val receiver: InFeedAdManager) :
    suspend (WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>?) -> Unit {

    override suspend fun invoke(adapters: WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>?) {
        receiver.pbAuctionComplete(adapters)
    }
}
