package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseNativeAdapter

/**
 * Forwards a passive-bidding result, which may be null, to NativeAdManager.pbAuctionComplete.
 */
class PassiveBidAuctionCompleteRef(
    private val receiver: NativeAdManager
) : suspend (WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>?) -> Unit {
    override suspend operator fun invoke(p1: WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>?) {
        receiver.pbAuctionComplete(p1)
    }
}
