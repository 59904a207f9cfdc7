/*
 * Waits once, then jumps. onTick does nothing, and onFinish calls Utils.dyJump with the stored
 * bean's link fields plus the activity and share type taken from the callback that started the
 * timer.
 */
package com.video.lizhi.doustore.activity;

import android.os.CountDownTimer;

import com.video.lizhi.server.entry.CreateLinkBean;
import com.video.lizhi.utils.Utils;

class DyJumpTimer extends CountDownTimer {
    final CreateLinkCallback callback;
    final CreateLinkBean bean;


    DyJumpTimer(CreateLinkCallback callback, long millisInFuture, long countDownInterval, CreateLinkBean bean) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Utils.dyJump(callback.activity, callback.shareType, bean.getDy_password(), bean.getDy_zlink(), bean.getDy_deeplink());
    }
}
