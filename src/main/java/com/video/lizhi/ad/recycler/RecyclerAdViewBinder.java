package com.video.lizhi.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter;

import java.util.List;

/**
 * Binds a loaded feed ad into the custom express ad's container, reporting its exposure and clicks
 * to the listener, and keeps the express media listener.
 */
public class RecyclerAdViewBinder extends MsCustomRecyclerAdapter {
    private final RecyclerAdData adData;
    private final RecylcerAdInteractionListener listener;
    private ExpressMediaListener expressListener;

    public RecyclerAdViewBinder(RecyclerAdData adData, RecylcerAdInteractionListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    public void bindAdView(Context context, ViewGroup adContainer, List<View> clickViews) {
        adData.bindAdToView(context, adContainer, clickViews, listener);
    }

    public void setExpressListener(ExpressMediaListener listener) {
        expressListener = listener;
    }
}
