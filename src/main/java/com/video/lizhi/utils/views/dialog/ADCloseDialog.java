package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.DeviceUtil;

/**
 * Small popup with a per-second countdown; its close label only finishes the activity once the
 * countdown reads zero or has finished.
 */
public class ADCloseDialog {
    private int showTime = 3;

    public ADCloseDialog(Activity context, final String time, final ADShowChanger listener) {
        // Non-positive values keep the default of 3 seconds; a non-numeric or null time throws
        // NumberFormatException here.
        if (Integer.parseInt(time) > 0) {
            showTime = Integer.parseInt(time);
        }
        final View mPopView = View.inflate(context, R.layout.close_dialog, null);
        final TextView closeText = (TextView) mPopView.findViewById(R.id.lcs);
        View rootview = context.getWindow().getDecorView();
        PopupWindow mPopupWindow = new PopupWindow(mPopView, DeviceUtil.dipToPixel(180, context),
                DeviceUtil.dipToPixel(50, context));

        //关闭外部的点击事件
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAsDropDown(rootview,//在哪里弹出
                AppUtils.getScreenWidth() + DeviceUtil.dipToPixel(180, context) - DeviceUtil.dipToPixel(10, context),
                -AppUtils.getScreenHeight() + DeviceUtil.dipToPixel(50, context));

        // Ticks every second for showTime seconds; e.g. time "5" runs 5000 ms.
        new CountDownTimer(showTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Shows one less than the whole seconds left, never below zero, so the label reaches "0s"
                // a tick before onFinish; e.g. 2999 ms left gives 2 - 1 = "1s".
                closeText.setText(Math.max(0L, millisUntilFinished / 1000 - 1) + "s 跳过");
            }

            public void onFinish() {
                closeText.setText("点击跳过");
            }
        }.start();


        closeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks count only when the label is "点击跳过" or "0s 跳过"; listener.timerOut
                // runs after finish, and never if the activity is already finishing.
                if (!context.isFinishing())
                    if (closeText.getText().toString().equals("点击跳过")
                            || closeText.getText().toString().equals("0s 跳过")) {
                        context.finish();
                        listener.timerOut();
                    }
            }
        });

    }

}
