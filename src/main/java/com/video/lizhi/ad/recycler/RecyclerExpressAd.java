/*
 * Adapts one recycler ad to the SDK's custom express-ad type. View binding and the express media
 * listener are passed on to the binder, while pattern and interaction types are read from the ad
 * data each time they are asked for.
 */
package com.video.lizhi.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerExpressAd;

import java.util.List;

public class RecyclerExpressAd extends MsCustomRecyclerExpressAd {

    private RecyclerAdViewBinder binder;
    private RecyclerAdData adData;

    public RecyclerExpressAd(RecyclerAdViewBinder binder, RecyclerAdData adData) {
        super(binder);
        this.binder = binder;
        this.adData = adData;
    }

    @Override
    protected void bindAdToView(Context context, ViewGroup adContainer, List<View> list) {
        if (binder != null) {
            binder.bindAdView(context, adContainer, list);
        }
    }

    @Override
    public boolean isNativeExpress() {
        // Always true, so this ad is always reported as express.
        return true;
    }

    @Override
    public int getAdPatternType() {
        // Needs a non-null adData.
        return adData.getAdPatternType();
    }

    @Override
    public int getInteractionType() {
        return adData.getInteractionType();
    }

    @Override
    public void destroy() {
        // Nothing to release here
    }

    @Override
    public void setExpressMediaListener(ExpressMediaListener listener){
        // With no binder, the listener is dropped.
        if(binder != null){
            binder.setExpressListener(listener);
        }

    }
}
