/*
 * Wraps one native ad loaded by the kwad SDK as a paster ad for the mediation layer. The
 * constructor copies title, icon, images, video URL, duration, price and download details into the
 * base-class setters. getAdMediaView then returns one of two views: a self-rendered UBiXVideoView
 * fed through VideoProxyCache, or the SDK's own video view. In the self-rendered path, the player
 * listener turns playback events into notify* calls, starts or cancels progress polling, and
 * writes the position into mPosition for getVideoCurrentPosition. regist binds click views and a
 * download listener so that SDK click, exposure and download events reach the base-class
 * callbacks.
 */
package com.zaltelio.network.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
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

public class KsPasterAd extends UMNCustomPasterAd {
    public Context mContext;
    public com.kwad.sdk.api.KsNativeAd mKsNativeAd;

    public View mediaView;
    public UBiXVideoView videoView;
    /**
     * Last position reported by the self-rendered player. It stays -1 until the first progress
     * update and is never updated when the SDK's own video view is used.
     */
    public int mPosition = -1;
    /**
     * Video length: the SDK value multiplied by 1000 in the constructor, so a value of 15 becomes
     * 15000.
     */
    public int mDuration = -1;
    /**
     * Source for the self-rendered video; when it is empty, getAdMediaView takes the SDK video
     * view branch.
     */
    public String videoUrl = "";

    public KsPasterAd(Context context, com.kwad.sdk.api.KsNativeAd mKsNativeAd, PasterAdGroup adGroup) {
        this.mKsNativeAd = mKsNativeAd;
        this.configInfo = adGroup;
        mContext = context;
        setTitle(mKsNativeAd.getAppName());
        setAdSource("快手");
        setIconImageUrl(mKsNativeAd.getAppIconUrl());
        setAdFrom(mKsNativeAd.getAdSource());
        // Material type 1 maps to "1"; every other value maps to "2".
        if (mKsNativeAd.getMaterialType() == 1) {
            materialType = "1";
        } else {
            materialType = "2";
        }
        setAdType(materialType);
        setStarRating((double) mKsNativeAd.getAppScore());
        setDescriptionText(mKsNativeAd.getAdDescription());
        setVideoDuration(mKsNativeAd.getVideoDuration() * 1000);
        mDuration = mKsNativeAd.getVideoDuration() * 1000;
        setVideoUrl(mKsNativeAd.getVideoUrl());
        videoUrl = mKsNativeAd.getVideoUrl();
        List<KsImage> imageInfoList = mKsNativeAd.getImageList();
        ArrayList<String> images = new ArrayList<>();
        // Image URLs are collected in SDK order and the first becomes the main image. With a null
        // or empty list no main image is set, but an empty list is still passed to
        // setImageUrlList.
        if (imageInfoList != null && imageInfoList.size() > 0) {

            for (KsImage ksImage : imageInfoList) {
                images.add(ksImage.getImageUrl());
            }

            setMainImageUrl(images.get(0));

        }
        setImageUrlList(images);
        setVideoUrl(mKsNativeAd.getVideoUrl());
        //获取当前广告的价格
        setPrice(mKsNativeAd);
        // Each getter reads the SDK ad at the moment it is called, so the values are not a
        // snapshot taken at construction.
        downloadAppinfo = new DownloadAppinfo() {
            @Override
            public String getAppName() {
                return mKsNativeAd.getAppName();
            }

            @Override
            public String getAppPublisher() {
                return mKsNativeAd.getCorporationName();
            }

            @Override
            public long getAppSize() {
                return mKsNativeAd.getAppPackageSize();
            }

            @Override
            public String getAppVersionName() {
                return mKsNativeAd.getAppVersion();
            }

            @Override
            public String getPermissionUrl() {
                return mKsNativeAd.getPermissionInfoUrl();
            }

            @Override
            public String getPrivacyAgreementUrl() {
                return mKsNativeAd.getAppPrivacyUrl();
            }
        };
        // Only interaction type 1 is forwarded; any other type leaves the base-class setting
        // untouched.
        if (mKsNativeAd.getInteractionType() == 1) {
            setNativeInteractionType(1);
        }
    }

    /**
     * When mSdkConfig.height is 1, the bid price is the ad's own ECPM. Otherwise the config's
     * timestamp value is cast to int and used as a fixed price. Any exception, such as a missing
     * config, is printed and leaves the price unset.
     */
    private void setPrice(com.kwad.sdk.api.KsNativeAd ksNativeAd) {
        try {
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(ksNativeAd.getECPM());
            } else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void destroy() {
        cancleGetVideoProgress();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        View mediaView;
        try {

            // The self-rendered player is chosen only when the mAdSourceType check passes and a
            // video URL exists; every other case falls through to the SDK-rendered view.
            if (mAdSourceType == "1" && !TextUtils.isEmpty(videoUrl)) {
                //如果是视频单独处理
                return createVideoView();
            } else {

                // The mute flag comes from the config's note field, and sound is enabled on the
                // SDK view exactly when that flag is false.
                boolean videoIsMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.note);

                KsAdVideoPlayConfig.Builder builder = new KsAdVideoPlayConfig.Builder().videoSoundEnable(!videoIsMute);
                mediaView = mKsNativeAd.getVideoView(mContext, builder.build());
                showLog(TAG, "-----getAdMediaView " + (mediaView != null));

                this.mediaView = mediaView;

                return this.mediaView;
            }


        } catch (Throwable e) {
            // Any throwable from building either view is logged and turns into a null return.
            showLog(TAG, "-----getAdMediaView error " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 创建自渲染video样式
     */
    private View createVideoView() {
        if (mKsNativeAd == null) {
            return null;
        }
        // A new player is created on every call and replaces the one in videoView, so pauseVideo,
        // resumeVideo and setVideoMute act on the most recent player.
        videoView = new UBiXVideoView(mContext);
        videoView.setVideoViewListener(new VideoInnerInterface() {
            @Override
            public boolean onAdAutoClick(int adSourceType) {
                return false;
            }

            @Override
            public void onPrivacyClick(int sourceType) {

            }

            @Override
            public void onPermissionClick(int sourceType) {

            }

            @Override
            public void onVideoPlayError(int adSourceType, int errorCode) {
                showLog(TAG, "onVideoPlayError position" + mPosition);
                notifyVideoError();
                cancleGetVideoProgress();
            }

            @Override
            public void onVideoPlayStarted(int adSourceType) {
                notifyVideoStart();
                // Playback start and end are reported back to the SDK ad as well as to the base
                // class.
                mKsNativeAd.reportAdVideoPlayStart();
                startUpdateProgress();

            }

            @Override
            public void onVideoPlayCompleted(int adSourceType) {
                showLog(TAG, "onVideoPlayCompleted position" + mPosition);
                mKsNativeAd.reportAdVideoPlayEnd();
                notifyVideoCompleted();
                cancleGetVideoProgress();

            }

            @Override
            public void onVideoPause(int adSourceType) {

                showLog(TAG, "onVideoPause position" + mPosition);
                notifyVideoPause();
                cancleGetVideoProgress();
            }

            @Override
            public void onVideoResume(int adSourceType) {

                showLog(TAG, "onVideoResume position" + adSourceType);

                notifyVideoResume();
                startUpdateProgress();
            }


            @Override
            public void onVideoProgressUpdate(int adSourceType, long currentTime, long totalTime) {
                try {
                    // The long time is narrowed to int before it is stored.
                    mPosition = (int) currentTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onVideoSkipped(int adSourceType, long currentTime) {

                cancleGetVideoProgress();
            }

            @Override
            public void onAdClicked(int adSourceType, View clickView, HashMap<String, String> reportMap) {

            }

            @Override
            public void onAdClose(int adSourceType) {

            }

            @Override
            public void onAdExposed(int adSourceType, View view) {

            }

            @Override
            public void onAdRenderSuccess(int sourceType) {

            }

            @Override
            public void onAdRenderFail(int sourceType, ErrorInfo errorInfo) {

            }
        });
        // The SDK video URL is routed through the local proxy cache, and playback starts
        // automatically once preloading finishes.
        VideoSource videoSource = new VideoSource(VideoProxyCache.getInstance().getProxyUrl(mKsNativeAd.getVideoUrl()), "快手广告");

        videoView.setUp(videoSource, 0);
        videoView.setAutoPlay(true);
        videoView.startVideoAfterPreloading();
        return videoView;
    }


    @Override
    public int getVideoDuration() {
        return mDuration;
    }

    @Override
    public int getVideoCurrentPosition() {
        return mPosition;
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        // With an Activity context, the Activity overload of registerViewForInteraction is used;
        // otherwise the overload without it. Both listeners forward clicks to notifyAdClicked and
        // shows to notifyAdExposure. A null click view list skips registration and only logs.
        if (extraInfo.getClickViewList() != null && mContext != null && mContext instanceof Activity) {
            mKsNativeAd.registerViewForInteraction((Activity) mContext, viewGroup, extraInfo.getClickViewList(), new com.kwad.sdk.api.KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, com.kwad.sdk.api.KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdClicked");

                    notifyAdClicked();
                }

                @Override
                public void onAdShow(com.kwad.sdk.api.KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdShow");

                    notifyAdExposure();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                    return false;
                }
            });
        } else if (extraInfo.getClickViewList() != null) {

            mKsNativeAd.registerViewForInteraction(viewGroup, extraInfo.getClickViewList(), new com.kwad.sdk.api.KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, com.kwad.sdk.api.KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdClicked");

                    notifyAdClicked();
                }

                @Override
                public void onAdShow(com.kwad.sdk.api.KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdShow");

                    notifyAdExposure();

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                    return false;
                }
            });
        } else {
            showLog(TAG, "clickView is null");
        }
        // The download listener is attached even when click registration was skipped. It forwards
        // progress, finish, failure and pause, while idle, start and install events are ignored.
        if (mKsNativeAd != null) {
            mKsNativeAd.setDownloadListener(new KsApkDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onProgressUpdate(int currentBytes) {
                    apkDownloadProgressUpdate(currentBytes);
                }

                @Override
                public void onDownloadFinished() {
                    apkDownloadFinished();
                }

                @Override
                public void onInstalled() {

                }

                @Override
                public void onDownloadFailed() {
                    apkDownloadFailed();
                }

                @Override
                public void onPaused(int currentBytes) {
                    apkDownloadPaused(currentBytes);
                }
            });
        }

    }


    /**
     * UBiX sdk 将会通过这个方法暂停视频
     */
    @Override
    public void pauseVideo() {
        // These controls affect only the self-rendered player; on the SDK video view path
        // videoView stays null and they do nothing.
        if (videoView != null) {
            videoView.notifyVideoPause();
        }
    }

    /**
     * UBiX sdk 将会通过这个方法开始播放视频
     */
    @Override
    public void resumeVideo() {
        if (videoView != null) {
            videoView.notifyVideoResume();
        }
    }

    /**
     * UBiX sdk 将会通过这个方法控制视频的开关声
     */
    @Override
    public void setVideoMute(boolean isMute) {
        if (videoView != null) {
            videoView.setMute(isMute);
        }
    }
}
