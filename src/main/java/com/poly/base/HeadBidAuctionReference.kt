/*
 * Wraps the untyped receiver as a suspend callback for the head-bidding result, which may be null;
 * the receiver is cast on every call.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseBannerAdapter

// Suspend reference to BannerAuctionManager.hbAuctionComplete on the given receiver.
class HeadBidAuctionReference(private val receiver: Any?) :
    suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>?) -> Unit {
    override suspend fun invoke(item: HeadBidingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>?) {
        (receiver as BannerAuctionManager).hbAuctionComplete(item)
    }
}
