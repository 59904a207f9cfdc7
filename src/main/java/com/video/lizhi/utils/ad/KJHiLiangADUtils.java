/*
 * Shows a native ad from the HlNativeAd SDK in a container sized from preset or screen dimensions.
 * LoadKPAd clears the container, resolves width and height, picks the ad id and reports the
 * request. It then builds the ad with a listener and a video listener before calling loadData.
 * Each ad callback reports its stage both to API_AD.fxAdUpload, with its own numeric status, and
 * to adStatistics, and load success or failure is forwarded to the ADRecursionCallHelper.
 * setParams stores the size that later LoadKPAd calls use; until it is called both values are 0
 * and screen-based sizes apply.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedor.sdk.HlNativeAd;
import com.ralvedor.sdk.listener.HlNativeAdListener;
import com.ralvedor.sdk.listener.HlNativeVideoListener;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;

import java.util.ArrayList;

/**
 * explain:嗨量广告
 */

public class KJHiLiangADUtils extends ADBaseUtils {
    // 广告展示控件布局容器
    private ViewGroup rootView;
    /**
     * Preset ad size from setParams; 0 in either one means the screen-based default is used for
     * that dimension.
     */
    private int width, height;

    @Override
    public void LoadKPAd(final ViewGroup rootView_, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, final Context mContext, final ADRecursionCallHelper adShowVideoChanger, boolean isFullScreen, final boolean isLoadFront) {
        rootView_.removeAllViews();
        rootView = rootView_;
        rootView.removeAllViews();
        // Each dimension left at 0 falls back to its screen-based size; a set dimension is kept.
        int viewWidth = width, viewHeight = height;
        // With nothing preset and a 1080 px screen width, a non-full-screen load gives 1080 by 607
        // (1080*9/16, truncated); full screen uses the whole screen height instead.
        if (viewWidth == 0 || viewHeight == 0) {
            if (isFullScreen) {
                viewWidth = viewWidth == 0 ? AppUtils.getScreenWidth() : viewWidth;
                viewHeight = viewHeight == 0 ? AppUtils.getScreenHeight() : viewHeight;
            } else {
                viewWidth = viewWidth == 0 ? AppUtils.getScreenWidth() : viewWidth;
                viewHeight = viewHeight == 0 ? AppUtils.getScreenWidth() * 9 / 16 : viewHeight;
            }
        }
        // rootView must already have layout params, because they are written directly.
        rootView.getLayoutParams().width = viewWidth;
        rootView.getLayoutParams().height = viewHeight;
        // Registered users get the fixed HI_QT_ID and others the entry's code id; hi_ad_id goes to
        // the SDK and to adStatistics, while every fxAdUpload call receives the entry's code id.
        final String hi_ad_id = AppUtils.isRegistered ? AdIDUtils.HI_QT_ID : newAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("HILIANG", 3, newAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.HI, hi_ad_id, isLoadFront);
        // The context must be an Activity for this cast, and the SDK gets the resolved size rather
        // than the raw fields.
        HlNativeAd nativeAd = new HlNativeAd((Activity) mContext, hi_ad_id, viewWidth, viewHeight, 1, new HlNativeAdListener() {
            @Override
            public void onADError(String msg, int code) {
                LogUtil.e("hiliang---onADError" + msg);
                API_AD.ins().fxAdUpload("HILIANG", 5, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.HI, hi_ad_id, isLoadFront);
                adShowVideoChanger.showError(code + "", msg, newAdSubstituteAll, tpAdList);
            }

            @Override
            public void onADLoadView(View view, int i) {
                API_AD.ins().fxAdUpload("HILIANG", 4, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.HI, hi_ad_id, isLoadFront);
                // The container is cleared again before the SDK's view is added, so it holds only
                // this ad.
                rootView.removeAllViews();
                rootView.addView(view);
                rootView.setVisibility(View.VISIBLE);
                // A non-zero i starts the helper timer with 10 and zero starts it with 30; the
                // first argument is 0 in both cases, unlike the Ks loader, which passes 1.
                if (i != 0) {
                    adShowVideoChanger.showTimer(0, 10);
                } else {
                    adShowVideoChanger.showTimer(0, 30);
                }
                adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);
                LogUtil.e("hiliang---onADLoadView=" + i);
            }

            @Override
            public void onADShow(View view) {
                LogUtil.e("hiliang---onADShow");
                API_AD.ins().fxAdUpload("HILIANG", 1, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.HI, hi_ad_id, isLoadFront);
            }

            @Override
            public void onADClose(View view) {
                LogUtil.e("hiliang---onADClose");
            }

            @Override
            public void onADClick(View view) {
                LogUtil.e("hiliang---onADClick");
                API_AD.ins().fxAdUpload("HILIANG", 2, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.HI, hi_ad_id, isLoadFront);
            }
        });
        nativeAd.setVideoListener(new HlNativeVideoListener() {
            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
                LogUtil.e("hiliang---onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.e("hiliang---onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("72AD---onVideoComplete");
                // Video completion is the only video event forwarded to the helper; the other
                // video events just log.
                adShowVideoChanger.videoOver();
            }

            @Override
            public void onVideoError(int i, String s) {
                LogUtil.e("hiliang---onVideoError" + i + "_" + s);
            }

            @Override
            public void onVideoPageOpen() {
                LogUtil.e("hiliang---onVideoReady");
            }

            public void onVideoPageClose() {
                LogUtil.e("hiliang---onVideoPageClose");
            }
        });
        // The request starts here, after both listeners have been attached.
        nativeAd.loadData();
    }

    /**
     * Values set here apply to every later LoadKPAd call on this instance; passing 0 for either
     * one restores its screen-based default.
     */
    public void setParams(int ad_width, int ad_height) {
        this.width = ad_width;
        this.height = ad_height;
    }

    @Override
    public void destroy() {

    }

}
