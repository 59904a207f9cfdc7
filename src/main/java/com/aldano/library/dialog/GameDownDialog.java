/*
 * Shows a dialog that downloads an APK from the URL given at construction into the app's storage
 * folder through Aria, then opens the system package installer on the file. The constructor
 * registers with Aria, fills the layout and starts a timer that rewrites the percentage text from
 * the progress bar every half second. updata either starts the download or, when the file already
 * exists, installs at once. Aria calls onTaskRunning and onTaskComplete, which act only on the
 * task keyed by this URL. startInstallActivity calls dismiss first, which stops the timer and
 * unregisters from Aria.
 */
package com.aldano.library.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.aldano.library.R;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GameDownDialog extends Dialog implements View.OnClickListener {

    private final String localPath;
    private final SharedPreferences pref;
    private Context context;
    private String upload;
    private long mTaskId;
    private final TextView download_size;
    private final ProgressBar download_progress;
    private final TextView txt_content;
    private final ImageView iv_close;
    private CountDownTimer countDownTimer;
    private String[] mPermissionList = new String[]{
            Manifest.permission.REQUEST_INSTALL_PACKAGES};

    public GameDownDialog(final Context context, String upload) {
        super(context, R.style.NormalDialog);
        this.upload = upload;
        // The file name is everything from the last slash of upload, slash included, so a URL
        // ending in "/game.apk" saves to the folder path plus "/game.apk"; an upload with no slash
        // makes lastIndexOf return -1 and substring throw.
        localPath = StorageUtil.getDir(context).getPath() + upload.substring(upload.lastIndexOf("/"), upload.length());
        LogUtil.print("打印路径--" + localPath);
        // The preferences file "task" holds the last task id under "mTaskId", which updata reads
        // to stop the earlier download.
        pref = context.getSharedPreferences("task", Context.MODE_PRIVATE);
        // Registering lets Aria deliver the @Download callbacks below to this instance; dismiss
        // undoes it with unRegister.
        Aria.download(this).register();
        setCanceledOnTouchOutside(true);
        // set screen properties
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The attribute edits above take effect only once handed back through setAttributes.
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        setContentView(R.layout.dialog_game);
        download_size = findViewById(R.id.download_size);
        download_progress = findViewById(R.id.download_progress);
        txt_content = findViewById(R.id.txt_content);
        iv_close = findViewById(R.id.iv_close);

        try {
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so
            // older releases use the one-argument form; any exception falls back to the same
            // notice without colour markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt_content.setText(Html.fromHtml("*安装时<font color='#FF5722'>请选择“继续安装”</font>，不要选择“应用商店安装”或“升级安装”，<font color='#FF5722'>否则无法获得奖励!</font>",
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                txt_content.setText(Html.fromHtml("*安装时<font color='#FF5722'>请选择“继续安装”</font>，不要选择“应用商店安装”或“升级安装”，<font color='#FF5722'>否则无法获得奖励!</font>"));
            }
        } catch (Exception e) {
            txt_content.setText("*安装时请选择“继续安装”，不要选择“应用商店安装”或“升级安装”，否则无法获得奖励！");
        }


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs 1,000,000 ms (about 16.7 minutes) ticking every 500 ms, about 2000 ticks; each tick
        // reads the progress bar rather than the task, so the text can trail the bar by up to half
        // a second, and after the last tick onFinish leaves it as it is.
        countDownTimer = new CountDownTimer(1000000, 500) {
            @Override
            public void onTick(long l) {
                setDownload_size("正在下载中..." + download_progress.getProgress() + "%");
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss can run twice, from the close button and from startInstallActivity, so the timer
        // is nulled after cancelling and a second call skips it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Aria.download(this).unRegister();
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        // Aria keys a task by the URL passed to load, so only the download started for this
        // dialog's URL is handled.
        if (task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            task.getPercent();
            // startInstallActivity dismisses this dialog before launching the installer, so no
            // further callbacks reach it.
            startInstallActivity(context, new File(localPath));

        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        if (task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
        }
    }

    public void setDownload_size(String content) {
        download_size.setText(content);
    }

    @Override
    public void onClick(View view) {
    }

    public void startInstallActivity(Context context, File file) {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置权限
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void updata() {
        if (!new File(localPath).exists()) {
            // While the download runs the dialog cannot be cancelled by back or outside taps; only
            // the close button dismisses it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            download_size.setVisibility(View.VISIBLE);
            download_progress.setVisibility(View.VISIBLE);
            // With no stored id the default -1 is passed to load.
            Aria.download(this).load(pref.getLong("mTaskId", -1)).stop();
            Aria.download(this).removeAllTask(false);
            // 延迟300毫秒后创建下载任务
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Runnable runs on the thread that called updata, 300 ms after the stop
                    // and removeAllTask calls above, and only then does create return the new task
                    // id.
                    mTaskId = Aria.download(GameDownDialog.this)
                            .load(upload)
                            .setFilePath(localPath)
                            .create();
                }
            }, 300);
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("mTaskId", mTaskId);
            edit.commit();
            Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("updata_url", "" + upload);
            // Logs an analytics event carrying the download URL each time a download starts.
            MobclickAgent.onEvent(context, "dowload_updata_click", hashMap);
        } else {
            // An APK left by an earlier download is installed straight away without downloading
            // again.
            startInstallActivity(context, new File(localPath));
        }
    }


    private interface ProgressListener {
        void onProgress(int progress);
    }
}
