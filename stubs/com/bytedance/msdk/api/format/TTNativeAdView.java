// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a self-rendered ad is registered in. */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
