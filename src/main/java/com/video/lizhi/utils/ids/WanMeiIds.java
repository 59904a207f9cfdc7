/*
 * Fills every ClassIDs field this package uses except the read pair: bglyId, the alibaba, um_init,
 * qq_shrea and wx_shrea pairs, the three um_push pairs, the letv pair and applog_id. The values
 * stay in shared static fields, so a later setIds call from another class replaces any of them it
 * assigns.
 */
package com.video.lizhi.utils.ids;

import com.video.lizhi.utils.ClassIDs;

public class WanMeiIds {
    public static void setIds(){
        ClassIDs.bglyId = "YOUR_BUGLY_APP_ID";

        ClassIDs.alibaba_appid = "YOUR_ALIBABA_APP_ID";
        ClassIDs.alibaba_scrid = "YOUR_ALIBABA_APP_SECRET";

        ClassIDs.um_init_appid = "YOUR_UMENG_APP_KEY";
        ClassIDs.um_init_srcid = "YOUR_UMENG_SECRET";

        ClassIDs.qq_shrea_appid = "YOUR_QQ_APP_ID";
        ClassIDs.qq_shrea_srcid = "YOUR_QQ_APP_KEY";

        ClassIDs.wx_shrea_appid = "YOUR_WECHAT_APP_ID";
        ClassIDs.wx_shrea_srcid = "YOUR_WECHAT_APP_SECRET";

        ClassIDs.um_push_xiaomi_appid = "YOUR_XIAOMI_PUSH_APP_ID";
        ClassIDs.um_push_xiaomi_scrid = "YOUR_XIAOMI_PUSH_APP_KEY";

        ClassIDs.um_push_meizu_appid = "YOUR_MEIZU_PUSH_APP_ID";
        ClassIDs.um_push_meizu_scrid = "YOUR_MEIZU_PUSH_APP_KEY";

        ClassIDs.um_push_oppo_appid = "YOUR_OPPO_PUSH_APP_KEY";
        ClassIDs.um_push_oppo_scrid = "YOUR_OPPO_PUSH_APP_SECRET";

        ClassIDs.letv_appid = "YOUR_LETV_APP_ID";
        ClassIDs.letv_srcid = "YOUR_LETV_SECRET";

        ClassIDs.applog_id = "YOUR_APPLOG_ID";
    }
}
