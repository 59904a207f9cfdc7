/*
 * Opens the app's privacy agreement page on a click, passing the type given to DownloadDialog.show
 * through to AppInstallChecker.openPrivacyPage. Nothing happens when the URL is empty or the
 * dialog has been dismissed and its context cleared.
 */
package com.lenovo.sdk.ads.ui;

import android.text.TextUtils;
import android.view.View;

import com.lenovo.sdk.ads.AppInstallChecker;
import com.lenovo.sdk.open.LXAppInfo;

class PrivacyClickListener implements View.OnClickListener {
    final LXAppInfo appInfo;
    final DownloadDialog dialog;
    final int type;

    PrivacyClickListener(DownloadDialog dialog,LXAppInfo appInfo,int i) {
        this.dialog = dialog;
        this.appInfo = appInfo;
        this.type = i;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.context != null && !TextUtils.isEmpty(this.appInfo.privacyAgreementUrl)) {
            AppInstallChecker.openPrivacyPage(this.dialog.context, this.appInfo.privacyAgreementUrl, this.type);
        }
    }
}
