/*
 * Loads one native ad into a caller-supplied container, sizes that container, and reports each
 * stage to two tracking channels, the fxAdUpload call and adStatistics. LoadKPAd clears and
 * resizes the root view, reports the request, and hands control to the load listener. An empty
 * result, an ad missing image or title, or a load error each go to the helper's showError with the
 * same fallback list, so the caller can move to the next source. A usable ad is bound into one
 * inflated list item with its title, image and click views, plus a video view for video material.
 * Exposure then starts the helper's timer, and the static size from setParams applies to every
 * later load.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.adsdk.NativeADEventListener;
import com.baidu.video.adsdk.NativeAd;
import com.baidu.video.adsdk.NativeAdContainer;
import com.baidu.video.adsdk.NativeAdData;
import com.baidu.video.adsdk.NativeAdListener;
import com.baidu.video.adsdk.model.AdError;
import com.bumptech.glide.Glide;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;
import java.util.List;

public class XiaoDuAdUtils extends ADBaseUtils {


    /**
     * Static, so a size set through setParams applies to every later load. A width or height of 0
     * selects the screen-derived size.
     */
    private static int h;
    private static int w;

    /**
     * Sets the size used by every later LoadKPAd call; passing 0 for either value brings back the
     * screen-derived size.
     */
    public static void setParams(int w, int h) {
        XiaoDuAdUtils.w = w;
        XiaoDuAdUtils.h = h;
    }

    /**
     * mContext must be an Activity, because it is cast when the ad is created, and rootView must
     * already have layout params, since they are written in place; isLoadFront is only passed on
     * to the statistics calls.
     */
    public void LoadKPAd(ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, final Context mContext, final ADRecursionCallHelper adShowVideoChanger, boolean isLandscape, boolean isLoadFront) {
        // Cleared first so that a previous ad's container does not remain under the new one.
        rootView.removeAllViews();
        int mWidth = 0;
        int mHeight = 0;

        if (isLandscape) {
            mWidth = AppUtils.getScreenWidth();
            mHeight = AppUtils.getScreenHeight();
        } else {
            mWidth = AppUtils.getScreenWidth();
            mHeight = AppUtils.getScreenWidth() * 9 / 16;
        }


        // Without explicit size, fill the screen in landscape or use a 16:9 area in portrait
        if (w == 0||h==0) {
            if (isLandscape) {

                mWidth = AppUtils.getScreenWidth();
                mHeight = AppUtils.getScreenHeight();

            } else {

                mWidth = AppUtils.getScreenWidth();
                // Example: on a 1080-pixel-wide portrait screen the height is 1080 * 9 / 16 = 607
                // after integer division.
                mHeight = AppUtils.getScreenWidth() * 9 / 16;
            }
        } else {
            mWidth = w;
            mHeight = h;
        }


        // The params object is changed in place rather than through setLayoutParams; the addView
        // in the load callback requests the new layout.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;


        final String adId = newAdSubstituteAll.getCode_id();
        // The request is reported with code 3; the listener below reports 4 on success, 5 on each
        // failure path, 1 on exposure and 2 on click, all with the same code id.
        API_AD.ins().fxAdUpload("HILIANG", 3, newAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADType.BAIDU, adId, isLoadFront);
        LogUtil.d("小度广告梭哈--信息流");
        // Inflated once, outside the listener, so the callback fills and attaches this single
        // item.
        final View showView = View.inflate(mContext, R.layout.list_item, null);
        // Any Context that is not an Activity throws ClassCastException here, after the request
        // has already been reported.
        NativeAd baiduNativeAd = new NativeAd((Activity) mContext, "6213", newAdSubstituteAll.getCode_id(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> list) {
                LogUtil.d("小度广告梭哈--onADLoaded:");
                // An empty list counts as a failure and is handed on with tpAdList, so the
                // caller's fallback chain continues.
                if (list.size() == 0) {
                    API_AD.ins().fxAdUpload("HILIANG", 5, newAdSubstituteAll.getCode_id(), null);
                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.BAIDU, adId, isLoadFront);
                    adShowVideoChanger.showError("-1", "广告为空", newAdSubstituteAll, tpAdList);
                    return;
                }
                API_AD.ins().fxAdUpload("HILIANG", 4, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.BAIDU, adId, isLoadFront);
                final NativeAdContainer mNativeAdContainer = new NativeAdContainer(mContext);
                rootView.addView(mNativeAdContainer);
                rootView.setVisibility(View.VISIBLE);

                // Only the first ad is used, matching the single ad asked for by loadAd(1).
                final NativeAdData ad = list.get(0);


                TextView ad_title;
                ImageView ad_content;

                ad_title = showView.findViewById(R.id.ad_title);
                ad_content = showView.findViewById(R.id.ad_content);
                RelativeLayout mVideoPannel = showView.findViewById(R.id.video_pannel);

                RelativeLayout ad_container = showView.findViewById(R.id.ad_container);

                // An ad without image or title is reported and handed on like a load error,
                // skipping binding and the event listener.
                if (TextUtils.isEmpty(ad.getImg()) || TextUtils.isEmpty(ad.getTitle())) {
                    API_AD.ins().fxAdUpload("HILIANG", 5, newAdSubstituteAll.getCode_id(), null);
                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.BAIDU, adId, isLoadFront);
                    adShowVideoChanger.showError("-1", "广告素材为空", newAdSubstituteAll, tpAdList);
                    return;
                }
                Glide.with(mContext).load(ad.getImg()).into(ad_content);
                ad_title.setText(ad.getTitle());

                mNativeAdContainer.addView(showView);

                // Once bound, taps on the outer container, the inner ad area or the image all
                // count as ad clicks.
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(mNativeAdContainer);
                clickViews.add(ad_container);
                clickViews.add(ad_content);

                ad.bindAdToView(mContext, mNativeAdContainer, clickViews);
                // Material type 2 carries a video view that goes into the video panel
                if (ad.getAdMaterialType() == 2) {
                    ad.setVideoMute(false);
                    View mAdMediaView = ad.getAdMediaView();
                    // The media view is detached from any current parent first, because adding a
                    // view that already has a parent throws IllegalStateException.
                    if (mAdMediaView != null && mAdMediaView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) mAdMediaView.getParent();
                        viewGroup.removeView(mAdMediaView);
                    }
                    if (mAdMediaView != null) {
                        // Brought to the front so the video draws above the static image.
                        mVideoPannel.bringToFront();
                        mVideoPannel.addView(mAdMediaView);
                    }
                }


                // Exposure, not loading, starts the helper's timer, so the countdown begins only
                // once the ad is actually shown.
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        adShowVideoChanger.showTimer(0, 30);
                        API_AD.ins().fxAdUpload("HILIANG", 1, newAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.BAIDU, adId, isLoadFront);
                        LogUtil.d("小度广告梭哈--onADExposed:");

                    }

                    @Override
                    public void onADClicked() {
                        // Reports upload code 2, while the statistics call uses the same
                        // ad_visiable_success type as exposure.
                        API_AD.ins().fxAdUpload("HILIANG", 2, newAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADType.BAIDU, adId, isLoadFront);
                        LogUtil.d("小度广告梭哈--onADClicked:");
                    }
                });
            }

            @Override
            public void onADError(AdError e) {
                // 请求广告失败回调, 可以当做fail来处理
                API_AD.ins().fxAdUpload("HILIANG", 5, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.BAIDU, adId, isLoadFront);
                // The numeric error code is turned into a string for showError, and the SDK's
                // message is passed on unchanged.
                adShowVideoChanger.showError(e.getErrorCode() + "", e.getErrorMessage(), newAdSubstituteAll, tpAdList);
                LogUtil.d("小度广告梭哈--onADError:" + e.getErrorCode() + "--" + e.getErrorMessage());


            }


        });


        // Starts the asynchronous request for one ad; all later work happens in the listener
        // callbacks.
        baiduNativeAd.loadAd(1);

    }


    public void destroy() {

    }
}
