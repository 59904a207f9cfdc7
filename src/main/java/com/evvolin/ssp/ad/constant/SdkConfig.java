/*
 * Holds the SDK's shared configuration as static members of one class. Most members are fixed
 * constants: ad type codes, template IDs, view IDs, tracking event IDs, replacement macro tokens,
 * storage keys, intent extra keys, dialog text and colors. The rest are mutable static fields
 * holding runtime state, such as the ad setting, status flags, intervals and the user agent.
 * Callers read the constants directly and read or assign the mutable fields, so every caller in
 * the process sees the same values. The one method, getPrivacyManager, reads through adSetting, so
 * adSetting must be assigned before it is called.
 */
package com.evvolin.ssp.ad.constant;

import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;

import java.util.ArrayList;

/**
 * 保存配置信息
 */

public class SdkConfig {

    /**
     * A final boolean set to a literal is a compile-time constant, so javac drops any code guarded
     * by if (isDebug) while this stays false.
     */
    public static final boolean isDebug = false;

    /**
     * sdkInnerVersion is sdkVersion with a fourth dotted component added.
     */
    public static final String sdkVersion = "2.1.4";
    public static final String sdkInnerVersion = "2.1.4.03";
    public static final String publishTime = "2023-11-03 16:29";

    /**
     * Null until some caller assigns it; getPrivacyManager dereferences it without a check.
     */
    public static UBiXAdSetting adSetting;

    /**
     * Starts empty. The static field holds one list that every caller in the process shares and
     * mutates.
     */
    public static ArrayList<String> installSchemeList = new ArrayList<>();


    /**
     * The last factor is a long, so the product is long: 60 × 60 × 1000 = 3,600,000 milliseconds.
     */
    public static final long hour = 60 * 60 * 1000L;
    public static String oaid = "";

    /**
     * These codes match the leading digits of the template IDs below. Splash 1 pairs with
     * 1001/1002, native 2 with 20xx, banner 4 with 4001/4002, interstitial 6 with 6001–6003, and
     * reward video 9 with 9001/9002.
     */
    public static final int AD_TYPE_SPLASH = 1;
    public static final int AD_TYPE_NATIVE = 2;
    public static final int AD_TYPE_BANNER = 4;
    public static final int AD_TYPE_INTERSTITIAL = 6;
    public static final int AD_TYPE_REWARD_VIDEO = 9;


    /**
     * Native image templates run 2001–2007, and native video templates start a separate run at
     * 2011.
     */
    public static final int TEMPLATE_ID_NATIVE_TOP_IMAGE = 2001;
    public static final int TEMPLATE_ID_NATIVE_BOTTOM_IMAGE = 2002;
    public static final int TEMPLATE_ID_NATIVE_LEFT_IMAGE = 2003;
    public static final int TEMPLATE_ID_NATIVE_RIGHT_IMAGE = 2004;
    public static final int TEMPLATE_ID_NATIVE_THREE_IMAGE = 2005;
    public static final int TEMPLATE_ID_NATIVE_FLOAT_16_9 = 2006;
    public static final int TEMPLATE_ID_NATIVE_9_16 = 2007;

    public static final int TEMPLATE_ID_NATIVE_TOP_VIDEO = 2011;
    public static final int TEMPLATE_ID_NATIVE_BOTTOM_VIDEO = 2012;
    public static final int TEMPLATE_ID_NATIVE_FLOAT_16_9_VIDEO = 2013;
    public static final int TEMPLATE_ID_NATIVE_9_16_VIDEO = 2014;


    /**
     * Each group is its ad type code times 1000 plus an index, so 9 × 1000 + 1 = 9001.
     * TEMPLATE_ID_CUSTOM_VIDEO_BANNER, 99001, does not follow that pattern.
     */
    public static final int TEMPLATE_ID_VIDEO_REWARD_LANDSCAPE = 9001;
    public static final int TEMPLATE_ID_VIDEO_REWARD_PORTRAIT = 9002;
    public static final int TEMPLATE_ID_SPREAD_IMAGE = 1001;
    public static final int TEMPLATE_ID_SPREAD_VIDEO = 1002;

    public static final int TEMPLATE_ID_INTERSTITIAL_IMAGE = 6001;
    public static final int TEMPLATE_ID_INTERSTITIAL_FIXED_IMAGE = 6002;
    public static final int TEMPLATE_ID_INTERSTITIAL_NATIVE = 6003;
    public static final int TEMPLATE_ID_BANNER_IMAGE = 4001;
    public static final int TEMPLATE_ID_BANNER_TEXT = 4002;
    public static final int TEMPLATE_ID_CUSTOM_VIDEO_BANNER = 99001;

    /**
     * Unlike most code sets in this class, this one starts at 0 rather than 1.
     */
    public static final int RESOURCE_TYPE_APK = 0;
    public static final int RESOURCE_TYPE_IMAGE = 1;
    public static final int RESOURCE_TYPE_VIDEO = 2;

    /**
     * Six interaction outcomes numbered 1 to 6. The download case has a plain variant (4) and a
     * variant with a confirmation step (6).
     */
    public static final int REAL_INTERACTION_TYPE_EMPTY = 1;
    public static final int REAL_INTERACTION_TYPE_DEEPLINK = 2;
    public static final int REAL_INTERACTION_TYPE_WEBVIEW = 3;
    public static final int REAL_INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int REAL_INTERACTION_TYPE_WEIXIN = 5;
    public static final int REAL_INTERACTION_TYPE_DOWNLOAD_WITH_CONFIRM = 6;

    public static final int CLICK_TYPE_INAPP = 3;
    public static final int CLICK_TYPE_DOWNLOAD = 4;
    public static final int CLICK_TYPE_MINIPROGRAME = 5;

    /**
     * A string key placed among the integer creative type codes. It is not a code value itself.
     */
    public static final String CR_TIMES_USED = "cr_times_used";
    public static final int CREATIVE_TYPE_IMAGE = 1;
    public static final int CREATIVE_TYPE_MULT_IMAGE = 2;
    public static final int CREATIVE_TYPE_VIDEO = 3;
    //交互类型统一定义
    public static final int INTERACTION_TYPE_NORMAL = 1;
    public static final int INTERACTION_TYPE_SHAKE = 2;
    public static final int INTERACTION_TYPE_SLIDE = 4;

    public static final int INTERACTION_TYPE_HORIZONTAL_SLIDE = 8;

    /**
     * User-facing dialog text. It reads "Notice", "View details?", "Download the app?", "On mobile
     * data, continue downloading?", "Reward not yet earned, stop playback?", "OK" and "Cancel".
     */
    public static final String CONFIRM_DIALOG_TITLE = "提示";
    public static final String CONFIRM_DIALOG_MESSAGE = "是否要查看详情？";
    public static final String CONFIRM_DIALOG_DOWNLOAD_MESSAGE = "是否要下载应用？";
    public static final String CONFIRM_DIALOG_NO_WIFI_MESSAGE = "当前使用移动网络，是否继续下载？";
    public static final String CONFIRM_DIALOG_NO_REWARD_MESSAGE = "还未获得奖励，是否结束播放？";
    public static final String CONFIRM_DIALOG_POSITIVE_BUTTON = "确定";
    public static final String CONFIRM_DIALOG_NEGATIVE_BUTTON = "取消";


    /**
     * Byte limits using 1024-based units. APK: 1000 × 1024 × 1024 = 1,048,576,000. Image: 100 ×
     * 1024 × 1024 = 104,857,600. Video: 200 × 1024 × 1024 = 209,715,200.
     */
    public static final long MAX_APK_CACHE_SIZE = 1000L * 1024 * 1024;
    public static final long MAX_IMAGE_CACHE_SIZE = 100L * 1024 * 1024;
    public static final long MAX_VIDEO_CACHE_SIZE = 200L * 1024 * 1024;

    /**
     * Both flags start false and are plain mutable statics that any caller can set.
     */
    public static boolean lowVersionBlock = false;//手机版本限制，
    public static boolean initDenied = false;

    /**
     * Fixed integer IDs for views built in code. A new ID must differ from every other ID on views
     * in the same hierarchy, or a lookup by ID can return the wrong view.
     */
    public static final int AD_CONTENT_LAYOUT_ID = 900100;
    public static final int AD_GIF_VIEW_ID = 900102;
    public static final int AD_PLAY_BUTTON_VIEW_ID = 900116;
    public static final int AD_HOT_VIEW_ID = 900222;
    public static final int AD_VIDEO_TEXTURE_VIEW_ID = 900130;
    public static final int AD_VIDEO_SURFACE_VIEW_ID = 900131;

    public static final int AD_APP_INFO_VIEW_ID = 920101;
    public static final int AD_BOTTOM_VIEW_ID = 910301;

    /**
     * Banner view IDs occupy the 1000xx range. 100006 is not assigned here.
     */
    public static final int BANNER_ICON_ID = 100001;
    public static final int BANNER_TITLE_ID = 100002;
    public static final int BANNER_SUB_TITLE_ID = 100003;
    public static final int BANNER_BEHAVICON_ID = 100004;
    public static final int BANNER_DESCRIPTION_TEXT_ID = 100005;
    public static final int BANNER_CLOSE_BUTTON_ID = 100007;
    public static final int BANNER_LOGO_ID = 100008;
    public static final int BANNER_SOURCE_ID = 100009;
    public static final int BANNER_GIF_VIEW_ID = 100010;

    public static final int VIDEO_BANNER_VIEW_ID = 500100;
    public static final int VIDEO_BANNER_ICON_VIEW_ID = 500101;
    public static final int VIDEO_BANNER_TITLE_VIEW_ID = 500102;
    public static final int VIDEO_BANNER_SUBTITLE_VIEW_ID = 500103;
    public static final int VIDEO_BANNER_ACTION_VIEW_ID = 500104;

    /**
     * Native view IDs mostly use 2000xx. The layout containers use seven-digit values such as
     * 2010001–2060001.
     */
    public static final int NATIVE_PARENT_ID = 200000;
    public static final int NATIVE_TITLE_ID = 200001;
    public static final int NATIVE_LARGE_IMAGE_ID = 200002;
    public static final int NATIVE_LEFT_IMAGE_ID = 200003;
    public static final int NATIVE_MIDDLE_IMAGE_ID = 200004;
    public static final int NATIVE_RIGHT_IMAGE_ID = 200005;
    public static final int NATIVE_AD_LOGO_ID = 200006;

    public static final int NATIVE_AD_SOURCE_ID = 200007;
    public static final int NATIVE_APP_NAME_ID = 200008;
    public static final int NATIVE_DIVIDE_LINE_ID = 200009;
    public static final int NATIVE_APP_PUBLISHER_ID = 200010;
    public static final int NATIVE_APP_PRIVACY_ID = 200011;
    public static final int NATIVE_APP_PERMISSION_ID = 200012;
    public static final int NATIVE_DOWNLOAD_BUTTON_ID = 200013;

    public static final int NATIVE_VIDEO_ID = 200015;

    public static final int NATIVE_CLOSE_BUTTON_ID = 2000014;
    public static final int NATIVE_COMPLIANCE_LAYOUT_ID = 200100;
    public static final int NATIVE_INTERACTION_LAYOUT_ID = 2050001;
    public static final int NATIVE_COMPLIANCE_ID = 202001;
    public static final int NATIVE_VIDEO_LAYOUT_ID = 2060001;

    public static final int NATIVE_VIDEO_ENDING_COVER_LAYOUT_ID = 2020001;

    public static final int NATIVE_DOWNLOAD_LAYOUT_ID = 2010002;
    public static final int NATIVE_LABEL_LAYOUT_ID = 2010001;
    public static final int NATIVE_IMAGE_LAYOUT_ID = 2010003;
    public static final int NATIVE_BOTTOM_SHADE_LAYOUT_ID = 2030001;

    public static final int NATIVE_ENDING_BUTTON_ID = 2000016;
    public static final int NATIVE_PLAY_BUTTON_ID = 2000017;
    public static final int NATIVE_APP_INFO_VIEW_ID = 200018;
    public static final int NATIVE_VOLUME_SWITCH_VIEW_ID = 200019;

    public static final int NATIVE_SHAKE_ICON_VIEW_ID = 200020;
    public static final int NATIVE_INTERACTION_TEXT_VIEW_ID = 200021;
    public static final int NATIVE_SLIDE_ARROW_VIEW_ID = 200022;
    public static final int NATIVE_SLIDE_HAND_VIEW_ID = 200023;
    public static final int NATIVE_VIDEO_COVER_IMAGE_ID = 200024;
    public static final int NATIVE_SLIDE_LAYOUT_ID = 2040001;

    //开屏广告id
    public static final int SPLASH_SKIP_VIEW_ID = 300001;//跳过按钮
    public static final int SPLASH_AD_LOGO_ID = 300008;
    public static final int SPLASH_VIDEO_VIEW_ID = 300011;
    public static final int SPLASH_VOLUME_VIEW_ID = 300012;
    public static final int SPLASH_PRE_LOAD_VIEW_ID = 300015;


    //激励广告id
    public static final int VIDEO_VIDEO_VIEW_ID = 500001;
    public static final int VIDEO_VOLUME_VIEW_ID = 500002;
    public static final int VIDEO_CLOSE_VIEW_ID = 500004;
    public static final int VIDEO_COUNT_DOWN_ID = 500005;

    //插屏广告id
    public static final int INTERSTITIAL_CLOSE_BUTTON_ID = 400001;
    public static final int INTERSTITIAL_LOGO_ID = 400002;
    public static final int INTERSTITIAL_SOURCE_ID = 400003;
    public static final int INTERSTITIAL_GIF_VIEW_ID = 400004;


    //自渲染 交互类型
    public static final String CLICK_TRIGGER_AREA_EMPTY = "";
    public static final String CLICK_TRIGGER_AREA_HOT_VIEW = "1";
    public static final String CLICK_TRIGGER_AREA_BUTTON = "2";
    public static final String CLICK_TRIGGER_AREA_SHAKE = "3";
    public static final String CLICK_TRIGGER_AREA_SLIDE = "4";
    public static final String CLICK_TRIGGER_AREA_AUTO = "5";
    public static final String CLICK_TRIGGER_AREA_DELAY = "6";
    public static final String CLICK_TRIGGER_AREA_SLIDE_HORIZONTAL = "7";

    /**
     * Shake and slide interaction layout IDs share the 9102xx and 9101xx blocks; each layout ID
     * ends in 00 and its child IDs count up from 01.
     */
    public static final int AD_SHAKE_INTERACTION_LAYOUT_ID = 910100;
    public static final int AD_SHAKE_TITLE_VIEW_ID = 910102;
    public static final int AD_SHAKE_VIEW_ID = 910101;

    public static final int AD_SLIDE_INTERACTION_LAYOUT_ID = 910200;
    public static final int AD_SLIDE_UP_ACTION_TITLE_ID = 910203;
    public static final int AD_SLIDE_UP_ACTION_ARROW1_ID = 910201;
    public static final int AD_SLIDE_UP_ACTION_ARROW2_ID = 910202;

    /**
     * Download and install lifecycle event IDs, numbered 301 to 308 in the 3xx block.
     */
    public static final int DOWNLOAD_START_EVENT_ID = 301;
    public static final int DOWNLOAD_COMPLETE_EVENT_ID = 302;
    public static final int INSTALL_START_EVENT_ID = 303;
    public static final int INSTALL_SUCCESS_EVENT_ID = 304;
    public static final int DOWNLOAD_PAUSE_EVENT_ID = 305;
    public static final int DOWNLOAD_RESUME_EVENT_ID = 306;
    public static final int DOWNLOAD_OPEN_EVENT_ID = 307;
    public static final int DOWNLOAD_FAILED_EVENT_ID = 308;


    /**
     * Event IDs are grouped by hundreds: 1xx exposure, 2xx click, 3xx download and install, 4xx
     * installed and deeplink checks, and 6xx compliance and dislike.
     */
    public static final int EXPOSURE_EVENT_ID = 101;
    public static final int EXPOSURE_LANDING_PAGE_EVENT_ID = 102;
    public static final int CLICK_EVENT_ID = 201;
    public static final int INSTALLED_EVENT_ID = 401;
    public static final int NOT_INSTALL_EVENT_ID = 402;
    public static final int DEEPLINK_SUCCEED_EVENT_ID = 403;
    public static final int DEEPLINK_FAILED_EVENT_ID = 404;


    public static final int COMPLIANCE_INFO_EVENT_ID = 601;
    public static final int DISLIKE_INFO_EVENT_ID = 602;

    /**
     * Each value is 5000 plus the playback percentage its name gives: 5025 for a quarter, 5050 for
     * the middle, 5075 for three quarters and 5100 for complete. Started is 5000, and terminal is
     * 5200.
     */
    public static final int VIDEO_PLAY_STARTED_EVENT_ID = 5000;
    public static final int VIDEO_PLAY_COMPLETE_EVENT_ID = 5100;
    public static final int VIDEO_PLAY_ONE_QUARTER_EVENT_ID = 5025;
    public static final int VIDEO_PLAY_MIDDLE_EVENT_ID = 5050;
    public static final int VIDEO_PLAY_THREE_QUARTER_EVENT_ID = 5075;
    public static final int VIDEO_PLAY_TERMINAL_EVENT_ID = 5200;


    /**
     * 万能替换宏
     */
    public static final String CLICK_DOWN_X_KEY = "__DOWN_X__";
    public static final String CLICK_DOWN_Y_KEY = "__DOWN_Y__";
    public static final String CLICK_UP_X_KEY = "__UP_X__";
    public static final String CLICK_UP_Y_KEY = "__UP_Y__";
    public static final String CLICK_WIDTH_KEY = "__WIDTH__";
    public static final String CLICK_HEIGHT_KEY = "__HEIGHT__";
    public static final String CLICK_XY_KEY = "__CLICK_XY__";
    public static final String CLICK_RAW_DOWN_X_KEY = "__RAW_DOWN_X__";
    public static final String CLICK_RAW_UP_Y_KEY = "__RAW_UP_Y__";

    public static final String CLICK_RAW_DOWN_Y_KEY = "__RAW_DOWN_Y__";
    public static final String CLICK_RAW_UP_X_KEY = "__RAW_UP_X__";

    public static final String CLICK_CLICK_TRIGGER_KEY = "__CLICK_TRIGGER__";
    public static final String CLICK_CLICK_AREA_KEY = "__CLICK_AREA__";
    public static final String CLICK_BUTTON_AREA_KEY = "__BUTTON_AREA__";
    public static final String CLICK_IMP_AREA_KEY = "__IMP_AREA__";
    /**
     * The time macros come in start and end pairs, and the end token is the start token with _END
     * appended.
     */
    public static final String CLICK_START_TIME_MILLIS = "__TMS__";
    public static final String CLICK_END_TIME_MILLIS = "__TMS_END__";
    public static final String CLICK_START_TIME = "__TS__";
    public static final String CLICK_END_TIME = "__TS_END__";
    public static final String DOWNLOAD_ERROR_ID = "__DOWN_ERR_ID__";

    public static final String NO_CLICK_CONFIRM_KEY = "__NO_CLICK_CONFIRM_KEY__";
    public static final String TRIGGER_VALUE = "__TRI_VAL__";

    /**
     * Besides click macros, these tokens cover the auction price and the video duration, played
     * time and skipped time.
     */
    public static final String MULTI_CLICK_KEY = "__MULTI_CLICK_KEY__";
    public static final String AUCTION_PRICE_KEY = "__AUCTION_PRICE__";
    public static final String VIDEO_DURATION = "__DURATION__";
    public static final String VIDEO_PLAYED_TIME = "__PLAY_TIME__";
    public static final String VIDEO_SKIPPED_TIME = "__SKIP_TIME__";


    /**
     * String keys for stored values. Changing one means values stored under the old key can no
     * longer be found under the new one.
     */
    public static final String SP_KEY_OPEN_TIMES = "open_times";
    public static final String SP_KEY_FIRST_TIME = "first_time";
    public static final String SP_KEY_LAST_TIME = "last_time";
    public static final String SP_KEY_SDK_STATUS = "sdk_status";
    public static final String SP_KEY_USER_AGENT = "user_agent";
    public static final String SP_KEY_DOWNLOAD_CONFIRM_SWITCH = "download_confirm_switch";
    public static final String SP_KEY_REQUEST_FREQ_INR = "request_freq_inr";
    public static final String SP_KEY_PARAMS_CHK_INR = "params_chk_inr";
    /**
     * 是否禁用广告缓存
     */
    public static final String SP_KEY_CACHE_DISABLED = "cache_disabled";

    public static final String SP_SERVER_REPLACE_URL = "server_replace_url";
    public static final String SP_COLLECTION_ENABLE = "collection_enable";
    public static final String SP_COLLECTION_SERVER_URL = "collection_server_url";
    public static final String SP_COLLECTION_MAX_COUNT = "collection_max_count";
    public static final String SP_COLLECTION_UPLOAD_TIME = "collection_upload_time";

    /**
     * SDK status codes: 1 is open and 2 is closed.
     */
    public static final int SDK_OPEN = 1;
    public static final int SDK_CLOSE = 2;

    /**
     * Only a closed code is defined for collection. collectionStatus starts at 1, which differs
     * from it.
     */
    public static final int COLLECTION_CLOSE = 2;

    public static int collectionStatus = 1;



    /**
     * Starts open. Any caller can reassign it to SDK_CLOSE.
     */
    public static int sdkStatus = SDK_OPEN;

    /**
     * userAgent, appId and oaid all start as empty strings until assigned.
     */
    public static String userAgent = "";

    public static String appId = "";
    /**
     * Runtime settings with built-in defaults. Download confirmation starts at 1 and the parameter
     * check interval at 600000. The request frequency interval starts at 20, ad caching starts
     * disabled (true), and collection starts at 1.
     */
    public static int showDownloadConfirm = 1;
    public static long paramsCheckInterval = 600000L;
    public static int requestFrequencyInterval = 20;
    public static boolean cacheDisabled = true;
    public static int collection_enable = 1;

    /**
     * Countdown style codes 1 to 4. The first code, 1, means no countdown is shown.
     */
    public static final int COUNT_DOWN_STYLE_NONE = 1;
    public static final int COUNT_DOWN_STYLE_CIRCLE = 2;
    public static final int COUNT_DOWN_STYLE_TEXT = 3;
    public static final int COUNT_DOWN_STYLE_NUMBER = 4;
    public static final String SKIP_VIEW_STYLE_EXTRA_KEY = "SKIP_VIEW_STYLE";
    /**
     * Fully qualified class names held as strings. The compiler does not check them, so moving or
     * renaming one of these classes requires updating the matching string here.
     */
    public static final String AD_ACTIVITY_CLASS = "com.evvolin.ssp.open.comm.AdActivity";
    public static final String VIDEO_VIEW_ACTIVITY_CLASS = "com.evvolin.ssp.open.comm.UBiXVideoActivity";
    public static final String WEB_VIEW_ACTIVITY_CLASS = "com.evvolin.ssp.open.comm.UBiXWebViewActivity";
    public static final String DOWNLOAD_SERVICE_CLASS = "com.evvolin.ssp.open.comm.DownloadService";

    /**
     * Keys for values passed between components. The sender and the receiver must use the same
     * constant for a value to arrive.
     */
    public static final String SIZE_MAP_EXTRA_KEY = "SIZE_MAP";
    public static final String AD_INDEX_EXTRA_KEY = "AD_INDEX";
    public static final String AD_HEIGHT_EXTRA_KEY = "AD_HEIGHT";
    public static final String AD_WIDTH_EXTRA_KEY = "AD_WIDTH";
    public static final String BUTTON_TEXT_EXTRA_KEY = "BUTTON_TEXT";
    public static final String INTERACTION_TYPE_EXTRA_KEY = "INTERACTION_TYPE";
    public static final String IS_VIDEO_EXTRA_KEY = "IS_VIDEO";
    public static final String IS_DOWNLOAD_EXTRA_KEY = "IS_DOWNLOAD";
    public static final String CLICK_MAP_EXTRA_KEY = "CLICK_MAP";
    public static final String SUB_TITLE_EXTRA_KEY = "SUB_TITLE";
    public static final String ICON_URL_EXTRA_KEY = "ICON_URL";
    public static final String TITLE_EXTRA_KEY = "TITLE";
    public static final String IMAGE_URL_EXTRA_KEY = "IMAGE_URL";
    public static final String AUTO_PLAY_EXTRA_KEY = "AUTO_PLAY";
    public static final String AUTO_MUTE_EXTRA_KEY = "AUTO_MUTE";
    public static final String VIDEO_URL_EXTRA_KEY = "VIDEO_URL";
    public static final String TYPE_EXTRA_KEY = "TYPE";
    public static final String DOWNLOAD_APP_NAME_EXTRA_KEY = "DOWNLOAD_APP_NAME";
    public static final String DOWNLOAD_APP_PUBLISHER_EXTRA_KEY = "DOWNLOAD_APP_PUBLISHER";
    public static final String DOWNLOAD_APP_VERSION_EXTRA_KEY = "DOWNLOAD_APP_VERSION";
    public static final String DOWNLOAD_APP_PRIVACY_EXTRA_KEY = "DOWNLOAD_APP_PRIVACY";
    public static final String DOWNLOAD_APP_SIZE_EXTRA_KEY = "DOWNLOAD_APP_SIZE";
    public static final String DOWNLOAD_APP_PERMISSION_EXTRA_KEY = "DOWNLOAD_APP_PERMISSION";
    public static final String TEXT_SIZE_EXTRA_KEY = "TEXT_SIZE";
    public static final String TEMPLATE_ID_EXTRA_KEY = "TEMPLATE_ID";


    /**
     * These size keys are camelCase, unlike the upper-case extra keys above.
     */
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String FRAME_WIDTH = "frameWidth";
    public static final String FRAME_HEIGHT = "frameHeight";

    public static final String BITMAP_WIDTH = "bitmapWidth";
    public static final String BITMAP_HEIGHT = "bitmapHeight";


    public static final String DRAWING_WIDTH = "drawingWidth";
    public static final String DRAWING_HEIGHT = "drawingHeight";
    public static final String INTERSTITIAL_HEIGHT="instlHeight";
    public static final String INTERSTITIAL_WIDTH="instlWidth";

    //Color
    public static final int WHITE = 0xFFFFFFFF;
    public static final int TEXT_LIGHT_GRAY = 0xFFF0F2F5;
    public static final int LIGHT_GRAY = 0x66000000;
    public static final int TEXT_BLUE = 0xFF409EFF;
    public static final int DEFAULT_TEXT_COLOR = 0xFF212121;
    public static final int GRAY = 0xFFF1F1F1;
    public static final int DEFAULT_BG_COLOR = 0x3FFFFFFF;
    public static final int DEFAULT_BG_LIGHT_COLOR = 0x40000000;
    public static final int LIGHT_GRAY_BG = 0x80000000;
    public static final int DEFAULT_PROGRESS_COLOR = 0xA6FFFFFF;
    public static final int DEFAULT_PROGRESS_LIGHT_COLOR = 0xFFFFFFFF;
    public static final int TEXT_LIGHT_BLACK = 0xFF303030;
    public static final int BLACK = 0xFF333333;
    public static final int LIGHT_BLACK = 0x9E000000;
    public static final int DARK_GRAY = 0xFF838383;
    public static final int SHAKE_BG_LIGHT_GRAY = 0x26000000;


    /**
     * View IDs for the dislike panel: two category reason slots and six quality reason slots,
     * numbered 6000001 to 6000011.
     */
    public static final int DISLIKE_VIEW_CATEGORY_TITLE = 6000001;
    public static final int DISLIKE_VIEW_CATEGORY_SUBTITLE = 6000002;
    public static final int DISLIKE_VIEW_CATEGORY_REASON1 = 6000003;
    public static final int DISLIKE_VIEW_CATEGORY_REASON2 = 6000004;
    public static final int DISLIKE_VIEW_QUALITY_TITLE = 6000005;
    public static final int DISLIKE_VIEW_QUALITY_REASON1 = 6000006;
    public static final int DISLIKE_VIEW_QUALITY_REASON2 = 6000007;
    public static final int DISLIKE_VIEW_QUALITY_REASON3 = 6000008;
    public static final int DISLIKE_VIEW_QUALITY_REASON4 = 6000009;
    public static final int DISLIKE_VIEW_QUALITY_REASON5 = 6000010;
    public static final int DISLIKE_VIEW_QUALITY_REASON6 = 6000011;

    /**
     * Dislike reason IDs and their display text, kept as strings. The texts read "Block this ad",
     * "Block source", "Dislike this source", "Poor quality", "Repetitive or similar", "Dislike
     * this ad", "Dislike this industry" and "Other". The sixth quality ID is 60219, not the next
     * number in the run.
     */
    public static final String MACRO_DISLIKE_CATEGORY_REASON1_ID = "60201";
    public static final String MACRO_DISLIKE_CATEGORY_REASON1_TEXT = "屏蔽此条广告";
    public static final String MACRO_DISLIKE_CATEGORY_REASON2_ID = "60202";
    public static final String MACRO_DISLIKE_CATEGORY_REASON2_TEXT = "屏蔽来源";
    public static final String MACRO_DISLIKE_QUALITY_REASON1_ID = "60211";
    public static final String MACRO_DISLIKE_QUALITY_REASON1_TEXT = "不喜欢此来源";
    public static final String MACRO_DISLIKE_QUALITY_REASON2_ID = "60212";
    public static final String MACRO_DISLIKE_QUALITY_REASON2_TEXT = "质量不好";
    public static final String MACRO_DISLIKE_QUALITY_REASON3_ID = "60213";
    public static final String MACRO_DISLIKE_QUALITY_REASON3_TEXT = "重复相似";
    public static final String MACRO_DISLIKE_QUALITY_REASON4_ID = "60214";
    public static final String MACRO_DISLIKE_QUALITY_REASON4_TEXT = "不喜欢此广告";
    public static final String MACRO_DISLIKE_QUALITY_REASON5_ID = "60215";
    public static final String MACRO_DISLIKE_QUALITY_REASON5_TEXT = "不喜欢此行业";
    public static final String MACRO_DISLIKE_QUALITY_REASON6_ID = "60219";
    public static final String MACRO_DISLIKE_QUALITY_REASON6_TEXT = "其他";

    /**
     * Returns the privacy manager held by adSetting. If adSetting has not been assigned yet, the
     * call throws NullPointerException.
     */
    public static UBiXAdPrivacyManager getPrivacyManager(){
        return adSetting.getPrivacyManager();
    }

    /**
     * Two sets of names for the same three values. ALWAYS and ALL_NETWORK are both 1, ONLY_WIFI
     * and WITH_WIFI are both 2, and NEVER and PROHIBITED are both 3, so either set compares equal.
     */
    public static final int VIDEO_AUTO_PLAY_ALWAYS = 1;
    public static final int VIDEO_AUTO_PLAY_ONLY_WIFI = 2;
    public static final int VIDEO_AUTO_PLAY_NEVER = 3;
    public static final int VIDEO_AUTO_PLAY_ALL_NETWORK = 1;
    public static final int VIDEO_AUTO_PLAY_WITH_WIFI = 2;
    public static final int VIDEO_AUTO_PLAY_PROHIBITED = 3;

    /**
     * Three string keys for the forced click count, the interval, and the time of the last forced
     * click.
     */
    public static final String FORCE_CLICK_COUNT = "force_click_count";
    public static final String FORCE_CLICK_INTERVAL = "force_click_interval";
    public static final String FORCE_CLICK_LAST_TIME = "force_click_last_time";

}
