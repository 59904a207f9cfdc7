// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A self-rendered placeholder ad: a title and text that say it is an ad, its picture and icon the placeholder's
 * (AdPlaceholder.imageUrl), no video. Binding it marks
 * the container with an "AD" label, reports the exposure, and reports a tap on any of the click views.
 */
public class NativeUnifiedADData {
    /** A video the app plays itself; the placeholder ads have none. */
    public interface CustomizeVideo {
        String getVideoUrl();
    }

    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "GDT placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public String getCTAText() {
        return "";
    }

    public String getIconUrl() {
        return AdPlaceholder.imageUrl();
    }

    public String getImgUrl() {
        return AdPlaceholder.imageUrl();
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    /** Image and text, not AdPatternType.NATIVE_VIDEO. */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getAppScore() {
        return 0;
    }

    public int getECPM() {
        return -1;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> ctaViews) {
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF1565C0);
        container.addView(label, logoParams != null ? logoParams : new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        standin.Exposure.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    /** The image views get the placeholder's colour. */
    public void bindImageViews(List<? extends View> views, int defaultImage) {
        for (View v : views) {
            v.setBackgroundColor(0xFF1565C0);
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void enableVoiceVideo(boolean enable) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
