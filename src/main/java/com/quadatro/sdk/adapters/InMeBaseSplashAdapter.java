package com.quadatro.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadatro.ads.R;

/**
 * Base of the splash adapters: keeps the current listener and load configuration, and the settings
 * of the template (NT) splashes: the enlarged click area (percent of the screen height), the screen
 * height it is measured on, and the countdown length.
 */
public abstract class InMeBaseSplashAdapter implements InMeBaseAdAdapter<InMeSplashAdapterListener> {
    protected InMeSplashAdapterListener adapterListener;
    protected AdapterAdConfiguration mAdapterConfig;
    protected int clickAreaExpansion;
    protected int sereenHeight;
    protected long mTotalTime = 5000L;

    /**
     * Shows the loaded splash in the configuration's parent view.
     */
    public abstract void showSplashAdView(AdViewConfiguration adViewConfiguration);

    @Override
    public InMeSplashAdapterListener getAdapterListener() {
        return adapterListener;
    }

    @Override
    public void setAdapterListener(InMeSplashAdapterListener listener) {
        adapterListener = listener;
    }

    public int getClickAreaExpansion() {
        return clickAreaExpansion;
    }

    public void setClickAreaExpansion(int clickAreaExpansion) {
        this.clickAreaExpansion = clickAreaExpansion;
    }

    public int getSereenHeight() {
        return sereenHeight;
    }

    public void setSereenHeight(int sereenHeight) {
        this.sereenHeight = sereenHeight;
    }

    public long getMTotalTime() {
        return mTotalTime;
    }

    /**
     * The template of a native (NT) splash: background and main image, video container, network
     * logo and the button area; as tall as the given height when it is known.
     */
    protected View createNativeAdView(Context context, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.inme_native_splash, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
