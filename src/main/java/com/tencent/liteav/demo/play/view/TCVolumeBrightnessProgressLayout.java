package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows over the video what a drag is changing (volume, brightness, progress) and by how much,
 * and hands a long press on the video to its LongClickCall.
 */
public class TCVolumeBrightnessProgressLayout extends LinearLayout {
    private final TextView mTvTitle;
    private final ProgressBar mProgressBar;
    private LongClickCall mLongClickCall;
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TCVolumeBrightnessProgressLayout(Context context) {
        this(context, null);
    }

    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        addView(mTvTitle);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** Shows title and percent for a second. */
    public void show(String title, int percent) {
        mTvTitle.setText(title + " " + percent + "%");
        mProgressBar.setProgress(percent);
        setVisibility(VISIBLE);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, 1000);
    }

    public void setLongClick(LongClickCall longClickCall) {
        mLongClickCall = longClickCall;
    }

    public LongClickCall getLongClick() {
        return mLongClickCall;
    }

    public interface LongClickCall {
        void startLongClick();

        void endLongClick();
    }
}
