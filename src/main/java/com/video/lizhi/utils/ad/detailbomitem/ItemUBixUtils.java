/*
 * Loads one UBiX native ad into a caller's container and reports its stages to the
 * ADRecursionCallHelper and to the fxAdUpload and adStatistics channels. In portrait the container
 * is sized to 16:9 of the screen width, and otherwise it fills the screen. LoadKPAd prepares a
 * self-render layout and a UMNNativeAdView, then starts UMNNativeAd.loadAd. onLoaded renders
 * either the SDK template or the self-render layout into that view, attaches it to the container
 * and registers it. Success reaches the helper only on exposure, errors come from onError or the
 * catch in onLoaded, and close() releases the latest ad bean.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.RenderUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UBiX
 */
public class ItemUBixUtils extends ADBaseUtils {
    /**
     * Replaced on each onLoaded after the previous bean is destroyed; close() destroys the latest bean.
     */
    public UMNNativeAdBean mNativeAdBean;
    /**
     * Created fresh in each LoadKPAd, and it is the view finally added to the container.
     */
    UMNNativeAdView nativeAdView;
    View selfRenderView;
    RecyclerMixAdLoader recyclerAdLoader;
    String adid;
    Context mContext;
    int type = 0;
    ADRecursionCallHelper adShowVideoChanger;

    private ViewGroup rootView;

    /**
     * mContext must be an Activity, since it is cast without a check. If that Activity is
     * finishing, the method returns before any request and without calling the helper.
     */
    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll adsource, final ArrayList<NewAdSubstituteAll> list, final Context mContext, final ADRecursionCallHelper adShowVideoChanger, final boolean isPlay, final boolean isLoadFront) {
        this.mContext = mContext;
        this.rootView = container;
        this.adShowVideoChanger = adShowVideoChanger;
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (AppUtils.isRegistered) {
            adid = AdIDUtils.UBIX_QT_ID;
        } else {
            adid = adsource.getCode_id();
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, where height becomes width × 9 / 16
        // in integer division, e.g. a 1080-pixel screen gives 1080 * 9 / 16 = 607. Landscape takes
        // the full screen width and height.
        if (mContext.getResources().getConfiguration().orientation == 1) {
            container.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            container.getLayoutParams().width = AppUtils.getScreenWidth();
        } else {
            container.getLayoutParams().width = AppUtils.getScreenWidth();
            container.getLayoutParams().height = AppUtils.getScreenHeight();
        }
        container.removeAllViews();

        // Upload code 3 marks the request, and the callbacks later send 4 on load, 1 on exposure,
        // 2 on click and 5 on error.
        API_AD.ins().fxAdUpload("ubix", 3, adsource.getCode_id(), null);
        //广告请求
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.UBIX, adid, isLoadFront);
        //1、获取要渲染的视图
        selfRenderView = LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null);
        //2、获取广告素材容器
        selfRenderView.findViewById(R.id.native_ad_content_image_area);
        //3、获取UMNAdView
        nativeAdView = new UMNNativeAdView(mContext);
        //4.1、构造广告请求参数
        HashMap<String, Object> nativeParams = new HashMap<>();
        // The context is handed to the SDK through the extra map under the key
        // native_express_activity.
        nativeParams.put("native_express_activity", mContext);
        UMNNativeParams umnNativeParams = new UMNNativeParams.Builder()
                .setSlotId(adid)
                .setExtra(nativeParams)
                .setWidth(container.getWidth())
                .setHeight(container.getHeight())
                .setAdStyle(1)
                .build();
        Log.e("----pub", "ubix_start ad");
        //5、请求广告
        UMNNativeAd umanNativeAd = new UMNNativeAd(mContext, umnNativeParams, new UMNNativeListener() {
            /**广告加载成功
             * @param datas
             */
            @Override
            public void onLoaded(UMNNativeAdBean datas) {
                try {
                    Log.e("----pub", "ubix_onLoaded");
                    API_AD.ins().fxAdUpload("ubix", 4, adsource.getCode_id(), null);
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.UBIX, adid, isLoadFront);
                    // The previous bean is destroyed before it is replaced, unless the SDK hands
                    // back the same object, which would otherwise be destroyed while in use.
                    if (mNativeAdBean != null && mNativeAdBean != datas) {
                        mNativeAdBean.destory();
                    }
                    mNativeAdBean = datas;
                    //7、设置广告交互监听
                    mNativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdExposure() {
                            // In this loader, exposure rather than loading triggers showTimer(0,
                            // 15) and showSucceed.
                            adShowVideoChanger.showTimer(0, 15);
                            adShowVideoChanger.showSucceed(adsource, list);
                            Log.e("----pub", "ubix_onAdExposure");
                            API_AD.ins().fxAdUpload("ubix", 1, adsource.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.UBIX, adid, isLoadFront);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e("----pub", "ubix_onAdClicked");
                            API_AD.ins().fxAdUpload("ubix", 2, adsource.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.UBIX, adid, isLoadFront);
                        }

                        @Override
                        public void onAdClose() {
                            // Closing the ad tells the helper it is over through videoOver.
                            adShowVideoChanger.videoOver();
                            Log.e("----pub", "ubix_onAdClose");
                        }
                    });

                    //6、渲染广告
                    UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
                    Log.e("---pub", "adMaterialType:" + datas.getMaterial().getAdType());
                    // Template ads render into nativeAdView by themselves. Self-render ads first
                    // fill selfRenderView from the material and extraInfo, then pass it in so its
                    // click areas are bound.
                    if (datas.isNativeExpress()) {
                        //样式模板广告
                        datas.renderView(nativeAdView, null);
                    } else {
                        //自渲染广告
                        RenderUtils.renderNativeView(mContext, datas.getMaterial(), selfRenderView, extraInfo);
                        //6、渲染广告【必须】绑定点击区域
                        datas.renderView(nativeAdView, selfRenderView);
                    }
                    // Cleared again so that only nativeAdView remains. register is called only
                    // after the view is in the container and visible.
                    container.removeAllViews();
                    container.addView(nativeAdView);
                    container.setVisibility(View.VISIBLE);
                    //8、【必须】绑定渲染后的试图
                    datas.register(nativeAdView, extraInfo);
                } catch (Exception e) {
                    // Rendering errors reach the helper with code -1 but send no upload code 5 or
                    // failure statistic.
                    adShowVideoChanger.showError("-1", e.getMessage() + "", adsource, list);
                }
            }

            /**
             * 广告请求失败
             * @param error
             */
            @Override
            public void onError(UMNError error) {
                // error.code is forwarded as it is, and appending "" makes a null message the text
                // "null".
                adShowVideoChanger.showError(error.code, error.msg + "", adsource, list);
                API_AD.ins().fxAdUpload("ubix", 5, adsource.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.UBIX, adid, isLoadFront);
                Log.e("---pub", "error:" + error.msg);
            }
        });
        umanNativeAd.loadAd();
    }

    @Override
    public void close() {
        super.close();
        if (mNativeAdBean != null) {
            mNativeAdBean.destory();
        }
    }
}
