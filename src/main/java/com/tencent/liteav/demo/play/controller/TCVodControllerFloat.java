package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;

/**
 * The floating window's control layer: it holds the window's own video view, moves the window
 * with a drag, and taps show its controls (showAutoView).
 */
public abstract class TCVodControllerFloat extends TCVodControllerBase {
    private float mDownX;
    private float mDownY;
    private int mDownWindowX;
    private int mDownWindowY;
    private boolean mMoved;

    public TCVodControllerFloat(Context context) {
        super(context);
    }

    public TCVodControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        findViewById(R.id.iv_close).setOnClickListener(this);
        initViews();
    }

    protected void initViews() {
    }

    public TXCloudVideoView getFloatVideoView() {
        return (TXCloudVideoView) findViewById(R.id.float_cloud_video_view);
    }

    /** A tap on the floating window. */
    public void showAutoView() {
    }

    /** Whether the screen the window came from is gone. */
    public void showDissMIssView(boolean dissmis) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDownWindowX = params.x;
                mDownWindowY = params.y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mMoved || Math.abs(event.getRawX() - mDownX) > slop || Math.abs(event.getRawY() - mDownY) > slop) {
                    mMoved = true;
                    params.x = mDownWindowX + (int) (event.getRawX() - mDownX);
                    params.y = mDownWindowY + (int) (event.getRawY() - mDownY);
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    showAutoView();
                }
                break;
        }
        return true;
    }
}
