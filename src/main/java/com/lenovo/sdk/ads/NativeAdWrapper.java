/*
 * Adapts an internal NativeAdItem to the public LXNativeData interface by forwarding calls to the
 * item's NativeAd. The constructor creates a NativeAdDispatcher and installs it on that NativeAd,
 * and listeners set later through this wrapper are handed to that same dispatcher. destroy
 * releases the NativeAd and clears the item. After that, the getters that test for null return 0,
 * an empty string or null instead of forwarding.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.open.LXAppDownloadListener;
import com.lenovo.sdk.open.LXAppInfoCallback;
import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeAppInfo;
import com.lenovo.sdk.open.LXNativeData;
import com.lenovo.sdk.open.LXNativeMediaListener;
import com.lenovo.sdk.open.LXViewBinder;

import java.util.List;

public class NativeAdWrapper implements LXNativeData {

    /**
     * Set to null by destroy; many getters test it before forwarding.
     */
    NativeAdItem ad;

    /**
     * Created once in the constructor and registered on the NativeAd. The listener setters only
     * replace what it holds.
     */
    NativeAdDispatcher listeners;

    public NativeAdWrapper(NativeAdItem ad) {
        this.ad = ad;
        this.listeners = new NativeAdDispatcher();
        this.ad.getNativeAd().setDispatcher(listeners);
    }

    @Override
    public View bindAdToView(ViewGroup viewGroup, List<View> clickViews) {
        return ad.getNativeAd().bindAdToView(viewGroup, clickViews);
    }

    @Override
    public View bindAdToView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams params) {
        return ad.getNativeAd().bindAdToView(viewGroup, clickViews, params);
    }

    @Override
    public View bindAdToView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams params, LXViewBinder lxViewBinder) {
        // Uses the wider NativeAd overload, passing null as its third argument and wrapping the
        // public binder in a ViewBinderAdapter.
        return ad.getNativeAd().bindAdToView(viewGroup, clickViews, null, params, new ViewBinderAdapter(lxViewBinder));
    }

    @Override
    public int getECPM() {
        // Returns 0 once destroy has cleared the item.
        return ad == null ? 0 : ad.getNativeAd().getEcpm();
    }

    @Override
    public boolean checkExposed() {
        return ad.getNativeAd().checkExposed();
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy call do nothing.
        if (ad != null) {
            ad.getNativeAd().destroy();
            ad = null;
        }
    }

    @Override
    public void fetchAppDownloadInfo(LXAppInfoCallback callback) {
        // The adapter receives this wrapper along with the caller's callback.
        ad.getNativeAd().fetchAppDownloadInfo(new NativeAppInfoCallbackAdapter(this, callback));
    }

    @Override
    public int getAppStatus() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getAppStatus();
    }

    @Override
    public String getDescription() {
        if (ad == null || ad.getNativeAd() == null) {
            return "";
        }
        return ad.getNativeAd().getDescription();
    }

    @Override
    public String getIconUrl() {
        if (ad == null || ad.getNativeAd() == null) {
            return "";
        }
        return ad.getNativeAd().getIconUrl();
    }

    @Override
    public int getImageHeight() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getImageHeight();
    }

    @Override
    public int getImageWidth() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getImageWidth();
    }

    @Override
    public List<String> getImgList() {
        if (ad == null || ad.getNativeAd() == null) {
            // Returns null rather than an empty list when there is no ad.
            return null;
        }
        return ad.getNativeAd().getImgList();
    }

    @Override
    public String getImgUrl() {
        // Relies on a catch-all instead of null checks. After destroy, or on any failure inside
        // getImgUrl, the caller gets an empty string.
        try {
            return ad.getNativeAd().getImgUrl();
        } catch (Throwable th) {
            return "";
        }
    }

    @Override
    public int getInteractionType() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getInteractionType();
    }

    @Override
    public int getMaterialType() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getMaterialType();
    }

    @Override
    public View getMediaView(Context context) {
        return ad.getNativeAd().getMediaView(context);
    }

    @Override
    public View getMediaView(final Context context, final boolean mute) {
        return ad.getNativeAd().getMediaView(context, mute);
    }

    @Override
    public LXNativeAppInfo getNativeAppInfo() {
        // Wraps the app material in a NativeAppInfoAdapter, or returns null when the ad has none.
        AdMaterial mat = ad.getNativeAd().getAppInfo();
        return mat != null ? new NativeAppInfoAdapter(mat) : null;
    }

    @Override
    public int getProgress() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getProgress();
    }

    @Override
    public String getSource() {
        if (ad == null || ad.getNativeAd() == null) {
            return "";
        }
        return ad.getNativeAd().getSource();
    }

    @Override
    public String getTitle() {
        if (ad == null || ad.getNativeAd() == null) {
            return "";
        }
        return ad.getNativeAd().getTitle();
    }

    @Override
    public int getVideoDuration() {
        if (ad == null || ad.getNativeAd() == null) {
            return 0;
        }
        return ad.getNativeAd().getVideoDuration();
    }

    /**
     * The lifecycle, video and download controls from here on forward without a null check, so
     * they require that destroy has not been called.
     */
    @Override
    public void onResume() {
        ad.getNativeAd().onResume();
    }

    @Override
    public void pauseDownload() {
        ad.getNativeAd().pauseDownload();
    }

    @Override
    public void pauseVideo() {
        ad.getNativeAd().pauseVideo();
    }

    @Override
    public void resumeDownload() {
        ad.getNativeAd().resumeDownload();
    }

    @Override
    public void resumeVideo() {
        ad.getNativeAd().resumeVideo();
    }

    @Override
    public void setDownLoadInfoListener(LXAppDownloadListener lxAppDownloadListener) {
        // Each call wraps the given listener in a new AppDownloadCallbackAdapter before handing it
        // to the NativeAd.
        ad.getNativeAd().setDownloadListener(new AppDownloadCallbackAdapter(lxAppDownloadListener));
    }

    @Override
    public void setFlat(int degree) {
        ad.getNativeAd().setFlat(degree);
    }

    @Override
    public void setNativeActionListener(LXNativeActionListener lxNativeActionListener) {
        // Replaces the action listener inside the dispatcher installed at construction.
        if (listeners != null) listeners.setActionListener(lxNativeActionListener);
    }

    @Override
    public void setNativeMediaListener(LXNativeMediaListener lxNativeMediaListener) {
        // Replaces the media listener inside the same dispatcher.
        if (listeners != null) listeners.setMediaListener(lxNativeMediaListener);
    }

    @Override
    public void startVideo() {
        ad.getNativeAd().startVideo();
    }

    @Override
    public void stopVideo() {
        ad.getNativeAd().stopVideo();
    }
}
