/*
 * Turns an ad click into one action: opening the detail web page, launching an installed app,
 * following a deep link or queuing an APK download. handleClick chooses the branch from the item's
 * ClickAction and the clicked area, then returns an int naming the path taken. openWebView builds
 * a QyWebViewDataBean from the item and starts QyDetailPageActivityNew with it. Config.isQcAppId()
 * changes both the download decision and whether the page shows a download bar.
 */
package com.norvabex.sspsdk.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.util.ApkUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * Not for SDK public usage.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ClickActionHandler {

    /**
     * 点击处理：打开应用或深链、打开网页、开始下载
     */
    public static int handleClick(@NonNull Context context, @NonNull AdItem adItem, @NonNull ClickBean clickBean) {
        // A NEGATIVE area counts as no click, so the method returns 0 with no side effect.
        ClickType clickArea = clickBean.getClickArea();
        // not clicked
        if (ClickType.NEGATIVE == clickArea) {
            return 0;
        }

        String clickAreaValue = clickArea.getValue();
        ClickAction adType = adItem.getClickType();
        // Read once here; only the direct-download branch uses it, both to decide and as the page
        // to open.
        String detailPageUrl = adItem.getCreativeObject().optString("detailPage");

        // DEFAULT items always open the click-through URL and return 1.
        if (ClickAction.DEFAULT.equals(adType)) {
            openWebView(context, adItem.getClickThroughUrl(), adItem);
            return 1;
        }

        if (ClickAction.DIRECT_DOWNLOAD.equals(adType)) {
            // The click data takes priority, and the creative's apkName is the fallback when it is
            // empty.
            String apkName = clickBean.getClickData();

            if (TextUtils.isEmpty(apkName)) {
                apkName = adItem.getCreativeObject().optString("apkName");
            }

            // 已安装
            if (ApkUtils.isInstalled(apkName)) {
                ApkUtils.openApp(context, apkName);
                return 8;
            }

            // Example: with isQcAppId true, a BUTTON-area click with action type 0 and download
            // tool type 1 gives false, so the detail page opens; with isQcAppId false, the same
            // click gives true.
            boolean toDownload =
                    !Config.isQcAppId() ?
                            clickBean.getActionType() == 1 ||
                                    clickAreaValue.endsWith(ClickType.BUTTON.getValue()) ||
                                    (StringUtils.isEmpty(detailPageUrl) && clickAreaValue.endsWith(ClickType.GRAPHIC.getValue())) :

                            clickBean.getActionType() == 1 ||
                                    (clickAreaValue.endsWith(ClickType.BUTTON.getValue()) &&
                                            (adItem.getDownloadToolType() == 3 || clickBean.getActionType() == 2));
            if (toDownload) {
                String url = adItem.getClickThroughUrl();
                ApkDownloadConfig downloadTask = new ApkDownloadConfig
                        .Builder()
                        .setAppIcon(apkName)
                        .setDownloadUrl(url)
                        .setTunnelData(adItem.getTunnelDataJson())
                        .build();
                // The click-through URL is queued as the APK download, carrying the item's tunnel
                // data, and the method returns 2.
                DownloadManager.addApkDownloadTask(downloadTask);
                return 2;
            } else {
                // Without a download, the detail page URL is shown rather than the click-through
                // URL.
                openWebView(context, detailPageUrl, adItem);
                return 1;
            }
        }

        if (ClickAction.DEEPLINK.equals(adType)) {
            String apkName = adItem.getCreativeObject().optString("apkName");
            String deeplink = adItem.getCreativeObject().optString("deeplink");
            // 已安装
            boolean apkInstalled = !StringUtils.isEmpty(deeplink) && ApkUtils.isInstalled(apkName);
            if (apkInstalled && ApkUtils.openDeepLink(context, deeplink, apkName)) {
                return 4;
            }
            openWebView(context, adItem.getClickThroughUrl(), adItem);
            return 1;
        }
        // Any other ClickAction value returns -1.
        return -1;
    }

    /**
     * Returns false for an empty URL or when startActivity throws; it returns true once the
     * activity is launched.
     */
    private static boolean openWebView(@NonNull Context context, String url, AdItem adItem) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent();
        // Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from the application
        // context, which is not an Activity.
        intent.setClass(context.getApplicationContext(), QyDetailPageActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);
        QyWebViewDataBean dataBean = new QyWebViewDataBean();
        dataBean.setUrl(url);
        dataBean.initDefaults();

        // Direct-download pages reuse the click-through URL as their download URL, and the
        // download bar is hidden when isQcAppId is true.
        if (ClickAction.DIRECT_DOWNLOAD.equals(adItem.getClickType())) {
            dataBean.setShowDownloadBar(!Config.isQcAppId());
            dataBean.setDownloadUrl(adItem.getClickThroughUrl());
            dataBean.enableDownload();
        }

        dataBean.setLandingPageUrl(adItem.getLandingPageUrl());
        dataBean.setAdExtras(adItem.getAdExtras());
        dataBean.setTunnelData(adItem.getTunnelDataJson());
        dataBean.setApkName(adItem.getCreativeObject().optString("apkName"));

        intent.putExtra("dataBean", dataBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("ssp_clickAction", "open Web view: ", e);
            return false;
        }

        return true;
    }
}
