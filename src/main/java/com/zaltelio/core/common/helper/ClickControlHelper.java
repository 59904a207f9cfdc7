package com.zaltelio.core.common.helper;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.utils.CacheUtils;

/**
 * Remembers, per day, which ad source of a slot has been clicked, so a repeat click on it is
 * reported as such.
 */
public class ClickControlHelper {

    private static String dailyKey(AdRequestContext group) {
        BaseAdConfig config = group.getBaseAdConfig();
        return CoreConstants.cacheKeys.dailyClickKey + AppInfoUtils.getCurrentDate() + "_" + config.ubixSlotid + "_" + config.mSdkConfig.label;
    }

    public static void recordDailyClick(AdRequestContext group) {
        CacheUtils.putLong(dailyKey(group), System.currentTimeMillis());
    }

    public static boolean isRecordedToday(AdRequestContext group) {
        return CacheUtils.getLong(dailyKey(group)) > 0;
    }
}
