package com.video.lizhi.utils;

import android.content.Context;

/**
 * The built-in ad ids: SDK app ids, and the slot ids used instead of the server's while
 * AppUtils.isRegistered is on. ADVerInfo replaces the HL ones with the server's.
 */
public class AdIDUtils {
    public static String KS_INIT = "";
    public static String InMob_INIT = "";
    public static String HL_KP_ID = "";
    public static String HL_QT_ID = "";
    public static String HL_CP_ID = "";
    public static String HL_QP_ID = "";
    public static String HI_KP_ID = "";
    public static String HI_QT_ID = "";
    public static String HI_QP_ID = "";
    public static String HI_JL_ID = "";
    public static String InMob_KP_ID = "";
    public static String InMob_QT_ID = "";
    public static String InMob_JL_ID = "";
    public static String MEISHU_KP_ID = "";
    public static String MEISHU_QT_ID = "";
    public static String MEISHU_JL_ID = "";
    public static String QUMENG_KP_ID = "";
    public static String QUMENG_QT_ID = "";
    public static String QUMENG_JL_ID = "";
    public static String SIGMOB_KP_ID = "";
    public static String SIGMOB_JL_ID = "";
    public static String SIGMOB_JL_QP = "";
    public static String UBIX_KP_ID = "";
    public static String UBIX_QT_ID = "";
    public static String XUNFEI_KP_ID = "";
    public static String XUNFEI_CP_ID = "";

    public static void setADID(Context context) {
        KS_INIT = "YOUR_KS_APP_ID";
        InMob_INIT = "YOUR_INMOBI_APP_ID";
        HL_KP_ID = "YOUR_HL_SPLASH_ID";
        HL_QT_ID = "YOUR_HL_PREROLL_ID";
        HL_CP_ID = "YOUR_HL_INTERSTITIAL_ID";
        HL_QP_ID = "YOUR_HL_FULLSCREEN_ID";
        HI_KP_ID = "YOUR_HI_SPLASH_ID";
        HI_QT_ID = "YOUR_HI_PREROLL_ID";
        HI_QP_ID = "YOUR_HI_FULLSCREEN_ID";
        HI_JL_ID = "YOUR_HI_REWARD_ID";
        InMob_KP_ID = "YOUR_INMOBI_SPLASH_ID";
        InMob_QT_ID = "YOUR_INMOBI_PREROLL_ID";
        InMob_JL_ID = "YOUR_INMOBI_REWARD_ID";
        MEISHU_KP_ID = "YOUR_MEISHU_SPLASH_ID";
        MEISHU_QT_ID = "YOUR_MEISHU_PREROLL_ID";
        MEISHU_JL_ID = "YOUR_MEISHU_REWARD_ID";
        QUMENG_KP_ID = "YOUR_QUMENG_SPLASH_ID";
        QUMENG_QT_ID = "YOUR_QUMENG_PREROLL_ID";
        QUMENG_JL_ID = "YOUR_QUMENG_REWARD_ID";
        SIGMOB_KP_ID = "YOUR_SIGMOB_SPLASH_ID";
        SIGMOB_JL_ID = "YOUR_SIGMOB_REWARD_ID";
        SIGMOB_JL_QP = "YOUR_SIGMOB_FULLSCREEN_ID";
        UBIX_KP_ID = "YOUR_UBIX_SPLASH_ID";
        UBIX_QT_ID = "YOUR_UBIX_PREROLL_ID";
        XUNFEI_KP_ID = "YOUR_XUNFEI_SPLASH_ID";
        XUNFEI_CP_ID = "YOUR_XUNFEI_INTERSTITIAL_ID";
    }
}
