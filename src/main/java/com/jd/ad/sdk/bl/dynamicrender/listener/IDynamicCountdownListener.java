package com.jd.ad.sdk.bl.dynamicrender.listener;

public interface IDynamicCountdownListener {
    void onAdCountdown(int countdown);
}
