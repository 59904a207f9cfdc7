/*
 * Holds per-build identifiers as static strings and chooses which brand-specific class runs its
 * setIds, keyed on the running app's package name. setAppIds always calls AdIDUtils.setADID and
 * GetCNUtils.init first. It then runs at most one setIds() for a recognised package, and unknown
 * packages run none.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.video.lizhi.server.net.GetCNUtils;
import com.video.lizhi.utils.ids.AIYouIds;
import com.video.lizhi.utils.ids.AiHanJuIds;
import com.video.lizhi.utils.ids.FanqieIds;
import com.video.lizhi.utils.ids.FanqieOPPOIds;
import com.video.lizhi.utils.ids.FengQingIds;
import com.video.lizhi.utils.ids.HaokanIds;
import com.video.lizhi.utils.ids.HuanXiIds;
import com.video.lizhi.utils.ids.NiuNiuIds;
import com.video.lizhi.utils.ids.WanMeiIds;
import com.video.lizhi.utils.ids.YingShiDaQuanHW;
import com.video.lizhi.utils.ids.ZhangShangIds;
import com.video.lizhi.utils.ids.ZhuiHanJuIds;

/**
 * 各应用的渠道标识定义与分别
 */
public class ClassIDs {

    /**
     * Every field starts as an empty string; this class never assigns them itself.
     */
    public static String applog_id = "";
    public static String um_init_appid = "";
    public static String um_init_srcid = "";
    public static String um_push_xiaomi_appid = "";
    public static String um_push_xiaomi_scrid = "";
    public static String um_push_oppo_appid = "";
    public static String um_push_oppo_scrid = "";
    public static String um_push_meizu_appid = "";
    public static String um_push_meizu_scrid = "";
    public static String alibaba_appid = "";
    public static String alibaba_scrid = "";
    public static String read_appid = "";
    public static String read_scrid = "";
    public static String letv_appid = "";
    public static String letv_srcid = "";
    public static String wx_shrea_appid = "";
    public static String wx_shrea_srcid = "";
    public static String qq_shrea_appid = "";
    public static String qq_shrea_srcid = "";
    public static String signchck = "";
    public static String bglyId = "";



    /**
     * The context supplies the package name and is passed to the two init calls, which run for
     * every package, matched or not.
     */
    public static void setAppIds(Context context){
        AdIDUtils.setADID(context);
        GetCNUtils.init(context);
        // Matching is exact on the full package name; e.g. a build whose package is com.video.hj
        // runs AiHanJuIds.setIds(), and any name not listed leaves the fields untouched.
        switch (context.getPackageName()) {
            case "com.video.lizhi":
                HaokanIds.setIds();
                break;
            case "com.fanqie.lizhi":
                FanqieIds.setIds();
                break;
            case "com.video.wanmei":
                WanMeiIds.setIds();
                break;
            case "com.fengqing.tv":
                FengQingIds.setIds();
                break;
            case "com.video.zs":
                ZhangShangIds.setIds();
                break;
            case "com.video.hj":
                AiHanJuIds.setIds();
                break;
            case "com.video.huanxi":
                HuanXiIds.setIds();
                break;
            case "com.video.fanqietv":
                FanqieOPPOIds.setIds();
                break;
            case "com.zhui.hantv":
                ZhuiHanJuIds.setIds();
                break;
            case "com.video.aiyou":
                AIYouIds.setIds();
                break;
            case "cn.yyds.yuanxian":
                YingShiDaQuanHW.setIds();
                break;
            case "com.niuniu.video":
                NiuNiuIds.setIds();
                break;
        }

    }

}
