/*
 * Turns the untyped receiver into a suspend callback for a passive-bid auction item, which may be
 * null; the receiver is cast on each call.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseBannerAdapter

// Suspend reference to BannerAuctionManager.pbAuctionComplete on the given receiver.
class PassiveBidAuctionReference(private val receiver: Any?) :
    suspend (PbAuction.PbAuctionItem<InMeBaseBannerAdapter>?) -> Unit {
    override suspend fun invoke(item: PbAuction.PbAuctionItem<InMeBaseBannerAdapter>?) {
        (receiver as BannerAuctionManager).pbAuctionComplete(item)
    }
}
