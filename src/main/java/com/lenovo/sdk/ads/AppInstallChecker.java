package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lenovo.sdk.ads.ui.LXActivity;
import com.lenovo.sdk.download.DownloadHelper;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Installed apps, downloaded apks, the SDK's web page and the soft keyboard.
 */
public class AppInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * The path of a finished download of this package's apk; "" when there is none.
     */
    public static String getDownloadedApkPath(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        File[] files = DownloadHelper.getDownloadDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                PackageInfo info = DownloadHelper.getApkPackageInfo(context, file.getAbsolutePath());
                if (info != null && packageName.equals(info.packageName)) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    public static boolean canHandle(Context context, Intent intent) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Whether some app opens this deep link.
     */
    public static boolean canOpen(Context context, String url) {
        try {
            return canHandle(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * The id a view built in code is given: the resource id when there is one.
     */
    public static int newViewId(int id) {
        return id != 0 ? id : View.generateViewId();
    }

    /**
     * Opens the ad's landing page in the SDK's web page, which can also download the ad's app.
     */
    public static void openH5Page(Context context, AdActionConfig adInfo, AdItem adData) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", adInfo.packageName);
            json.put("p", adInfo.traceId);
            json.put("t", adInfo.adType);
            json.put("d", adInfo.adTitle);
            json.put("i", adInfo.adDesc);
            json.put("pn", adInfo.apkUrl);
            json.put("vc", adInfo.appName);
            json.put("pv", adInfo.reportUrl);
            json.put("rpt", adInfo.getDownloadUrl());
            startPage(context, json);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Opens a url in the SDK's web page; mode tells where it came from (3 a privacy link).
     */
    public static void openH5Url(Context context, String url, int mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("m", mode);
            startPage(context, json);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    public static void openPrivacyPage(Context context, String url, int type) {
        openH5Url(context, url, type);
    }

    private static void startPage(Context context, JSONObject json) {
        Intent intent = new Intent(context, LXActivity.class);
        intent.putExtra("type", "download");
        intent.putExtra("json", json.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboardForView(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Lets go of the activity's views held by the keyboard when the activity goes away.
     */
    public static void resetInputMethodViews(Activity activity) {
        hideSoftInput(activity);
    }
}
