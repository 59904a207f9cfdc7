/*
 * Wraps one Pangle feed ad as a self-rendered native ad for the mediation layer. The constructor
 * builds a request for a single ad sized from the caller's parameters. loadAd sends that request
 * and, on success, copies the first returned ad's title, text, images, icon, type and
 * app-compliance data into the inherited fields through setAdData, then reports through
 * loadCallback. After the host has laid out its views, regist attaches click, exposure, video,
 * dislike and download listeners to the same ad and forwards each event to the inherited notify
 * and apk methods. destroy releases the ad.
 */
package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.common.NativeAdItem;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PangleNativeAd extends UMNCustomNativeAd {
    private final String TAG = "-----" + PangleNativeAd.class.getSimpleName();
    /**
     * Created in the constructor from the context given there, and used by loadAd to request ads.
     */
    public TTAdNative mTTAdNative;
    /**
     * Built once in the constructor, so every loadAd call asks for exactly one ad with the same
     * slot id and image size.
     */
    public AdSlot adSlot;
    /**
     * Stays null until onFeedAdLoad receives a non-empty list. destroy, getAdMediaView and regist
     * all act on this ad.
     */
    public TTFeedAd ttFeedAd;

    public PangleNativeAd(Context context, UMNNativeParams adParam, String slotId, NativeAdInfo nativeInfo) {
        configInfo = nativeInfo;

        // A missing size falls back to MATCH_PARENT or WRAP_CONTENT, and both of these are
        // negative, so the next check replaces them with 640 by 320. That replacement covers both
        // sides: width 300 with height 0 becomes 300 by WRAP_CONTENT, then 640 by 320, so the
        // given width is dropped as well.
        int imageWidth = adParam.width > 0 ? adParam.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int imageHeight = adParam.height > 0 ? adParam.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = 640;
            imageHeight = 320;
        }
        // The adapter constructs this object only after PangleInitManager has reported a
        // successful init.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before any load has succeeded, or after a load failed.
        if (null != ttFeedAd) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        // With no loaded ad, the call on ttFeedAd throws, so the catch returns null. It also
        // returns null for any exception thrown by getAdView.
        try {
            View videoView = ttFeedAd.getAdView();
            return videoView;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        // Returning false marks this as a self-rendered ad. The host lays out its views before
        // calling regist.
        return false;
    }

    public void loadAd(String adType, NativeAdInfo nativeInfo, AdLoadListener innerListener) {
        // Stored in the inherited field so loadCallback can report through it. The callbacks below
        // also use the innerListener argument directly, and they report nothing when it is null.
        loadListener = innerListener;
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                showLog(TAG, " onError " + message);
                if (innerListener != null) {
                    innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", message).setInfo(nativeInfo));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                try {
                    // An empty or null list is reported through onNoAdError.
                    if (ads != null && ads.size() > 0) {
                        ttFeedAd = ads.get(0);
                        setAdData(ttFeedAd);
                        try {
                            // The price is read only when the config's height field is 1. Any
                            // failure here, such as a missing price key in the media extra info,
                            // is swallowed, so the ad still loads but without a bidding eCPM.
                            if (nativeInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                                String price = ads.get(0).getMediaExtraInfo().get("price").toString();
                                int priceInt = getIntegerValue(price);
                                showLog(TAG, "price:" + priceInt);

                                nativeInfo.setBiddingEcpm(priceInt);
                            }
                        } catch (Exception e) {
                        }
                        // After this step nativeInfo.ads holds only this object, which already
                        // carries the copied ad data.
                        ArrayList adItems = new ArrayList<>();
                        adItems.add(PangleNativeAd.this);
                        nativeInfo.ads = adItems;
                        NativeAdItem umnNativeAd = (PangleNativeAd) adItems.get(0);
                        // ad type "1" marks a video ad
                        loadCallback(umnNativeAd.getAdType() == "1", adType, 1);
                    } else if (innerListener != null) {
                        innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "", "ads empty").setInfo(nativeInfo));
                    }
                } catch (Exception e) {
                    // Exceptions from setAdData or from building the result end here. A malformed
                    // ad is therefore reported as no fill and never reaches loadCallback.
                    showLog(TAG, " onFeedAdLoad " + e.getMessage());
                    if (innerListener != null) {
                        innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "", e.getMessage()).setInfo(nativeInfo));
                    }
                }
            }
        });
    }

    @Override
    public void regist(ViewGroup container, UMNNativeExtraInfo extraInfo) {
        // Listeners are attached only after a successful load and only when the host supplies a
        // click view list. Otherwise the call just logs and registers nothing.
        if (ttFeedAd != null && extraInfo.getClickViewList() != null) {
            // Clicks on ordinary click views and on creative click views both go to
            // notifyAdClicked, so the host cannot tell them apart. onAdShow serves as the exposure
            // signal.
            ttFeedAd.registerViewForInteraction(container,
                    extraInfo.getClickViewList(),
                    extraInfo.getCreativeClickViewList(),
                    new TTNativeAd.AdInteractionListener() {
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

            // Only video start, completion and errors are forwarded. Load, pause, resume and
            // progress events are ignored.
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    showLog(TAG, "onVideoError");
                    notifyAdVideoError();
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    showLog(TAG, "onVideoAdStartPlay");
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    showLog(TAG, "onVideoAdComplete");
                    notifyAdVideoEnd();
                }
            });

            // The dislike callback needs an Activity, so it is attached only when the container's
            // context is one. With any other context, dislike clicks are not reported.
            if (null != container) {
                if (container.getContext() != null && container.getContext() instanceof Activity)
                    ttFeedAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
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

            // Each download state maps to one inherited apk method. Progress while active is not
            // forwarded, and the paused state passes 0 instead of the byte counts.
            ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    showLog(TAG, "onIdle");
                    apkDownloadIdle();

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    showLog(TAG, "onDownloadPaused");
                    apkDownloadPaused(0);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    showLog(TAG, "onDownloadFailed");
                    apkDownloadFailed();

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showLog(TAG, "onDownloadFinished");
                    apkDownloadFinished();

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showLog(TAG, "onInstalled");
                    apkInstall();

                }
            });

        } else {
            showLog(TAG, "getClickViewList 为null");
        }

    }

    /**
     * Called once per successful load, before loadCallback, so the copied fields are already set
     * when the host learns the ad is ready.
     */
    public void setAdData(TTFeedAd ad) {
        setTitle(ad.getTitle());
        setAdSource("穿山甲");
        setDescriptionText(ad.getDescription());

        List<TTImage> imageList = ad.getImageList();
        ArrayList<String> listUrl = new ArrayList<>();
        // The SDK gives the duration in seconds as a double. Multiplying by 1000 and truncating
        // gives milliseconds, so 15.5 becomes 15500.
        setVideoDuration((int) (ad.getVideoDuration() * 1000));
        // The main image is the first URL. With no images, the main image is left unset and an
        // empty list is stored.
        if (imageList != null && imageList.size() > 0) {
            for (TTImage bean : imageList) {
                listUrl.add(bean.getImageUrl());
            }
            setMainImageUrl(listUrl.get(0));
        }
        setImageUrlList(listUrl);
        // This throws if the ad has no icon; the exception is caught in onFeedAdLoad and reported
        // through onNoAdError.
        setIconImageUrl(ad.getIcon().getImageUrl());

        // image modes 5 and 15 are video ads
        if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {
            mAdSourceType = "1";
        } else {
            mAdSourceType = "2";
        }
        // The type set here is the value loadAd compares with "1".
        setAdType(mAdSourceType);
        // interaction type 4 is an app download
        if (ad.getInteractionType() == 4) {
            // Any other interaction type leaves the inherited interaction type unchanged.
            setNativeInteractionType(1);
        }

        // downloadAppinfo is set only when compliance info exists. Otherwise it keeps whatever
        // value it held before.
        if (ad.getComplianceInfo() != null) {
            final ComplianceInfo appinfo = ad.getComplianceInfo();
            downloadAppinfo = new DownloadAppinfo() {
                @Override
                public long getAppSize() {
                    // The app size is not taken from the compliance info; it is always reported as
                    // 0.
                    return 0;
                }

                @Override
                public String getAppName() {
                    return appinfo.getAppName();
                }

                @Override
                public String getAppPublisher() {
                    return appinfo.getDeveloperName();
                }

                @Override
                public String getAppVersionName() {
                    return appinfo.getAppVersion();
                }

                @Override
                public String getPermissionUrl() {
                    // Any Throwable, including the method being missing from the SDK at run time,
                    // yields an empty string.
                    try {
                        return appinfo.getPermissionUrl();
                    } catch (Throwable e) {
                        return "";
                    }

                }

                @Override
                public String getPrivacyAgreementUrl() {
                    return appinfo.getPrivacyUrl();
                }

                @Override
                public String getDescriptionUrl() {
                    try {
                        // The getter is looked up by reflection at call time. If it is missing or
                        // inaccessible, or if it throws, the result is an empty string.
                        Class c = ComplianceInfo.class;
                        Method descUrlMethod = c.getDeclaredMethod("getFunctionDescUrl");
                        descUrlMethod.setAccessible(true);
                        return (String) descUrlMethod.invoke(appinfo);
                    } catch (Exception e) {
                        return "";
                    }

                }
            };
        }

    }
}
