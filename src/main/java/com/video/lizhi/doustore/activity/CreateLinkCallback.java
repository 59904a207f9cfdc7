/*
 * Handles the server reply to a create-link request from ShopDetailActivity and starts the jump to
 * the returned link. For the copy-password share type it waits two seconds through DyJumpTimer.
 * For other types it shows the activity's dialog and jumps at once via Utils.dyJump.
 */
package com.video.lizhi.doustore.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.CreateLinkBean;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;

class CreateLinkCallback extends StringResponseCallback {
    final int shareType;
    final ShopDetailActivity activity;

    CreateLinkCallback(ShopDetailActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public boolean onStringResponse(String data, int StatusCode, String Message, int Errno, boolean success) {
        // Returns false in every branch. A non-200 reply closes the global AppUtils dialog if it
        // is showing, then toasts the server message.
        if (StatusCode == 200) {
            try {
                CreateLinkBean bean = new Gson().fromJson(data, CreateLinkBean.class);
                if (null != bean) {
                    // Share type 3 needs a non-empty password and any other type needs a non-empty
                    // zlink. When the required field is empty nothing happens and no toast is
                    // shown.
                    if (shareType == 3) {//复制口令
                        if (!TextUtils.isEmpty(bean.getDy_password())) {
                            ToastUtil.showToast("分享抖口令已经自动复制，\n 即将跳转抖音");
                            new DyJumpTimer(CreateLinkCallback.this, 2000,
                                    2000, bean).start();
                        }

                    } else {
                        if (!TextUtils.isEmpty(bean.getDy_zlink())) {
                            if (null != activity.alertDialog) {
                                activity.alertDialog.show();
                            }
                            Utils.dyJump(activity, shareType, bean.getDy_password(), bean.getDy_zlink(), bean.getDy_deeplink());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("跳转失败，请稍后重试");
            }
        } else {
            if (null != AppUtils.dialog && AppUtils.dialog.isShowing()) {
                AppUtils.dialog.cancel();
            }
            ToastUtil.showToast(Message);
        }
        return false;
    }
}
