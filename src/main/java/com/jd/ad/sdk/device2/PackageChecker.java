/*
 * Reports whether a package is installed by asking the package manager of the shared Application,
 * returning false when none is set or the lookup throws.
 */
package com.jd.ad.sdk.device2;

import android.app.Application;
import android.content.pm.PackageInfo;

public class PackageChecker {

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            Application application = AppContext.getApplication();
            if (application == null) {
                return false;
            }
            // An unknown package makes getPackageInfo throw NameNotFoundException, which the
            // Throwable catch turns into false.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
            installed = packageInfo != null;
        } catch (Throwable throwable) {
            // ignore
        }
        return installed;
    }

}
