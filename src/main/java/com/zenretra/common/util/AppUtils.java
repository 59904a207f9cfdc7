package com.zenretra.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 非 Wi-Fi 网络下载应用前的确认
 */
public final class AppUtils {

    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle("提示")
                .setMessage("当前为非WiFi网络，确定下载吗？")
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }
}
