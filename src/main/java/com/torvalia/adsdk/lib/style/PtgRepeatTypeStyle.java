/*
 * Style wrapping an Integer under repeatType; this class enforces no set of allowed values for it.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 通知栏文本循环类型 样式
 */
public class PtgRepeatTypeStyle extends PtgValueStyle<Integer> {

    public PtgRepeatTypeStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.repeatType;
    }
}
