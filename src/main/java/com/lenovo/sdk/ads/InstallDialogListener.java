/*
 * Dialog button handler for an app offer: when the owning DialogOwner has both download info and
 * an activity, it opens the app if the package is installed and otherwise starts the download.
 */
package com.lenovo.sdk.ads;

import android.content.DialogInterface;

import com.lenovo.sdk.ads.ui.DownloadHelper;

// 实现安装对话框按钮监听的类
class InstallDialogListener implements DialogInterface.OnClickListener {
    final DialogOwner host;
    InstallDialogListener(DialogOwner dialogOwner) {
        host = dialogOwner;
    }

    // 当点击对话框按钮时触发的方法
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 检查 host 中的 downloadInfo 是否不为空且活动窗口也不为空
        if(host.downloadInfo != null && host.activity != null) {
            // 检查应用是否已安装，如果已安装则启动应用，否则开始下载
            if (AppInstallChecker.isInstalled(host.activity, host.packageName)) {
                AppInstallChecker.launchApp(host.activity, host.packageName);
            } else {
                DownloadHelper.startDownload(host.activity, host.downloadInfo);
            }
        }
    }
}
