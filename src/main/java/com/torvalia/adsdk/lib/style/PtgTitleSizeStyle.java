/*
 * Style wrapping an Integer under titleSize; the int constructor autoboxes, ruling out null at
 * this entry point.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏标题文本大小样式
 */
public class PtgTitleSizeStyle extends PtgValueStyle<Integer> {

    public PtgTitleSizeStyle(int value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleSize;
    }
}
