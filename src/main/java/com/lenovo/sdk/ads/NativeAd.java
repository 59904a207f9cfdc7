package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.ui.LXMediaView;
import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.util.List;

/**
 * A self-rendered ad as the app drives it: bound into the app's views, its video played in an
 * LXMediaView, its events turned into the public native events (see AdDisplayController).
 */
public class NativeAd extends AdDisplayController {
    AdListener2 eventCallback = this;
    LXMediaView mediaView;
    /**
     * For a GDT native ad: its download-confirm hook and the app info url of its last confirm
     * request (see ProxyInvocationCallback; its events come through GdtNativeEventListener). No loader
     * in this build makes GDT native ads, so for the SDK's own ads both stay unset.
     */
    DownloadConfirmHelper downloadListener;
    String downloadUrl;

    public NativeAd(AdItem item, SdkAdController ad) {
        super(item, ad);
    }

    private AdHolder holder() {
        return adController instanceof AdHolder ? (AdHolder) adController : null;
    }

    /**
     * Starts the video once the media view is on screen, when the ad plays automatically.
     */
    static void bindVideoOnAttach(NativeAd owner, boolean autoPlay) {
        if (autoPlay && owner.mediaView != null) {
            owner.mediaView.resumePlayback();
        }
    }

    public void setDispatcher(AdListener2 dispatcher) {
        setListener(dispatcher);
    }

    public View bindAdToView(ViewGroup container, List<View> clickViews) {
        return attachViews(container, clickViews);
    }

    public View bindAdToView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        return attachViews(container, clickViews, params);
    }

    public View bindAdToView(ViewGroup container, List<View> clickViews, View bottomView, FrameLayout.LayoutParams params, AdMarker marker) {
        return attachViews(container, clickViews, bottomView, params, marker);
    }

    public void destroy() {
        stopVideo();
        release();
    }

    public void fetchAppDownloadInfo(AdCallback callback) {
        loadAd(callback);
    }

    /**
     * The app's status, see LXConstant's INFO_APP_ values.
     */
    public int getAppStatus() {
        return getHeight();
    }

    /**
     * The app's download progress in percent.
     */
    @Override
    public int getProgress() {
        return getFloorPrice();
    }

    public String getIconUrl() {
        return holder() != null ? holder().getIconUrl() : getMaterial().getIconUrl();
    }

    public String getImgUrl() {
        return holder() != null ? holder().getImageUrl() : getMaterialUrl();
    }

    public List<String> getImgList() {
        return getImageUrls();
    }

    public int getImageWidth() {
        return holder() != null ? holder().getImageWidth() : 0;
    }

    public int getImageHeight() {
        return holder() != null ? holder().getImageHeight() : 0;
    }

    public int getInteractionType() {
        return holder() != null ? holder().getInteractionType() : 0;
    }

    public int getMaterialType() {
        return holder() != null ? holder().getCreativeType() : 0;
    }

    public int getVideoDuration() {
        return holder() != null ? holder().adInfo.widthPx : 0;
    }

    public String getSource() {
        return "lx";
    }

    public AdMaterial getAppInfo() {
        return getMaterial();
    }

    public View getMediaView(Context context) {
        return getMediaView(context, true);
    }

    /**
     * A video ad plays in an LXMediaView (started on screen unless autoStart is false); other ads
     * show their image.
     */
    public View getMediaView(Context context, boolean autoStart) {
        AdHolder holder = holder();
        if (holder == null || TextUtils.isEmpty(holder.getVideoUrl())) {
            return createView(context);
        }
        if (mediaView == null) {
            mediaView = new LXMediaView(context, holder.adInfo);
            mediaView.setOnQcMvListener(new MediaViewListener(this));
            mediaView.addOnAttachStateChangeListener(new AttachStateListener(this, autoStart));
        }
        return mediaView;
    }

    public void handleClick(Context context) {
        if (holder() != null) {
            holder().start(context);
        }
    }

    public void onResume() {
        resumeVideo();
    }

    public void startVideo() {
        if (mediaView != null) {
            mediaView.restartPlayback();
        }
    }

    public void pauseVideo() {
        if (mediaView != null) {
            mediaView.pausePlayback();
        }
    }

    public void resumeVideo() {
        if (mediaView != null) {
            mediaView.resumePlayback();
        }
    }

    public void stopVideo() {
        if (mediaView != null) {
            mediaView.stopPlayback();
        }
    }

    /**
     * The download ad's controls: SdkAdController's resume pauses the download, startCountdown
     * resumes it.
     */
    public void pauseDownload() {
        resume();
    }

    public void resumeDownload() {
        startCountdown();
    }

    public void setDownloadListener(AdListener2 listener) {
        setErrorListener(listener);
    }

    public void setFlat(int mode) {
        setAdState(mode);
    }
}
