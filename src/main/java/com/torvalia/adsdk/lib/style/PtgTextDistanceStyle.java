/*
 * Style wrapping an Integer under textDistance, kept by a configuration under that key, one style
 * per key.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏文本间的间距样式
 */
public class PtgTextDistanceStyle extends PtgValueStyle<Integer> {

    public PtgTextDistanceStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textDistance;
    }
}
