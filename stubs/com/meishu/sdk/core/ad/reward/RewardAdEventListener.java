// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.Map;

public interface RewardAdEventListener {
    void onAdReady(RewardVideoAd ad);

    void onVideoCached(RewardVideoAd ad);

    void onReward(Map<String, Object> reward);

    void onAdError(AdErrorInfo error);
}
