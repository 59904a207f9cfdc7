/*
 * Assigns only bglyId and the alibaba, um_init and letv pairs of ClassIDs. The qq_shrea, wx_shrea,
 * um_push and applog fields keep their previous values.
 */
package com.video.lizhi.utils.ids;

import com.video.lizhi.utils.ClassIDs;

public class FengQingIds {
    public static void setIds(){
        ClassIDs.bglyId = "YOUR_BUGLY_APP_ID";

        ClassIDs.alibaba_appid = "YOUR_ALIBABA_APP_ID";
        ClassIDs.alibaba_scrid = "YOUR_ALIBABA_APP_SECRET";

        ClassIDs.um_init_appid = "YOUR_UMENG_APP_KEY";
        ClassIDs.um_init_srcid = "YOUR_UMENG_SECRET";

        ClassIDs.letv_appid = "YOUR_LETV_APP_ID";
        ClassIDs.letv_srcid = "YOUR_LETV_SECRET";
    }
}
