/*
 * Sets bglyId and the alibaba, um_init, qq_shrea and letv pairs in ClassIDs. It sets the wx_shrea
 * pair and the xiaomi, meizu and oppo um_push pairs to empty strings, replacing any values an
 * earlier call stored. applog_id is not touched.
 */
package com.video.lizhi.utils.ids;

import com.video.lizhi.utils.ClassIDs;

public class HuanXiIds {
    public static void setIds(){
        ClassIDs.bglyId = "YOUR_BUGLY_APP_ID";

        ClassIDs.alibaba_appid = "YOUR_ALIBABA_APP_ID";
        ClassIDs.alibaba_scrid = "YOUR_ALIBABA_APP_SECRET";

        ClassIDs.um_init_appid = "YOUR_UMENG_APP_KEY";
        ClassIDs.um_init_srcid = "YOUR_UMENG_SECRET";

        ClassIDs.qq_shrea_appid = "YOUR_QQ_APP_ID";
        ClassIDs.qq_shrea_srcid = "YOUR_QQ_APP_KEY";

        ClassIDs.wx_shrea_appid = "";
        ClassIDs.wx_shrea_srcid = "";

        // Assigning empty strings here overwrites push keys that another setIds call may have set.
        ClassIDs.um_push_xiaomi_appid = "";
        ClassIDs.um_push_xiaomi_scrid = "";

        ClassIDs.um_push_meizu_appid = "";
        ClassIDs.um_push_meizu_scrid = "";

        ClassIDs.um_push_oppo_appid = "";
        ClassIDs.um_push_oppo_scrid = "";

        ClassIDs.letv_appid = "YOUR_LETV_APP_ID";
        ClassIDs.letv_srcid = "YOUR_LETV_SECRET";
    }
}
