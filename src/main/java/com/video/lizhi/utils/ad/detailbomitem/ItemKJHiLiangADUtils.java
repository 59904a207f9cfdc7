/*
 * Each stage of one HlNativeAd request sends fxAdUpload with the substitute's code id and its own
 * step number, and records adStatistics under "adVideoPlayV". A loaded view replaces the
 * container's content, a display time is chosen from the ad type, and load, error and video
 * completion are forwarded to ADRecursionCallHelper. Both listeners are set before loadData, so
 * the request starts only once every callback has somewhere to go.
 */
package com.video.lizhi.utils.ad.detailbomitem;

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
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;

/**
 * Loads an RalveDor native ad into a given container and translates its callbacks into statistics,
 * upload events and ADRecursionCallHelper signals.
 */
public class ItemKJHiLiangADUtils extends ADBaseUtils {

    /**
     * Keeps the last container passed to LoadKPAd.
     */
    private ViewGroup rootView;

    /**
     * mContext must be an Activity, since it is cast when the HlNativeAd is built.
     */
    public void LoadKPAd(ViewGroup adView, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, final Context mContext, final ADRecursionCallHelper adShowVideoChanger,
                         boolean isRefresh, boolean isLoadFront) {
        adView.removeAllViews();
        rootView = adView;
        adView.removeAllViews();
        // When AppUtils.isRegistered is true, the fixed AdIDUtils.HI_QT_ID replaces the code id;
        // statistics use adId, while the uploads always use the substitute's code id.
        final String adId = AppUtils.isRegistered ? AdIDUtils.HI_QT_ID : newAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("HILIANG", 3, newAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.HI, adId, isLoadFront);
        // The requested size is the container's current size, so it is 0 by 0 if the container has
        // not been laid out yet.
        HlNativeAd hlNativeAd = new HlNativeAd((Activity) mContext, adId, adView.getWidth(), adView.getHeight(),
                1, new HlNativeAdListener() {
            @Override
            public void onADLoadView(View view, int type) {
                API_AD.ins().fxAdUpload("HILIANG", 4, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.HI, adId, isLoadFront);
                // Replacing the content leaves the SDK's view as the only child of the container.
                adView.removeAllViews();
                adView.addView(view);
                adView.setVisibility(View.VISIBLE);

                // Type 0 gets a 30-second timer and any other type gets 10 seconds, e.g. type 2
                // gives showTimer(0, 10).
                if (type != 0)  //按广告类型给个默认展示时长
                    adShowVideoChanger.showTimer(0, 10);
                else
                    adShowVideoChanger.showTimer(0, 30);
                adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);
                LogUtil.error("hiliang---onADLoadView=" + type);
            }

            @Override
            public void onADShow(View view) {
                LogUtil.error("hiliang---onADShow");
                API_AD.ins().fxAdUpload("HILIANG", 1, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.HI, adId, isLoadFront);
            }

            @Override
            public void onADClick(View view) {
                LogUtil.error("hiliang---onADClick");
                API_AD.ins().fxAdUpload("HILIANG", 2, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.HI, adId, isLoadFront);
            }

            @Override
            public void onADClose(View view) {
                LogUtil.error("hiliang---onADClose");
            }

            @Override
            public void onADError(String error, int errorCode) {
                LogUtil.error("hiliang---onADError" + error);
                API_AD.ins().fxAdUpload("HILIANG", 5, newAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.HI, adId, isLoadFront);
                // The numeric error code becomes a string so showError gets the same argument
                // types as from the other ad sources.
                adShowVideoChanger.showError(errorCode + "", error, newAdSubstituteAll, tpAdList);
            }
        });

        hlNativeAd.setVideoListener(new HlNativeVideoListener() {

            @Override
            public void onVideoStart() {          //视频开始
                LogUtil.error("hiliang---onVideoStart");
            }

            @Override
            public void onVideoComplete() {       //视频播放完毕
                LogUtil.error("72AD---onVideoComplete");

                // Of the video events, only completion reaches the helper; the rest are only
                // logged.
                adShowVideoChanger.videoOver();

            }

            @Override
            public void onVideoPause() {          //视频暂停
                LogUtil.error("hiliang---onVideoPause");
            }

            @Override
            public void onVideoReady(long l) {              //视频初始化完成

            }

            @Override
            public void onVideoError(int i, String s) {    //视频播放出现问题
                LogUtil.error("hiliang---onVideoError" + i + "_" + s);
            }

            @Override
            public void onVideoPageOpen() {       //视频落地页打开
                LogUtil.error("hiliang---onVideoReady");
            }

            @Override
            public void onVideoPageClose() {      //视频落地页关闭
                LogUtil.error("hiliang---onVideoPageClose");
            }
        });

        // Starts the request after both listeners are in place.
        hlNativeAd.loadData();
    }

    public void destroy() {

    }
}
