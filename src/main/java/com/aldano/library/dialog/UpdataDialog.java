/*
 * Shows an app-update dialog with a title, a description and two buttons; updata downloads the APK
 * at the given URL through Aria into the app's storage folder and then opens the package
 * installer. It has no timer: onTaskRunning writes the percentage straight into the progress text,
 * and that text becomes a tap target for installing once it shows 100 or the finished message.
 * Callers wire the buttons with setButton1 and setButton2 and the text with setTextDes before
 * calling updata. dismiss unregisters from Aria; starting the installer leaves the dialog open.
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
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.aldano.library.R;
import com.aldano.library.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdataDialog extends Dialog implements View.OnClickListener {

    private TextView tv_des, tv_title;
    private ImageView btn_1;
    private Button btn_2;
    private final TextView download_size;
    private final ProgressBar download_progress;
    private final String localPath;
    private final SharedPreferences pref;
    private Context context;
    private String upload;
    private long mTaskId;
    private String[] mPermissionList = new String[]{
            Manifest.permission.REQUEST_INSTALL_PACKAGES};

    public UpdataDialog(final Context context, String upload) {
        super(context, R.style.NormalDialog);
        this.upload=upload;
        // Same path rule as GameDownDialog: a URL ending in "/app.apk" saves to the storage folder
        // path plus "/app.apk", and a URL with no slash makes substring throw.
        localPath = StorageUtil.getDir(context).getPath()+upload.substring(upload.lastIndexOf("/"),upload.length());
        // The "task" preferences file is shared with GameDownDialog, so both keep one "mTaskId"
        // entry between them.
        pref=context.getSharedPreferences("task",Context.MODE_PRIVATE);
        // Registering lets Aria deliver the @Download callbacks below; dismiss pairs it with
        // unRegister.
        Aria.download(this).register();
        setCanceledOnTouchOutside(true);
        // set screen properties
        getWindow().getAttributes().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        setContentView(R.layout.dialog_updata);
        tv_des =  findViewById(R.id.tv_des);
        tv_title = findViewById(R.id.tv_title);
        btn_1 =  findViewById(R.id.update_iv_btn);
        btn_2 =  findViewById(R.id.up_not_btn);
        download_size = findViewById(R.id.download_size);
        download_progress = findViewById(R.id.download_progress);
        download_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text matches during the download too, once it reads "正在升级中...100%"; a value
                // such as "正在升级中...10%" contains no "100" and is ignored.
                if (download_size.getText().toString().contains("100") || download_size.getText().toString().contains("下载完毕")) {
                    startInstallActivity(context, new File(localPath));
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Unlike GameDownDialog there is no timer to cancel here.
        super.dismiss();
        Aria.download(this).unRegister();
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        if(task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");
            // A finished task below 100 percent keeps the percentage text, and the installer opens
            // either way.
            if (task.getPercent() == 100) {
                download_size.setText("下载完毕，点我安装");
            }
            // startInstallActivity here does not dismiss, so the dialog stays up and the progress
            // text can be tapped to open the installer again.
            startInstallActivity(context, new File(localPath));
        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        if(task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");
        }
    }
    /**
     * Shows btn_1 and runs listener.onClick on every tap; the listener set by the last
     * setOnClickListener is the one that holds.
     */
    public void setButton1 (final ButtonListener listener){
        btn_1.setVisibility(View.VISIBLE);
        btn_1.setOnClickListener(this);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }
    public void setButton2 (boolean notforced,final ButtonListener listener){
        // Without braces only the visibility change depends on notforced: GONE removes btn_2 from
        // the layout, while the click listener is attached in every case.
        if (notforced)
            btn_2.setVisibility(View.GONE);
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }
    public void setTextDes(String des , String title){
        // Concatenating with "" turns a null title into the text "null" rather than throwing.
        tv_title.setText(""+title);
        // Turns each literal backslash-n pair into a line break, so "a\nb" written with a real
        // backslash shows as two lines.
        String str = des.replace("\\n", "\n");
        tv_des.setText(str);
        tv_des.setTextColor(ContextCompat.getColor(context,R.color.black_90));
    }
    public void startInstallActivity(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置权限
            uri = FileProvider.getUriForFile(context, context.getPackageName()+ ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void updata(){
        if (!new File(localPath).exists()){
            // While downloading, the dialog ignores back and outside taps, and both buttons turn
            // INVISIBLE so the layout keeps their space.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            btn_1.setVisibility(View.INVISIBLE);
            btn_2.setVisibility(View.INVISIBLE);
            download_size.setVisibility(View.VISIBLE);
            download_progress.setVisibility(View.VISIBLE);
            // Stops the task whose id was stored by an earlier call, or loads -1 when none was
            // stored, before the new one is created.
            Aria.download(this).load(pref.getLong("mTaskId",-1)).stop();
            Aria.download(this).removeAllTask(false);
            // 延迟300毫秒后创建下载任务
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the APK goes into the app's own folder, which needs no storage permission: from
                    // Android 11 on the update starts without asking, so Aria is not to refuse it
                    mTaskId = Aria.download(UpdataDialog.this)
                            .load(upload)
                            .setFilePath(localPath)
                            .ignoreCheckPermissions()
                            .create();
                }
            }, 300);
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("mTaskId",mTaskId);
            edit.commit();
            Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("updata_url", ""+upload);
            // Logs an analytics event carrying the update URL whenever a download starts.
            MobclickAgent.onEvent(context,"dowload_updata_click", hashMap);
        }else {
            // An APK already present at localPath is installed directly without downloading.
            startInstallActivity(context,new File(localPath));
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Callback for the two buttons.
     */
    public interface ButtonListener {
        boolean onClick();
    }
}
