/*
 * Builds one crash report, made of device and app fields plus the stack traces of a throwable and
 * its causes, and stores it in a private text file whose name is the md5 of a fixed string.
 * reportCrash collects the fields into a sorted map and writeCrashLog turns them into text.
 * getCrashLog, deleteCrashLog and the upload thread then work on that same file. isCausedBySdk
 * decides whether a throwable belongs to the SDK by searching its frames for the LXCloud.LX_PKG
 * package name.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lenovo.sdk.c.LXCloud;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CrashLogUtils {

    /**
     * Matched as a substring of each stack frame's class name in isCausedBySdk.
     */
    private static final String sdkPackage = LXCloud.LX_PKG;

    public static String getCrashLog(Context context) {
        // Uses the same hashed file name as writeCrashLog and deleteCrashLog, so the three must
        // change together.
        return AndroidUtils.readTextFile(context, HashUtil.md5("crash_log12345678"));
    }

    public static void reportCrash(Context context, Throwable throwable) {
        Map<String, String> deviceInfo = collectDeviceInfo(context);
        writeCrashLog(context, throwable, deviceInfo);
    }

    private static void writeCrashLog(Context context, Throwable throwable, Map<String, String> deviceInfo) {
        // With a null throwable nothing is written. collectDeviceInfo returns a map even when the
        // package lookup fails.
        if (throwable != null && deviceInfo != null) {
            StringBuilder sb = new StringBuilder();
            Iterator i = deviceInfo.entrySet().iterator();

            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                // Each field is written as key=value followed by "@@", in the TreeMap's
                // alphabetical key order.
                sb.append("@@");
            }

            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);

            do {
                // Every throwable in the cause chain is printed as its own trace after its
                // parent's, so a cause shows up again after the parent's "Caused by" section.
                throwable.printStackTrace(pw);
                throwable = throwable.getCause();
            } while (throwable != null);
            pw.close();
            sb.append(writer.toString());
            AndroidUtils.writeTextFile(context, HashUtil.md5("crash_log12345678"), sb.toString());
        }
    }

    public static boolean isCausedBySdk(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            do {
                StackTraceElement[] stes = throwable.getStackTrace();
                if (stes == null) {
                    return false;
                }

                // Frames are scanned from the outermost call to the innermost. The first frame in
                // the SDK package that is not in UndeadMaker.java decides true; if none matches,
                // the next cause is checked.
                for (int i = stes.length - 1; i > -1; --i) {
                    StackTraceElement ste = stes[i];
                    if (ste.getClassName().contains(sdkPackage) && !"UndeadMaker.java".equals(ste.getFileName())) {
                        return true;
                    }
                }

                throwable = throwable.getCause();
            } while (throwable != null);

            return false;
        }
    }

    public static void startCrashUpload(Context context) {
        // The upload runs on a newly started thread, so the caller does not wait for it.
        Thread uploadThread = new Thread(new CrashLogWriter(context));
        uploadThread.start();
    }

    public static void deleteCrashLog(Context context) {
        if (context == null) {
            return;
        }

        // Removes the file that writeCrashLog writes; a null context makes this a no-op.
        context.deleteFile(HashUtil.md5("crash_log12345678"));
    }

    private static Map<String, String> collectDeviceInfo(Context ctx) {
        // A TreeMap keeps the keys sorted, so the written layout is the same on every crash.
        Map<String, String> infos = new TreeMap<>();

        try {
            infos.put("systemVersion", Build.VERSION.RELEASE);
            /**
             * 获取应用程序PackageManager实例
             */
            PackageManager pm = ctx.getPackageManager();
            /**
             * 得到该应用的包信息
             */
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {

                // A null versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                infos.put("appVerName", versionName);
                infos.put("appVerCode", versionCode);

                infos.put("sdkVerCode", String.valueOf(DeviceUtils.getVersionCode()));
                infos.put("sdkVerName", DeviceUtils.getVersionName());

                infos.put("MANUFACTURER", Build.MANUFACTURER);
                infos.put("MODEL", Build.MODEL);
                infos.put("systemBuild", String.valueOf(Build.VERSION.SDK_INT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // If the package lookup throws NameNotFoundException, the map holds only systemVersion.
        return infos;
    }

}
