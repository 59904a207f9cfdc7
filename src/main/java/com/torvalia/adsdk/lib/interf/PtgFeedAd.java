package com.torvalia.adsdk.lib.interf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.model.PtgImage;

import java.util.List;
import java.util.Map;

/**
 * 信息流自渲染广告
 */
public interface PtgFeedAd extends PtgAd, PtgNativeAd {

    Bitmap getAdLogo();

    View getAdView();

    int getAppCommentNum();

    int getAppScore();

    int getAppSize();

    String getButtonText();

    String getDescription();

    PtgDownloadStatusController getDownloadStatusController();

    List<PtgFilterWord> getFilterWords();

    PtgImage getIcon();

    List<PtgImage> getImageList();

    int getImageMode();

    Map<String, Object> getMediaExtraInfo();

    String getSource();

    String getTitle();

    double getVideoDuration();

    PtgImage getVideoCoverImage();

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, PtgNativeAd.AdInteractionListener listener);

    void setActivityForDownloadApp(@NonNull Activity activity);

    void setDownloadListener(PtgAppDownloadListener listener);

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
    }
}
