/*
 * Paster-specific BaseControl built from a Context; PasterLoader creates it in createControl.
 */
package com.zaltelio.adtype.paster.common;

import android.content.Context;

import com.zaltelio.core.common.control.BaseControl;

public class PasterControl  extends BaseControl {
    public PasterControl(Context context) {
        super(context);
    }
}
