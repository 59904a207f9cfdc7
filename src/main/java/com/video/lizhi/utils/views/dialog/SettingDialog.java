package com.video.lizhi.utils.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown as soon as it is made: the app's storage can also be managed in the system settings, and
 * "去设置" opens the app's page there.
 */
public class SettingDialog {

    public SettingDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("缓存和下载的文件也可以在系统设置的应用存储中管理")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
