/*
 * Collects the app's shared constants: string keys that name stored settings and values passed
 * between screens, int codes for requests, results, levels and resolutions, and a few fixed ratios
 * and limits. Nothing here computes or holds state. Every member is static final, so each int,
 * double, long and String here is a compile-time constant inlined where it is used. Several names
 * share one value, and code comparing against such a constant cannot tell which name was meant.
 */
package com.video.lizhi.constants;

/**
 * App Constants
 */
public class AppConstants {
    /**
     * Each string's value is the key itself. Renaming a constant changes nothing at runtime, but
     * editing its value turns it into a different key.
     */
    public static final String SHARE_URL = "share_url";
    /**
     * TITLE_KEY and TITLE_EXTRA both hold "title", so they are interchangeable at runtime.
     */
    public static final String TITLE_KEY = "title";
    public static final String IMAGE_KEY = "image";
    public static final String AD_SELECT = "ad_select";
    public static final String HOME_RETURN_AD = "hom_retrun_ad";
    public static final String SHARE_VIDEO = "share_video";
    public static final String SHARE_NEWS = "share_news";
    public static final String SHARE_DYNAMIC = "share_dynamic";
    public static final String SYSTEM_STYLE = "system_style";

    public static final String MAKE_LIVE = "MAKE_LIVE";
    public static final String PARTY_LAYER = "party_layer";

    public static final String CAT_TYPE = "cat_type";
    public static final String BIZ_TYPE = "biz_type";
    public static final String PUSH_EXTRA = "push_extra";
    public static final String NG_HOST_LIST = "ng_host_list";
    public static final String LEVEL = "level";
    public static final String MANAGER = "manager";
    public static final String ANCHOR = "anchor";
    public static final String BADGE = "badge";
    public static final String NOBLE = "noble";
    public static final String NG_PHONE_TYPE = "ng_phone_type";
    public static final String NG_VERSION_CODE = "ng_version_code";
    public static final String NG_APP_ID = "ng_app_id";
    public static final String FROM_NINEXIU = "from_ninexiu";

    public static final String BODY = "body";
    public static final String NG_TOKEN_URI = "ng_token_uri";
    public static final String NG_LIST_URI = "ng_list_uri";
    public static final String NG_PLAY_PARAM_URI = "ng_play_param_uri";
    public static final String NG_BASE_URL = "ng_base_url";
    public static final String NG_API_TOKEN = "ng_api_token";
    public static final String NG_API_TOKEN_ID = "ng_api_token_id";
    public static final String NG_WS_TIME = "ng_wstime";

    public static final String MY_AD = "my_ad";

    public static final String THIRD_PLATFORM = "third_platform";

    /**
     * 将user信息存入 此
     */
    public static final String TAB_USER_SETTING_KEY = "tab_user_seeting_key";
    /**
     * These values spell "seeting" and "boolen" as written. The spelling is part of the key, so
     * code that matches the key must use this exact text.
     */
    public static final String TAB_USER_SETTING_STRING = "tab_user_seeting_string";
    public static final String TAB_USER_SETTING_BOOLEAN = "tab_user_seeting_boolen";
    public static final String UID = "uid";
    public static final String ROOM_ID = "roomid";
    public static final String RESULT_CODE = "result_code";
    /**
     * The request codes 100, 102 and 104, together with SCREEN_LIVE_ACTION_CODE 103, are all
     * different, so these codes can be told apart.
     */
    public static final int REQUEST_CODE_100 = 100;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_104 = 104;
    public static final int RESULT_CODE_1 = 1;
    /**
     * The cast applies to 2 before the division, so this is 2.0 / 3 ≈ 0.6667. Without the cast, 2
     * / 3 would be integer division and give 0.
     */
    public static final double RATIO_TWO_THIRDS = (double) 2 / 3;
    /**
     * 0.4 is two fifths, written as a literal here rather than as a division like the line above.
     */
    public static final double RATIO_TWO_FIFTHS = 0.4;

    /**
     * CODE_, STATE_ and LEVEL_ values overlap. For example, CODE_ONE, STATE_ONE and LEVEL_ONE all
     * equal 1, so a bare int cannot show which family it came from.
     */
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_SIX = 6;
    public static final int LEVEL_SEVEN = 7;
    public static final int LEVEL_EIGHT = 8;

    public static final int ERROR_CODE_12004 = 12004;
    public static final int ERROR_CODE_13002 = 13002;
    public static final int ERROR_CODE_13003 = 13003;
    public static final int ERROR_CODE_13004 = 13004;
    public static final int DEF_ONE = 1;
    public static final int DEF_TWO = 2;

    public static final int RESOLUTION_ONE = 1;
    public static final int RESOLUTION_TWO = 2;
    public static final int RESOLUTION_THREE = 3;
    public static final int RESOLUTION_FOUR = 4;
    public static final int RESOLUTION_FIVE = 5;
    public static final int RESOLUTION_SIX = 6;
    public static final int RESOLUTION_SEVEN = 7;

    /**
     * Every constant in this group is 0, 1 or 2. The suffixes only distinguish names, and
     * CODE_ONE_RES == CODE_ONE_BADGE == CODE_ONE_ALT == 1.
     */
    public static final int CODE_ONE_RES = 1;
    public static final int CODE_TWO_NOBLE = 2;
    public static final int CODE_ONE_BADGE = 1;
    public static final int CODE_ONE_USER = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_ZERO_RES = 0;
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_TWO_ALT = 2;
    public static final int CODE_ZERO_ALT = 0;
    public static final int SCREEN_LIVE_ACTION_CODE = 103;

    /**
     * A fully qualified action string, kept beside the int code used with it.
     */
    public static final String SCREEN_LIVE_ACTION = "com.aldano.gamefy.SCREEN_LIVE_ACTION";

    public static final String AUTO_DEV = "auto_dev";
    public static final String AUTO_DEBUG = "auto_debug";


    public static final int MAX_WIDTH = 360;
    public static final int MAX_COUNT = 100;




    public static final String TJ_TAG = "C_TJ";
    public static final String MSG_TYPE_KEY = "msg_type";
    public static final String MAIN_TURN_TABLE = "main_turn_table";
    public static final String MAIN_MESSENGER = "main_messeger";
    public static final String MAIN_MESSENGER_DIE = "main_messeger_die";
    public static final String WEB_URL = "web_url";
    public static final String WEB_IMG = "web_img";
    public static final String WEB_IS_AD = "web_is_ad";
    public static final String LINK_URL = "linkUrl";
    /**
     * NEW_ID ("newId") and NEWS_ID ("newsid") are different keys, so swapping one for the other
     * reads or writes a different entry.
     */
    public static final String NEW_ID = "newId"; // 新闻ID


    public static final String NINE_SHOW_LIST_TYPE = "nine_show_list_type";

    public static final String IMAGE_PICK_PATH = "image_pick_path";


    public static final String USER_PRIVACY = "user_privacy";
    public static final String COPYRIGHT_NOTICE = "copyright_notice"; // 版权声明

    public static final String COMMUNITY_OBJECT = "community_obj";
    public static final String COMMENT_OBJECT = "comment_object";
    public static final String CATEGORY_OBJECT = "category_object";

    public static final String PUBLIC_ENTRY = "public_entry";
    public static final String PUBLIC_BOX_LIST = "public_boxlist";

    public static final String USER_OBJECT = "user_obj";


    public static final String DO_MAIN_HOST = "do_main_host";
    public static final String VIDEO_DETAIL = "VIDEO_DETAIL";
    public static final String VIDEO_COMPETITION = "VIDEO_COMPETITION";
    public static final String VIDEO_SMALL = "VIDEO_SMALL";
    public static final String VIDEO_LIVE_FY = "VIDEO_LIVE_FY";

    public final static String KEYWORD = "keyword";
    public static final String TAGS = "tags";
    public static final String TITLE_EXTRA = "title";
    public static final String SHARE_TITLE = "share_title";
    /**
     * The values spell "srcoll" as written, and the page2 key is a separate entry from the first.
     */
    public static final String USER_SCROLL_HIT = "user_srcoll_hit";
    public static final String USER_SCROLL_HIT_PAGE2 = "user_srcoll_hit_page2";

    public static final String VIDEO_HISTORY = "video_history";//播放历史

    /**
     * 30000 ms is 30 seconds. The long type means arithmetic with millisecond timestamps stays in
     * long.
     */
    public static final long CACHE_DURATION_MS = 30000;


    public  static final int STATUS_BAR_HEIGHT_LESS_MARGIN = 60;
    public static final String DOWNLOAD_VIDEO = "download_video";              //下载视频
    public static final String VIDEO_TYPE = "video_type";
    public static final String VIDEO_SWITCH = "video_switch";
    public static final String VIDEO_SEEK_LIST = "video_seeklist";
    public static final String AUTO_PLAY_NEXT = "auto_play_next";



    public static final String NEWS_ID = "newsid";
    public static final String BITRATE = "bitrate";
    public static final String RESOLUTION = "resolution";
    public static final String FRAMERATE = "framerate";
    public static final String LIVE_URL = "live_url";     //直播地址

    public static final String TYPE = "type";
    public static final String AUTO_IS_TEST = "auto_istest";

    public static final String TYPE_ID = "typeId";
    public static final String SPECIAL_ID = "specialId";
    public static final String COLUMN_ID = "columnId";
    public static final String IS_FROM_PUSH = "isFromPush";

    public static final String VIDEO_DEF = "VideoDef";
    /**
     * IS_TRACE_UP and IS_TRACE_UP_ALT both hold "isTraceup", so either name addresses the same
     * entry.
     */
    public static final String IS_TRACE_UP = "isTraceup";
    public static final String IS_TRACE_UP_ALT = "isTraceup";


    /**
     * The rank names are stored as lowercase strings, so matching them is case-sensitive in Java
     * string equality.
     */
    public static final String RANK_EMPEROR = "emperor";//排行
    public static final String RANK_KING = "king";
    public static final String RANK_DUKE = "duke";
    public static final String RANK_MARQUIS = "marquis";
    public static final String RANK_EARL = "earl";
    public static final String RANK_VISCOUNT = "viscount";
    public static final String RANK_BARON = "baron";

    public static final String MSG_TYPE = "msgType";//消息
    public static final String PHONE_NUM = "phone_num";
    public static final String PHONE_SMS_CODE = "phone_smscode";

    public static final String GAME_OBJECT = "game_obj";
    public static final String VIDEO_OBJECT = "video_object";
    public static final String FONT = "font";
    /**
     * FONT_SMALL, FONT_MIDDLE and FONT_BIG are the values that go with the FONT key, not keys
     * themselves.
     */
    public static final String FONT_SMALL = "small";
    public static final String FONT_MIDDLE = "middle";
    public static final String FONT_BIG = "big";
    public static final String FROM_TYPE = "from_type";
    public static final String LIVE_OBJECT = "live_object";
    public static final String VIDEO_OBJECTION_HELP = "VIDEO_OBJECTION_HELP";
    public static final String VIDEO_OBJECTION_LIST = "video_objection_list";

    /**
     * As a plain prefix, "http" also matches the start of "https".
     */
    public static final String HTTP_SCHEME = "http";

    /**
     * Keys for ad counters and ad switches. Their values are lowercase except AD_HOM and
     * AD_HOM_NUM, which are uppercase.
     */
    public static final String AD_INFO_COUNT = "ad_info_count";
    public static final String AD_DETAIL_COUNT = "ad_detail_count";
    public static final String AD_LOAD_FEED_COUNT = "ad_load_feed_count";
    public static final String AD_HOM = "AD_HOM";
    public static final String AD_HOM_NUM = "AD_HOM_NUM";
    public static final String AD_GDT_SWITCH = "ad_gdt_switch";
    public static final String AD_CSJ_SWITCH = "ad_csj_switch";

    public static final String SEARCH_DATE_LIST = "search_date_list";

    public static final String TRANSLATE_JSON = "translate_json";

    public static final String NG_AD_VERSION = "ng_ad_version";
    public static final String SPLASH_IMAGE_RESULT = "splash_image_result";

    public static final String HTTP_CACHE = "http_cache";

    public static final String CHID = "CHID";
    public static final String JUMP_H5 = "jump_h5";
    public static final String TEST_DOWNLOAD = "test_dowload";

    /**
     * Notify
     */
    public static final String IS_NOTIFY = "is_notify";

    /*****************************
     * 设置
     *******************************/
    public static final String WIFI_IS_REMIND = "wifi_is_remind";
    public static final String IS_SHOW_AD_DOWN_DIALOG = "is_show_ad_down_dialog";
    public static final String WHETHER_PROMPT = "WHETHER_PROMPT";
    public static final String OPERATOR_RAMIND = "OPERATOR_RAMIND";
    /**
     * OPERATOR_DOWNLOAD's value is "OPERATOR_DOWLOAD" as written, and that spelling is the key.
     */
    public static final String OPERATOR_DOWNLOAD = "OPERATOR_DOWLOAD";
    public static final String WIFI_REMIND = "wifi_remind";
    public static final String SHARE_TID = "share_tid";//分享的tid


    /*****************************
     * 弹幕
     *******************************/
    public static final String DANMU_AUTO = "danmu_auto";
    /**
     * The danmu setting keys share the "danmu_" prefix in their values, so each stays distinct
     * from the other setting keys.
     */
    public static final String DANMU_TEXT_SIZE = "danmu_textsize";
    public static final String DANMU_TEXT_TRANSPARENCY = "danmu_texttouming";
    public static final String DANMU_SMALL_WINDOW = "danmu_small_window";
    public static final String DANMU_BACKGROUND = "danmu_houtai";
    public static final String DANMU_GESTURE = "danmu_shoushi";
    public static final String DANMU_POSITION = "danmu_weizhi";

    public static final String NO_DISTURB = "no_distur";
    public static final String APP_LOCK = "applock";

    public static final String ARTICLE_CLICKED = "article_clicked";

}
