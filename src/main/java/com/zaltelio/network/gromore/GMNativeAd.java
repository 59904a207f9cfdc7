/*
 * Wraps one self-rendered native ad from the mediation SDK for the host ad framework. The
 * constructor converts the requested pixel size to dp and builds a slot that asks for a single ad.
 * loadNativeAd fetches the ad, and setAdData copies its text, images, type and app-download
 * details into the inherited fields. When enabled, the load also records a bidding price before
 * reporting success through loadCallback. Rendering depends on call order: getCustomAdContainer
 * and getAdMediaView create the container and video view and store their generated ids, which
 * regist later passes to the SDK's view binder together with the click views.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GMNativeAd extends UMNCustomNativeAd {
    private static final String TAG = "----" + GMInitManager.class.getSimpleName();

    /**
     * Held weakly so this wrapper does not keep the caller's context alive; regist needs it to
     * still be an Activity, and destroy clears it.
     */
    public WeakReference<Context> mContext;
    /**
     * Created by getCustomAdContainer and handed to registerView; null until then and again after
     * clear or destroy.
     */
    public ViewGroup mContainer;
    public GMAdSlotNative adSlotNative;
    public TTMediaView mMediaView;
    /**
     * The single ad the SDK delivered; null before a successful load and after destroy, and most
     * methods check it before doing anything.
     */
    public com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData;
    public GMUnifiedNativeAd mTTAdNative;
    /**
     * Generated ids set on the container and the media view, read back in regist to build the view
     * binder; each stays 0 if its view was never created.
     */
    public int containerId;
    public int mediaViewId;

    public GMNativeAd(Context context, UMNNativeParams params, String slotId, NativeAdInfo configInfo) {
        this.configInfo = configInfo;

        // Each side that is zero or negative falls back to 640 by 360 dp; e.g. width 0 and height
        // 540 px gives 640 dp wide and pxToDp(540) high.
        int wdpx = 640;
        if (params.width > 0) {
            wdpx = AppInfoUtils.pxToDp(params.width);
        }
        int hdpx = 360;
        if (params.height > 0) {
            hdpx = AppInfoUtils.pxToDp(params.height);
        }
        // The mute flag comes from the note field of the SDK config and is applied to both slot
        // variants below.
        boolean muted = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.note);

        mContext = new WeakReference<>(context);
        mTTAdNative = new GMUnifiedNativeAd(context, slotId);
        try {
            // setAdStyleType is reached by reflection, and getDeclaredMethod only sees methods
            // declared on the Builder class itself; if the lookup or invoke throws, the catch
            // builds the same slot without the style type.
            Method setAdStyleType = GMAdSlotNative.Builder.class.getDeclaredMethod("setAdStyleType", int.class);
            GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder();
            setAdStyleType.setAccessible(true);
            setAdStyleType.invoke(builder, 2);
            // One ad is requested, which matches onAdLoaded using only the first list entry.
            builder.setImageAdSize(wdpx, hdpx).setAdCount(1).setMuted(muted);
            adSlotNative = builder.build();
        } catch (Exception ex) {
            GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder();
            builder.setImageAdSize(wdpx, hdpx).setAdCount(1).setMuted(muted);
            adSlotNative = builder.build();
        }
    }


    /**
     * Must run before getAdMediaView, getCustomAdContainer or regist, because each of them does
     * nothing useful while unifiedADData is null.
     */
    private void setAdData(com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData) {
        this.unifiedADData = unifiedADData;

        setTitle(unifiedADData.getTitle());
        setAdSource("Growmore");
        setDescriptionText(unifiedADData.getDescription());
        setMainImageUrl(unifiedADData.getImageUrl());
        setImageUrlList(unifiedADData.getImageList());
        setIconImageUrl(unifiedADData.getIconUrl());

        // image modes 5 and 15 are the video modes
        if (unifiedADData.getAdImageMode() == 5 || unifiedADData.getAdImageMode() == 15) {
            // getAdMediaView applies the same mode test, so an ad typed "1" here is also the only
            // kind that gets a video view.
            mAdSourceType = "1";
        } else {
            mAdSourceType = "2";
        }
        setAdType(mAdSourceType);

        setStarRating(unifiedADData.getStarRating());

        // Only interaction type 4 changes the native interaction type; any other value leaves the
        // inherited default as it was.
        if (unifiedADData.getInteractionType() == 4) {
            setNativeInteractionType(1);
        }

        // When the ad carries no app info, downloadAppinfo is left unchanged; otherwise the
        // anonymous class reads info on each getter call instead of copying values once.
        if (unifiedADData.getNativeAdAppInfo() != null) {
            GMNativeAdAppInfo info = unifiedADData.getNativeAdAppInfo();
            downloadAppinfo = new DownloadAppinfo() {
                @Override
                public String getAppName() {
                    return info.getAppName();
                }

                @Override
                public String getPrivacyAgreementUrl() {
                    return info.getPrivacyAgreement();
                }

                @Override
                public String getAppPublisher() {
                    return info.getAuthorName();
                }

                @Override
                public String getAppVersionName() {
                    return info.getVersionName();
                }

                @Override
                public String getDescriptionUrl() {
                    // If getFunctionDescUrl cannot be found or invoked on info, including when
                    // info is not a TTNativeAdAppInfo, the reflection failure is caught and the
                    // empty string is returned.
                    String url = "";
                    try {
                        Method declaredMethod = TTNativeAdAppInfo.class.getDeclaredMethod("getFunctionDescUrl");
                        declaredMethod.setAccessible(true);
                        url = (String) declaredMethod.invoke(info);
                    } catch (Exception e) {
                    }
                    return url;
                }

                @Override
                public String getPermissionUrl() {
                    return info.getPermissionsUrl();
                }

                @Override
                public long getAppSize() {
                    return info.getPackageSizeBytes();
                }
            };
        }
    }

    @Override
    public void clear(View container) {
        // Pauses the ad and drops both views, so the next getAdMediaView and getCustomAdContainer
        // calls build new ones, while unifiedADData stays loaded.
        super.clear(container);
        onPause();
        mMediaView = null;
        mContainer = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        showLog(TAG, "destroy");
        // The listener is removed before the SDK ad is destroyed; an exception anywhere in
        // teardown is printed and swallowed, so fields after the failing step may stay set.
        try {
            if (unifiedADData != null) {
                unifiedADData.setNativeAdListener(null);
                unifiedADData.destroy();
                unifiedADData = null;
            }

            mMediaView = null;

            if (mContext != null) {
                mContext.clear();
                mContext = null;
            }

            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        // Returns a cached TTMediaView for video-mode ads only; other ads, or a call before load,
        // fall through to the base implementation.
        if (unifiedADData != null) {
            if (unifiedADData.getAdImageMode() == 5 || unifiedADData.getAdImageMode() == 15) {
                if (mMediaView != null) {
                    return mMediaView;
                } else {
                    mMediaView = new TTMediaView(BaseUtils.getContext());
                    mMediaView.setBackgroundColor(Color.BLACK);
                    // regist passes this id as the binder's media view id, so for a video ad this
                    // method must run before regist.
                    mediaViewId = generateViewId();
                    mMediaView.setId(mediaViewId);
                    ViewGroup.LayoutParams params = mMediaView.getLayoutParams();
                    if (null == params) {
                        // A view not yet attached has no layout params, so a full-width,
                        // wrap-content default is supplied.
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    mMediaView.setLayoutParams(params);
                    return mMediaView;
                }
            }
        }
        return super.getAdMediaView(object);
    }


    @Override
    public ViewGroup getCustomAdContainer() {
        if (unifiedADData != null) {
            // Each call makes a new container and id, replacing any earlier one, and regist binds
            // whichever was created last; before load it returns the current mContainer, which may
            // be null.
            containerId = generateViewId();
            mContainer = new TTNativeAdView(BaseUtils.getContext());
            mContainer.setId(containerId);
        }
        return mContainer;
    }

    @Override
    public boolean isValid() {
        if (unifiedADData != null) {
            // Without a loaded ad the answer is false; otherwise the SDK's readiness decides.
            return unifiedADData.isReady();
        }
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    public void loadNativeAd(final String adType, final AdLoadListener listener) {
        // Stored before the request so that both onAdLoadedFail and the inherited loadCallback can
        // report to it.
        this.loadListener = listener;
        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd> list) {
                // A null or empty list is ignored, so in that case neither success nor failure
                // reaches the listener.
                if (list != null && list.size() > 0) {
                    setAdData(list.get(0));
                    try {
                        if (list.get(0).getBestEcpm() != null) {
                            // The bidding price is recorded only when the config's height field is
                            // 1; a pre-ecpm string of "123.7" parses to 123.7 and is truncated to
                            // 123, while a parse error is only logged and the load still succeeds.
                            if (configInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                                double bestEcpm = Double.parseDouble(list.get(0).getBestEcpm().getPreEcpm());
                                showLog(TAG, "price:" + bestEcpm);
                                configInfo.setBiddingEcpm((int) bestEcpm);
                            }
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }
                    showLog(TAG, "onADLoaded");
                    // The config's ad list is replaced by a one-element list that holds this
                    // wrapper.
                    ArrayList adList = new ArrayList<>();
                    adList.add(GMNativeAd.this);
                    configInfo.ads = adList;
                    loadCallback("1".equals(materialType), adType, 17);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                showLog(TAG, " onAdLoadedFail " + adError.message + "   " + mTTAdNative.getAdLoadInfoList().toString());
                if (loadListener != null) {
                    // Failure is reported as a no-fill error that carries the SDK's own code and
                    // message next to the wrapper's code.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "" + adError.code, adError.message).setInfo(configInfo));
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Ignored before load, and any exception the SDK throws while pausing is swallowed.
        try {
            if (null != unifiedADData) {
                showLog(TAG, "onPause");
                unifiedADData.onPause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // Uses the same guard as onPause and forwards to the SDK's resume method.
        try {
            if (null != unifiedADData) {
                showLog(TAG, "onResume");
                unifiedADData.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void regist(ViewGroup container, UMNNativeExtraInfo extraInfo) {
        // Registration and the click and video listeners need the stored context to be alive and
        // an Activity, while the dislike and download listeners depend separately on the
        // container's own context being an Activity.
        if (unifiedADData != null) {
            if (null != mContext.get() && mContext.get() instanceof Activity) {
                // Precondition: getCustomAdContainer and, for video ads, getAdMediaView must
                // already have run, because their ids and mContainer are what the binder and
                // registerView receive.
                GMViewBinder viewBinder = new GMViewBinder.Builder(containerId)
                        .mediaViewIdId(mediaViewId)
                        .build();
                this.unifiedADData.registerView((Activity) mContext.get(), mContainer, extraInfo.getClickViewList(), extraInfo.getCreativeClickViewList(), viewBinder);
                unifiedADData.setNativeAdListener(new GMNativeAdListener() {
                    @Override
                    public void onAdShow() {
                        showLog(TAG, "onAdShow");
                        try {
                            // The show price is parsed and truncated like the load price but is
                            // not gated on the height flag, and a parse failure only logs, so
                            // exposure is still notified.
                            if (unifiedADData.getShowEcpm() != null) {
                                double showEcpm = Double.parseDouble(unifiedADData.getShowEcpm().getPreEcpm());
                                showLog(TAG, "price:" + showEcpm);
                                configInfo.setShowEcpm((int) showEcpm);
                            }
                        } catch (Exception e) {
                            showLog(TAG, "获取展示价格失败");
                        }
                        notifyAdExposure();
                    }

                    @Override
                    public void onAdClick() {
                        showLog(TAG, "onAdClicked");
                        notifyAdClicked();
                    }
                });

                unifiedADData.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onVideoStart() {
                        showLog(TAG, "onVideoStart");
                        notifyAdVideoStart();
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        showLog(TAG, "onVideoError");
                        notifyAdVideoError();
                    }

                    @Override
                    public void onVideoCompleted() {
                        showLog(TAG, "onVideoCompleted");
                        notifyAdVideoEnd();

                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {
                        // Only the second argument is used; it is cast to int and stored as the
                        // video duration on every progress tick.
                        setVideoDuration((int) l1);
                    }
                });
            }
            if (container != null && container.getContext() != null && container.getContext() instanceof Activity) {
                unifiedADData.setDislikeCallback((Activity) container.getContext(), new GMDislikeCallback() {


                    @Override
                    public void onSelected(int position, String value) {
                        showLog(TAG, "onDislikeClicked");
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });

                if (unifiedADData != null) {
                    // Each SDK download event maps to one inherited apk callback; the started
                    // event is ignored and a pause always reports 0.
                    unifiedADData.setAppDownloadListener(new GMAdAppDownloadListener() {
                        @Override
                        public void onDownloadStarted() {

                        }

                        @Override
                        public void onIdle() {
                            apkDownloadIdle();
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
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
                            apkInstall();
                        }

                        @Override
                        public void onDownloadProgress(long totalBytes, long currBytes, int fileName, int appName) {
                            // The third argument, whatever its name, is forwarded as the progress
                            // value.
                            apkDownloadProgressUpdate(fileName);
                        }
                    });

                }

            }

        }

    }
}
