package com.jd.ad.sdk.device;

import android.os.Build;

import com.jd.ad.sdk.device2.PackageChecker;

import java.io.File;
import java.util.Locale;

/**
 * 系统信息
 */
public class OsInfo {
    public static final String JD_APP_PACKAGE = "com.jingdong.app.mall";

    /**
     * 存在 su 时为 1
     */
    public static int isJailbroken() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static long getOsUpdateTime() {
        return Build.TIME;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getSdkApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int isJdAppInstalled() {
        return PackageChecker.isPackageInstalled(JD_APP_PACKAGE) ? 1 : 0;
    }
}
