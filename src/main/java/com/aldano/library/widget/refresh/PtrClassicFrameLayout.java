package com.aldano.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** PtrFrameLayout with a text header: 下拉刷新, 释放刷新, 正在刷新…. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView headerText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setText("下拉刷新");
        setHeaderView(headerText);
    }

    @Override
    protected void onPositionChange(boolean releaseToRefresh, boolean isRefreshing) {
        headerText.setText(isRefreshing ? "正在刷新…" : releaseToRefresh ? "释放刷新" : "下拉刷新");
    }
}
