/*
 * Style wrapping an Integer under descriptionColor; the constructor takes the boxed type, so null
 * is not rejected here.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgDescriptionColorStyle extends PtgValueStyle<Integer> {

    public PtgDescriptionColorStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionColor;
    }
}
