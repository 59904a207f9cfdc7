/*
 * Holds the ad app ids and the string keys that name each ad placement, grouped by screen. Keys
 * ending in V pair a placement with its vertical-cover form, as the existing comments mark for the
 * column and lock-screen entries. Every member is static, but only some are final.
 */
package com.video.lizhi.constants;

/**
 * 广告ID
 */

public class AdAppIds {
    /**
     * A static final int, so the compiler inlines this value into every class that reads it, and
     * changing it means rebuilding those readers too.
     */
    public static final int APP_ID = 21041901;

    /**
     * Not final: GDT_APP_ID and CSJ_APP_ID can be reassigned at runtime, and readers see whatever
     * value was stored last rather than an inlined constant.
     */
    public static String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static String CSJ_APP_ID = "YOUR_CSJ_APP_ID";

    /**
     * Each placement key is a plain string. Keeping them distinct stops two placements from
     * resolving to the same name.
     */
    public static final String AD_COLUMN        ="adColumn";//栏目页广告
    public static final String AD_COLUMN_V      ="adColumnV";//栏目页广告竖版封面

    public static final String AD_CHECK_USB  ="adCheckUSB";

    public static final String AD_SEARCH    ="adSearch";//搜索页广告


    public static final String AD_EPISODE    ="adEpsi";//选集

    public static final String AD_USER_CENTER    ="adUsercenter";//个人中心

    public static final String AD_STIMULATE    ="adStimulate";

    public static final String AD_LETTER    ="adLetter";//写信广告

    public static final String AD_DOWNLOAD    ="adDownload";//下载广告

    public static final String AD_EXIT_APP    ="adExitApp";//退出app广告

    public static final String AD_SHUA_DRAW    ="adShuaYiShuaDraw";//刷一刷封面广告

    public static final String AD_LOCK_SCREEN    ="adLockScreen";//锁屏广告

    public static final String AD_LOCK_SCREEN_V    ="adLockScreenV";//锁屏竖版封面广告

    public static final String AD_JILI    ="adJiLi";//激励广告


    /**
     * The same base/V pairing as above: the V key names the vertical-cover variant of the
     * placement.
     */
    public static final String AD_ALL_VIDEO             = "adAllVideo";
    public static final String AD_ALL_VIDEO_V           = "adAllVideoV";

    public static final String AD_HOME_LIST_RECOMMEND   = "adHomeListRecommend";//首页列表推荐
    public static final String AD_HOME_LIST_RECOMMEND_V = "adHomeListRecommendV";//首页列表推荐

    public static final String AD_SHUA_LIST_RECOMMEND   = "adShuaListRecommend";//刷一刷列表推荐
    public static final String AD_SHUA_LIST_RECOMMEND_V   = "adShuaListRecommendV";//刷一刷列表推荐


    public static final String AD_VIDEO_PLAY            = "adVideoPlay";    //播放页视频广告
    public static final String AD_VIDEO_PLAY_V          = "adVideoPlayV";     //播放页视频广告


    public static final String AD_SPLASH                = "adSplash";       //开屏广告
    public static final String AD_TABLE_PLAQUE          = "adTablePlaque";     //插屏广告



    public static final String AD_DETAIL_RECOMMEND        = "adDetailRecommend";//详情页推荐
    public static final String AD_DETAIL_RECOMMEND_V        = "adDetailRecommendV";//详情页推荐


    public static final String AD_PLAY_PAUSE        = "adPlayPause";//暂停


    public static final String AD_BANNER                = "adBanner"; //横幅广告

}
