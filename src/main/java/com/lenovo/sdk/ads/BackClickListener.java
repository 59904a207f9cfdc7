/*
 * Click handler that finishes the holder's activity, ignoring clicks made less than 3000 ms after
 * the holder's createdTime; nothing happens when that activity is null.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebPageView holder;

    BackClickListener(WebPageView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean arrivalStayTime = System.currentTimeMillis() - holder.createdTime >= 3000;
        // 创建后3秒内忽略点击
        if (!arrivalStayTime) return;
        Activity activity = holder.activity;
        if (activity != null) activity.finish();
    }
}
