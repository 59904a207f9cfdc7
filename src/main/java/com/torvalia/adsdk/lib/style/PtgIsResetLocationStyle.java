/*
 * Style wrapping a Boolean under isResetLocation, stored in a configuration by that key, so a
 * later one replaces it.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 文本轮播完成后，重新开始样式
 */
public class PtgIsResetLocationStyle extends PtgValueStyle<Boolean> {

    public PtgIsResetLocationStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.isResetLocation;
    }
}
