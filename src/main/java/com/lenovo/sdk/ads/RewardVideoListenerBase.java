package com.lenovo.sdk.ads;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * A GDT reward video listener that does nothing; subclasses take the callbacks they need.
 */
public class RewardVideoListenerBase implements RewardVideoADListener {
    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onError(AdError error) {
    }
}
