/*
 * Style wrapping an Integer under textSize; the int parameter is autoboxed, so callers cannot pass
 * null.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextSizeStyle extends PtgValueStyle<Integer> {

    public PtgTextSizeStyle(int value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textSize;
    }
}
