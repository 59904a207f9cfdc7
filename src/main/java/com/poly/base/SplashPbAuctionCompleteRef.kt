package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseSplashAdapter

// Bound reference to SplashManager.pbAuctionComplete, adapted to a suspend function type.
class SplashPbAuctionCompleteRef(private val receiver: Any) :
    suspend (PbAuction.PbAuctionItem<InMeBaseSplashAdapter>?) -> Unit {

    /**
     * The receiver is cast on each call, and a null adapters value is passed on unchanged.
     */
    override suspend fun invoke(adapters: PbAuction.PbAuctionItem<InMeBaseSplashAdapter>?) {
        (receiver as SplashManager).pbAuctionComplete(adapters)
    }
}
