/*
 * Loads one native ad through the native-ad SDK into a container the caller supplies, either as an
 * express ad or through a self-rendered layout filled by RenderUtils. LoadKPAd sizes and clears
 * the container, picks the slot ID, inflates the layouts and starts the load. onLoaded renders,
 * attaches and registers the ad, and its event listener reports click, close and exposure back to
 * the ADRecursionCallHelper. Each stage is also sent to fxAdUpload and adStatistics, and the
 * loaded ad bean is kept in a field so close can destroy it.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

import java.util.ArrayList;
import java.util.HashMap;

public class UBixUtils extends ADBaseUtils {

    RecyclerMixAdLoader recyclerAdLoader;
    /**
     * Wrapper view created on each load; the ad renders into it, and it is the only child added to
     * the container.
     */
    UMNNativeAdView nativeAdView;
    /**
     * Inflated on each load but used only when the ad is not an express ad.
     */
    View selfRenderView;
    private ViewGroup rootView;
    Context mContext;
    String adid;
    int type=0;
    /**
     * Set in onLoaded and destroyed by close.
     */
    public UMNNativeAdBean mNativeAdBean;
    ADRecursionCallHelper adShowVideoChanger;


    private static int adWidth=0,adHeight=0;
    /**
     * Static and shared by all instances: a non-zero width and height force the container size for
     * every later load, while a 0 in either restores orientation-based sizing.
     */
    public static void setParams(int width,int height){
        adWidth=width;
        adHeight=height;

    }
    /**
     * mContext0 must be an Activity because it is cast below; if that Activity is finishing, the
     * call returns without any callback, not even showError.
     */
    public  void LoadKPAd(final ViewGroup nativeExpressContainer, final NewAdSubstituteAll hecaiAdBeanSub0,
                                    ArrayList<NewAdSubstituteAll> tpAdList,
                                    final Context mContext0, final ADRecursionCallHelper adShowVideoChanger1,
                                    boolean isFullScreen, final boolean isLoadFront) {
        mContext=mContext0;
        rootView=nativeExpressContainer;

        adShowVideoChanger=adShowVideoChanger1;
        if(((Activity)mContext).isFinishing()){
            return;
        }
        // 计算广告容器宽高
        if(adWidth==0||adHeight==0) {
            Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Any orientation other than portrait fills the screen; portrait uses the full width
            // at 16:9, e.g. width 720 gives height 720*9/16 = 405.
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = AppUtils.getScreenHeight();
            } else {
                rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
            }
        }else{
            rootView.getLayoutParams().height =adHeight;
            rootView.getLayoutParams().width = adWidth;
        }

        // Registered installs use the fixed ID from AdIDUtils. adid goes to the SDK and to
        // adStatistics, while the fxAdUpload calls here always send the entry's code ID.
        if(AppUtils.isRegistered){
            adid= AdIDUtils.UBIX_QT_ID;
        }else{
            adid=hecaiAdBeanSub0.getCode_id();
        }
        nativeExpressContainer.removeAllViews();
        API_AD.ins().fxAdUpload("ubix", 3, hecaiAdBeanSub0.getCode_id(), null);
        adStatistics(mContext0, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.UBIX, adid, isLoadFront);
        /**
         * 加载view
         */
         selfRenderView = LayoutInflater.from(mContext0).inflate(R.layout.native_ad_item, null);
        selfRenderView.findViewById(R.id.native_ad_content_image_area);
        nativeAdView = new UMNNativeAdView(mContext0);

        /**
         * 加载ad
         */
        HashMap<String,Object> map = new HashMap<>();
        map.put("native_express_activity",mContext);
        UMNNativeParams nativeParams = new UMNNativeParams.Builder()
                .setSlotId(adid)
                .setExtra(map)
                .setWidth(nativeExpressContainer.getWidth())
                .setHeight(nativeExpressContainer.getHeight())
                .setAdStyle(1)
                .build();

        Log.e("----pub","ubix_start ad");

        UMNNativeAd nativeAd = new UMNNativeAd(mContext0, nativeParams, new UMNNativeListener() {
            @Override
            public void onError(UMNError umnError) {
                // Load failure: the SDK's error code and message go to showError, and the stage is
                // reported as a request failure with upload code 5.
                adShowVideoChanger1.showError(umnError.code,umnError.msg+"", hecaiAdBeanSub0,tpAdList);
                API_AD.ins().fxAdUpload("ubix", 5, hecaiAdBeanSub0.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.UBIX, adid, isLoadFront);

                Log.e("---pub","error:"+umnError.msg);
            }

            @Override
            public void onLoaded(UMNNativeAdBean umnNativeAdBean) {
                try {
                    Log.e("----pub", "ubix_onLoaded");

                    API_AD.ins().fxAdUpload("ubix", 4, hecaiAdBeanSub0.getCode_id(), null);


                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.UBIX, adid, isLoadFront);


                    // Stored before the listener is set and rendering starts, so close can destroy
                    // the ad even if rendering throws.
                    mNativeAdBean = umnNativeAdBean;
                    umnNativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdClicked() {
                            Log.e("----pub", "ubix_onAdClicked");

                            API_AD.ins().fxAdUpload("ubix", 2, hecaiAdBeanSub0.getCode_id(), null);


                            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.UBIX, adid, isLoadFront);


                        }

                        @Override
                        public void onAdClose() {
                            // The SDK's close event ends the ad through videoOver.
                            adShowVideoChanger1.videoOver();

                            Log.e("----pub", "ubix_onAdClose");
                        }

                        @Override
                        public void onAdExposure() {

                            // Success, with timer values 0 and 15, is signalled on exposure rather
                            // than on load, so an ad that loads but is never exposed never calls
                            // showSucceed.
                            adShowVideoChanger1.showTimer(0,15);
                            adShowVideoChanger1.showSucceed(hecaiAdBeanSub0, tpAdList);

                            Log.e("----pub", "ubix_onAdExposure");
                            API_AD.ins().fxAdUpload("ubix", 1, hecaiAdBeanSub0.getCode_id(), null);

                            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.UBIX, adid, isLoadFront);

                        }
                    });
                    // Stays empty for express ads; for self-rendered ads RenderUtils fills in its
                    // click and close views before register uses it.
                    UMNNativeExtraInfo adBean = new UMNNativeExtraInfo();
                    Log.e("---pub", "adMaterialType:" + umnNativeAdBean.getMaterial().getAdType());
                    if (umnNativeAdBean.isNativeExpress()) {
                        // Express ads render themselves, so no custom view is passed.
                        umnNativeAdBean.renderView(nativeAdView, null);
                    } else {
                        //自渲染场景
                        RenderUtils.renderNativeView(mContext, umnNativeAdBean.getMaterial(), selfRenderView, adBean);
                        umnNativeAdBean.renderView(nativeAdView, selfRenderView);
                    }
                    // Cleared again just before attaching, so nativeAdView ends up as the
                    // container's only child.
                    nativeExpressContainer.removeAllViews();
                    nativeExpressContainer.addView(nativeAdView);

                    nativeExpressContainer.setVisibility(View.VISIBLE);
                    umnNativeAdBean.register(nativeAdView, adBean); //关联广告与视图，并注册点击与展示上报
                }catch (Exception e){
                    Log.e("---pub", "render error:" + e.getMessage());
                    // A render failure reports code -1 with the exception message; whatever was
                    // already attached stays in place.
                    adShowVideoChanger1.showError("-1", e.getMessage() + "", hecaiAdBeanSub0, tpAdList);
                }
            }
        });
        nativeAd.loadAd();
    }



    @Override
    public void close() {
        super.close();

        if (mNativeAdBean!=null){
            mNativeAdBean.destory();
        }

    }
}
