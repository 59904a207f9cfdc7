/*
 * Shows an app-update prompt and handles the update. The local file path is derived from the
 * download URL. `updata()` either opens the system installer for a file that already exists or
 * downloads it through `FileDownloader`, showing progress in the dialog. If the close area is
 * pressed mid-download, progress also goes to a system notification. The task callbacks
 * `onTaskRunning` and `onTaskComplete` update the same views and notification for a task whose key
 * equals the URL. `builder` and `managerCompat` stay null until `setProgress` succeeds, so every
 * notification update checks both.
 */
package com.aldano.library.dialog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.task.DownloadTask;
import com.aldano.library.R;
import com.aldano.library.util.FileDownloader;
import com.aldano.library.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class XInKaDialog extends Dialog implements View.OnClickListener {

    private TextView tv_des;
    private TextView tv_title;
    private ImageView btn_1;
    private RelativeLayout rl_close;
    private Button btn_2;
    private Context context;
    /**
     * Download URL; it is also the key that task callbacks are matched against.
     */
    private String upload;
    private FileDownloader dowloadFileUtils;

    private final TextView download_size;
    private final ProgressBar download_progress;
    /**
     * Storage directory plus the URL's last segment, slash included. For example, URL
     * ".../apk/app.apk" with directory "/data/x" gives "/data/x/app.apk". The URL must contain a
     * '/', since `substring(-1)` throws.
     */
    private final String localPath;
    /**
     * Set when `updata` starts a download and cleared on error. Closing the dialog posts a
     * notification only while it is true.
     */
    private boolean isdownload = false;
    private final SharedPreferences pref;
    private long mTaskId;
    /**
     * Every notify call uses this id with the tag "notification", so each progress update replaces
     * the same notification.
     */
    private int notification_id = 65;

    public XInKaDialog(final Context context, String upload, boolean isShow) {
        super(context, R.style.NormalDialog);
        this.upload = upload;
        String path = StorageUtil.getDir(context).getPath();
        localPath = path + upload.substring(upload.lastIndexOf("/"), upload.length());
        pref = context.getSharedPreferences("task", Context.MODE_PRIVATE);
        dowloadFileUtils = new FileDownloader();

        setCanceledOnTouchOutside(true);

        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        // The attribute object was edited in place, so it is passed back through `setAttributes`
        // for the changes to take effect.
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        // Must run before the `findViewById` calls below, which look inside this layout.
        setContentView(R.layout.dialog_updata);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_1 = (ImageView) findViewById(R.id.update_iv_btn);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        btn_2 = (Button) findViewById(R.id.up_not_btn);

        download_size = (TextView) findViewById(R.id.download_size);
        download_progress = (ProgressBar) findViewById(R.id.download_progress);
        download_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text acts as state here. A tap installs only once the text contains
                // "100" (as in "正在升级中...100%") or the finish message.
                if (download_size.getText().toString().contains("100") || download_size.getText().toString().contains("下载完毕")) {
                    startInstallActivity(context, new File(localPath));
                }
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // When the dialog is closed during a download, progress moves to a notification
                // and keeps updating there.
                if (isdownload) {
                    setProgress();
                }
            }
        });

        // When `isShow` is true the close area is hidden, leaving no close control apart from
        // `btn_2` if it is shown.
        if (isShow) rl_close.setVisibility(View.GONE);
        else rl_close.setVisibility(View.VISIBLE);


    }


    /**
     * Both stay null until `setProgress` succeeds, and are reset to null if it fails.
     */
    private Notification.Builder builder;
    private NotificationManager managerCompat;

    private void setProgress() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ the builder names channel "100", which `createNotificationChannel`
                // registers before the first notify.
                builder = new Notification.Builder(context, "100");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setContentTitle("应用下载");
            builder.setContentText("等待下载中...");
            builder.setSmallIcon(R.drawable.logo);
            // Repeated progress notifies on the same id then update silently instead of alerting
            // again.
            builder.setOnlyAlertOnce(true);

            managerCompat = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(managerCompat);
            }
            managerCompat.notify("notification", notification_id, builder.build());
        } catch (Exception e) {
            // After a failure both are null, so the progress callbacks skip the notification
            // instead of crashing.
            builder = null;
            managerCompat = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager managerCompat) {
        NotificationChannel chan1 = new NotificationChannel("100", "影视大全", NotificationManager.IMPORTANCE_HIGH);
        managerCompat.createNotificationChannel(chan1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
    }


    public void setButton1(final OnButtonClickListener l) {
        btn_1.setVisibility(View.VISIBLE);
        btn_1.setOnClickListener(this);
        // This replaces the listener set on the line above, so only `l.onClick()` runs on a tap.
        // Its boolean result is ignored.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick();
            }
        });
    }

    public void setButton2(boolean isShowcloseButton, final OnButtonClickListener l) {
        // True hides `btn_2`, but the listener is still attached.
        if (isShowcloseButton) {
            btn_2.setVisibility(View.GONE);
        }
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick();
            }
        });
    }

    /**
     * 设置标题和说明
     *
     * @param msg   说明
     * @param title 标题
     */
    public void setTextDes(String msg, String title) {
        // Appending "" turns a null title into the text "null" rather than failing.
        tv_title.setText(title + "");
        // Converts literal backslash-n sequences into real line breaks, so "a\\nb" is shown on two
        // lines.
        msg = msg.replace("\\n", "\n");
        tv_des.setText(msg);
        tv_des.setTextColor(ContextCompat.getColor(context, R.color.black_90));
    }


    public interface OnButtonClickListener {
        boolean onClick();
    }


    /**
     * 打开系统安装界面安装APK
     */
    public void startInstallActivity(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Needed because `context` may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //參數二:fileprovider authority
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        //參數三:由於android支持的類型眾多，这里设置application/vnd.android.package-archive
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void updata() {

        // An existing file at `localPath` is taken as already downloaded and goes straight to the
        // installer.
        if (!new File(localPath).exists()) {
            // Back and outside taps are disabled during the download, leaving only the close area
            // to hide the dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            isdownload = true;
            btn_1.setVisibility(View.INVISIBLE);
            btn_2.setVisibility(View.INVISIBLE);
            download_size.setVisibility(View.VISIBLE);
            download_progress.setVisibility(View.VISIBLE);
            // Splits `localPath` into the directory and a name that keeps its leading slash. For
            // example, "/data/x/app.apk" becomes "/data/x" and "/app.apk".
            dowloadFileUtils.download(upload, localPath.substring(0, localPath.lastIndexOf("/")), localPath.substring(localPath.lastIndexOf("/"), localPath.length()), null, new FileDownloader.DownloadCallback2() {
                @Override
                public void onProgress(float progress) {
                    // Progress is a fraction scaled to a percent and truncated, so 0.456 becomes
                    // 45.
                    int i = (int) (progress * 100f);
                    download_progress.setProgress(i);
                    download_size.setText("正在升级中..." + i + "%");

                    if (builder != null && managerCompat != null) {
                        builder.setProgress(100, i, false);
                        builder.setContentText("文件已下载：" + i + "%");
                        managerCompat.notify("notification", notification_id, builder.build());
                    }
                }

                @Override
                public void onFinish(int result) {
                    download_size.setText("下载完毕，点我安装");
                    // The installer opens automatically. The label text set above also lets a
                    // later tap reopen it.
                    startInstallActivity(context, new File(localPath));
                }

                @Override
                public void onError() {
                    Toast.makeText(context, "下载失败，请检查权限是否正常", Toast.LENGTH_LONG).show();
                    // Clearing the flag stops a later close from posting a notification, and
                    // showing `btn_1` again allows a retry.
                    isdownload = false;
                    btn_1.setVisibility(View.VISIBLE);
                }
            });

            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("mTaskId", mTaskId);
            // `commit` writes synchronously, before the analytics event below.
            edit.commit();

            HashMap<String, String> map = new HashMap<>();
            map.put("updata_url", upload + "");
            MobclickAgent.onEvent(context, "dowload_updata_click", map);
        } else {
            startInstallActivity(context, new File(localPath));
        }
    }

    private String[] mPermissionList = new String[]{
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };


    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        // Tasks for other URLs are ignored.
        if (task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");
            if (task.getPercent() == 100) {
                download_size.setText("下载完毕，点我安装");
                if (builder != null && managerCompat != null) {
                    // `cancelAll` removes every notification this app has posted, not only
                    // `notification_id`.
                    managerCompat.cancelAll();
                }
            }
            // Runs for every matching completed task, whatever percent it reports.
            startInstallActivity(context, new File(localPath));
        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        if (task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");

            // Same notification update as the `FileDownloader` progress path, driven by the task's
            // own percent.
            if (builder != null && managerCompat != null) {
                builder.setProgress(100, task.getPercent(), false);
                builder.setContentText("文件已下载：" + task.getPercent() + "%");
                managerCompat.notify("notification", notification_id, builder.build());
            }

        }
    }


}
