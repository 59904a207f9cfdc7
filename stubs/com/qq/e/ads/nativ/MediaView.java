// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a video ad plays; the placeholder ads are no videos. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    /** Inflated from the app's ad item layouts. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolumeOn(boolean on) {
    }
}
