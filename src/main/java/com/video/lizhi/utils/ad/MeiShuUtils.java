/*
 * Loads one mixed native ad from the MeiShu SDK into a container passed in by the caller, and
 * reports each stage to a helper. LoadKPAd sizes the container, records the request and starts an
 * asynchronous load. The ready callback takes the first returned ad and checks its pattern type. A
 * template ad goes to initPreRender and an image-and-title ad goes to initItemView. Both renderers
 * bind the ad so that exposure, render failure and click are reported through the helper, an
 * upload call and adStatistics. The container size comes from static width and height set by
 * setParams, shared by every instance.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;

import java.util.ArrayList;
import java.util.List;

public class MeiShuUtils extends ADBaseUtils {
    /**
     * Loader of the most recent request; every LoadKPAd call that passes the initialization check
     * replaces it.
     */
    RecyclerMixAdLoader recyclerAdLoader;
    Context mContext;
    /**
     * Slot id actually requested: the test id while AppUtils.isRegistered is true, otherwise the
     * code id of the current ad entry.
     */
    String adid;
    private ViewGroup rootView;
    /**
     * Read by showTimer at exposure, so it holds whichever branch the latest ready callback took.
     */
    int type=0;//0: 模板渲染  1: 自选样式
    /**
     * Static, so one setParams call sizes the container for every later request from any instance;
     * both zero means size by orientation instead.
     */
    private static int width, height;

    /**
     * Receives every error, success and timer report for the current request, with tpAdList passed
     * back in each error and success report.
     */
    ADRecursionCallHelper adShowVideoChanger;

    /**
     * 外部调用的广告请求方法
     * @param rootView 广告添加视图
     * @param newAdSubstituteAll 当前广告数据
     * @param tpAdList 广告组
     * @param adShowVideoChanger  广告调用轮询
     */
    public void LoadKPAd(ViewGroup rootView, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, Context mContext, ADRecursionCallHelper adShowVideoChanger, boolean isYouLiang,boolean isLoadFront){
        // When the SDK is not initialized the error is reported at once and no fields are
        // assigned, so mContext and rootView keep values from any earlier call.
        if (AdSdkUtils.adInitialized) {
            this.mContext = mContext;
            this.rootView = rootView;
            this.adShowVideoChanger = adShowVideoChanger;
            // mContext must be an Activity or this cast throws ClassCastException; a finishing
            // Activity returns here without any report to the helper.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            //如果是全局的id是测试id
            if(AppUtils.isRegistered){
                adid = AdIDUtils.MEISHU_QT_ID;
            }else{
                adid = newAdSubstituteAll.getCode_id();
            }
            //加载页面的动态适应
            if(width==0&&height==0) {
                if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) { // 表示如果是横屏的话
                    rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                    rootView.getLayoutParams().height = AppUtils.getScreenHeight();
                } else { //如果是竖屏
                    rootView.getLayoutParams().height = (AppUtils.getScreenWidth()) * 11 / 16;
                    rootView.getLayoutParams().width = (AppUtils.getScreenWidth());
                }
            }else{
                rootView.getLayoutParams().height = height;
                rootView.getLayoutParams().width = width;
            }
            // Clears any earlier ad so a repeated call does not stack views in the container.
            rootView.removeAllViews();

            //广告请求上传
            API_AD.ins().fxAdUpload("meishu",3, newAdSubstituteAll.getCode_id(),null);
            // Request statistics pass isLoadFront through, whereas the exposure, click and render
            // callbacks below always pass false.
            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.MEISHU,adid,isLoadFront);

            MsAdSlot.Builder builder = new MsAdSlot.Builder();
            builder.setPid(adid);
            final MsAdSlot adSlot = new MsAdSlot(builder);
            // 初始化广告加载器
            recyclerAdLoader = new RecyclerMixAdLoader(mContext, adSlot, new RecyclerAdEventListener() {
                @Override
                public void onAdReady(List<RecyclerAdData> list) {
                    LogUtil.d("meishuAD-onAdReady");
                    // 广告加载成功，渲染广告
                    LogUtil.d("meishu----onAdReady");
                    // Ready is recorded as a request success before the list is checked, so an
                    // empty list records both a success and a failure.
                    API_AD.ins().fxAdUpload("meishu",4, newAdSubstituteAll.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.MEISHU,adid,isLoadFront);
                    if (list != null && list.size() > 0) {
                        // Only the first ad of the list is rendered; any others are ignored.
                        RecyclerAdData data = list.get(0);
                        View view=null;
                        // Pattern type 2 is the SDK-rendered template, and types 1, 11, 12 and 13
                        // use the image-and-title layout. Any other type is reported as a failure
                        // and no view is added.
                        if(data.getAdPatternType()==2) {
                            //原生模板渲染
                            type=0;
                            view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_unified_pre_render, null);
                            rootView.addView(view);
                            initPreRender(data,view, newAdSubstituteAll, tpAdList, adShowVideoChanger);
                        }else if (data.getAdPatternType()==1||data.getAdPatternType()==11
                                ||data.getAdPatternType()==12
                                ||data.getAdPatternType()==13){
                            //自选样式
                            type=1;
                            view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_unified_img_text, null);
                            rootView.addView(view);
                            initItemView(data,view, newAdSubstituteAll, tpAdList, adShowVideoChanger);
                        }else{
                            adShowVideoChanger.showError("100","没有正确类型", newAdSubstituteAll, tpAdList);
                            //错误上传
                            API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.MEISHU,adid,isLoadFront);
                            LogUtil.d("meishu----noAD");
                        }
                        // The view is inflated with a null parent and only gets layout params from
                        // addView, so this resizing must stay after the addView calls above. It
                        // repeats the orientation sizing but ignores setParams.
                        if(view!=null) {
                            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) { // 表示如果是横屏的话
                                view.getLayoutParams().width = AppUtils.getScreenWidth();
                                view.getLayoutParams().height = AppUtils.getScreenHeight();
                            } else { //如果是竖屏
                                view.getLayoutParams().height = (AppUtils.getScreenWidth()) * 11 / 16;
                                view.getLayoutParams().width = (AppUtils.getScreenWidth());
                            }
                        }
                    }
                    else {
                        // An empty or null list counts as no fill and takes the same failure path
                        // as an unknown pattern type.
                        adShowVideoChanger.showError("100","广告未填充", newAdSubstituteAll, tpAdList);
                        //错误上传
                        API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.MEISHU,adid,isLoadFront);
                        LogUtil.d("meishu----noAD");
                    }
                }
                @Override
                public void onAdError(AdErrorInfo adErrorInfo) {
                    LogUtil.d("meishuAD-onAdError:"+adErrorInfo.getCode()+adErrorInfo.getMessage());
                    // The SDK's numeric error code is turned into a string to match the other
                    // showError calls.
                    adShowVideoChanger.showError(adErrorInfo.getCode()+"",adErrorInfo.getMessage(), newAdSubstituteAll, tpAdList);
                    //错误上传
                    API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.MEISHU,adid,isLoadFront);
                    LogUtil.d("meishu----onAdError");
                }
            });
            // 加载广告
            recyclerAdLoader.loadAd();
        } else {
            adShowVideoChanger.showError("100","广告暂未初始化", newAdSubstituteAll, tpAdList);
        }
    }

    //自选样式的广告渲染
    private void initItemView(RecyclerAdData adData,View layoutView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper adShowVideoChanger){
        // AQuery scopes the following id lookups to the inflated layout.
        AQuery aQuery = new AQuery(layoutView);
        String imgUrl;
        //设置图片
        if(adData.getImgUrls()!=null&&adData.getImgUrls().length>0){
            imgUrl = adData.getImgUrls()[0];
        }else if(!TextUtils.isEmpty(adData.getIconUrl())){
            imgUrl = adData.getIconUrl();
        }else {
            imgUrl = null;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // By AQuery's parameter order this skips the memory cache and uses the file cache.
            aQuery.id(R.id.small_img).image(imgUrl, false, true);
        } else {
            aQuery.id(R.id.small_img).clear();
        }
        //设置标题
        ((TextView) layoutView.findViewById(R.id.text_title)).setText(adData.getTitle());
        // 获取渲染广告View
        ViewGroup viewGroup = layoutView.findViewById(R.id.native_ad_container);
        // The whole container is the only click target, so a tap anywhere inside it counts as a
        // click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(viewGroup);  // 可点击View
        // View渲染
        adData.bindAdToView(mContext, viewGroup, clickViews, new RecylcerAdInteractionListener() {
            @Override
            public void onAdExposure() {
                // The container is shown only on exposure, and the timer gets the current type
                // with a value of 15. rootView here is the field, not a parameter.
                rootView.setVisibility(View.VISIBLE);
                adShowVideoChanger.showTimer(type,15);
                //成功和显示计时
                adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);
                //广告展示上传
                API_AD.ins().fxAdUpload("meishu",1, newAdSubstituteAll.getCode_id(),null);
                //显示成功
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.MEISHU,adid,false);
                LogUtil.d("meishu----onAdExposure");
            }

            @Override
            public void onAdRenderFailed() {
                LogUtil.d("meishu----onAdRenderFailed");
                // Render failure reports 104 here and 103 in the template path, so the error code
                // shows which renderer failed.
                adShowVideoChanger.showError("104","渲染失败4", newAdSubstituteAll, tpAdList);
                //错误上传
                API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                //显示失败
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.MEISHU,adid,false);
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("meishu----onAdClicked");
                //广告点击上传
                API_AD.ins().fxAdUpload("meishu",2, newAdSubstituteAll.getCode_id(),null);
                //点击
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.MEISHU,adid,false);
            }

            @Override
            public void onAdClosed() {
                // Closing is only logged; nothing is reported to the helper.
                LogUtil.d("meishu----onAdClosed");
            }
        });
    }

    /**
     * 模板形式的广告渲染
     */
    private void initPreRender(RecyclerAdData adData,View layoutView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper adShowVideoChanger){
        try {
            ViewGroup viewGroup = layoutView.findViewById(R.id.native_ad_container);
            View view = null;
            // 只有模板类型的广告才带有渲染好的View
            if (adData.getAdPatternType() == 2) {
                // The template ad supplies its own rendered view. Without one, an empty TextView
                // is placed in the container, the failure is reported as 101, and binding is
                // skipped.
                view = adData.getAdView();
                if (view == null) {
                    view = new TextView(mContext);
                    ((TextView) view).setText("");
                    adShowVideoChanger.showError("101","渲染失败", newAdSubstituteAll, tpAdList);
                    //错误上传
                    API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU,adid,false);
                    viewGroup.addView(view);
                    return;
                }
            } else {
                // Here the error is reported and the method returns before binding, so no later
                // callbacks for the same ad follow showError.
                view = new TextView(mContext);
                ((TextView) view).setText("");
                adShowVideoChanger.showError("102","渲染失败2", newAdSubstituteAll, tpAdList);
                //错误上传
                API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU,adid,false);
                return;
            }
            // Empties the container so it holds only the template view before binding.
            viewGroup.removeAllViews();
            viewGroup.addView(view);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(viewGroup);  // 可点击View
            // View渲染
            adData.bindAdToView(mContext,viewGroup, clickViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    rootView.setVisibility(View.VISIBLE);
                    adShowVideoChanger.showTimer(type,15);
                    //成功和显示计时
                    adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);
                    //广告展示上传
                    API_AD.ins().fxAdUpload("meishu",1, newAdSubstituteAll.getCode_id(),null);
                    //显示成功
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.MEISHU,adid,false);
                    LogUtil.d("meishu----onAdExposure");
                }

                @Override
                public void onAdRenderFailed() {
                    LogUtil.d("meishu----onAdRenderFailed");
                    adShowVideoChanger.showError("103","渲染失败3", newAdSubstituteAll, tpAdList);
                    //错误上传
                    API_AD.ins().fxAdUpload("meishu",5, newAdSubstituteAll.getCode_id(),null);
                    //显示失败
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.MEISHU,adid,false);
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("meishu----onAdClicked");
                    //广告点击上传
                    API_AD.ins().fxAdUpload("meishu",2, newAdSubstituteAll.getCode_id(),null);
                    //点击
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.MEISHU,adid,false);
                }

                @Override
                public void onAdClosed() {
                    LogUtil.d("meishu----onAdClosed");
                }
            });
        }catch (Exception e){
            // Any exception while rendering is reported with the same code as a render failure,
            // but without the upload or statistics calls that the callback sends.
            adShowVideoChanger.showError("103","渲染失败3", newAdSubstituteAll, tpAdList);
        }
    }

    /**
     * Sets the static fields that every later LoadKPAd reads. Passing 0 and 0 returns to
     * orientation sizing, but setParams(0, 500) is used as is and gives width 0.
     */
    public static void setParams(int paramWidth, int paramsHeight) {
        width = paramWidth;
        height = paramsHeight;
    }

    @Override
    public void close(){
        super.close();
    }
}
