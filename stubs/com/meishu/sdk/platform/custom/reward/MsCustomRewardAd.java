// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.reward;

import android.app.Activity;

/** A reward video of a custom platform; callers subclass it. */
public abstract class MsCustomRewardAd {
    public MsCustomRewardAd(MsCustomRewardAdapter adapter) {
    }

    public abstract void showAd(Activity activity);

    public abstract void destroy();
}
