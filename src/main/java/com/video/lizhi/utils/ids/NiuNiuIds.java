/*
 * Sets bglyId, um_init_appid and the qq_shrea pair of ClassIDs. It sets the alibaba pair,
 * um_init_srcid and the wx_shrea pair to empty strings. The letv, um_push and applog fields are
 * left unchanged.
 */
package com.video.lizhi.utils.ids;

import com.video.lizhi.utils.ClassIDs;

public class NiuNiuIds {
    public static void setIds(){
        ClassIDs.bglyId = "YOUR_BUGLY_APP_ID";

        ClassIDs.alibaba_appid = "";
        ClassIDs.alibaba_scrid = "";

        ClassIDs.um_init_appid = "YOUR_UMENG_APP_KEY";
        ClassIDs.um_init_srcid = "";

        ClassIDs.qq_shrea_appid = "YOUR_QQ_APP_ID";
        ClassIDs.qq_shrea_srcid = "YOUR_QQ_APP_KEY";

        ClassIDs.wx_shrea_appid = "";
        ClassIDs.wx_shrea_srcid = "";


    }
}
