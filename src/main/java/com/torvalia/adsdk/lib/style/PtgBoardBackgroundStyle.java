/*
 * Base for board background styles: wraps a value of any type T and always reports the shared
 * boardBackground key.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgBoardBackgroundStyle<T> extends PtgValueStyle<T> {

    public PtgBoardBackgroundStyle(T value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.boardBackground;
    }
}
