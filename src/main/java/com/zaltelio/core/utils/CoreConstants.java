package com.zaltelio.core.utils;

import android.util.SparseArray;

/**
 * 核心常量：本地缓存键和广告平台名称。
 */
public class CoreConstants {

    public static class cacheKeys {
        /**
         * 广告位最近一次曝光时间，键为 exposureKey + 广告位 id
         */
        public static final String exposureKey = "umn_exposure_";
        /**
         * 广告位下某个三方广告位最近一次曝光时间，键为 exposureSlotKey + 广告位 id + 三方广告位 id
         */
        public static final String exposureSlotKey = "umn_exposure_slot_";
        /**
         * 广告位请求总超时时长（毫秒），键为广告位 id + countKey
         */
        public static final String countKey = "_umn_total_timeout";
        public static final String noSupportPrefix = "umn_no_support_cache_";
        public static final String marginTopPrefix = "umn_margin_top_";
        public static final String marginLeftPrefix = "umn_margin_left_";
        public static final String marginRightPrefix = "umn_margin_right_";
        public static final String marginBottomPrefix = "umn_margin_bottom_";
        /**
         * 广告位每天的点击记录，键为 dailyClickKey + 日期 + 广告位 id
         */
        public static final String dailyClickKey = "umn_daily_click_";
    }

    public static class platformNames {
        private static final SparseArray<String> NAMES = new SparseArray<>();

        static {
            NAMES.put(1, "穿山甲");
            NAMES.put(2, "优量汇");
            NAMES.put(3, "百度");
            NAMES.put(4, "快手");
            NAMES.put(9, "京东");
            NAMES.put(17, "GroMore");
        }

        /**
         * 平台 id 对应的名称，未知平台为空串。
         */
        public static String getPlatformName(int platformId) {
            return NAMES.get(platformId, "");
        }
    }
}
