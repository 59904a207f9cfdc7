package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter

/**
 * Holds named suspend function objects that forward to this manager, usable wherever a lambda of
 * the matching type is expected.
 */
internal class InterstitialManager {
      /**
       * Forwards to loadAdViaAdapter and returns its result unchanged.
       */
      internal class LoadAdViaAdapterRef
            internal constructor(
                  private val receiver: InterstitialManager
            ) : suspend (AdapterAdConfiguration, InMeBaseInterstitialAdapter) -> Boolean {
            override suspend operator fun invoke(
                  adUnitConfig: AdapterAdConfiguration,
                  adapter: InMeBaseInterstitialAdapter
            ): Boolean = receiver.loadAdViaAdapter(adUnitConfig, adapter)
      }

      /**
       * Forwards to the same loadAdViaAdapter as LoadAdViaAdapterRef, so both behave identically.
       */
      internal class LoadAdViaAdapterAltRef
            internal constructor(
                  private val receiver: InterstitialManager
            ) : suspend (AdapterAdConfiguration, InMeBaseInterstitialAdapter) -> Boolean {
            override suspend operator fun invoke(
                  adUnitConfig: AdapterAdConfiguration,
                  adapter: InMeBaseInterstitialAdapter
            ): Boolean = receiver.loadAdViaAdapter(adUnitConfig, adapter)
      }

      /**
       * Hands the possibly null head-bidding result to hbAuctionComplete.
       */
      internal class HeadBidAuctionRef
            internal constructor(
                  private val receiver: InterstitialManager
            ) : suspend (HeadBidingStrategy.HeadBidderAdapters<InMeBaseInterstitialAdapter>?) -> Unit {
            override suspend operator fun invoke(
                  hb: HeadBidingStrategy.HeadBidderAdapters<InMeBaseInterstitialAdapter>?
            ) = receiver.hbAuctionComplete(hb)
      }

      /**
       * Hands the possibly null waterfall result to pbAuctionComplete.
       */
      internal class PassiveBidAuctionRef
            internal constructor(
                  private val receiver: InterstitialManager
            ) : suspend (WaterfallStrategy.PassiveBidderAdapters<InMeBaseInterstitialAdapter>?) -> Unit {
            override suspend operator fun invoke(
                  pb: WaterfallStrategy.PassiveBidderAdapters<InMeBaseInterstitialAdapter>?
            ) = receiver.pbAuctionComplete(pb)
      }
}
