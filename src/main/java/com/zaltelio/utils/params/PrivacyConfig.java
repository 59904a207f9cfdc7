package com.zaltelio.utils.params;

import android.location.Location;

import java.util.List;

/**
 * 当前生效的隐私设置，三方平台的隐私配置从这里读取。refersh 每次设置变化时加一，
 * 让各平台知道需要重新下发隐私配置。
 */
public class PrivacyConfig {
    public static boolean isCanAppList = true;
    public static List<String> applist;
    public static String androidId = "";
    public static String oaid = "";
    public static String imei = "";
    public static String mac = "";
    public static Location location;
    public static boolean isCanUseLocation = true;
    public static boolean isCanUseReadPhoneState = true;
    public static boolean isCanUseOaid = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseAndroidId = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseMacAddress = true;
    public static boolean isGetPersonAds = true;
    public static boolean isProgrammaticRecommend = true;
    public static int refersh = 0;
}
