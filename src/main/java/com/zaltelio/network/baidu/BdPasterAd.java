/*
 * Wraps one NativeResponse from the Baidu ads SDK as a paster ad for the host framework. The
 * constructor copies the title, description, images, icon, duration, media type, bid price and
 * download-app details out of the response once. For video material, getAdMediaView builds an
 * XNativeView whose playback callbacks drive the framework's video notifications and progress
 * polling. pauseVideo, resumeVideo and setVideoMute do nothing until that view exists. regist
 * hooks the caller's views so that exposures and clicks are reported.
 */
package com.zaltelio.network.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.lang.reflect.Field;

public class BdPasterAd extends UMNCustomPasterAd {

    private final String TAG = "-----" + BdPasterAd.class.getSimpleName();

    public NativeResponse nativeResponse;
    public XNativeView videoView;
    /**
     * Inner player read out of videoView by reflection; while it is null, getVideoCurrentPosition
     * returns -1.
     */
    public FeedPortraitVideoView portraitVideoView;
    private Context mContext;

    public BdPasterAd(Context context, NativeResponse bdNativeResponse, PasterAdGroup info) {
        this.mContext = context;

        this.nativeResponse = bdNativeResponse;
        this.configInfo = info;

        setTitle(nativeResponse.getTitle());
        setAdSource("百度");
        setDescriptionText(nativeResponse.getDesc());

        setMainImageUrl(nativeResponse.getImageUrl());
        setImageUrlList(nativeResponse.getMultiPicUrls());
        // Falls back to the first multi-picture URL when the single image URL is empty; with an
        // empty image URL and two multi-picture URLs, the first of the two becomes the main image.
        if (TextUtils.isEmpty(nativeResponse.getImageUrl())
                && nativeResponse.getMultiPicUrls() != null
                && nativeResponse.getMultiPicUrls().size() > 0) {
            setMainImageUrl(nativeResponse.getMultiPicUrls().get(0));
        }
        setIconImageUrl(nativeResponse.getIconUrl());
        //视频时长(毫秒)
        setVideoDuration(nativeResponse.getDuration() * 1000);

        // mAdSourceType is "1" for video material and "2" for anything else; getAdMediaView checks
        // for "1" to decide whether to build a player.
        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            mAdSourceType = "1";
            showLog(TAG, " video url:" + nativeResponse.getVideoUrl());
            showLog(TAG, "video duration:" + nativeResponse.getDuration() * 1000);
        } else {
            mAdSourceType = "2";
        }
        showLog(TAG, "is video? " + mAdSourceType.equals("1"));
        setAdType(mAdSourceType);


        // Must run after configInfo is assigned above, because setPrice reads the SDK config from
        // it.
        setPrice(bdNativeResponse);

        // Each getter reads nativeResponse at call time rather than copying values when this
        // object is built.
        downloadAppinfo = new DownloadAppinfo() {
            @Override
            public String getAppName() {
                return nativeResponse.getBrandName();
            }

            @Override
            public String getAppPublisher() {
                return nativeResponse.getPublisher();
            }

            @Override
            public long getAppSize() {
                return nativeResponse.getAppSize();
            }

            @Override
            public String getAppVersionName() {
                return nativeResponse.getAppVersion();
            }

            @Override
            public String getPermissionUrl() {
                return nativeResponse.getAppPermissionLink();
            }

            @Override
            public String getPrivacyAgreementUrl() {
                return nativeResponse.getAppPrivacyLink();
            }
        };

        // An ad action type of 2 maps to interaction type 1; any other value leaves the
        // interaction type unset here.
        if (nativeResponse.getAdActionType() == 2) {
            setNativeInteractionType(1);
        }

    }

    /**
     * In bidding mode (height == 1) the bid price is the ECPM level parsed as an int; otherwise it
     * is the configured timestamp cast to int. A non-numeric ECPM level throws, and the exception
     * is printed with no bid price set.
     */
    private void setPrice(NativeResponse bdNativeResponse) {
        try {
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(Integer.parseInt(bdNativeResponse.getECPMLevel()));
            } else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        showLog(TAG, "destroy");
        cancleGetVideoProgress();
    }

    @Override
    public View getAdMediaView(Object... params) {
        // Each call builds a new XNativeView and replaces videoView, so pause, resume and mute act
        // on the latest one; non-video ads get the superclass view.
        if (mAdSourceType.equals("1")) {
            videoView = new XNativeView(mContext);
            boolean mute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.note);
            videoView.setVideoMute(mute);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoView.setNativeItem(nativeResponse);
            videoView.render();

            // Reads XNativeView's private mVideoView field so the playback position can be
            // queried; if the field is absent or of another type, the exception is printed and
            // portraitVideoView keeps its previous value.
            try {
                Field declaredField = videoView.getClass().getDeclaredField("mVideoView");
                declaredField.setAccessible(true);
                portraitVideoView = (FeedPortraitVideoView) declaredField.get(videoView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rendering start and resume begin progress polling, while pause, completion and error
            // cancel it, so polling follows the play state.
            videoView.setNativeVideoListener(new INativeVideoListener() {
                @Override
                public void onCompletion() {
                    showLog(TAG, "onCompletion");
                    notifyVideoCompleted();
                    cancleGetVideoProgress();
                }

                @Override
                public void onError() {
                    showLog(TAG, "onError");
                    notifyVideoError();
                    cancleGetVideoProgress();
                }

                @Override
                public void onPause() {
                    showLog(TAG, "onPause");
                    notifyVideoPause();
                    cancleGetVideoProgress();
                }

                @Override
                public void onRenderingStart() {
                    showLog(TAG, "onRenderingStart");
                    notifyVideoStart();
                    startUpdateProgress();
                }

                @Override
                public void onResume() {
                    showLog(TAG, "onResume");
                    notifyVideoResume();
                    startUpdateProgress();
                }
            });

            return videoView;
        }

        return super.getAdMediaView(params);
    }

    @Override
    public int getVideoCurrentPosition() {
        try {
            // Returns -1 when no inner player was captured or the query throws.
            if (portraitVideoView != null) {
                return (int) portraitVideoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isValid() {
        if (nativeResponse != null) {
            // With no response the ad is invalid; otherwise the SDK decides from the response and
            // the context.
            return nativeResponse.isAdAvailable(mContext);
        }
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo info) {
        if (nativeResponse != null) {
            // Registers the view group with the caller's click and creative-click view lists; only
            // the exposure and click callbacks reach the framework, and the others just log.
            nativeResponse.registerViewForInteraction(viewGroup, info.getClickViewList(), info.getCreativeClickViewList(), new NativeResponse.AdInteractionListener() {

                @Override
                public void onADExposed() {
                    showLog(TAG, "onAdShow");
                    notifyAdExposure();
                }

                @Override
                public void onADExposureFailed(int i) {
                    showLog(TAG, "onADExposureFailed");
                }

                @Override
                public void onADStatusChanged() {
                    showLog(TAG, "onADStatusChanged");
                }

                @Override
                public void onAdClick() {
                    showLog(TAG, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdUnionClick() {
                    showLog(TAG, "onAdUnionClick");
                }
            });

        }
    }

    @Override
    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
    }

}
