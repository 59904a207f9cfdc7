/*
 * Adds empty display, display-failure and dismissal callbacks for InMeSplash to the base listener.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeSplash

open class InMeSplashAdListener: AdListener<InMeSplash>() {
    open fun onAdDisplayed(ad: InMeSplash) {}
    open fun onAdDisplayFailed(ad: InMeSplash) {}
    open fun onAdDismissed(ad: InMeSplash) {}
}
