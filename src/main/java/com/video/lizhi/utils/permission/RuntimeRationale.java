/*
 * Shows a full-width, non-cancelable custom dialog listing the permissions being requested, and
 * resumes the pending permission request through the RequestExecutor when tv_yes is tapped.
 */
package com.video.lizhi.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor) {
        // The context must be an Activity; nothing is shown for a null or finishing one, where
        // adding a dialog window could fail.
        if (context == null || ((Activity) context).isFinishing()) return;
        String message = AppUtils.permissionsToMessage(permissions);
        final AlertDialog scanDialog = new AlertDialog.Builder(context, R.style.CustomBgTransparentDialog).create();
        // The dialog is shown before its window is altered so that it has built its own content
        // first; setContentView below then replaces that content with content_dialog.
        scanDialog.show();
        scanDialog.setCancelable(false);
        scanDialog.setCanceledOnTouchOutside(false);
        Window window = scanDialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.content_dialog, null);
        WindowManager.LayoutParams layoutParams = scanDialog.getWindow().getAttributes();
        layoutParams.width = AppUtils.getScreenWidth();
        scanDialog.getWindow().setAttributes(layoutParams);
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute() continues the paused request before the dialog closes; no listener
                // here calls cancel.
                executor.execute();
                if (scanDialog.isShowing()) {
                    scanDialog.dismiss();
                }
            }
        });

    }
}
