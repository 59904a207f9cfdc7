/*
 * Wraps another interactive activity ad together with its ad slot and forwards every call to the
 * wrapped ad, returning its results unchanged; only listener registration first checks that the
 * wrapped ad exists.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

public class PtgDispatchInteractiveActivityAdAdapter implements PtgInteractiveActivityAd {

    private AdSlot slot;

    private PtgInteractiveActivityAd ad;

    /**
     * Stores both arguments as given without validation, so a null ad is accepted here.
     */
    public PtgDispatchInteractiveActivityAdAdapter(
            AdSlot slot,
            PtgInteractiveActivityAd ad
    ) {
        this.slot = slot;
        this.ad = ad;
    }


    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        // The filter adapter lives on the wrapped ad, so values set through this wrapper and read
        // back through it stay consistent.
        return ad.getAdFilterAdapter();
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public String getConsumer() {
        return ad.getConsumer();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        ad.setAdFilterAdapter(adFilterAdapter);
    }

    @Override
    public void setAdInteractionListener(InteractiveActivityAdInteractionListener adInteractionListener) {
        // With no wrapped ad, the listener is discarded and nothing is registered.
        if (ad == null){
            return;
        }
        ad.setAdInteractionListener(adInteractionListener);
    }
}
