// Replacement for AndPermission (com.yanzhenjie.permission; the served 2.0.2 has other, unobfuscated
// method names than the callers use): asks Android for runtime permissions and opens the app's
// settings page, through the transparent PermissionActivity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AndPermission {
    public static Options with(Context context) {
        return new Options(context);
    }

    /** Whether the user refused one of these for good ("don't ask again"), so only the settings page can grant it. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) return false;
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        /** Runtime permissions. */
        public RuntimeOptions c() {
            return new RuntimeOptions(context);
        }
    }

    public static class RuntimeOptions {
        private final Context context;

        RuntimeOptions(Context context) {
            this.context = context;
        }

        /** A request for these permissions. */
        public PermissionRequest a(String... permissions) {
            return new PermissionRequest(context, permissions);
        }

        /** The app's settings page, where the user can grant what was refused for good. */
        public h_2 a() {
            return new h_2(context);
        }
    }
}
