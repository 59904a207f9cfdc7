// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/** Where a video ad plays; the placeholder ads are no videos. */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
