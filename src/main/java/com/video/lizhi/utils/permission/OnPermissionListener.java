/*
 * Two-outcome callback through which PermissionUtil reports permission results.
 */
package com.video.lizhi.utils.permission;

public interface OnPermissionListener {
    void onGranted();

    void onDenied();
}
