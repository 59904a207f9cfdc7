/*
 * Dialog button handler that closes the dialog whose button was clicked, whichever button it was.
 */
package com.lenovo.sdk.ads;

import android.content.DialogInterface;

// 实现关闭对话框按钮监听的类
class DismissDialogListener implements DialogInterface.OnClickListener {
    final DialogOwner host;
    DismissDialogListener(DialogOwner dialogOwner) {
        host = dialogOwner;
    }

    // 当点击对话框按钮时触发的方法
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 如果 dialogInterface 不为空，则关闭对话框
        if (dialogInterface != null){
            dialogInterface.dismiss();
        }
    }
}
