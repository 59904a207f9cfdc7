package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.sdk.ads.ui.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import org.json.JSONObject;

/**
 * The SDK's landing page for an ad (LXActivity's "download" page): the ad's web page, and for an
 * app ad its download, privacy policy and open-or-install action.
 */
public class DialogOwner extends WebPageView {
    DownloadInfo downloadInfo;
    String privacyUrl;

    public DialogOwner(Activity activity) {
        super(activity);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        String json = intent == null ? null : intent.getStringExtra("json");
        if (json == null) {
            return;
        }
        try {
            privacyUrl = new JSONObject(json).optString("pv", "");
        } catch (Exception ignore) {
        }
        if (packageName != null && !packageName.isEmpty()) {
            downloadInfo = new DownloadInfo.Builder().setPid(pageTitle).setUrl(url).setIconurl(pageId)
                    .setTitle(pageTime).setPackageName(packageName).setReportInfo(reportData).build();
        }
    }

    /**
     * Opens the ad's app when it is installed, else downloads it.
     */
    void onActionClick() {
        if (activity == null || downloadInfo == null) {
            return;
        }
        if (AppInstallChecker.isInstalled(activity, packageName)) {
            AppInstallChecker.launchApp(activity, packageName);
        } else {
            DownloadHelper.startDownload(activity, downloadInfo);
        }
    }
}
