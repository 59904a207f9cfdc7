package com.evvolin.ssp.ad.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.dialog.ConfirmDialog;
import com.evvolin.ssp.ad.dialog.DownloadConfirmDialog;
import com.evvolin.ssp.ad.dialog.RewardTipDialog;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdUtils {

    /**
     * The application context of the running process.
     */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ((Context) app).getApplicationContext();
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        return getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getInstallTime() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0L : info.firstInstallTime;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A random id made on first use and kept in the SDK's preferences, so it stays the same across
     * starts.
     */
    public static String getClientId() {
        SharedPreferences sp = getContext().getSharedPreferences("ubix_sp_tower", Context.MODE_PRIVATE);
        String clientId = sp.getString("client_id", "");
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    /**
     * True when the system reports the harmony OS brand.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Device type sent to the server: 2 for a large screen (tablet), 1 for a phone.
     */
    public static int getPhoneType() {
        int size = getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    /**
     * A rounded rectangle of one color; radius in px.
     */
    public static GradientDrawable getColorDrawable(Context context, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable getColorDrawable(Context context, int color, int radius, int strokeColor) {
        GradientDrawable drawable = getColorDrawable(context, color, radius);
        drawable.setStroke(2, strokeColor);
        return drawable;
    }

    /**
     * True when the creative carries every piece of app information the download compliance line
     * shows: name, publisher, version and the privacy, permission and introduction links.
     */
    public static boolean notOneLess(AdBid.Creative creative) {
        return !TextUtils.isEmpty(creative.ubixAppName) && !TextUtils.isEmpty(creative.ubixAppPublisher)
                && !TextUtils.isEmpty(creative.ubixDownAppVersion) && !TextUtils.isEmpty(creative.ubixPrivacyLink)
                && !TextUtils.isEmpty(creative.ubixPermissionLink) && !TextUtils.isEmpty(creative.ubixIntroduceLink);
    }

    /**
     * Shows the confirm dialog for the bundle's TYPE: 2 asks before a download, any other type is
     * the reward tip.
     */
    public static void showConfirmWindow(Context context, Bundle bundle, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog content = bundle.getInt(SdkConfig.TYPE_EXTRA_KEY) == 2
                ? new DownloadConfirmDialog(context) : new RewardTipDialog(context);
        AdDialog dialog = new AdDialog(context, content);
        content.setConfirmListener(dialog, listener);
        content.setData(bundle);
        dialog.show();
    }

    /**
     * Colors every match of regex in text, color given as "#RRGGBB".
     */
    public static SpannableString changeTextColor(String text, String regex, String color) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
