package com.ralvedor.core.common.utils;

public final class Config {
    public static final String SDK_VERSION = "1.0";
    // 广告加载超时（毫秒），由初始化配置的 tmax 覆盖
    public static int AD_TIME_OUT = 3000;
    public static String mAppId;

    public enum JuHeAdType {
        GDT, CSJ, API, KS, JD, UBIX, HW, BD, YM, LENOVO, SIGMOB, BEIZI
    }

    public static void init(String appId) {
        mAppId = appId;
    }
}
