package com.norvabex.sspsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.RestrictTo;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ApkUtils {

    public static boolean isInstalled(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity; false when it has none or it can't be started.
     */
    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return start(context, intent);
    }

    /**
     * Opens the deeplink inside the given app only.
     */
    public static boolean openDeepLink(Context context, String deeplink, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.setPackage(packageName);
        return start(context, intent);
    }

    public static boolean deleteFile(String path) {
        return !StringUtils.isEmpty(path) && new File(path).delete();
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("ssp_apk", "start activity: ", e);
            return false;
        }
    }
}
