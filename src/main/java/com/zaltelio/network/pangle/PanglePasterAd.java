/*
 * Wraps a TTFeedAd from the feed ad SDK as a UMNCustomPasterAd. The constructor copies the
 * creative's fields (text, images, icon, media type, duration, price, compliance info) into the
 * base-class setters. getAdMediaView then returns either a UBiXVideoView that plays the custom
 * video or the SDK's own ad view. regist routes the SDK's click, exposure, dislike and download
 * callbacks to the base notify methods. Playback callbacks keep mPosition up to date, and
 * pauseVideo, resumeVideo and getVideoCurrentPosition read it; the video methods only act after
 * getAdMediaView has built the player.
 */
package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.video.UBiXVideoView;
import com.zaltelio.utils.video.VideoInnerInterface;
import com.zaltelio.utils.video.VideoSource;
import com.zaltelio.utils.video.videocache.VideoProxyCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanglePasterAd extends UMNCustomPasterAd {
    /**
     * Source creative; every creative read, report and destroy goes through it.
     */
    public TTFeedAd mTTFeedAd;
    public Context mContext;
    /**
     * Stays null until createVideoView runs, so pauseVideo, resumeVideo and setVideoMute do
     * nothing on the SDK-view path.
     */
    public UBiXVideoView videoView;
    /**
     * Set only when the feed ad has a custom video; getAdMediaView needs it non-empty to build the
     * player.
     */
    public String videoUrl;
    /**
     * Milliseconds; -1 only before the constructor assigns it.
     */
    public int mDuration = -1;
    /**
     * Last playback position in milliseconds from onVideoProgressUpdate; -1 until the first update
     * arrives.
     */
    public int mPosition = -1;

    /**
     * Reads every creative field eagerly; any exception from the feed ad (for example a null icon)
     * escapes and the ad is not built. Without a custom video the video URL stays unset.
     */
    public PanglePasterAd(Context context, TTFeedAd ad, final PasterAdGroup configInfo) throws Exception {
        this.configInfo = configInfo;
        mContext = context;
        mTTFeedAd = ad;
        setTitle(mTTFeedAd.getTitle());
        setAdSource("穿山甲");
        setDescriptionText(mTTFeedAd.getDescription());
        List<TTImage> imageList = mTTFeedAd.getImageList();
        ArrayList<String> images = new ArrayList<>();
        // A null or empty image list leaves the main image unset and stores an empty list.
        if (imageList != null && imageList.size() > 0) {
            for (TTImage ttImage : imageList) {
                images.add(ttImage.getImageUrl());
            }
            // The first image URL becomes the main image, e.g. three images give images.get(0) as
            // main.
            setMainImageUrl(images.get(0));
        }
        setImageUrlList(images);
        setIconImageUrl(mTTFeedAd.getIcon().getImageUrl());
        // 5 和 15 为视频类素材
        if (mTTFeedAd.getImageMode() == 5 ||
                mTTFeedAd.getImageMode() == 15) {
            // getAdMediaView builds its own player only for "1"; every other mode reports "2".
            mAdSourceType = "1";
        } else {
            mAdSourceType = "2";
        }
        setAdType(mAdSourceType);
        if (mTTFeedAd.getCustomVideo() != null) {
            videoUrl = mTTFeedAd.getCustomVideo().getVideoUrl();
            setVideoUrl(mTTFeedAd.getCustomVideo().getVideoUrl());
        }
        // Seconds from the SDK are scaled to milliseconds and truncated, e.g. 15.5 becomes 15500.
        mDuration = (int) (mTTFeedAd.getVideoDuration() * 1000);
        setVideoDuration(((int) (mTTFeedAd.getVideoDuration() * 1000)));

        // Must run after configInfo is assigned above, because setPrice reads it.
        setPrice(mTTFeedAd);

        if (mTTFeedAd.getComplianceInfo() != null) {
            final ComplianceInfo appinfo = mTTFeedAd.getComplianceInfo();
            // The anonymous object reads appinfo on each getter call rather than copying values
            // now.
            downloadAppinfo = new DownloadAppinfo() {

                @Override
                public String getAppName() {
                    return appinfo.getAppName();
                }

                @Override
                public String getAppPublisher() {
                    return appinfo.getDeveloperName();
                }

                @Override
                public long getAppSize() {
                    // App size is always reported as 0.
                    return 0;
                }

                @Override
                public String getAppVersionName() {
                    return appinfo.getAppVersion();
                }

                @Override
                public String getPermissionUrl() {
                    String permissionUrl = "";
                    // Any Throwable from the SDK is swallowed and the empty string is returned
                    // instead.
                    try {
                        permissionUrl = appinfo.getPermissionUrl();
                    } catch (Throwable e) {

                    }
                    return permissionUrl;
                }

                @Override
                public String getPrivacyAgreementUrl() {
                    return appinfo.getPrivacyUrl();
                }
            };
        }
        // 4 为下载类交互
        if (mTTFeedAd.getInteractionType() == 4) {
            // Other interaction types leave the base default untouched.
            setNativeInteractionType(1);
        }

    }

    /**
     * Each call builds a fresh player and replaces videoView; it returns null when no custom video
     * exists.
     */
    private View createVideoView() {
        if (mTTFeedAd == null || mTTFeedAd.getCustomVideo() == null) {
            return null;
        }

        // 创建视频播放器
        videoView = new UBiXVideoView(mContext);
        videoView.setVideoViewListener(new VideoInnerInterface() {
            @Override
            public void onVideoPlayStarted(int position) {
                // Reports both auto-start and start to the SDK before the base notification, then
                // begins progress polling.
                showLog(TAG, "onVideoPlayStarted position");
                if (mTTFeedAd.getCustomVideo() != null) {
                    // 当视频播放开始时调用
                    mTTFeedAd.getCustomVideo().reportVideoAutoStart();
                    mTTFeedAd.getCustomVideo().reportVideoStart();
                    notifyVideoStart();
                }

                startUpdateProgress();
            }

            @Override
            public void onVideoPlayError(int position, int errorCode) {
                showLog(TAG, "onVideoPlayError position" + mPosition);
                // Progress polling is stopped on error so no further updates arrive.
                notifyVideoError();
                cancleGetVideoProgress();
            }

            @Override
            public void onVideoPlayCompleted(int position) {
                showLog(TAG, "onVideoPlayCompleted position" + mPosition);
                // Finish is reported only while the custom video still exists; polling stops
                // either way.
                if (mTTFeedAd.getCustomVideo() != null) {
                    // 当视频播放完成时调用
                    mTTFeedAd.getCustomVideo().reportVideoFinish();
                    notifyVideoCompleted();
                }

                cancleGetVideoProgress();
            }

            @Override
            public void onAdClicked(int position, View clickView, HashMap<String, String> extraInfo) {

            }

            @Override
            public void onAdExposed(int position, View exposedView) {

            }

            @Override
            public void onAdClose(int position) {

            }

            @Override
            public void onAdRenderSuccess(int position) {

            }

            @Override
            public void onAdRenderFail(int position, ErrorInfo errorInfo) {

            }

            @Override
            public boolean onAdAutoClick(int position) {
                return false;
            }

            @Override
            public void onVideoPause(int position) {
                showLog(TAG, "onVideoPause position" + mPosition);
                if (mTTFeedAd.getCustomVideo() != null) {
                    // 当视频暂停播放时调用
                    mTTFeedAd.getCustomVideo().reportVideoPause(mPosition);
                    notifyVideoPause();
                }

                cancleGetVideoProgress();
            }

            @Override
            public void onVideoResume(int position) {
                showLog(TAG, "onVideoResume position" + position);
                if (mTTFeedAd.getCustomVideo() != null) {
                    // 当视频继续播放时调用
                    mTTFeedAd.getCustomVideo().reportVideoContinue(position);
                    notifyVideoResume();
                }

                startUpdateProgress();
            }

            @Override
            public void onVideoSkipped(int position, long duration) {
                // A skip only stops polling; nothing is reported to the SDK.
                cancleGetVideoProgress();
            }

            @Override
            public void onPrivacyClick(int position) {

            }

            @Override
            public void onPermissionClick(int position) {

            }

            @Override
            public void onVideoProgressUpdate(int playType, long position, long total) {
                try {
                    // Stores the latest position for pause reporting and getVideoCurrentPosition.
                    mPosition = (int) position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 传入视频地址，开始视频播放
        VideoSource videoSource = new VideoSource(VideoProxyCache.getInstance().getProxyUrl(videoUrl), "穿山甲广告");
        videoView.setUp(videoSource, 0);
        // Auto-play is set before startVideoAfterPreloading so playback begins once preloading
        // completes.
        videoView.setAutoPlay(true);
        videoView.startVideoAfterPreloading();

        return videoView;
    }

    private void setPrice(TTFeedAd ad) {
        try {
            // When mSdkConfig.height is 1, the price comes from the "price" entry of the media
            // extra info and is parsed by getIntegerValue. Otherwise the config timestamp, cast to
            // int, is used. Any exception, such as a missing entry, is caught and leaves the price
            // unset.
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(getIntegerValue(ad.getMediaExtraInfo().get("price").toString()));
            } else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void regist(ViewGroup parentView, UMNNativeExtraInfo extraInfo) {
        // extraInfo must be non-null; a null click list registers nothing and only logs.
        if (mTTFeedAd != null && extraInfo.getClickViewList() != null) {
            mTTFeedAd.registerViewForInteraction(
                    parentView,
                    extraInfo.getClickViewList(),
                    extraInfo.getCreativeClickViewList(),
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            showLog(TAG, "onAdClicked");
                            // A plain click pauses the player before notifying; a creative click
                            // does not pause.
                            pauseVideo();
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            showLog(TAG, "onAdCreativeClick");
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            showLog(TAG, "onAdShow");
                            notifyAdExposure();
                        }
                    }
            );

            // Dislike handling needs an Activity context; other contexts get no dislike callback.
            if (parentView != null && parentView.getContext() != null && parentView.getContext() instanceof Activity) {
                mTTFeedAd.setDislikeCallback((Activity) parentView.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        showLog(TAG, "onDislikeClicked");
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
            mTTFeedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    // SDK byte counts are ignored; progress and pause are always forwarded as 0.
                    apkDownloadProgressUpdate(0);
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    apkDownloadPaused(0);
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    apkDownloadFailed();
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    apkDownloadFinished();
                }

                @Override
                public void onInstalled(String s, String s1) {

                }

                @Override
                public void onIdle() {

                }
            });
        } else {
            showLog(TAG, "getClickViewList 为null");
        }
    }

    @Override
    public void pauseVideo() {
        showLog(TAG, "pauseVideo " + (videoView != null));
        // Stops the player and also reports the pause to the SDK with the last polled position.
        if (videoView != null) {
            videoView.notifyVideoPause();
            if (mTTFeedAd.getCustomVideo() != null) {
                // 当视频暂停播放时调用
                mTTFeedAd.getCustomVideo().reportVideoPause(mPosition);
            }
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            // The custom player is used only for video creatives that have a URL; anything else
            // falls back to the SDK view, and any exception yields null.
            if ("1".equals(mAdSourceType) && !TextUtils.isEmpty(videoUrl)) {
                return createVideoView();
            }
            return mTTFeedAd.getAdView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void resumeVideo() {
        showLog(TAG, "resumeVideo " + (videoView != null));
        if (videoView != null) {
            // Mirrors pauseVideo, reporting continuation at mPosition.
            videoView.notifyVideoResume();
            if (mTTFeedAd.getCustomVideo() != null) {
                // 当视频继续播放时调用
                mTTFeedAd.getCustomVideo().reportVideoContinue(mPosition);
            }
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad, then stops progress polling even when mTTFeedAd is null.
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
        cancleGetVideoProgress();
    }

    @Override
    public int getVideoDuration() {
        return mDuration;
    }

    @Override
    public int getVideoCurrentPosition() {
        return mPosition;
    }
}
