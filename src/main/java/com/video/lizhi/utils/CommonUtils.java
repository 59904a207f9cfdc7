package com.video.lizhi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.video.lizhi.server.net.ServerAddressManager;

/**
 * Password encryption for the login requests, and other apps on the phone.
 */
public class CommonUtils {

    /** The password as sent to the server: AES under the app's key, Base64. */
    public static String aesEncrypt(String password) {
        return AESUtils.encrypt(ServerAddressManager.AES_KEY, ServerAddressManager.AES_IV, password);
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
