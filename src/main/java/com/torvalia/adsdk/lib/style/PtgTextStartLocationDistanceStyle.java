/*
 * Style wrapping a Float under the startLocationDistance key; name lookups go by that key's
 * name(), not by this class name.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 文本轮播开始时，数据距离一开始布局的距离样式
 */
public class PtgTextStartLocationDistanceStyle extends PtgValueStyle<Float> {

    public PtgTextStartLocationDistanceStyle(Float value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.startLocationDistance;
    }
}
