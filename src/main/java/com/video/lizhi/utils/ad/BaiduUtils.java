/*
 * Loads a Baidu express ad into a container as one step of a fallback chain driven by
 * ADRecursionCallHelper. LoadKPAd records the request, sizes the container from setParams values
 * or the screen, and asks BaiduNativeManager for ads. The first returned response is wired up by
 * renderExpressResponses and then attached. Empty, no-fill, failed and render-failed results go to
 * showError with the current entry and remaining list, while exposure calls showTimer and
 * showSucceed. Each stage is also reported through fxAdUpload and adStatistics.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;
import java.util.List;

public class BaiduUtils extends ADBaseUtils {
    public static final int VERTICAL_VIDEO_STYLE = 41;
    List<ExpressResponse> nrAdList = new ArrayList<>();
    private BaiduNativeManager mBaiduNativeManager;
    Context mContext;
    ViewGroup rootView;
    /**
     * Static, so values set by setParams apply to every instance; a zero width means screen-based
     * sizing is used instead.
     */
    private static int adHeight, adWidth;

    /**
     * All listeners are attached before render(), so exposure, render failure and clicks are
     * routed to the helper and to the statistics calls below.
     */
    private void renderExpressResponses(ExpressResponse er, final NewAdSubstituteAll newAdSub, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper showVideoChanger) {
        er.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtil.d("baidu ---onAdClick");
            }

            @Override
            public void onAdExposed() {
                // Exposure, not render success, counts as success here: it records two visibility
                // events, starts showTimer(1, 15) and hands the entry and remaining list to
                // showSucceed.
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.BAIDU, "", false);
                showVideoChanger.showTimer(1, 15);
                showVideoChanger.showSucceed(newAdSub, mADList);
                LogUtil.d("baidu ---onAdExposed");
                // fxAdUpload stage values as used in this class: 3 on request, 4 on load, 5 on
                // no-fill or failure, 1 on exposure, 2 on click.
                API_AD.ins().fxAdUpload("baidu_sp",1,newAdSub.getCode_id(),null);
                adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
            }

            @Override
            public void onAdRenderFail(View view, String msg, int errcode) {
                // Render failure passes the error code as a string, with the entry and remaining
                // list, to the helper's showError.
                showVideoChanger.showError(errcode + "", msg, newAdSub, mADList);
                LogUtil.d("baidu ---onAdRenderFail" + msg + errcode);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                LogUtil.d("baidu ---onAdRenderSuccess");

            }

            @Override
            public void onAdUnionClick() {
                LogUtil.d("baidu ---onAdUnionClick");
                API_AD.ins().fxAdUpload("baidu_sp",2,newAdSub.getCode_id(),null);
                adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
            }
        });
        er.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowClose() {
                LogUtil.d("baidu ---adDownloadWindowClose");
            }

            @Override
            public void adDownloadWindowShow() {
                LogUtil.d("baidu ---adDownloadWindowShow");
            }

            @Override
            public void onADFunctionClick() {
            }

            @Override
            public void onADPermissionClose() {
                LogUtil.d("baidu ---onADPermissionClose");
            }

            @Override
            public void onADPermissionShow() {
                LogUtil.d("baidu ---onADPermissionShow");
            }

            @Override
            public void onADPrivacyClick() {
                LogUtil.d("baidu ---onADPrivacyClick");

            }
        });

        //设置不喜欢监听的回调
        er.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowClose() {
                LogUtil.d("baidu ---onDislikeWindowClose");
            }

            @Override
            public void onDislikeWindowShow() {
                LogUtil.d("baidu ---onDislikeWindowShow");
            }

            @Override
            public void onDislikeItemClick(String reason) {
            }
        });

        //render
        er.render();
    }

    /**
     * Non-zero values override screen-based sizing for all later LoadKPAd calls until the width is
     * set back to zero.
     */
    public static void setParams(int width, int height) {
        adWidth = width;
        adHeight = height;
    }

    /**
     * 百度展示视频中间广告
     */
    public void LoadKPAd(final ViewGroup rootView, final NewAdSubstituteAll newAdSub, final ArrayList<NewAdSubstituteAll> mADList, final Context mContext, final ADRecursionCallHelper checkADSucceed, boolean isSwitchover, boolean showPlayView) {
        // Context and container are kept on the instance for the listeners and close(). mContext
        // must be an Activity because it is cast below. If that Activity is finishing, the method
        // returns without calling the helper, so the chain does not continue.
        this.mContext = mContext;
        this.rootView = rootView;
        AdSdkUtils.initBaiduSdk(mContext);
        if (((Activity) mContext).isFinishing()) return;

        API_AD.ins().fxAdUpload("baidu_sp",3,newAdSub.getCode_id(),null);
        adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
        String tempAdId = newAdSub.getCode_id();
        // An empty RelativeLayout replaces earlier content, clearing the last ad while the request
        // is in flight.
        RelativeLayout container = new RelativeLayout(mContext);
        rootView.removeAllViews();
        rootView.addView(container);
        // Only adWidth is tested, so a non-zero width applies the height from setParams as given,
        // even zero.
        if (adWidth !=0 || adWidth!=0) {
            rootView.getLayoutParams().height = adHeight;
            rootView.getLayoutParams().width = adWidth;
        }else {
            // Without a custom size, non-portrait fills the screen, while portrait uses the full
            // width and 11/16 of it as height: a 1080 px width gives 1080 * 11 / 16 = 742.
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = AppUtils.getScreenHeight();
            }else {
                rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
            }


        }
        // The manager is built on the application context; the Activity is bound later through
        // bindInteractionActivity.
        mBaiduNativeManager = new BaiduNativeManager(mContext.getApplicationContext(), tempAdId);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                if (list != null && list.size() > 0) {
                    API_AD.ins().fxAdUpload("baidu_sp",4,newAdSub.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
                    //如果res是个集合 取出第一条渲染
                    ExpressResponse er = (ExpressResponse) list.get(0);
                    // Clearing first makes the child-count check below true, so one ad view is
                    // attached at MATCH_PARENT. A null express view leaves the container empty
                    // without calling the helper.
                    rootView.removeAllViews();
                    renderExpressResponses(er, newAdSub, mADList, checkADSucceed);
                    View expressAdView = er.getExpressAdView();
                    if (rootView.getChildCount() == 0) {
                        if (expressAdView != null) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            er.bindInteractionActivity((Activity) mContext);
                            rootView.addView(expressAdView, layoutParams);
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty response is reported with code "100", so the chain still advances.
                    checkADSucceed.showError("100", "百度广告列表为空", newAdSub, mADList);
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                // No-fill and load failure are handled alike: stage 5, a failure statistic, then
                // the next entry through showError.
                API_AD.ins().fxAdUpload("baidu_sp",5,newAdSub.getCode_id(),null);
                adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
                LogUtil.d("baidu--onNoAd" + code + "--" + msg);
                checkADSucceed.showError(code + "", msg, newAdSub, mADList);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                API_AD.ins().fxAdUpload("baidu_sp",5,newAdSub.getCode_id(),null);
                adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.BAIDU, newAdSub.getCode_id());
                LogUtil.d("baidu--onNativeFail" + code + "--" + msg);
                checkADSucceed.showError(code + "", msg, newAdSub, mADList);
            }

            @Override
            public void onLpClosed() {
                LogUtil.d("baidu--onLpClosed");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d("baidu--onVideoDownloadFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d("baidu--onVideoDownloadSuccess");
            }
        };

        // Starts the request; results arrive in the listener above.
        mBaiduNativeManager.loadExpressAd(requestParameters, listener);
    }
    @Override
    public void close() {
        super.close();
        if (rootView!=null) {
            rootView.setClickable(false);
        }
    }
}
