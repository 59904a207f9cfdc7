/*
 * Wraps NativeAdManager.hbAuctionComplete as a suspend function value, passing the head-bidder
 * adapters result, or null, straight through.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseNativeAdapter

class HeadBidAuctionCompleteRef(
    private val receiver: NativeAdManager
) : suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>?) -> Unit {
    override suspend operator fun invoke(p1: HeadBidingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>?) {
        receiver.hbAuctionComplete(p1)
    }
}
