/*
 * Gathers device and app facts from Android framework calls, shell commands and shared
 * preferences, each through a static helper. Results come back as strings or small integer codes,
 * and most failures are caught and turned into fallback values such as "", "nul", 0 or -1 rather
 * than thrown. The boot id and the data-directory timestamp are computed by running shell commands
 * with a ten-second limit and are cached in static fields; toTimestamp serves getDataDirTime.
 * initUserAgent stores its result in shared preferences instead of returning it.
 */
package com.ralvedor.core.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.briririx.ssp.base.utils.ExeCommand;
import com.briririx.ssp.base.utils.SystemUtils;
import com.ralvedor.core.common.utils.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DeviceInfo {
    /**
     * osVersion caches the getDataDirTime result and osVersionKey holds its initial value, so the
     * two differ only once a result is cached; mBootId starts at "0", which getBootId reads as not
     * yet fetched.
     */
    private static String osVersionKey = "", osVersion = "", mBootId = "0";

    /*
     * 得到当前进程的名字
     * */
    public static String getRunningProcessName(Context ctx) {
        if (ctx == null) {
            return null;
        }

        // Finds the current process by matching each running process entry's pid against this
        // process's pid; returns null when no entry matches.
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> pros = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo p : pros) {
            if (p.pid == android.os.Process.myPid()) {
                return p.processName;
            }
        }

        return null;
    }

    /**
     * Maps the given code string to 1, 2 or 3 by membership in three fixed groups; null or any
     * other value gives 0.
     */
    public static int getCarrierType(String mnc) {
        int type = 0;
        try {
            if ("46001".equals(mnc) || "46006".equals(mnc) || "46009".equals(mnc)) {
                type = 2;
            } else if ("46000".equals(mnc) || "46002".equals(mnc) || "46004".equals(mnc) || "46007".equals(mnc)) {
                type = 1;
            } else if ("46003".equals(mnc) || "46005".equals(mnc) || "46011".equals(mnc)) {
                type = 3;
            }

        } catch (Exception e) {
            LogUtil.warn("获取手机服务商名字 失败");

            e.printStackTrace();
        }
        return type;
    }

    /**
     * Returns the host app's versionName, or the literal "nul" if the package lookup fails.
     */
    public static String getAppVersionName() {
        try {
            PackageManager pm = MyUtils.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(MyUtils.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);

            return pi.versionName;
        } catch (Exception e) {
            LogUtil.warn("AppVersionInfo 获取失败");

            e.printStackTrace();

            return "nul";
        }

    }

    /**
     * Reads the kernel boot id once and caches it. Output containing "kernel" is cached as "",
     * which also stops later retries because the sentinel "0" is gone. If the command throws,
     * mBootId keeps "0" and the next call retries.
     */
    public static String getBootId() {
        try {
            if ("0".equals(mBootId)) {
                mBootId = new ExeCommand().run("cat /proc/sys/kernel/random/boot_id", 10 * 1000).getResult();

                if (mBootId.contains("kernel")) {
                    return mBootId = "";
                }
            }

            return mBootId.trim();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * Returns 5 when the screen size bucket is large or bigger, otherwise 4.
     */
    public static int getScreenType() {
        return (MyUtils.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 5 : 4;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }


    public static String getPackageName() {
        return MyUtils.getContext().getPackageName();
    }

    //获取data目录 创建时间
    public static String getDataDirTime() {
        try {
            // Below API 23 the value is not collected at all.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return "";
            }

            // A cached result is reused; a failure leaves osVersion at its initial value, so the
            // next call runs the command again.
            if (!osVersionKey.equals(osVersion)) {
                return osVersion.trim();
            }
            String mResult = new ExeCommand().run("cd /data/data;stat  .;", 10 * 1000).getResult();

            // Narrows the command output to the text between the first "Access:" and the last
            // "Modify". Within that, it keeps what follows the next "Access:", cut before the last
            // "+" when one exists.
            int a = mResult.indexOf("Access:");
            int b = mResult.lastIndexOf("Modify");
            mResult = mResult.substring(a + 7, b);


            if (mResult.contains("+")) {
                a = mResult.indexOf("Access:");
                b = mResult.lastIndexOf("+");
                mResult = mResult.substring(a + 7, b);
            } else {
                a = mResult.indexOf("Access:");
                mResult = mResult.substring(a + 7);
            }
            // The remaining "date time.fraction" text is split at the dot. The date part becomes
            // epoch seconds and the fraction is appended, giving "seconds.fraction". Text without
            // a dot throws on mDec[1] and ends in "", and an unparsable date leaves the seconds
            // part empty.
            String[] mDec = mResult.split("\\.");
            String mod = toTimestamp(mDec[0]) + "." + mDec[1];
            osVersion = mod;

            // The value is stored untrimmed and trimmed on each return.
            return osVersion.trim();

        } catch (Throwable e) {
            return "";
        }

    }

    public static String getBrand() {
        return Build.BRAND;
    }


    /*
     * 得到 手机的 UA 并储存
     * */
    public static void initUserAgent() {
        SharedPreferences sp = MyUtils.getSp();
        try {

            // Runs only once per preferences store: an existing "UA_KEY" entry skips the WebView
            // work.
            if (sp.getString("UA_KEY", null) != null) {
                return;
            }

            String ua = null;

            try {
                WebView webView = new WebView(MyUtils.getContext());
                WebSettings webSettings = webView.getSettings();
                ua = webSettings.getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any exception from creating the WebView leaves ua null, so the JVM http.agent
            // property is stored instead.
            ua = TextUtils.isEmpty(ua) ? System.getProperty("http.agent") : ua;

            sp.edit().putString("UA_KEY", ua).apply();
        } catch (Exception e) {
            LogUtil.warn("UserAgent 获取失败");

            e.printStackTrace();
        }

    }


    /**
     * 得到屏幕宽度像素
     */
    public static int getScreenWidth() {
        // Width and height come from the default display's metrics, in pixels.
        WindowManager wm = (WindowManager) (MyUtils.getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 得到屏幕高度像素
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) (MyUtils.getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /*
     * 得到 当前的日期
     * */
    public static String getCurrentDate() {
        try {
            long currentTime = System.currentTimeMillis();

            Date date1 = new Date(currentTime);

            // Formats today's date as eight digits, year then month then day, in the device's
            // default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);

            return dateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String getMarketVersionCode() {
        // vendor is compared case-sensitively with fixed names to pick the store package to query;
        // an unmatched vendor returns "".
        String vendor = SystemUtils.getVendor();
        int versionCode = -1;
        try {
            String appPkgName = "";
            if (vendor.equals("Xiaomi")) {
                appPkgName = "com.xiaomi.market";
            } else if (vendor.equals("HUAWEI")) {
                appPkgName = "com.huawei.appmarket";
            } else if (vendor.equals("OPPO")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    appPkgName = "com.heytap.market";
                } else {
                    appPkgName = "com.oppo.market";
                }
            } else if (vendor.equals("vivo")) {
                appPkgName = "com.bbk.appstore";
            } else if (vendor.equals("Lenovo")) {
                appPkgName = "com.lenovo.leos.appstore";
            } else if (vendor.equals("samsung")) {
                appPkgName = "com.sec.android.app.samsungapps";
            } else if (vendor.equals("zte")) {
                appPkgName = "zte.com.market";
            } else if (vendor.equals("OnePlus")) {
                appPkgName = "com.oneplus.market";
            }

            if (TextUtils.isEmpty(appPkgName)) {
                return "";
            }
            // A matched store that is not installed throws and is caught, so the result is "-1". A
            // null vendor also ends in "-1" because the comparison throws inside the try.
            PackageInfo packageInfo = MyUtils.getContext().getPackageManager().getPackageInfo(appPkgName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns whole seconds since the
     * epoch; a parse failure returns "".
     */
    private static String toTimestamp(String date) throws ParseException {
        String val;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = simpleDateFormat.parse(date);
            return String.valueOf(date1.getTime() / 1000);
        } catch (ParseException e) {
            val = "";
        }
        return val;
    }


}
