/*
 * Loads one BeiZi native feed ad into a caller-supplied container and reports its lifecycle.
 * LoadKPAd sizes the container from the static size set through setParams, or else from the
 * screen, then builds a NativeAd. The ad's listener adds the ad view on load and tells the
 * ADRecursionCallHelper about three things: success when the ad is shown, failure with the SDK
 * error code, and the end of playback when it closes. The load, show, click and failure callbacks
 * each also upload a status and record a statistic.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

public class BeiZiUtils extends ADBaseUtils {

    private String TAG = "BeiZisDemo";
    private NativeAd mNativeAd;  //原生信息流广告
    ViewGroup rootView;
    Context mContext;
    /**
     * Shared by every instance and kept until setParams is called again; 0 in either one means
     * there is no fixed size.
     */
    private static int adWidth, adHeight;

    /**
     * Must run before LoadKPAd for the values to affect that load.
     */
    public static void setParams(int mAdWidth,int mAdHeight) {
        adWidth = mAdWidth;
        adHeight = mAdHeight;
    }

    /**
     * mContext must be an Activity because it is cast to one, and a finishing Activity ends the
     * call before any request is reported. isKP and isReAd are not read here.
     */
    public void LoadKPAd(final ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, final Context mContext, final ADRecursionCallHelper adShowVideoChanger, boolean isKP, boolean isReAd) {
        this.mContext = mContext;
        this.rootView = rootView;
        // The SDK init runs before the finishing check, so it happens even when no ad is
        // requested.
        AdSdkUtils.initBaiduSdk(mContext);
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        API_AD.ins().fxAdUpload("beizi", 3, newAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request, ADType.BEIZI, newAdSubstituteAll.getCode_id());
        String adPlaceId = newAdSubstituteAll.getCode_id();
        // A blank layout holds the container's place until onAdLoaded clears it and adds the real
        // ad view.
        final RelativeLayout relativeLayout = new RelativeLayout(mContext);
        rootView.removeAllViews();
        rootView.addView(relativeLayout);


        int width = 0;
        int height = 0;
        // A size left at 0 in either dimension takes the screen-derived branch.
        if(adWidth ==0 || adHeight == 0) {
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // Outside portrait the container fills the whole screen. Each chosen size is
                // written both to the layout params and to the width and height used for the
                // request.
                rootView.getLayoutParams().width = width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = height = AppUtils.getScreenHeight();
            } else {
                // in portrait the ad spans the screen width at a 16:11 aspect
                rootView.getLayoutParams().height = height = AppUtils.getScreenWidth() * 11 / 16;
                // For a 1080-pixel-wide screen the height is 1080 * 11 / 16 = 742, because integer
                // division drops the .5.
                rootView.getLayoutParams().width = width = AppUtils.getScreenWidth();
            }
        } else{
            // A fixed size from setParams is used only for the request; the container's layout
            // params are left as they are.
            width = adWidth;
            height = adHeight;
        }

        // The listener captures this call's final parameters, so each callback reports against
        // this load's config entry and fallback list.
        mNativeAd = new NativeAd(mContext, adPlaceId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                API_AD.ins().fxAdUpload("beizi", 4, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_success, ADType.BEIZI, newAdSubstituteAll.getCode_id());
                Log.i(TAG, TAG + " Native ad onAdLoaded");
                // Removes the placeholder layout or an earlier ad so that only this view is shown.
                if (rootView.getChildCount() > 0) {
                    rootView.removeAllViews();
                }
                rootView.addView(adView);
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShown() {
                API_AD.ins().fxAdUpload("beizi", 1, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_visiable_success, ADType.BEIZI, newAdSubstituteAll.getCode_id());
                Log.i(TAG, TAG + " Native ad onAdShown");
                // Success is reported here, when the ad is shown, not on load, so a loaded ad that
                // never shows never reaches showSucceed.
                adShowVideoChanger.showTimer(0,15);
                adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);
            }

            @Override
            public void onAdClick() {
                API_AD.ins().fxAdUpload("beizi", 2, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_click, ADType.BEIZI, newAdSubstituteAll.getCode_id());
                Log.i(TAG, TAG + " Native ad onAdClick");
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The helper hears of the failure before the upload and statistic, with the
                // numeric code used as both its code and its message strings.
                adShowVideoChanger.showError(errorCode + "", errorCode + "", newAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("beizi", 5, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.BEIZI, newAdSubstituteAll.getCode_id());
                Log.i(TAG, TAG + " Native ad onAdFailed " + errorCode);
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, TAG + " Native ad onAdClosed");
                // This variant clears everything in the container and ends playback through
                // videoOver.
                if(rootView!=null && rootView.getChildCount()>0) {
                    rootView.removeAllViews();
                }
                adShowVideoChanger.videoOver();
            }

            @Override
            public void onAdClosed(View adView) {
                // Unlike the no-argument close, this one removes only the given view and does not
                // call videoOver.
                Log.i(TAG, TAG + " Native ad onAdClosed with view");
                if(rootView!=null && rootView.getChildCount()>0) {
                    if(adView!=null) {
                        rootView.removeView(adView);
                    }
                }
            }

        }, 5000L, 1);

        // 设置请求参数
        mNativeAd.loadAd(DensityUtil.dipToPx(width, mContext), DensityUtil.dipToPx(height, mContext));


    }

    @Override
    public void close() {
        // Runs the base close first, then stops the container from taking clicks; rootView is
        // still null if LoadKPAd never ran.
        super.close();
        if(rootView!=null){
            rootView.setClickable(false);
        }
    }
}
