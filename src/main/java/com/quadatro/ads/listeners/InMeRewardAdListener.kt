/*
 * Adds empty display, completion, dismissal and reward callbacks for InMeReward to the base
 * listener.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeReward

open class InMeRewardAdListener : AdListener<InMeReward>() {
    open fun onAdDisplayed(ad: InMeReward) {}

    open fun onAdDisplayFailed(ad: InMeReward) {}

    open fun onVideoPlayComplete(ad: InMeReward) {}

    open fun onAdDismissed(ad: InMeReward) {}

    /**
     * The rewards map may be null, and so may each of its values.
     */
    open fun onRewardsUnlocked(ad: InMeReward, rewards: Map<Any, Any?>?) {}
}
