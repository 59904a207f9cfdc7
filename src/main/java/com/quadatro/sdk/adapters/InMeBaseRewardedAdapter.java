package com.quadatro.sdk.adapters;

/**
 * Base of the rewarded video adapters: keeps the current listener and load configuration.
 * Callers check isReady before show.
 */
public abstract class InMeBaseRewardedAdapter implements InMeBaseAdAdapter<InMeRewardedAdapterListener> {
    protected InMeRewardedAdapterListener adapterListener;
    protected AdapterAdConfiguration mAdapterConfig;

    public abstract boolean isReady();

    public abstract void show();

    @Override
    public InMeRewardedAdapterListener getAdapterListener() {
        return adapterListener;
    }

    @Override
    public void setAdapterListener(InMeRewardedAdapterListener listener) {
        adapterListener = listener;
    }
}
