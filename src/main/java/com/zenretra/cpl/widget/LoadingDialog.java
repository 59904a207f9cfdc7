package com.zenretra.cpl.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载广告时的等待框：一个进度圈和可选的提示文字
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
        setCancelable(false);
    }

    @Override
    public void show() {
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * 稍后关闭，让接着显示的广告页先出来
     */
    public void dismissDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing() && !activity.isFinishing()) {
                    dismiss();
                }
            }
        }, 500);
    }
}
