// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.splash;

import android.view.ViewGroup;

/** A splash of a custom platform; callers subclass it. */
public abstract class MsCustomSplashAd {
    public MsCustomSplashAd(MsCustomSplashAdapter adapter) {
    }

    public abstract void showAd(ViewGroup container);
}
