/*
 * Forwards a feed ad request to RewardAdManager.showFeedAd with a fixed 0 as the fourth argument
 * and the caller's forceUpdate flag.
 */
package com.valdanor.amiibo.feedsAD.control;

import android.content.Context;

import com.valdanor.amiibo.RetryPolicy;

import ad.reward.RewardAdManager;

public class FeedsAdLoader {
    public static void load(Context context, RetryPolicy policy, FeedsAdListener listener, boolean forceUpdate) {
        RewardAdManager.getInstance().showFeedAd(context, policy, listener, 0, forceUpdate);
    }
}
