/*
 * Style wrapping a RectF under titleMargin, one per configuration, since setting another style
 * with that key replaces it.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 标题文本距离上下左右边界样式
 */
public class PtgTitleMarginStyle extends PtgValueStyle<RectF> {

    public PtgTitleMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleMargin;
    }
}
