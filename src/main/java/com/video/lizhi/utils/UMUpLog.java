/*
 * Logs an analytics event name locally and then passes it straight to Umeng's MobclickAgent,
 * either on its own or with string key-value attributes.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.aldano.library.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 *
 * 上传统计
 */

public class UMUpLog {
    public static void upLog(Context context, String text, Map<String,String> map){
        LogUtil.d("upLog==========="+text);
        MobclickAgent.onEvent(context, text, map);
    }
    public static void upLog(Context context, String text){
        LogUtil.printObject("upLog----------"+text);
        MobclickAgent.onEvent(context, text);
    }

}
