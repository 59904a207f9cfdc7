package com.quadatro.sdk.adapters

/**
 * Adds the end of the video and the reward, which may come with the network's reward details.
 */
interface InMeRewardedAdapterListener : InMeBaseAdapterListener {
    fun onVideoPlayComplete()
    fun onRewardsUnlocked(rewards: Map<out Any?, Any?>?)
}
