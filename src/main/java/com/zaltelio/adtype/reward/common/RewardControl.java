/*
 * Reward control that only passes its Context to BaseControl.
 */
package com.zaltelio.adtype.reward.common;

import android.content.Context;

public class RewardControl extends com.zaltelio.core.common.control.BaseControl {
    public RewardControl(Context ctx) {
        super(ctx);
    }

}
