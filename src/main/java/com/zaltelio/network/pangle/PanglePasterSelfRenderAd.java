/*
 * Wraps one TTFeedAd as a paster ad that the app renders itself. The constructor copies the title,
 * description, images, icon, video URL, duration, interaction type, ad type, price and compliance
 * details into the inherited setters. regist connects the SDK's click, exposure, dislike and
 * download callbacks to the base class's notify and apk methods. The report methods call the base
 * version first, then forward playback events to the SDK's custom video controller when one
 * exists. destroy releases the SDK ad.
 */
package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class PanglePasterSelfRenderAd extends UMNCustomPasterAd {

    public TTFeedAd mTTFeedAd;
    public Context mContext;
    public int mDuration = -1;
    public int mPosition = -1;

    /**
     * Any exception escaping here propagates to the adapter, which logs it and leaves this ad out
     * of the list.
     */
    public PanglePasterSelfRenderAd(Context context, TTFeedAd ttFeedAd, PasterAdGroup adGroup) throws Exception{
        // Must be assigned before setPrice runs, because setPrice reads configInfo.
        this.configInfo = adGroup;
        this.mContext = context;
        this.mTTFeedAd = ttFeedAd;

        setTitle(ttFeedAd.getTitle());

        setAdSource("穿山甲");

        setDescriptionText(ttFeedAd.getDescription());

        List<TTImage> imageList = ttFeedAd.getImageList();
        ArrayList<String> imageUrlList = new ArrayList<>();
        // The first image becomes the main image. With no images, the list is set empty and no
        // main image is set.
        if (imageList != null && imageList.size() > 0) {
            for (TTImage image : imageList) {
                imageUrlList.add(image.getImageUrl());
            }
            setMainImageUrl(imageUrlList.get(0));
        }

        setImageUrlList(imageUrlList);


        // A null icon throws NullPointerException here and aborts construction of this ad.
        setIconImageUrl(ttFeedAd.getIcon().getImageUrl());


        // Interaction type 4 maps to 1 and all others to 0. The download check at the end of the
        // constructor can still raise this to 1.
        setNativeInteractionType(ttFeedAd.getInteractionType() == 4 ? 1 : 0);
        // Both video image modes give ad type "1"; every other mode gives "2".
        if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL || ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            mAdSourceType = "1";
        } else {
            mAdSourceType = "2";
        }

        setAdType(mAdSourceType);

        if (ttFeedAd.getCustomVideo() != null) {
            setVideoUrl(ttFeedAd.getCustomVideo().getVideoUrl());
        }

        // Converts seconds to milliseconds and truncates, so 15.5 becomes 15500.
        mDuration = (int) (ttFeedAd.getVideoDuration() * 1000);

        setVideoDuration((int) (ttFeedAd.getVideoDuration() * 1000));

        setPrice(ttFeedAd);


        if (ttFeedAd.getComplianceInfo() != null) {
            ComplianceInfo appinfo = ttFeedAd.getComplianceInfo();
            // Exposes the SDK's compliance fields. App size is always reported as 0, and a
            // permission URL lookup that throws yields an empty string.
            downloadAppinfo = new DownloadAppinfo() {
                @Override
                public String getAppName() {
                    return appinfo.getAppName();
                }

                @Override
                public String getAppVersionName() {
                    return appinfo.getAppVersion();
                }

                @Override
                public long getAppSize() {
                    return 0;
                }

                @Override
                public String getAppPublisher() {
                    return appinfo.getDeveloperName();
                }

                @Override
                public String getPrivacyAgreementUrl() {
                    return appinfo.getPrivacyUrl();
                }

                @Override
                public String getPermissionUrl() {
                    try {
                        return appinfo.getPermissionUrl();
                    } catch (Throwable e) {
                        return "";
                    }
                }
            };
        }

        if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            setNativeInteractionType(1);
        }
    }

    /**
     * In bidding mode (height equal to 1) the bid price is the ad's reported price. Otherwise the
     * configured timestamp, cast to int, is used. Any failure is printed and leaves the price
     * unset.
     */
    private void setPrice(TTFeedAd ad) {
        try {
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                int price = getIntegerValue(ad.getMediaExtraInfo().get("price").toString());
                setAdsBidPrice(price);

            }else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        // extraInfo must not be null. Without a click view list, no SDK listeners are attached and
        // only a log line is written.
        if (mTTFeedAd != null && extraInfo.getClickViewList() != null) {
            // Ordinary clicks and creative clicks both report a click; onAdShow reports exposure.
            mTTFeedAd.registerViewForInteraction(viewGroup, extraInfo.getClickViewList(), extraInfo.getCreativeClickViewList(), new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                    showLog(TAG, "onAdClicked");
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
            });

            if (viewGroup != null) {
                // The dislike callback needs an Activity, so it is registered only when the
                // container's context is one; the instanceof check also excludes null.
                if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
                    mTTFeedAd.setDislikeCallback((Activity) viewGroup.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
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
            }

            // Progress and pause events pass 0 whatever byte counts the SDK supplies.
            mTTFeedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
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
            });

        } else {
            showLog(TAG, "getClickViewList 为null");
        }
    }

    @Override
    public void destroy() {
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        try {
            // Returns null when the SDK call throws.
            return mTTFeedAd.getAdView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getVideoDuration() {
        return mDuration;
    }

    /**
     * 获取视频当前播放的位置，单位是毫秒
     */
    @Override
    public int getVideoCurrentPosition() {
        return mPosition;
    }


    @Override
    public void reportVideoStart() {
        // The base report runs first. Ads without a custom video controller skip the SDK call.
        super.reportVideoStart();
        if (mTTFeedAd.getCustomVideo() != null) {
            mTTFeedAd.getCustomVideo().reportVideoStart();
        }
    }

    @Override
    public void reportVideoPause(long l) {
        super.reportVideoPause(l);
        if (mTTFeedAd.getCustomVideo() != null) {
            mTTFeedAd.getCustomVideo().reportVideoPause(l);
        }
    }

    @Override
    public void reportVideoContinue(long l) {
        super.reportVideoContinue(l);
        if (mTTFeedAd.getCustomVideo() != null) {
            mTTFeedAd.getCustomVideo().reportVideoContinue(l);
        }
    }

    @Override
    public void reportVideoFinish() {
        super.reportVideoFinish();
        if (mTTFeedAd.getCustomVideo() != null) {
            mTTFeedAd.getCustomVideo().reportVideoFinish();
        }
    }

    @Override
    public void reportVideoError() {
        super.reportVideoError();
        if (mTTFeedAd.getCustomVideo() != null) {
            // The SDK receives fixed arguments rather than details of the actual error.
            mTTFeedAd.getCustomVideo().reportVideoError(1L, 1, 1);
        }
    }
}
