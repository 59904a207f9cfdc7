/*
 * Style wrapping a Boolean under isClickStop; the boxed parameter means null may be passed on to
 * the base unchecked.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 按住停止轮播，松开开始轮播样式
 */
public class PtgIsClickStopStyle extends PtgValueStyle<Boolean> {

    public PtgIsClickStopStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.isClickStop;
    }
}
