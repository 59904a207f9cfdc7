/*
 * Receives the result of the storage-permission request that UpdateClickListener starts below API
 * 30. Both outcomes first cancel the explanation dialog. A grant starts the update download
 * through the outer listener's dialog. A refusal either closes the activity or shows a toast, as
 * the outer listener's finishOnDenied says.
 */
package com.video.lizhi.information;

import android.app.Dialog;
import android.os.Build;

import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.permission.OnPermissionListener;

class UpdatePermissionListener implements OnPermissionListener {
    final UpdateClickListener outer;
    final Dialog tipDialog;

    UpdatePermissionListener(UpdateClickListener listener, Dialog dialog) {
        this.outer = listener;
        this.tipDialog = dialog;
    }

    @Override // com.video.lizhi.utils.permission.OnPermissionListener
    public void onGranted() {
        this.tipDialog.cancel();
        this.outer.updataDialog.updata();
    }

    @Override // com.video.lizhi.utils.permission.OnPermissionListener
    public void onDenied() {
        this.tipDialog.cancel();
      // This branch is reached only if the callback arrives on API 30 or above, where it downloads
      // just as the click path does without asking.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.outer.updataDialog.updata();
      } else {
        if (this.outer.finishOnDenied) {
          this.outer.activity.finish();
        } else {
          ToastUtil.showBottomToast("没有存储权限，无法为您下载更新喔！");
        }
      }
    }
}
