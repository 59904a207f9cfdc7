/*
 * Wraps NativeAdManager.pbAuctionComplete as a suspend callback value, passing a null auction item
 * through to the manager unchanged.
 */
package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseNativeAdapter

class PassiveBidAuctionCompleteRef(
    private val receiver: NativeAdManager
) : suspend (PbAuction.PbAuctionItem<InMeBaseNativeAdapter>?) -> Unit {
    override suspend operator fun invoke(p1: PbAuction.PbAuctionItem<InMeBaseNativeAdapter>?) {
        receiver.pbAuctionComplete(p1)
    }
}
