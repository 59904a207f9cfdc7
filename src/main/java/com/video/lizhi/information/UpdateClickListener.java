/*
 * Handles the button press on an update dialog. On Android 11 (API 30) and above it starts the
 * download at once. Below that it shows a storage-permission explanation dialog and asks for the
 * activity's storage permission. UpdatePermissionListener then cancels that dialog and either
 * downloads or handles the refusal, using this listener's fields.
 */
package com.video.lizhi.information;

import android.app.Dialog;
import android.os.Build;

import com.aldano.library.dialog.UpdataDialog;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.permission.PermissionUtil;

class UpdateClickListener implements UpdataDialog.ButtonListener {
    final UpdataDialog updataDialog;
    /**
     * Read only by UpdatePermissionListener: below API 30, true closes the activity when storage
     * permission is refused, and false only shows a toast.
     */
    final boolean finishOnDenied;
    final SettingActivity activity;

    UpdateClickListener(SettingActivity settingActivity, UpdataDialog updataDialog, boolean finishOnDenied) {
        this.activity = settingActivity;
        this.updataDialog = updataDialog;
        this.finishOnDenied = finishOnDenied;
    }

    @Override // com.aldano.library.dialog.UpdataDialog.ButtonListener
    public boolean onClick() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        updataDialog.updata();
      } else {
        // The explanation dialog is created here and handed to the permission listener, which
        // cancels it once the request is answered either way.
        Dialog dialog = DialogUtils.toastDialogMain(activity, true, "存储权限说明",
            "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许"
                + AppUtils.getStringById(R.string.app_name) + "下载的升级apk文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次升级；");
        PermissionUtil.requestPermission(activity, activity.mStore, new UpdatePermissionListener(this, dialog));
      }
        return true;
    }
}
