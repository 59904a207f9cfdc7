/*
 * Starts the rewarded-video unlock when JieSuoDialog's button is tapped, ignoring taps that
 * FastClickUtil counts as too fast. It posts event 6246, logs an "unlock_click" event, shows the
 * activity's loading dialog and loads the ad with an AdLoadCallback built on this listener, which
 * later reads the fields kept here.
 */
package com.video.lizhi.duanju.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.util.FastClickUtil;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADJLVideoUtils;

import java.util.HashMap;

class UnlockClickListener implements View.OnClickListener {
    final JieSuoDialog dialog;
    final String titleId;
    final int seriesIndex;
    final int episodeNumber;
    final Context context;
    final BaseActivity activity;

    UnlockClickListener(JieSuoDialog dialog, String titleId, int seriesIndex, int episodeNumber, Context context, BaseActivity activity) {
        this.dialog = dialog;
        this.titleId = titleId;
        this.seriesIndex = seriesIndex;
        this.episodeNumber = episodeNumber;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            EventBus.getInstance().post(6246, 0, 0, null);
            HashMap hashMap = new HashMap();
            // The label joins titleId, "_" and then seriesIndex and episodeNumber as text with no
            // separator between them, e.g. "t1", 5 and 3 give "t1_53".
            hashMap.put("title_number", this.titleId + "_" + this.seriesIndex + this.episodeNumber);
            UMUpLog.upLog(this.context, "unlock_click", hashMap);
            this.activity.showLoadingDialog(false);
            // The plain context is cast to Activity for the ad call, while the BaseActivity
            // reference is kept for the loading dialog.
            ADJLVideoUtils.ins().loadJLADVideo((Activity) this.context, 57, null, new AdLoadCallback(this));
        }
    }
}
