/*
 * Base listener whose callbacks all do nothing by default, so subclasses override only the events
 * they need.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus

open class AdListener<T> {
    open fun onAdLoadSucceeded(ad: T) {}

    open fun onAdLoadFailed(ad: T, status: InMeAdRequestStatus) {}

    open fun onAdImpression(ad: T) {}

    open fun onAdClicked(ad: T, params: HashMap<String, Any>) {}
}
