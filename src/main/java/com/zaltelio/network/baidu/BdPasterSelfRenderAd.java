/*
 * Wraps a Baidu NativeResponse as a self-rendered UMNCustomPasterAd. The constructor copies title,
 * text, images, icon, video, interaction type and download details from the response into the base
 * class, then sets an ad type and a bid price. Callers render their own views and pass them to
 * regist, which hands them to the SDK and forwards click and exposure callbacks to the base class
 * notifiers. isValid asks the SDK whether the ad is still available, using the context given at
 * construction.
 */
package com.zaltelio.network.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

public class BdPasterSelfRenderAd extends UMNCustomPasterAd {


    public NativeResponse nativeResponse;

    public Context mContext;

    public BdPasterSelfRenderAd(Context context, NativeResponse nativeResponse, PasterAdGroup adConfig) {
        mContext = context;
        this.nativeResponse = nativeResponse;
        configInfo = adConfig;
        setTitle(nativeResponse.getTitle());
        setAdSource("百度");
        setDescriptionText(this.nativeResponse.getDesc());
        setMainImageUrl(this.nativeResponse.getImageUrl());
        setImageUrlList(this.nativeResponse.getMultiPicUrls());

        // If the response has no main image URL, the first entry of the multi-picture list is used
        // instead; a null or empty list leaves the main image empty.
        if (TextUtils.isEmpty(this.nativeResponse.getImageUrl())) {
            if (this.nativeResponse.getMultiPicUrls() != null) {
                if (this.nativeResponse.getMultiPicUrls().size() > 0) {
                    setMainImageUrl(this.nativeResponse.getMultiPicUrls().get(0));
                }
            }
        }

        setIconImageUrl(this.nativeResponse.getIconUrl());
        setVideoUrl(this.nativeResponse.getVideoUrl());


        // The SDK duration is scaled by 1000, so a reported 15 is stored as 15000.
        setVideoDuration(this.nativeResponse.getDuration() * 1000);
        // Style type 2 maps to interaction type 1 and every other style to 0; the action-type
        // check at the end of the constructor can still raise it to 1.
        setNativeInteractionType(this.nativeResponse.getStyleType() == 2 ? 1 : 0);


        // Only VIDEO material gives ad type "1"; every other material type gives "2".
        if (this.nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            mAdSourceType = "1";
            showLog(TAG, " video url:" + this.nativeResponse.getVideoUrl());
            showLog(TAG, "video duration:" + this.nativeResponse.getDuration() * 1000);
        } else {
            mAdSourceType = "2";
        }

        showLog(TAG, "is video? " + mAdSourceType.equals("1"));

        setAdType(mAdSourceType);
        setPrice(this.nativeResponse);   //价格

        // Each getter reads from the response when called, so download details are never copied
        // into this object.
        downloadAppinfo = new DownloadAppinfo() {
            @Override
            public String getAppVersionName() {
                return nativeResponse.getAppVersion();
            }

            @Override
            public long getAppSize() {
                return nativeResponse.getAppSize();
            }

            @Override
            public String getAppPublisher() {
                return nativeResponse.getPublisher();
            }

            @Override
            public String getAppName() {
                return nativeResponse.getBrandName();
            }

            @Override
            public String getPrivacyAgreementUrl() {
                return nativeResponse.getAppPrivacyLink();
            }

            @Override
            public String getPermissionUrl() {
                return nativeResponse.getAppPermissionLink();
            }

        };

        // Runs after the style-based setting, so action type 2 forces interaction type 1 whatever
        // the style type was.
        if (this.nativeResponse.getAdActionType() == 2) {
            setNativeInteractionType(1);
        }

    }

    /**
     * 设置价格
     *
     * @param bdNativeADInfo
     */
    private void setPrice(NativeResponse bdNativeADInfo) {
        // With height 1 in the SDK config, the price is parsed from the SDK's eCPM level string;
        // otherwise the config's timestamp, cast to int, is used. A level that is not an integer
        // throws, and the exception is printed rather than rethrown, so no price is set.
        try {
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(Integer.parseInt(bdNativeADInfo.getECPMLevel()));
            } else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getVideoCurrentPosition() {
        return mPosition;
    }

    @Override
    public int getVideoDuration() {
        return mDuration;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return null;
    }

    @Override
    public boolean isValid() {
        // A null response counts as invalid; otherwise the SDK decides using the stored context.
        if (nativeResponse != null) {
            return nativeResponse.isAdAvailable(mContext);
        }
        return false;
    }


    /**
     * 客户自渲染，将广告相关view设置进广告
     */
    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo customNativeExtraInfo) {

        // The extra info supplies both click-view lists and must be non-null, as it is
        // dereferenced here.
        if (nativeResponse != null) {
            nativeResponse.registerViewForInteraction(
                    viewGroup, customNativeExtraInfo.getClickViewList(), customNativeExtraInfo.getCreativeClickViewList(), new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            showLog(TAG, "onAdClicked");
                            // Clicks and exposures are forwarded to the base class; the other
                            // callbacks below only log.
                            notifyAdClicked();

                        }

                        @Override
                        public void onADExposed() {
                            showLog(TAG, "onAdShow");
                            notifyAdExposure();
                        }

                        @Override
                        public void onADExposureFailed(int errorCode) {
                            showLog(TAG, "onADExposureFailed");
                        }

                        @Override
                        public void onADStatusChanged() {
                            showLog(TAG, "onADStatusChanged");
                        }

                        @Override
                        public void onAdUnionClick() {
                            showLog(TAG, "onAdUnionClick");
                        }
                    });

        }


    }
}
