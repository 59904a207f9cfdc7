package com.quadatro.sdk.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.quadatro.ads.InMeNativeData;
import com.quadatro.sdk.utils.DownloadDialogOnClickListener;

import java.util.List;

/**
 * Base of the native (self-rendered) adapters: the publisher binds the ad's data into its own views
 * and registers them for clicks. Video control, the media and shake views and the network's
 * download dialog answer nothing unless the network has them.
 */
public abstract class InMeBaseNativeAdapter implements InMeBaseAdAdapter<InMeNativeAdapterListener> {
    protected InMeNativeAdapterListener adapterListener;
    protected AdapterAdConfiguration mAdapterConfig;

    /**
     * The ad's texts, images and kind, for the given container; null when no ad is loaded.
     */
    public abstract InMeNativeData getNativeAdData(ViewGroup adView);

    public abstract void registerNativeView(ViewGroup adView, List<View> clickViews,
                                            List<View> closeViews, List<View> directDownloadViews);

    @Override
    public InMeNativeAdapterListener getAdapterListener() {
        return adapterListener;
    }

    @Override
    public void setAdapterListener(InMeNativeAdapterListener listener) {
        adapterListener = listener;
    }

    public View getMediaView() {
        return null;
    }

    public View getShakeView() {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public DownloadDialogOnClickListener getDownloadDialogClickListener() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void pauseVideo() {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }
}
