/*
 * Style wrapping a Long under flipInterval; like the duration style, it takes the boxed type and
 * checks no range.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 翻页文本间隔样式
 */
public class PtgFlipIntervalStyle extends PtgValueStyle<Long> {

    public PtgFlipIntervalStyle(Long value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.flipInterval;
    }
}
