/*
 * Adds empty display and display-failure callbacks for InMeInFeed to the base listener.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeInFeed

open class InMeInFeedAdListener: AdListener<InMeInFeed>() {
    open fun onAdDisplayed(ad: InMeInFeed) {}

    open fun onAdDisplayFailed(ad: InMeInFeed) {}
}
