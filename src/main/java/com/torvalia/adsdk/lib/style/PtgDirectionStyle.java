/*
 * Style wrapping an Integer under the direction key; this class puts no limit on which values the
 * Integer may take.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgDirectionStyle extends PtgValueStyle<Integer> {

    public PtgDirectionStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.direction;
    }
}
