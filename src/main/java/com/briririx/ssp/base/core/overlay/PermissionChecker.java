/*
 * Keeps one lazily created instance behind a synchronized getInstance(), although the permission
 * check itself is static and needs no instance. hasPermission returns true below Android M, where
 * runtime permissions do not exist. Otherwise it asks the context from Utils.getContext() through
 * checkSelfPermission.
 */
package com.briririx.ssp.base.core.overlay;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

import com.briririx.ssp.base.utils.Utils;

/**
 * Checks runtime permissions; below Android M every permission counts as granted.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class PermissionChecker {

    private static PermissionChecker instance;

    private PermissionChecker(){

    }

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    public static boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Utils.getContext().checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
    }

}
