package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;

/**
 * 记录最近一次开屏请求的广告位，用于启动时恢复开屏预加载
 */
public class GlobalPtgApiSharedPreference {
    private static final String FILE_NAME = "ptgapi_global_config";

    private GlobalPtgApiSharedPreference() {
    }

    public static void setLastRequestSplash(String slotId, String consumerSlotId) {
        SharedPreferencesUtil.putString(PtgAdSdk.getContext(), FILE_NAME, "last_splash_slot_id", slotId);
        SharedPreferencesUtil.putString(PtgAdSdk.getContext(), FILE_NAME, "last_splash_consumer_slot_id", consumerSlotId);
    }

    public static String getLastRequestSplashSlotId() {
        return SharedPreferencesUtil.getString(PtgAdSdk.getContext(), FILE_NAME, "last_splash_slot_id");
    }

    public static String getLastRequestSplashConsumerSlotId() {
        return SharedPreferencesUtil.getString(PtgAdSdk.getContext(), FILE_NAME, "last_splash_consumer_slot_id");
    }
}
