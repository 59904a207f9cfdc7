/*
 * Shared constants for the SDK: an ad-format enum that maps each format to a numeric type code,
 * plus string keys and default device values used elsewhere.
 */
package com.briririx.ssp.base.core.common;

public interface ConstantPool
{

    /**
     * Each format pairs a display label with an integer code from 1 to 6, and only the code is
     * exposed, through getType.
     */
    public enum AdFormat
    {
        BANNER("横幅广告", 1), // 横幅广告
        SPLASH("开屏广告", 2), // 开屏广告
        INSERT("插屏广告", 3), // 插屏广告
        NATIVE("原生广告", 4),
        REWARDVIDEO("激励视频广告", 5), // 激励视频广告
        FLOATAD("浮窗广告", 6); // 浮窗广告

        private int type;

        private String name;

        AdFormat(String name, int type)
        {
            this.name = name;
            this.type = type;
        }

        public final int getType()
        {
            return type;
        }
    }

    public static final String UA_KEY = "UA_KEY_web";
	
    public static final String AD_TYPE = "adType";

    public static final String LOGO_SWITCH = "lg_swh";

    public static final String SSP_SDK = "SSP_SDK";

    public static final String A_SDK = "ASDK";

    public static final String DEFAULT_LAC = "0";

    public static final String DEFAULT_CELLULAR_ID = "0";

    /**
     * The default device identifier is fifteen zeros, the usual IMEI length.
     */
    public static final String DEFAULT_IMEI = "000000000000000";

    public static final String SWICH_UPDATE = "swich";

    public static final String SWICH_DWLCONFIRM = "dwlconfirm";

    public static final String IMEI = "imei";

    public static final String BRKDWN = "brkdwn";

}
