package com.evvolin.ssp.ad.constant;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evvolin.ssp.ad.resource.ResourceLoader;
import com.evvolin.ssp.open.AdError;

/**
 * Video player of the video templates: the bundle's VIDEO_URL is loaded to a local file and played
 * in a VideoView, under a cover image (view 200024) that hides once playback starts. AUTO_PLAY and
 * AUTO_MUTE default to true.
 */
public class MediaAdView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private final boolean autoPlay;
    private final boolean autoMute;

    public MediaAdView(Context context, Bundle bundle) {
        super(context);
        autoPlay = bundle.getBoolean(SdkConfig.AUTO_PLAY_EXTRA_KEY, true);
        autoMute = bundle.getBoolean(SdkConfig.AUTO_MUTE_EXTRA_KEY, true);
        videoView = new VideoView(context);
        coverView = new ImageView(context);
        coverView.setId(200024);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (autoMute) {
                    mp.setVolume(0f, 0f);
                }
            }
        });
        String videoUrl = bundle.getString(SdkConfig.VIDEO_URL_EXTRA_KEY);
        if (!TextUtils.isEmpty(videoUrl)) {
            ResourceLoader.getVideoLoader().download(videoUrl, new ResourceLoader.ResourceLoadListener() {
                @Override
                public void onResourcesLoaded(ResourceLoader downloader, String url, String filePath, boolean isSplash) {
                    videoView.setVideoPath(filePath);
                    if (autoPlay) {
                        start();
                    }
                }

                @Override
                public void onResourcesLoadFailed(AdError error) {
                }
            });
        }
    }

    /**
     * Hides the cover and plays the video; with AUTO_PLAY false the owner calls it.
     */
    public void start() {
        coverView.setVisibility(View.GONE);
        videoView.start();
    }

    public void destroy() {
        videoView.stopPlayback();
    }
}
