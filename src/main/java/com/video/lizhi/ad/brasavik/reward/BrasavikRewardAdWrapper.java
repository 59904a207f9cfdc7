/*
 * Adapts an already loaded RewardVideoAd to the custom reward ad type of the ad SDK, so the SDK's
 * adapter can show it. Showing is forwarded only when an ad was supplied, and destroy releases
 * nothing.
 */
package com.video.lizhi.ad.brasavik.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;

import com.meishu.sdk.platform.custom.reward.MsCustomRewardAd;
import com.meishu.sdk.platform.custom.reward.MsCustomRewardAdapter;

public class BrasavikRewardAdWrapper extends MsCustomRewardAd {
    private RewardVideoAd rewardAd;

    public BrasavikRewardAdWrapper(MsCustomRewardAdapter adapter, RewardVideoAd finalRewardVideoAd) {
        super(adapter);
        rewardAd = finalRewardVideoAd;
    }

    @Override
    public void destroy() {}

    @Override
    public void showAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.showAd(activity);
        }
    }
}
