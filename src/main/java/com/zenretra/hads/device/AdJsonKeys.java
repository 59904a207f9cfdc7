/*
 * Holds the key names used to read and write ad JSON, plus a few on-screen Chinese texts, as
 * public static fields. None is final, so they are not compile-time constants and any class can
 * replace a value for every reader.
 */
package com.zenretra.hads.device;

public final class AdJsonKeys {

    public static String wInfoKey = "wInfo";

    /**
     * Each value must match the JSON text exactly, including case and underscores, as with ks_det
     * beside snippetStr.
     */
    public static  String wayKey = "way";
    public static  String tvsKey = "tvs";
    public static  String snippetStrKey = "snippetStr";
    public static  String priceKey = "price";
    public static  String stgyKey = "stgy";
    public static  String dspsKey = "dsps";
    public static  String detKey = "det";
    public static  String ksDetKey = "ks_det";
    public static  String dspUrlKey = "dspUrl";
    public static  String admaKey = "adma";

    /**
     * These five use snake_case while the block above uses camelCase; keep each spelling as the
     * data has it.
     */
    public static  String bdStandardKey = "bd_standard";
    public static  String gdtStandardKey = "gdt_standard";
    public static  String gdtShadeKey = "gdt_shade";
    public static  String btnStyleKey = "btn_style";
    public static  String initFlagKey = "init_flag";

    /**
     * Renaming any value here changes every key read or written through the field, since non-final
     * fields are read at run time rather than copied into callers.
     */
    public static  String cpCdKey =    "cp_cd";
    public static  String relAdIdKey =    "rel_adid";
    public static  String sizeKey =  "size";
    public static  String dcKey = "dc";

    /**
     * Display text rather than keys: "Skip", "Tap to go to the details page or a third-party app"
     * and "Tap to learn more".
     */
    public static  String skipText = "跳过";
    public static  String clickJumpHint = "点击跳转详情页面或第三方应用";
    public static  String clickInfoHint = "点击了解更多信息";

    public static  String codeKey = "code";
    public static  String dataKey = "data";
    public static  String slotIdKey = "slotId";
    public static  String noteKey = "note";
    public static  String offKey = "off";

    /**
     * Values mix styles within one name, as in coop_appId, so copy them character for character.
     */
    public static  String sdkTypeKey = "sdk_type";
    public static  String coopAppIdKey = "coop_appId";
    public static  String coopIdKey = "coop_id";
    public static  String coopTokenKey = "coop_token";
    public static  String numKey =  "num";
    public static  String catKey = "cat";
    public static  String subCatKey = "subCat";
    public static  String tmsKey = "tms";
    public static  String gapKey = "gap";

    /**
     * Six keys share the _monitors suffix but each is a different name, so none can stand in for
     * another.
     */
    public static  String askMonitorsKey = "ask_monitors";
    public static  String relMonitorsKey = "rel_monitors";
    public static  String bckMonitorsKey = "bck_monitors";
    public static  String impMonitorsKey = "imp_monitors";
    public static  String clkMonitorsKey = "clk_monitors";
    public static  String filMonitorsKey = "fil_monitors";
    public static  String bsUrlKey = "bsUrl";
    public static  String plKey = "pl";
    public static  String psIdKey= "psId";

    /**
     * Uppercase field names here look like constants but are as mutable as the rest of the class.
     */
    public static  String SLOT_NAME = "slotName";
    public static  String TIMEOUT = "time_out";
    public static  String COOP_TYPE = "coop_type";
    public static  String COOP_PLACEMENT_ID = "coop_placementId";
    public static  String TYPE = "type";
    public static  String FAIL_TIMES = "fail_times";
    public static  String ROUND_NUM = "round_num";
    public static  String PRIORITY = "priority";
    public static  String HDFU = "hdfu";
    public static  String HDRF = "hdrf";
    public static  String BDRF = "bdrf";
    public static  String GDTRF = "gdtrf";
    public static  String SHADE = "shade";
    public static  String KTFF = "ktff";
    public static  String AD_ICON = "ad_icon";
    public static  String BID_URL = "bid_url";
    public static  String BID_PRICE = "bid_price";
    public static  String BID_PLACEMENT_ID = "bid_placementId";
    public static  String BID_ACCOUNT = "bid_account";
    public static  String BID_FIRST = "bid_first";
    public static  String JAW = "jaw";
    public static  String JMPC = "jmpc";
    public static  String SCYLC = "scylc";
    public static  String PKGE = "pkge";
    public static  String MAXC = "maxc";
    public static  String FLOAT_MONITOR = "float_monitor";
    public static  String MP = "mp";
    public static  String KP = "kp";
}
