/*
 * Wraps a Kuaishou KsNativeAd as a self-rendered paster ad for the UMNCustomPasterAd base class.
 * The constructor copies the SDK ad's app, text, image, video, interaction and price data into the
 * base-class setters once. getAdMediaView asks the SDK for a video view, with sound set from
 * config. regist binds the host's click views so that SDK click and show events become
 * notifyAdClicked and notifyAdExposure. The report methods pass video start and end on to both the
 * base class and the SDK.
 */
package com.zaltelio.network.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class KsPasterSelfRenderAd extends UMNCustomPasterAd {
    public KsNativeAd mKsNativeAd;
    public Context mContext;
    public View mediaView;
    public int mPosition = -1;
    /**
     * Holds milliseconds, not seconds: an SDK duration of 15 becomes 15000 in the constructor.
     */
    public int mDuration = -1;
    public String videoUrl = "";

    @Override
    public boolean isNativeExpress() {
        // Returns false because the host lays out this ad from its fields and the media view.
        return false;
    }

    public KsPasterSelfRenderAd(Context context, KsNativeAd ksNativeAd, PasterAdGroup cfg) {
        mKsNativeAd = ksNativeAd;
        configInfo = cfg;
        mContext = context;
        setTitle(ksNativeAd.getAppName());
        setAdSource("快手");

        setIconImageUrl(ksNativeAd.getAppIconUrl());
        setAdFrom(ksNativeAd.getAdSource());

        // Material type 1 maps to "1"; every other SDK value, unknown ones included, becomes "2".
        if (ksNativeAd.getMaterialType() == 1) {
            materialType = "1";
        } else {
            materialType = "2";
        }
        setAdType(materialType);

        /** 广告星级 */
        setStarRating((double) ksNativeAd.getAppScore());

        /** 广告描述文本 */
        setDescriptionText(ksNativeAd.getAdDescription());
        // The SDK reports seconds, so multiplying by 1000 gives milliseconds (30 becomes 30000).
        // The same value is kept in mDuration, which getVideoDuration returns.
        setVideoDuration(ksNativeAd.getVideoDuration() * 1000);
        mDuration = ksNativeAd.getVideoDuration() * 1000;
        setVideoUrl(ksNativeAd.getVideoUrl());
        videoUrl = ksNativeAd.getVideoUrl();
        // Interaction type 1 maps to 1 and any other value maps to 0.
        setNativeInteractionType(ksNativeAd.getInteractionType() == 1 ? 1 : 0);
        List<KsImage> imageList = ksNativeAd.getImageList();
        ArrayList<String> imageUrlList = new ArrayList<>();
        // With a null or empty image list, no main image is set and an empty list is still passed
        // on. Otherwise the first URL becomes the main image.
        if (imageList != null && imageList.size() > 0) {
            for (KsImage ksImage : imageList) {
                imageUrlList.add(ksImage.getImageUrl());
            }
            setMainImageUrl(imageUrlList.get(0));
        }
        setImageUrlList(imageUrlList);
        setVideoUrl(ksNativeAd.getVideoUrl());
        setPrice(ksNativeAd);
        // Each getter calls the captured SDK ad when it is invoked, so the values come from the
        // KsNativeAd at that time, not from a copy taken here.
        downloadAppinfo = new DownloadAppinfo() {
            @Override
            public long getAppSize() {
                return ksNativeAd.getAppPackageSize();
            }

            @Override
            public String getAppVersionName() {
                return ksNativeAd.getAppVersion();
            }

            @Override
            public String getPermissionUrl() {
                return ksNativeAd.getPermissionInfoUrl();
            }

            @Override
            public String getPrivacyAgreementUrl() {
                return ksNativeAd.getAppPrivacyUrl();
            }

            @Override
            public String getAppName() {
                return ksNativeAd.getAppName();
            }

            @Override
            public String getAppPublisher() {
                return ksNativeAd.getCorporationName();
            }
        };

        if (ksNativeAd.getInteractionType() == 1) {
            setNativeInteractionType(1);
        }
    }

    /**
     * When the config's height field equals 1, the SDK's eCPM becomes the bid price; otherwise the
     * config's timestamp field, cast to int, is used. Any exception, such as a missing config, is
     * printed and no price is set.
     */
    private void setPrice(KsNativeAd ksNativeAd) {
        try{
            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                setAdsBidPrice(ksNativeAd.getECPM());
            } else {
                setAdsBidPrice((int) configInfo.getBaseAdConfig().mSdkConfig.timestamp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public View getAdMediaView(Object... params) {
        try {
            // The note config value decides muting; sound is enabled exactly when the video is not
            // muted.
            boolean videoMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.note);
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(!videoMute)
                    .build();
            // A new SDK view is requested on every call and stored in mediaView. Any Throwable is
            // logged and turned into a null return.
            mediaView = mKsNativeAd.getVideoView(mContext, videoPlayConfig);
            showLog(TAG, "-----getAdMediaView " + (mediaView != null));
            return mediaView;
        } catch (Throwable throwable) {
            showLog(TAG, "-----getAdMediaView error " + throwable.getMessage());
            return null;
        }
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
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo nativeExtraInfo) {
        // An Activity context uses the SDK overload that takes the Activity; any other context, or
        // a null one, falls back to the overload without it. Both listeners behave the same way.
        if (nativeExtraInfo.getClickViewList() != null && mContext != null && mContext instanceof Activity) {
            mKsNativeAd.registerViewForInteraction((Activity) mContext, viewGroup, nativeExtraInfo.getClickViewList(), new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdClicked");
                    // SDK clicks and impressions are forwarded to the base class as
                    // notifyAdClicked and notifyAdExposure.
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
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
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false, so this listener does not take over the download dialog.
                    return false;
                }
            });
        } else if (nativeExtraInfo.getClickViewList() != null) {
            mKsNativeAd.registerViewForInteraction(viewGroup, nativeExtraInfo.getClickViewList(), new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    showLog(TAG, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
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
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }
            });
        } else {
            // With no click view list, no SDK listener is attached, so this class forwards no
            // clicks or exposures for the ad.
            showLog(TAG, "clickView is null");
        }
    }


    @Override
    public void reportVideoFinish() {
        // The base class is notified first, then the SDK; the SDK report is skipped if no native
        // ad is held.
        super.reportVideoFinish();
        if (mKsNativeAd != null) {
            mKsNativeAd.reportAdVideoPlayEnd();
        }
    }

    @Override
    public void reportVideoStart() {
        super.reportVideoStart();
        if (mKsNativeAd != null) {
            mKsNativeAd.reportAdVideoPlayStart();
        }
    }


}
