/*
 * Style wrapping an Integer for the descriptionSize key; a configuration holding it returns that
 * Integer when looked up by the key.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏描述文本大小样式
 */
public class PtgDescriptionSizeStyle extends PtgValueStyle<Integer> {

    public PtgDescriptionSizeStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionSize;
    }
}
