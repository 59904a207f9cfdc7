/*
 * Static analytics helpers: events go through UMUpLog under the UMConstant name, and page views
 * through MobclickAgent start and end calls.
 */
package com.video.lizhi.utils.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.utils.UMUpLog;

import java.util.Map;

public class UMUtil {

    /**
     * Sends event.name() as the id together with map; for example, UMConstant.login is logged as
     * "login".
     */
    public static void event(Context context, UMConstant event, Map<String, String> map) {
        UMUpLog.upLog(context, event.name(), map);
    }

    public static void event(Context context, UMConstant event) {
        UMUpLog.upLog(context, event.name());
    }

    /**
     * Pair each call with eventPageEnd for the same pageName.
     */
    public static void eventPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void eventPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

}
