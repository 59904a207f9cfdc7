/*
 * Sends a screenshot report of a given type, with an amount that is 0 in the one-argument form,
 * through API_Host.upImgLoad. It reports only when the stored "user_privacy" flag is false; a
 * missing flag defaults to true, so nothing is sent. On a 200 response with a non-empty body, a
 * JSON "number" of 2 ends the process with System.exit(0). Any other number, a missing field (read
 * as 1), another status, or unparsable JSON leaves the app running.
 */
package com.video.lizhi.utils;

import android.text.TextUtils;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.api.API_Host;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditLogUtil {

    /**
     * 截屏上报
     * @param type
     */
    public static void uplog(int type){
        LogUtil.d("截屏 上报-------"+type);
        if(!PreferenceHelper.ins().getBooleanShareData("user_privacy", true)){
            API_Host.ins().upImgLoad(type,0, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String o, int status, String errCode, int errMsg, boolean isNetCache) {
                    if (status == 200 && !TextUtils.isEmpty(o)) {
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            // The default 1 means a body without "number" never ends the process.
                            int number = jsonObject.optInt("number", 1);
                            if (number == 2) {
                                System.exit(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }

    }

    /**
     * 截屏上报
     * @param type
     * @param money
     */
    public static void uplog(int type,int money){
        LogUtil.d("截屏 上报-------"+type);
        if(!PreferenceHelper.ins().getBooleanShareData("user_privacy", true)){
            API_Host.ins().upImgLoad(type,money,new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String o, int status, String errCode, int errMsg, boolean isNetCache) {
                    if (status == 200 && !TextUtils.isEmpty(o)) {
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            int number = jsonObject.optInt("number", 1);
                            if (number == 2) {
                                System.exit(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
    }
}
