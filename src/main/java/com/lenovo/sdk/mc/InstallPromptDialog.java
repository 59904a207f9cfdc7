package com.lenovo.sdk.mc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.sdk.ads.AdActionConfig;
import com.lenovo.sdk.ads.AdItem;

/**
 * Asks to open or install an ad's app that is already installed or downloaded.
 */
public class InstallPromptDialog {
    final Context context;
    final AdActionConfig adInfo;
    final AdItem adData;
    DialogInterface.OnClickListener listener;
    AlertDialog dialog;

    public InstallPromptDialog(Context context, AdActionConfig adInfo, AdItem adData) {
        this.context = context;
        this.adInfo = adInfo;
        this.adData = adData;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        try {
            dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(adInfo.bgColor)
                    .setMessage("应用已准备好")
                    .setPositiveButton("打开", listener)
                    .setNegativeButton("取消", null)
                    .show();
        } catch (Exception | Error e) {
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
