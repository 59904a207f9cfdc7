/*
 * Style wrapping an Integer under textColor; the constructor takes a primitive int, autoboxed, so
 * null cannot be passed.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextColorStyle extends PtgValueStyle<Integer> {

    public PtgTextColorStyle(int value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textColor;
    }
}
