/*
 * Builds and runs the bottom-aligned download dialog for an advertised app. show fills the info
 * rows from LXAppInfo, wires the button listeners and starts a one-second Timer. Each tick,
 * DialogTimerTask sends message 67 to ProgressHandler, which reads the download status for
 * downloadInfo and relabels the LXProgressButton as download, percent, continue, install or
 * launch. The listeners reach back into the package-private context, dialog and handler fields and
 * treat a null context as meaning the dialog is gone. dismiss does all teardown in one place, is
 * also called from onActivityPaused, and lets show build a fresh dialog afterwards.
 */
package com.lenovo.sdk.ads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.ads.ActivityLifecycleListener;
import com.lenovo.sdk.ads.AppStateManager;
import com.lenovo.sdk.ads.AppInstallChecker;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.open.LXAppInfo;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadDialog implements ActivityLifecycleListener {
    /**
     * Set by show and nulled by dismiss; listeners and ProgressHandler check it for null to tell
     * whether the dialog is still live.
     */
    Context context;
    /**
     * Non-null from a successful start of show until dismiss; while it is set, show refuses to
     * build another dialog.
     */
    Dialog dialog;
    /**
     * Created inside show on the calling thread, so its messages are handled on that thread's
     * Looper; nulled by dismiss.
     */
    ProgressHandler handler;
    private DownloadInfo downloadInfo;
    private LXProgressButton progressButton;
    /**
     * A canceled Timer and an already scheduled TimerTask cannot be scheduled again, so
     * startTimers replaces both instead of reusing them.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Shown when the mode requires Wi-Fi and none is detected. The prompt asks whether to continue
     * downloading on a non-Wi-Fi network: OK starts the download through DownloadConfirmListener,
     * and Cancel only closes the prompt. Any exception or error while building or showing it is
     * ignored.
     */
    void showWifiWarning(DownloadInfo info) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setIcon(null);
            builder.setTitle("当前非wifi,继续下载");
            builder.setMessage("点击确定");
            builder.setPositiveButton("确定", new DownloadConfirmListener(this, info));
            builder.setNegativeButton("取消", new CancelListener(this));
            builder.show();
        } catch (Exception | Error e) {}
    }

    /**
     * Can be called any number of times. Each reference is nulled after cancel, so the next
     * startTimers creates fresh objects.
     */
    public void cancelTimers() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Any paused activity reported while the dialog is up closes it, which also stops polling
        // and unregisters this listener.
        if (this.dialog != null && this.dialog.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Does nothing if a dialog already exists or any argument is null. Any exception during setup
     * is swallowed and the dialog, handler and timer set so far are cleared.
     */
    public void show(Context context, LXAppInfo appInfo, DownloadInfo info, int mode, int privacyType) {
        // A call made while a dialog exists does nothing. Once dismiss has cleared dialog, show
        // can build a new one.
        if (this.dialog == null && !isShowing() && info != null && appInfo != null && context != null) {
            try {
                this.context = context;
                this.dialog = new Dialog(this.context, R.style.LXDownloadDialogStyle);
                // A no-argument Handler needs a Looper on this thread. Without one the constructor
                // throws, and the catch below cleans up.
                this.handler = new ProgressHandler(this);
                View contentView = LayoutInflater.from(this.context).inflate(R.layout.lx_download_dialog, null);
                View appNameRow = contentView.findViewById(R.id.appname_info);
                View sizeRow = contentView.findViewById(R.id.size_info);
                View versionRow = contentView.findViewById(R.id.version_info);
                View developerRow = contentView.findViewById(R.id.dev_info);
                View updateRow = contentView.findViewById(R.id.update_info);
                View privacyView = contentView.findViewById(R.id.privatey);
                View closeView = contentView.findViewById(R.id.close);
                this.progressButton = (LXProgressButton) contentView.findViewById(R.id.download);
                this.downloadInfo = info;
                // The first tick fires with no delay. Its message is queued on the handler's
                // thread, and context, progressButton and downloadInfo are already set for it.
                startTimers();
                // Registered before the dialog is shown, so it is in place for any dismissal.
                this.dialog.setOnDismissListener(new DialogDismissListener(this));
                this.progressButton.setOnClickListener(new DownloadClickListener(this, info, mode));
                closeView.setOnClickListener(new CloseClickListener(this));
                privacyView.setOnClickListener(new PrivacyClickListener(this, appInfo, privacyType));
                View authorityView = contentView.findViewById(R.id.authority);
                View authContainer = contentView.findViewById(R.id.auth_container);
                TextView authText = (TextView) contentView.findViewById(R.id.auth_text);
                authorityView.setOnClickListener(new AuthorityClickListener(this, authContainer));
                // Fixed text of twelve numbered permissions followed by twelve matching purpose
                // lines. The movement method set below lets the panel scroll through it.
                StringBuilder sb = new StringBuilder();
                sb.append("此应用程序需要访问一下内容：");
                sb.append("\n");
                sb.append("1.修改存储卡中的内容");
                sb.append("\n");
                sb.append("2.录制音频");
                sb.append("\n");
                sb.append("3.显示在其他应用上面");
                sb.append("\n");
                sb.append("4.读取通话状态和移动网络");
                sb.append("\n");
                sb.append("5.新建/修改/删除日历");
                sb.append("\n");
                sb.append("6.访问地理位置信息");
                sb.append("\n");
                sb.append("7.读取联系人");
                sb.append("\n");
                sb.append("8.访问大致位置");
                sb.append("\n");
                sb.append("9.修改系统配置");
                sb.append("\n");
                sb.append("10.读取电话号码");
                sb.append("\n");
                sb.append("11.相机");
                sb.append("\n");
                sb.append("12.读取存储卡的内容");
                sb.append("\n");
                sb.append("权限用途说明：");
                sb.append("\n");
                sb.append("1.允许应用修改存储卡中的内容：例如文件");
                sb.append("\n");
                sb.append("2.允许应用录制音频");
                sb.append("\n");
                sb.append("3.在其他应用的上层显示弹框或者界面");
                sb.append("\n");
                sb.append("4.允许获取本机号码，通话状态");
                sb.append("\n");
                sb.append("5.允许新建，修改联系人");
                sb.append("\n");
                sb.append("6.允许基于gps等资源获取位置信息，可能会增加耗电");
                sb.append("\n");
                sb.append("7.允许读取，保存联系人相关信息");
                sb.append("\n");
                sb.append("8.允许基于基站等资源获取位置信息");
                sb.append("\n");
                sb.append("9.允许修改系统设置");
                sb.append("\n");
                sb.append("10.允许访问设备上的电话号码");
                sb.append("\n");
                sb.append("11.允许拍照片和视频");
                sb.append("\n");
                sb.append("12.允许读取存储卡上的内容：例如文件");
                authText.setText(sb.toString());
                authText.setMovementMethod(ScrollingMovementMethod.getInstance());
                TextView appNameText = (TextView) contentView.findViewById(R.id.appname);
                TextView sizeText = (TextView) contentView.findViewById(R.id.size);
                TextView versionText = (TextView) contentView.findViewById(R.id.version);
                TextView developerText = (TextView) contentView.findViewById(R.id.developer);
                TextView updateText = (TextView) contentView.findViewById(R.id.update);
                // Each info row is hidden rather than shown with an empty value: an empty name,
                // version or developer, or a size or publish time that is not positive.
                if (!TextUtils.isEmpty(appInfo.appName)) {
                    appNameText.setText(appInfo.appName);
                } else {
                    appNameRow.setVisibility(View.GONE);
                }
                // Shifting right by 20 divides by 1,048,576 and truncates. 5,767,168 bytes gives
                // 5M, and 1,572,864 bytes (1.5 MiB) gives 1M. The text is only used when fileSize
                // is positive.
                String sizeMb = String.valueOf(appInfo.fileSize >> 20);
                if (appInfo.fileSize > 0) {
                    sizeText.setText(sizeMb + "M");
                } else {
                    sizeRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(appInfo.versionName)) {
                    versionText.setText(appInfo.versionName);
                } else {
                    versionRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(appInfo.authorName)) {
                    developerText.setText(appInfo.authorName);
                } else {
                    developerRow.setVisibility(View.GONE);
                }
                if (appInfo.apkPublishTime > 0) {
                    updateText.setText(AppInstallChecker.formatTime(appInfo.apkPublishTime));
                } else {
                    updateRow.setVisibility(View.GONE);
                }
                Window window = this.dialog.getWindow();
                // At the bottom, with the window raised 10 pixels from the bottom edge.
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.y = 10;
                window.setAttributes(attributes);
                this.dialog.setContentView(contentView);
                // This is set after setContentView so the content does not reset it.
                this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                this.dialog.show();
                // Registered only after the dialog is shown, so a failure earlier in show leaves
                // no listener behind; dismiss removes it again.
                AppStateManager.getInstance().addListener(this);
            } catch (Exception | Error e) {
                // cancelTimers runs on its own because dismiss only cleans up when dialog was
                // created; if the Dialog constructor failed, dismiss does nothing.
                cancelTimers();
                dismiss();
            }
        }
    }

    /**
     * Teardown order is: close the window; clear dialog and context so listeners and
     * ProgressHandler see the dialog as gone; stop the timer; drop queued updates; unregister from
     * AppStateManager. Does nothing when no dialog exists, so repeated calls have no effect.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
            this.context = null;
            cancelTimers();
            if (this.handler != null) {
                // A tick may already be queued when the timer stops. Removing message 67 keeps it
                // from running against a dismissed dialog.
                this.handler.removeMessages(67);
                this.handler = null;
            }
            AppStateManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    // Polls the download status once a second
    public void startTimers() {
        // Cancels any earlier timer first, so two calls never leave two timers polling; both
        // fields are then null and are recreated below.
        cancelTimers();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        if (this.timerTask == null) {
            this.timerTask = new DialogTimerTask(this);
        }
        // Delay 0 fires at once, then every 1000 ms on the Timer's own thread. That is why the
        // task only posts a message and never touches views.
        this.timer.schedule(this.timerTask, 0, 1000);
    }

    /**
     * Static and holding a WeakReference, so queued messages do not keep the DownloadDialog, its
     * context and its views strongly reachable.
     */
    static final class ProgressHandler extends Handler {
        private final WeakReference<DownloadDialog> dialogRef;

        public ProgressHandler(DownloadDialog owner) {
            this.dialogRef = new WeakReference<>(owner);
        }

        // Updates the button label and style from the current download status
        @Override
        public void handleMessage(Message message) {
            DownloadDialog owner;
            // Ignores any message other than 67, any message after dismiss has cleared context,
            // and any message after the owner has been collected.
            if (this.dialogRef != null && (owner = this.dialogRef.get()) != null && owner.downloadInfo != null && owner.context != null && message.what == 67) {
                // Each status below maps to a button state. Values not listed leave the button
                // unchanged, and every branch checks progressButton for null before using it.
                switch (DownloadInfo.getStatus(owner.context, owner.downloadInfo.getId())) {
                    // Statuses 0 and 16 both reset the button to the download label and its
                    // download background.
                    case 0:
                    case 16:
                        if (owner.progressButton != null) {
                            owner.progressButton.setTitle("下载").setBackground(R.drawable.lx_m_b_dl_s_bg).apply();
                            return;
                        }
                        return;
                    // Status 1 makes the same launch, install or download choice as status 8
                    // below. The launch label keeps whatever background is current.
                    case 1:
                        if (!AppInstallChecker.isInstalled(owner.context, owner.downloadInfo.getPkgname())) {
                            if (TextUtils.isEmpty(AppInstallChecker.getDownloadedApkPath(owner.context, owner.downloadInfo.getPkgname()))) {
                                if (owner.progressButton != null) {
                                    owner.progressButton.setTitle("下载").setBackground(R.drawable.lx_m_b_dl_s_bg).apply();
                                    return;
                                }
                                return;
                            } else if (owner.progressButton != null) {
                                owner.progressButton.setTitle("安装").setDefaultBackground().apply();
                                return;
                            } else {
                                return;
                            }
                        } else if (owner.progressButton != null) {
                            owner.progressButton.setTitle("启动").apply();
                            return;
                        } else {
                            return;
                        }
                    // Sets the bar to the reported progress and the label to that number plus %;
                    // for example, 42 gives a 42% bar labelled 42%. Progress is read separately
                    // for the bar and for the label.
                    case 4:
                        if (owner.progressButton != null) {
                            owner.progressButton.setProgress(DownloadInfo.getProgress(owner.context, owner.downloadInfo.getId())).apply();
                            owner.progressButton.setTitle(DownloadInfo.getProgress(owner.context, owner.downloadInfo.getId()) + "%").apply();
                            return;
                        }
                        return;
                    // Status 8 shows launch if the package is present, install if the APK exists,
                    // otherwise download.
                    case 8:
                        if (AppInstallChecker.isInstalled(owner.context, owner.downloadInfo.getPkgname())) {
                            if (owner.progressButton != null) {
                                owner.progressButton.setTitle("启动").apply();
                                return;
                            }
                            return;
                        } else if (!TextUtils.isEmpty(AppInstallChecker.getDownloadedApkPath(owner.context, owner.downloadInfo.getPkgname()))) {
                            if (owner.progressButton != null) {
                                owner.progressButton.setTitle("安装").setDefaultBackground().apply();
                                return;
                            }
                            return;
                        } else if (owner.progressButton != null) {
                            owner.progressButton.setTitle("下载").setBackground(R.drawable.lx_m_b_dl_s_bg).apply();
                            return;
                        } else {
                            return;
                        }
                    // Keeps the download background but labels the button continue.
                    case 32:
                        if (owner.progressButton != null) {
                            owner.progressButton.setTitle("继续").setBackground(R.drawable.lx_m_b_dl_s_bg).apply();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
