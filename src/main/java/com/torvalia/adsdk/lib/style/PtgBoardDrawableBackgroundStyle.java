/*
 * Board background style holding a Drawable, stored under the shared boardBackground key.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.drawable.Drawable;

/**
 * 通知栏背景Drawable类型样式
 */
public class PtgBoardDrawableBackgroundStyle extends PtgBoardBackgroundStyle<Drawable> {
    public PtgBoardDrawableBackgroundStyle(Drawable value) {
        super(value);
    }
}
