/*
 * Defines package-private string tokens of the form __NAME__ for exposure and click reporting,
 * plus three source-retained annotations that hold nothing but int codes. No code runs here, and
 * there is no state. Because the string fields have no access modifier, only classes in this
 * package can read them.
 */
package com.torvalia.adsdk.lib.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrackingConstant {
    /**
     * 指定安卓操作系统
     */
    final static String OS_ANDROID = "1";

    // ---------------------- 曝光和点击上报宏 -----------------------

    final static String MACRO_AD = "__AD__";
    /**
     * Each token begins and ends with two underscores, so it stands apart from the text around it
     * in a string.
     */
    final static String MACRO_OS = "__OS__";
    final static String MACRO_PRICE = "__PRICE__";
    final static String MACRO_TIMESTAMP = "__TS__";
    final static String MACRO_ACTION = "__ACTION__";
    final static String MACRO_CONSUMER_SOLT_ID = "__CID__";
    final static String MACRO_DATA = "__DATA__";
    final static String MACRO_EXT = "__EXT__";
    final static String MACRO_REQUEST_ID = "__REQUESTID__";
    final static String MACRO_SOLT_ID = "__SLOTID__";
    final static String MACRO_IDFA = "__IDFA__";
    final static String MACRO_OAID = "__OAID__";
    final static String MACRO_IMEI = "__IMEI__";
    final static String MACRO_MAC = "__MAC__";
    final static String MACRO_ANDROID_ID = "__ANDROIDID__";
    final static String MACRO_ADID = "__ADID__";
    final static String MACRO_IP = "__IP__";
    final static String MACRO_LBS = "__LBS__";
    final static String MACRO_APP = "__APP__";
    final static String MACRO_ERROR_CODE = "__ERR__";
    final static String MACRO_CLIENTTYPE = "__CLIENTTYPE__";

    // ------------------- 错误上报类型 -------------------

    /**
     * 错误上报类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ERROR_TYPE {
        /**
         * 单一SDK错误
         */
        int SINGLE_CONSUMER_ERR = 0;

        /**
         * 服务端过滤
         */
        int ALL_CONSUMER_ERR_FILTER = 1;

        /**
         * 无广告
         */
        int ALL_CONSUMER_ERR_NO_AD = 2;

        /**
         * 其他错误
         */
        int ALL_CONSUMER_ERR_OTHER = 3;

        /**
         * 渲染错误
         */
        int ALL_CONSUMER_ERR_RENDER = 4;

    }


    /**
     * 大图册屏蔽注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BIG_SHIELD {
        /**
         * A plain 0 or 1 flag, with 1 meaning shielded.
         */
        int SHIELD_FALSE = 0;
        int SHIELD_TRUE = 1;
    }

    /**
     * 过滤名单类型注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FILTER_CODE {
        /**
         * Codes start at 1, so a value of 0 matches neither list type.
         */
        int WHITE_LIST = 1;
        int BLACK_LIST = 2;
    }
}
