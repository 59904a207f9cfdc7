/*
 * Style wrapping a RectF under descriptionMargin; a configuration stores it by that key, replacing
 * any earlier style with it.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgDescMarginStyle extends PtgValueStyle<RectF> {

    public PtgDescMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionMargin;
    }
}
