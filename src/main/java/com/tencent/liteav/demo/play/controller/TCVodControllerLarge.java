package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.R;

/**
 * The full-screen control layer: back to the small window, the screen lock, and the definition
 * the video plays in.
 */
public abstract class TCVodControllerLarge extends TCVodControllerBase {
    protected TextView mTvQuality;
    /** The definition the video was started in. */
    protected TCVideoQulity mDefaultVideoQuality;
    /** The quality list was shown once with the definition picked out. */
    protected boolean mFirstShowQuality;
    protected View projection_root;
    private View mIvLock;

    public TCVodControllerLarge(Context context) {
        super(context);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        mTvQuality = (TextView) findViewById(R.id.tv_quality);
        mTvQuality.setOnClickListener(this);
        mIvLock = findViewById(R.id.iv_lock);
        mIvLock.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public void setDefaultVideoQuality(TCVideoQulity quality) {
        mDefaultVideoQuality = quality;
        mFirstShowQuality = false;
    }

    /** Opens the definitions; the bars give way to them. */
    protected void showQualityView() {
        hide();
    }

    /** The lock keeps the video from taps and drags; only the lock itself still shows. */
    protected void changeLockState() {
        isLatching = !isLatching;
        mIvLock.setSelected(isLatching);
        if (isLatching) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            mVodController.onBackPress(2);
        } else if (view.getId() == R.id.tv_quality) {
            showQualityView();
        }
    }
}
