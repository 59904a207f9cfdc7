/*
 * Style wrapping an Integer under the gravity key, read back from a configuration by that key or
 * by this exact class.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏文本对齐方样式
 */
public class PtgGravityStyle extends PtgValueStyle<Integer> {

    public PtgGravityStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.gravity;
    }
}
