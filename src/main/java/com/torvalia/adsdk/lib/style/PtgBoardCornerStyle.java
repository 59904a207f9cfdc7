/*
 * Style wrapping a RectRound under the boardCorner key, so a configuration holds at most one
 * corner style at a time.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.model.RectRound;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgBoardCornerStyle extends PtgValueStyle<RectRound> {
    public PtgBoardCornerStyle(RectRound value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.boardCorner;
    }
}
