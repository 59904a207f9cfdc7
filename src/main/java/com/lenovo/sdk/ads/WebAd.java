/*
 * Ad holder for download-type ads. start and show resolve the app: they launch it if installed,
 * fetch a config to find the download url, or start a download through a dialog, a wifi prompt or
 * a download listener. State lives in AdHolder's adInfo and adData, and downloadInfo, the receiver
 * and the dialogs are created lazily and reused. After release clears context, the status and
 * progress getters fall back to counters on adInfo.
 */
package com.lenovo.sdk.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.ads.ui.DownloadDialog;
import com.lenovo.sdk.ads.ui.DownloadHelper;
import com.lenovo.sdk.ads.ui.LXDownloadReceiver;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.mc.InstallPromptDialog;
import com.lenovo.sdk.open.LXAppInfo;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebAd extends AdHolder {
    Context context;
    InstallPromptDialog dialog;
    LXDownloadReceiver receiver;

    public DownloadInfo downloadInfo;

    DownloadDialog task;

    public WebAd(AdActionConfig adActionConfig, AdItem adItem, Context context) {
        super(adActionConfig, adItem);
        this.context = context;
        AdActionConfig adInfo = this.adInfo;
        // If the package named by apkUrl is already installed at construction, the
        // download-success report runs at once.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.apkUrl) && AppInstallChecker.isInstalled(this.context, this.adInfo.apkUrl)) {
            this.adInfo.runDownloadSuccess(context);
        }

    }

    /**
     * With configVersion 2 and no shareUrl yet, packageName is processed and fetched, and the
     * response goes to ConfigResponseCallback. Otherwise download runs directly. A null context
     * does nothing.
     */
    private void prepare() {
        Context context = this.context;
        if (context == null) {
        } else {
            AdActionConfig configuration = this.adInfo;
            if (configuration.configVersion == 2 && TextUtils.isEmpty(configuration.shareUrl)) {
                this.adInfo.packageName = this.adInfo.processUrl(this.adInfo.packageName);
                new RequestDispatcher().fetch(context, this.adInfo.packageName, new ConfigResponseCallback(this));
            } else {
                this.download(context);
            }
        }
    }

    /**
     * Confirm goes to DownloadConfirmListener and cancel goes to DismissListener. Any Exception or
     * Error while building the dialog is swallowed, so no prompt appears.
     */
    final void showWifiDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setIcon(null);
            builder.setTitle("当前非wifi,继续下载");
            builder.setMessage("点击确定");
            builder.setPositiveButton("确定", new DownloadConfirmListener(this));
            builder.setNegativeButton("取消", new DismissListener(this));
            builder.show();
        } catch (Exception | Error e) {
        }

    }

    /**
     * A static bridge to the private JSON walk.
     */
    static void findClickUrl(WebAd webAd, Object obj) {
        webAd.findClickUrl(obj);
    }

    // Walks the JSON tree, reporting click ids and taking the first http value as the download url
    private void findClickUrl(Object obj) {
        try {
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object opt = json.opt(key);
                    if (opt instanceof String) {
                        // Strings under any key containing clickid are reported as the walk meets
                        // them, before and after a url is found at that level.
                        if (key.contains("clickid")) {
                            this.adInfo.reportTitle((String)opt);
                        }

                        // The first string starting with http becomes shareUrl and ends this
                        // level. For example, with {a:{clickid:c1,u:http…}}, c1 is reported, u is
                        // stored, and the outer loop returns once it sees shareUrl set.
                        if (((String)opt).startsWith("http")) {
                            this.adInfo.shareUrl = (String)opt;
                            return;
                        }
                        continue;
                    }
                    this.findClickUrl(opt);
                    // A shareUrl that was already set before the walk also stops it after the
                    // first nested value.
                    if (!TextUtils.isEmpty(this.adInfo.shareUrl)) {
                        return;
                    }
                }
            }

            if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                for (int i = 0; i < array.length(); i++) {
                    this.findClickUrl(array.opt(i));
                    if (!TextUtils.isEmpty(this.adInfo.shareUrl)) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    private void reportInstalled(Context context) {
        if (this.adInfo != null) {
            this.adInfo.runDeepSuccess(context);
        }

    }

    /**
     * openMode 0 launches whenever the package is installed. openMode 1 also needs the installed
     * version code, as a string, to equal appName, so code 120 matches only "120". Other modes
     * never launch. Returns true only after launchApp.
     */
    final boolean tryOpenApp(Context context) {
        switch(this.adData.openMode) {
            case 0:
                if (!AppInstallChecker.isInstalled(context, this.adInfo.apkUrl)) {
                    return false;
                } else {
                    AppInstallChecker.launchApp(context, this.adInfo.apkUrl);
                    return true;
                }
            case 1:
                if (!AppInstallChecker.isInstalled(this.context, this.adInfo.apkUrl) || !String.valueOf(AppInstallChecker.getVersionCode(this.context, this.adInfo.apkUrl)).equals(this.adInfo.appName)) {
                    return false;
                } else {
                    AppInstallChecker.launchApp(context, this.adInfo.apkUrl);
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * An app launch takes priority and reports deep success. Otherwise a non-empty shareUrl is
     * processed and downloaded, and with neither, nothing happens.
     */
    final void download(Context context) {
        if (this.tryOpenApp(context)) {
            this.reportInstalled(context);
        } else if (!TextUtils.isEmpty(this.adInfo.shareUrl)) {
            AdActionConfig adInfo = this.adInfo;
            adInfo.shareUrl = adInfo.processUrl(adInfo.shareUrl);
            // downloadInfo is built once and reused on later calls, even if shareUrl changes.
            if (this.downloadInfo == null) {
                this.downloadInfo = new DownloadInfo.Builder().setPid(this.adInfo.traceId).setUrl(this.adInfo.shareUrl).setIconurl(this.adInfo.adDesc).setTitle(this.adInfo.adType).setPackageName(this.adInfo.apkUrl).setReportInfo(this.adInfo.getDownloadUrl()).build();
            }
            if (this.receiver == null || this.receiver.isReleased()) {
                this.receiver = DownloadHelper.registerReceiver(this.context, this);
            }
            if (this.adData.openMode == 1) {
                // In openMode 1, a non-zero ctaType off wifi asks first. Otherwise the download
                // starts straight away.
                if (this.adData.ctaType != 0 && !DeviceUtils.isWifiEnabled(this.context)) {
                    this.showWifiDialog();
                } else {
                    DownloadHelper.startDownload(this.context, this.downloadInfo);
                }
            }else if (this.downloadListener != null && DeviceUtils.getTencentSdkMinorVersion() >= 333) {
                this.downloadListener.setCallback((new AdEvent()).setContext(context).setCallback(new DownloadEventCallback(this)));
            } else {
                // A new DownloadDialog is created only when none is showing, so repeated taps
                // don't stack dialogs.
                if (this.task == null || !this.task.isShowing()) {
                    this.task = new DownloadDialog();
                    if (this.adInfo != null && this.adData != null) {
                        this.task.show(this.context, LXAppInfo.getAppInfoFromJson(getAppInfoJson()), this.downloadInfo, this.adData.ctaType, this.adData.maxRetry);
                    }
                }
            }

        }
    }

    /**
     * Reuses one InstallPromptDialog and resets its listener on every call. It shows the dialog
     * only when a container exists and schedules DialogDismissRunnable 3000 ms later on that
     * container.
     */
    private void showDialog(Context context) {
        if (this.dialog == null) {
            this.dialog = new InstallPromptDialog(context, this.adInfo, this.adData);
        }

        if (this.dialog != null && this.container != null) {
            this.dialog.setListener(new DownloadConfirmListener(this));
            this.dialog.show();
            this.container.postDelayed(new DialogDismissRunnable(this), 3000L);
        }

    }

    /**
     * The dialog is dismissed but its reference is kept for reuse.
     */
    @Override
    public void release() {
        super.release();
        if (this.context != null) {
            this.context = null;
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void start(Context context) {
        super.start(context);
        AdItem adData = this.adData;
        // When adTitle is "1", the existing context is kept instead of the one passed in.
        if (adData != null && !"1".equals(adData.adTitle)) {
            this.context = context;
        }
        this.prepare();
    }

    @Override
    public void show(Context context) {
        super.show(context);
        AdItem adData = this.adData;
        if (adData != null && !"1".equals(adData.adTitle)) {
            this.context = context;
        }

        // errorCode 0 skips the prompt. Any other value shows it when the package is installed or
        // its apk is already downloaded.
        if (this.adData.errorCode == 0) {
            return;
        }
        if (!TextUtils.isEmpty(this.adInfo.apkUrl) && this.context != null && (AppInstallChecker.isInstalled(this.context, this.adInfo.apkUrl) || !TextUtils.isEmpty(AppInstallChecker.getDownloadedApkPath(this.context, this.adInfo.apkUrl)))) {
            this.showDialog(this.context);
        }
    }

    /**
     * Returns the download status for downloadInfo's id, or adInfo.successCount when context or
     * downloadInfo is null.
     */
    @Override
    public int getHeight() {
        return this.context != null && this.downloadInfo != null ?
                DownloadInfo.getStatus(this.context, this.downloadInfo.getId()): this.adInfo.successCount;
    }

    /**
     * Pauses the tracked download by id, and does nothing without a context or downloadInfo.
     */
    @Override
    public void resume() {
        if (this.context != null && this.downloadInfo != null) {
            DownloadService.pauseById(this.context, this.downloadInfo.getId());
        }

    }

    /**
     * Resumes the tracked download by id, under the same conditions.
     */
    @Override
    public void startCountdown() {
        if (this.context != null && this.downloadInfo != null) {
            DownloadService.resumeById(this.context, this.downloadInfo.getId());
        }

    }

    /**
     * Returns the download progress by id, or adInfo.failCount as the fallback.
     */
    @Override
    public int getFloorPrice() {
        return this.context != null && this.downloadInfo != null ?
                DownloadInfo.getProgress(this.context, this.downloadInfo.getId()) : this.adInfo.failCount;
    }
}
