/*
 * Adds display, display-failure and dismissal callbacks for InMeInterstitial to the base listener,
 * each empty by default.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeInterstitial

open class InMeInterstitialAdListener : AdListener<InMeInterstitial>() {
    open fun onAdDisplayed(ad: InMeInterstitial) {}

    open fun onAdDisplayFailed(ad: InMeInterstitial) {}

    open fun onAdDismissed(ad: InMeInterstitial) {}
}
