// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;

import java.util.List;

/** A template feed ad of a custom platform; callers subclass it. */
public abstract class MsCustomRecyclerExpressAd {
    public MsCustomRecyclerExpressAd(MsCustomRecyclerAdapter adapter) {
    }

    protected abstract void bindAdToView(Context context, ViewGroup container, List<View> clickViews);

    public abstract boolean isNativeExpress();

    public abstract int getAdPatternType();

    public abstract int getInteractionType();

    public abstract void setExpressMediaListener(ExpressMediaListener listener);

    public abstract void destroy();
}
