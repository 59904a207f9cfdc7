/*
 * Reads device values and one-time flags through the PreferenceHelper store. The Android ID and
 * device model are cached after their first read, so later calls return the stored copy. Every
 * method first checks AppUtils.isOffline. When that flag is false, the string getters return an
 * empty string and the permission checks return true, without touching storage.
 */
package com.video.lizhi.server.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;

public class HeaderUtils {
    // 获取安卓id
    public static String getAndroidId(Context context) {
        if (!AppUtils.isOffline) {
            return "";
        }
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData("androidid", ""))) {
            String androidid = "";
            try {
                androidid = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID); // 获取Android_id
                PreferenceHelper.ins().storeShareStringData("androidid", androidid);
                PreferenceHelper.ins().commit();
                return androidid;
            } catch (Exception exception) {
                return "";
            }
        } else {
            return PreferenceHelper.ins().getStringShareData("androidid", "");
        }
    }

    /**
     * Same caching as getAndroidId, but for the device model. This path has no exception handling,
     * so a failure in the model lookup propagates to the caller.
     */
    public static String getDevicename() {
        if (!AppUtils.isOffline) {
            return "";
        }
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData("devicename", ""))) {
            String devicename = PhoneInfoUtil.getDeviceModel();
            PreferenceHelper.ins().storeShareStringData("devicename", devicename);
            PreferenceHelper.ins().commit();
            return devicename;
        } else {
            return PreferenceHelper.ins().getStringShareData("devicename", "");
        }
    }


    // 首次调用时记录标记并返回false，之后返回true
    public static boolean getIsPermission(Context context) {
        if (!AppUtils.isOffline) {
            return true;
        }
        // The default of 0 covers a missing key, so a fresh install is treated as the first call.
        if (PreferenceHelper.ins().getIntShareData("sp_permission", 0) == 0) {
            PreferenceHelper.ins().storeIntShareData("sp_permission", 1);
            PreferenceHelper.ins().commit();
            return false;
        }
        return true;
    }
    /**
     * Returns false while the value stored under "main_permission" is 0 or absent. This method
     * never writes that key, so it returns true only once a nonzero value has been stored there.
     */
    public static boolean getIsMainPermission(Context context) {
        if (!AppUtils.isOffline) {
            return true;
        }
        if (PreferenceHelper.ins().getIntShareData("main_permission", 0) == 0) {
            LogUtil.d("打印权限AA" + PreferenceHelper.ins().getIntShareData("mainpermission", 0));
            return false;
        }
        return true;
    }

}
