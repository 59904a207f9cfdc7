/*
 * Adds expand and collapse callbacks for banners, both empty by default.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeBanner

open class InMeBannerAdListener : AdListener<InMeBanner>() {
    open fun onAdExpanded(ad: InMeBanner) {}

    open fun onAdCollapsed(ad: InMeBanner) {}
}
