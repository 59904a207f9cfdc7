/*
 * Style wrapping an Integer under titleColor; the int parameter is autoboxed, so a null value
 * cannot be passed.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 标题文本颜色 样式
 */
public class PtgTitleColorStyle extends PtgValueStyle<Integer> {

    public PtgTitleColorStyle(int value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleColor;
    }
}
