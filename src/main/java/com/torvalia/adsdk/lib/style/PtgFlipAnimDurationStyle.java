/*
 * Style wrapping a Long under flipAnimDuration; the value is passed on as given, with no unit or
 * range check here.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 翻页文本轮播时间样式
 */
public class PtgFlipAnimDurationStyle extends PtgValueStyle<Long> {

    public PtgFlipAnimDurationStyle(Long value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.flipAnimDuration;
    }
}
