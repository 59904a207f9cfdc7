package com.zaltelio.core.common.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 承载开发者广告视图的容器。
 */
public class UMNFrameLayout extends FrameLayout {
    public UMNFrameLayout(Context context) {
        super(context);
    }
}
