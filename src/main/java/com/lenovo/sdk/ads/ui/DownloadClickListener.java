/*
 * Decides what a tap on the download button does. If the package is already installed, the app is
 * launched. Otherwise the download starts, or, when Wi-Fi is required and missing, a confirmation
 * prompt is shown first.
 */
package com.lenovo.sdk.ads.ui;

import android.text.TextUtils;
import android.view.View;

import com.lenovo.sdk.ads.AppInstallChecker;
import com.lenovo.sdk.ads.DeviceUtils;
import com.lenovo.sdk.inf.dl.DownloadInfo;

class DownloadClickListener implements View.OnClickListener {
    /**
     * Zero lets the download start on any network. Any other value requires
     * DeviceUtils.isWifiEnabled to return true, or else the warning is shown. For example, mode 1
     * with Wi-Fi off opens showWifiWarning instead of downloading.
     */
    final int mode;
    final DownloadInfo downloadInfo;
    final DownloadDialog owner;

    DownloadClickListener(DownloadDialog owner,DownloadInfo info,int i) {
        this.owner = owner;
        this.downloadInfo = info;
        this.mode = i;
    }

    @Override
    public void onClick(View view) {
        // context is null after the owner is dismissed, so a late tap does nothing.
        if (this.downloadInfo != null && this.owner.context != null) {
            String pkgname = this.downloadInfo.getPkgname();
            if (!TextUtils.isEmpty(pkgname) && AppInstallChecker.isInstalled(this.owner.context, pkgname)) {
                AppInstallChecker.launchApp(this.owner.context, pkgname);
            } else if (this.mode == 0 || DeviceUtils.isWifiEnabled(this.owner.context)) {
                DownloadHelper.startDownload(this.owner.context, this.downloadInfo);
            } else {
                this.owner.showWifiWarning(this.downloadInfo);
            }
        }
    }
}
