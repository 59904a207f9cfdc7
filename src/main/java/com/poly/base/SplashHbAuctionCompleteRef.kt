package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseSplashAdapter

// Bound reference to SplashManager.hbAuctionComplete, adapted to a suspend function type.
class SplashHbAuctionCompleteRef(private val receiver: Any) :
    suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>?) -> Unit {

    /**
     * The receiver is cast on each call, and a null adapters value is passed on unchanged.
     */
    override suspend fun invoke(adapters: HeadBidingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>?) {
        (receiver as SplashManager).hbAuctionComplete(adapters)
    }
}
