/*
 * Style wrapping a RectF under the textMargin key, read back by that key's name or by this exact
 * class.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextMarginStyle extends PtgValueStyle<RectF> {

    public PtgTextMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textMargin;
    }
}
