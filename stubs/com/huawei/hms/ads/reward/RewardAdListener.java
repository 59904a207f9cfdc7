// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.reward;

public interface RewardAdListener {
    void onRewardAdLoaded();

    void onRewardAdFailedToLoad(int errorCode);

    void onRewardAdOpened();

    void onRewardAdStarted();

    void onRewardAdCompleted();

    void onRewardAdLeftApp();

    void onRewarded(Reward reward);

    void onRewardAdClosed();
}
