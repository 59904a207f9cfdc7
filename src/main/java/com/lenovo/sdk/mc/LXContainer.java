package com.lenovo.sdk.mc;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame an ad is shown in; the SDK watches it for exposure and covering.
 */
public class LXContainer extends FrameLayout {

    public LXContainer(Context context) {
        super(context);
    }

    /**
     * Shown on screen: attached, visible and laid out.
     */
    public boolean isDisplayable() {
        return isAttachedToWindow() && isShown() && getWidth() > 0 && getHeight() > 0;
    }
}
