// Stand-in for the Baidu video ad SDK's native ad container (the SDK is not rebuilt).
package com.baidu.video.adsdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad is bound to; the app lays the ad's own views out inside it.
 */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
