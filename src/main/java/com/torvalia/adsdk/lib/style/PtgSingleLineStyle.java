/*
 * Style wrapping a Boolean under singleLine, looked up from a configuration by the key or by this
 * exact class.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 描述内容是否单行显示
 */
public class PtgSingleLineStyle extends PtgValueStyle<Boolean> {

    public PtgSingleLineStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.singleLine;
    }
}
