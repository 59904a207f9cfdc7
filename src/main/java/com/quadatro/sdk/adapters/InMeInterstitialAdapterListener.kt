package com.quadatro.sdk.adapters

/**
 * The events of a interstitial adapter: those of every adapter, nothing more.
 */
interface InMeInterstitialAdapterListener : InMeBaseAdapterListener
