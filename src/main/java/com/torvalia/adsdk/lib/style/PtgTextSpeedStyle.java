/*
 * Style wrapping a Float under textSpeed; the value passes to the base with no range check in this
 * class.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏文本滚动速度样式
 */
public class PtgTextSpeedStyle extends PtgValueStyle<Float> {

    public PtgTextSpeedStyle(Float value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textSpeed;
    }
}
