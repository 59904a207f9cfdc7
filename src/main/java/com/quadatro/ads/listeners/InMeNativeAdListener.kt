/*
 * Adds empty display, dismissal and video callbacks for InMeNative to the base listener.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeNative

open class InMeNativeAdListener : AdListener<InMeNative>() {
    open fun onAdDisplayed(ad: InMeNative) {}

    open fun onAdDisplayFailed(ad: InMeNative) {}

    open fun onAdDismissed(ad: InMeNative) {}

    open fun onVideoStart(ad: InMeNative) {}

    open fun onVideoCompleted(ad: InMeNative) {}

    /**
     * Receives only a nullable message, not the ad.
     */
    open fun onVideoError(msg: String?) {}
}
