/*
 * Sets bglyId and the alibaba, um_init, qq_shrea and letv pairs in ClassIDs, and sets the wx_shrea
 * pair to empty strings. The um_push pairs and applog_id are left as they were before the call.
 */
package com.video.lizhi.utils.ids;

import com.video.lizhi.utils.ClassIDs;

public class FanqieOPPOIds {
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

        ClassIDs.letv_appid = "YOUR_LETV_APP_ID";
        ClassIDs.letv_srcid = "YOUR_LETV_SECRET";
    }
}
