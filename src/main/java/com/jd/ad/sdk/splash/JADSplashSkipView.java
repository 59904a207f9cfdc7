package com.jd.ad.sdk.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.multi.R;

/**
 * 开屏跳过按钮。倒计时在自己的 Handler 上运行，removeCallbacks(null) 清掉全部倒计时
 */
public class JADSplashSkipView extends FrameLayout {

    /**
     * 跳过监听，由 SplashSkipCallback 实现
     */
    public interface OnSkipListener {
    }

    public OnSkipListener onSkipListener;
    public final Handler countdownHandler = new Handler(Looper.getMainLooper());
    public final TextView textView;

    public JADSplashSkipView(Context context) {
        this(context, null);
    }

    public JADSplashSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.jad_skip);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCountdown(int seconds) {
        textView.setText(getContext().getString(R.string.jad_skip_countdown, seconds));
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return countdownHandler.postDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        if (action == null) {
            countdownHandler.removeCallbacksAndMessages(null);
        } else {
            countdownHandler.removeCallbacks(action);
        }
        return true;
    }
}
