package com.jd.ad.sdk.nativead;

/**
 * 原生开屏交互回调：另有跳过倒计时
 */
public interface JADNativeSplashInteractionListener extends JADNativeInteractionListener {
    void onCountdown(int time);
}
