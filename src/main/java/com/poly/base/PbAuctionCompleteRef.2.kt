package com.poly.base

import com.quadatro.sdk.adapters.InMeBaseSplashAdapter

// Bound reference to SplashManager.pbAuctionComplete, adapted to a suspend function type.
class PbAuctionCompleteRef(private val receiver: Any) :
    suspend (WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>?) -> Unit {

    /**
     * The receiver is cast on each call, and a null adapters value is passed on unchanged.
     */
    override suspend fun invoke(adapters: WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>?) {
        (receiver as SplashManager).pbAuctionComplete(adapters)
    }
}
