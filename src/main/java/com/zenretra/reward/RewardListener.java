package com.zenretra.reward;

public interface RewardListener {
    void onError(String str);

    void onCached();

    void onClose();

    void onShow();

    void onBarClick();

    void onVideoComplete();

    void onVideoError(String str);

    void onRewardVerify();
}
