package com.video.lizhi.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.aldano.library.util.VersionUtils;

/**
 * What the phone tells about itself: model, ids, carrier, app version.
 */
public class PhoneInfoUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        return VersionUtils.getVersionName(context);
    }

    /** The Android id of this device and user. */
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The OAID when one was stored, else the Android id. */
    public static String getOneDeviceId(Context context) {
        String oaid = PreferenceHelper.ins().getStringShareData("oaid", "");
        return TextUtils.isEmpty(oaid) || "0".equals(oaid) ? getDeviceID(context) : oaid;
    }

    /** Apps can no longer read the IMEI, so this is empty. */
    public static String getOneImei(Context context) {
        return "";
    }

    /** The SIM operator's MCC+MNC code, empty without a SIM. */
    public static String getProvidersNameCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
