/*
 * Reports whether one fixed package is installed: 1 when getPackageInfo finds it, and 2 when it
 * throws NameNotFoundException.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    public static int getInstallState(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.valdanor.pinduoduo", 1);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
    }
}
