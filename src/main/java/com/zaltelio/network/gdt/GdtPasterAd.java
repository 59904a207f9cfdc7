/*
 * Wraps one native ad from the ad SDK as a paster ad for the mediation layer. The constructor
 * copies the title, text, images, duration, rating and app download details onto the base ad, and
 * derives the ad type and bid price from them. The host then calls getCustomAdContainer and
 * getAdMediaView to build the views, and regist to bind them. regist sends a win notice when
 * bidding, and attaches video and event listeners that forward playback, exposure and click
 * events. The shared fields mContainer and mMediaView link these calls, so the views must be
 * created before regist runs; destroy and clear release the SDK object and drop the view
 * references.
 */
package com.zaltelio.network.gdt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.HashMap;
import java.util.Map;

public class GdtPasterAd extends UMNCustomPasterAd {
    public NativeUnifiedADData unifiedADData;
    /**
     * Set only for video-pattern ads in getAdMediaView; regist binds video playback only when this
     * is non-null.
     */
    public MediaView mMediaView;
    public Context mContext;
    /**
     * Created by getCustomAdContainer and handed to bindAdToView in regist, so it must exist
     * before regist is called.
     */
    public NativeAdContainer mContainer;

    public GdtPasterAd(Context context, NativeUnifiedADData unifiedADData,
                       PasterAdGroup pasterAdGroup) {

        this.unifiedADData = unifiedADData;
        this.configInfo = pasterAdGroup;
        this.mContext = context;
        this.setTitle(unifiedADData.getTitle());
        this.setAdSource("广点通");
        this.setDescriptionText(unifiedADData.getDesc());
        this.setVideoDuration(unifiedADData.getVideoDuration());
        this.setMainImageUrl(unifiedADData.getImgUrl());
        this.setImageUrlList(unifiedADData.getImgList());
        // When the SDK gives no main image URL, the first list entry is used instead: an empty
        // imgUrl with list [a, b] makes a the main image, and an empty or null list leaves it
        // empty.
        if (TextUtils.isEmpty(unifiedADData.getImgUrl())) {
            if (unifiedADData.getImgList() != null && unifiedADData.getImgList().size() > 0) {
                this.setMainImageUrl(unifiedADData.getImgList().get(0));
            }
        }
        this.setIconImageUrl(unifiedADData.getIconUrl());
        // pattern type 2 is a video ad
        if (unifiedADData.getAdPatternType() == 2) {
            showLog(TAG, "-----Video");
            mAdSourceType = "1";
        } else {
            showLog(TAG, "-----IMAGE_TYPE");
            mAdSourceType = "2";
        }
        this.setAdType(mAdSourceType);
        this.setStarRating((double) unifiedADData.getAppScore());

        // setPrice reads configInfo, so it has to run after configInfo is assigned above.
        setPrice(unifiedADData);

        // downloadAppinfo is only created when the SDK supplies app info; each getter reads the
        // captured info object at call time rather than copying values now.
        if (unifiedADData.getAppMiitInfo() != null) {
            NativeUnifiedADAppMiitInfo appMiitInfo = unifiedADData.getAppMiitInfo();
            this.downloadAppinfo = new DownloadAppinfo() {
                @Override
                public long getAppSize() {
                    return appMiitInfo.getPackageSizeBytes();
                }

                @Override
                public String getAppName() {
                    return appMiitInfo.getAppName();
                }

                @Override
                public String getAppVersionName() {
                    return appMiitInfo.getVersionName();
                }

                @Override
                public String getAppPublisher() {
                    return appMiitInfo.getAuthorName();
                }

                @Override
                public String getPrivacyAgreementUrl() {
                    return appMiitInfo.getPrivacyAgreement();
                }

                @Override
                public String getPermissionUrl() {
                    return appMiitInfo.getPermissionsUrl();
                }
            };
        }

        // Only app ads change the interaction type; other ads keep whatever the base class holds.
        if (unifiedADData.isAppAd()) {
            this.setNativeInteractionType(1);
        }
    }

    /**
     * When the config's height field equals 1, the bid price is the ad's ECPM, and a loss notice
     * (reason 1, adnId "2") is sent at once if the configured floor is above it. For example, a
     * floor of 500 and an ECPM of 300 give a price of 300 plus a loss notice. Any other height
     * value takes the price from the config's timestamp. Every exception is printed and swallowed,
     * so construction carries on without a price.
     */
    private void setPrice(NativeUnifiedADData unifiedADData) {
        try {
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(unifiedADData.getECPM());

                try {
                    if (configInfo.getBaseAdConfig().biddingFloorEcpm > unifiedADData.getECPM()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lossReason", 1);
                        map.put("adnId", "2");
                        unifiedADData.sendLossNotification(map);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The cast to int keeps only the low 32 bits of the timestamp value.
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
        // The listener is cleared before destroy so no exposure or click callbacks reach this
        // object once the SDK data is released.
        if (unifiedADData != null) {
            unifiedADData.setNativeAdEventListener(null);
            unifiedADData.destroy();
            cancleGetVideoProgress();
        }
    }

    @Override
    public void clear(View container) {
        super.clear(container);
        // After clear, both view references are null, so getCustomAdContainer and getAdMediaView
        // must run again before another regist.
        onPause();
        mMediaView = null;
        mContainer = null;

    }

    @Override
    public void onResume() {
        // Exceptions from the SDK resume are swallowed, so a failing resume never reaches the
        // host.
        try {
            if (unifiedADData != null) {
                showLog(TAG, "onResume");
                unifiedADData.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        showLog(TAG, "onPause");
    }

    @Override
    public int getVideoCurrentPosition() {
        if (unifiedADData != null) {
            return unifiedADData.getVideoCurrentPosition();
        }
        // -1 signals that there is no ad data to ask for a position.
        return -1;
    }

    @Override
    public void setVideoMute(boolean mIsVideoMuted) {
        if (unifiedADData != null) {
            unifiedADData.setVideoMute(mIsVideoMuted);
        }
    }

    @Override
    public void pauseVideo() {
        if (unifiedADData != null) {
            unifiedADData.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (unifiedADData != null) {
            unifiedADData.resumeVideo();
        }
    }

    @Override
    public boolean isValid() {
        if (unifiedADData != null) {
            return unifiedADData.isValid();
        }
        return false;
    }

    /**
     * Unlike the other playback controls, this has no override marker and does nothing without ad
     * data.
     */
    public void stopVideo() {
        if (unifiedADData != null) {
            unifiedADData.stopVideo();
        }
    }

    // 自渲染 start
    @Override
    public ViewGroup getCustomAdContainer() {
        // A new container replaces any earlier one on each call; without ad data, whatever
        // mContainer already holds is returned (null unless set before).
        if (unifiedADData != null) {
            mContainer = new NativeAdContainer(mContext);
        }
        return mContainer;
    }


    @Override
    public View getAdMediaView(Object... objects) {
        if (unifiedADData != null) {
            // Only pattern 2 gets an SDK MediaView (black background, full width, wrap height);
            // all other cases fall back to the base implementation.
            if (unifiedADData.getAdPatternType() == 2) {   // 视频类型
                mMediaView = new MediaView(mContext);
                mMediaView.setBackgroundColor(Color.BLACK);
                ViewGroup.LayoutParams layoutParams = mMediaView.getLayoutParams();
                // A freshly built view has no layout params yet, so default ones are created here.
                if (null == layoutParams) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mMediaView.setLayoutParams(layoutParams);
                return mMediaView;
            }
            return super.getAdMediaView(objects);
        }
        return super.getAdMediaView(objects);
    }


    @Override
    public void regist(ViewGroup cusAdContainer, UMNNativeExtraInfo nativeExtraInfo) {
        if (unifiedADData != null) {

            try {
                // The win notice is sent only in the height-equals-1 bidding path, reporting the
                // ad's own ECPM as the expected cost; a failure here does not stop binding.
                if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("expectCostPrice", unifiedADData.getECPM());
                    unifiedADData.sendWinNotification(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            FrameLayout.LayoutParams clickLayoutParams = new FrameLayout.LayoutParams(0, 0);
            // Binds to mContainer from getCustomAdContainer, with zero-size layout params, and
            // with the click and creative-click view lists supplied by the caller.
            unifiedADData.bindAdToView(cusAdContainer.getContext(), mContainer, clickLayoutParams, nativeExtraInfo.getClickViewList(), nativeExtraInfo.getCreativeClickViewList());

            if (mMediaView != null) {

                // Both the mute flag and the play policy come from the config's note field through
                // base-class helpers.
                boolean isVideoMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.note);
                int videoPlayPolicy = 1;
                String playPolicy = getVideoPlayPolicy(configInfo.getBaseAdConfig().mSdkConfig.note);

                // Maps the config policy to the SDK value: "2" gives 0, "3" gives 2, and any other
                // string, "1" included, gives 1.
                switch (playPolicy) {
                    case "2":
                        videoPlayPolicy = 0;
                        break;
                    case "3":
                        videoPlayPolicy = 2;
                        break;
                    default:
                        videoPlayPolicy = 1;
                        break;
                }


                // Each state callback notifies the host first. Start and resume then begin
                // progress updates, while error, pause, completion and stop cancel them, so
                // progress is only polled while video plays.
                unifiedADData.bindMediaView(mMediaView, new VideoOption.Builder().setAutoPlayMuted(isVideoMute).setAutoPlayPolicy(videoPlayPolicy).build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        showLog(TAG, "onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        showLog(TAG, "onVideoLoading");
                    }

                    @Override
                    public void onVideoReady() {
                        showLog(TAG, "onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int duration) {
                        showLog(TAG, "onVideoLoaded");
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        showLog(TAG, "onVideoError" + error.getErrorMsg());
                        notifyVideoError();
                        cancleGetVideoProgress();
                    }

                    @Override
                    public void onVideoStart() {
                        showLog(TAG, "onVideoStart");
                        notifyVideoStart();
                        startUpdateProgress();
                    }

                    @Override
                    public void onVideoPause() {
                        showLog(TAG, "onVideoPause");
                        notifyVideoPause();
                        cancleGetVideoProgress();
                    }

                    @Override
                    public void onVideoResume() {
                        showLog(TAG, "onVideoResume");
                        notifyVideoResume();
                        startUpdateProgress();
                    }

                    @Override
                    public void onVideoCompleted() {
                        showLog(TAG, "onVideoCompleted");
                        notifyVideoCompleted();
                        cancleGetVideoProgress();
                    }

                    @Override
                    public void onVideoClicked() {
                        showLog(TAG, "onVideoClicked");
                    }

                    @Override
                    public void onVideoStop() {
                        showLog(TAG, "onVideoStop");
                        notifyVideoStop();
                        cancleGetVideoProgress();
                    }

                });

            }

            // Only exposure and clicks are forwarded to the host; SDK errors and status changes
            // are ignored.
            unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    showLog(TAG, "onAdShow");
                    notifyAdExposure();
                }

                @Override
                public void onADClicked() {
                    showLog(TAG, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
        }
    }
}
