/*
 * Loads one ad from the SDK's multi-ad request into a container the caller supplies, sizes that
 * container, and renders the ad as either an image card or a video with an app-info strip.
 * LoadKPAd drives everything. It sizes and clears the container, picks the slot ID, builds the
 * request with a load listener and invokes it. The listener renders the ad, binds exposure and
 * click events, and calls back into the ADRecursionCallHelper through showTimer, showSucceed or
 * showError. Each stage is also sent to fxAdUpload and adStatistics, and the container and loaded
 * ad are kept in fields so close can clear and destroy them later.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QumengADUtils extends ADBaseUtils {

    /**
     * Created fresh on every LoadKPAd call; if the manager returns null, no load is started and
     * the failure path runs instead.
     */
    private IMultiAdRequest request;
    /**
     * Set only when a non-null ad arrives and kept until close destroys it, so a later load that
     * fails leaves the previous ad object here.
     */
    private IMultiAdObject adModel;
    /**
     * Container from the most recent LoadKPAd call; close clears it and turns off its
     * clickability.
     */
    private ViewGroup rootView;
    /**
     * Static, so a size set through setParams applies to every instance and every later load until
     * it is set again.
     */
    private static int adWidth=0,adHeight=0;
    /**
     * Set before LoadKPAd to force a container size; passing 0 for either falls back to
     * screen-based sizing.
     */
    public static void setParams(int width,int height){
        adWidth=width;
        adHeight=height;
    }
    /**
     * Sizes and clears the container synchronously, then starts an asynchronous load; results
     * arrive only through adShowVideoChanger, never as a return value. newAdSubstituteAll0 and
     * tpAdList0 are passed through to those callbacks, and newAdSubstituteAll0 also supplies the
     * code ID.
     */
    public void LoadKPAd(final ViewGroup view, final NewAdSubstituteAll newAdSubstituteAll0,ArrayList<NewAdSubstituteAll> tpAdList0,final Context mContext, final ADRecursionCallHelper adShowVideoChanger,boolean isFullScreen,final boolean isLoadFront) {

        rootView=view;
        // Clearing first means the previous ad's views are dropped even if this load later fails.
        view.removeAllViews();
        int width=0,height=0;
        // An override with width or height 0 is ignored.
        if (adWidth==0||adHeight==0) {
            // Without an override, full screen takes the whole screen; otherwise the ad spans the
            // screen width at 16:9, e.g. width 1080 gives 1080*9/16 = 607 after integer division.
            if (isFullScreen) {
                width=AppUtils.getScreenWidth();
                height=AppUtils.getScreenHeight();
            } else {
                width=AppUtils.getScreenWidth();
                height=width*9/16;
            }
        }else {
            width = adWidth;
            height = adHeight;
        }
        // Writes into the container's existing layout params, so the container must already have
        // them, because getLayoutParams returns null for a view that was never given any.
        view.getLayoutParams().width=width;
        view.getLayoutParams().height=height;

        final String adid;
        // Registered installs use the fixed slot ID from AdIDUtils, others the entry's own code
        // ID. adid goes to the request and to adStatistics, while every fxAdUpload call here sends
        // the entry's code ID either way.
        if(AppUtils.isRegistered){
            adid= AdIDUtils.QUMENG_QT_ID;
        }else{
            adid=newAdSubstituteAll0.getCode_id();
        }

        // fxAdUpload gets a numeric stage code: 3 here before the request, 4 on load, 1 on
        // exposure, 2 on click, and 5 on every failure path.
        API_AD.ins().fxAdUpload("qumeng", 3, newAdSubstituteAll0.getCode_id(), null);
        // 统计：请求广告
        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
        LogUtil.d("请求aiclk");
        // 创建广告请求
        request = AiClkAdManager.getInstance().createAdRequest();

        // 初始化AdRequest,构造广告请求。
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                // 传入广告位ID
                .adslotID(adid)
                // 广告类型
                .adType(3)
                // 广告加载监听
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    // Everything in this callback is wrapped in a try, so an exception while
                    // rendering or binding is reported as error 404 instead of propagating back to
                    // the SDK.
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogUtil.d("aiclk--onADLoaded");
                        try {
                            if (adObject != null) {
                                // Stored before rendering starts, so close can still destroy the
                                // ad if rendering below throws.
                                adModel = adObject;
                                API_AD.ins().fxAdUpload("qumeng", 4, newAdSubstituteAll0.getCode_id(), null);

                                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                                final int materialType = adObject.getMaterialType();
                                int duration=0;
                                View ImageAdView;
                                // 素材类型 4、9 为视频，其余按图片展示
                                if (materialType != 4 && materialType != 9) {
                                    // Image ads use a duration of 5 and a first showTimer argument
                                    // of 1; video ads use 15 and 0.
                                    duration=5;
                                    adShowVideoChanger.showTimer(1,duration);
                                    // showSucceed is signalled only after the view is attached, so
                                    // an exception here triggers showError alone via the catch
                                    // block.
                                    ImageAdView = View.inflate(mContext, R.layout.qumeng_imagead_layout, null);
                                    ImageView img = ImageAdView.findViewById(R.id.ad_image);
                                    TextView titleTV = ImageAdView.findViewById(R.id.title);
                                    // Concatenating with an empty string turns a null title into
                                    // the text "null" rather than throwing.
                                    titleTV.setText("" + adObject.getTitle());

                                    List<String> imgUrls = adObject.getImageUrls();
                                    // Only the first URL is shown; an empty or null list throws
                                    // here and reaches the catch block as error 404.
                                    BitmapLoader.ins().loadImage(mContext, imgUrls.get(0), img);

                                    TextView appName = (TextView) ImageAdView.findViewById(R.id.app_name);
                                    TextView version = (TextView) ImageAdView.findViewById(R.id.version);
                                    TextView developers = (TextView) ImageAdView.findViewById(R.id.developers);
                                    TextView privacyProtocolUrl = (TextView) ImageAdView.findViewById(R.id.privacy_protocol_url);
                                    TextView permissionProtocolUrl = (TextView) ImageAdView.findViewById(R.id.permission_protocol_url);
                                    // Interaction type 2 shows the app name, version, developer
                                    // and two protocol links. Any other type hides them with
                                    // INVISIBLE, which keeps their space in the layout.
                                    if(adObject.getInteractionType()==2){
                                        appName.setVisibility(View.VISIBLE);
                                        version.setVisibility(View.VISIBLE);
                                        developers.setVisibility(View.VISIBLE);
                                        privacyProtocolUrl.setVisibility(View.VISIBLE);
                                        permissionProtocolUrl.setVisibility(View.VISIBLE);
                                        appName.setText(""+adObject.getAppName());
                                        // getAppInformation is used without a null check; an
                                        // exception here is caught below like any other render
                                        // failure.
                                        version.setText("版本:"+adObject.getAppInformation().getAppVersion());
                                        developers.setText(""+adObject.getAppInformation().getDevelopers());
                                        // Each link opens the matching URL in the in-app web view,
                                        // titled with the app name plus a suffix.
                                        privacyProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adObject.getAppName()+"隐私协议",adObject.getAppInformation().getPrivacyProtocolUrl());
                                            }
                                        });
                                        permissionProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adObject.getAppName()+"权限列表",adObject.getAppInformation().getPermissionProtocolUrl());

                                            }
                                        });
                                    }else{
                                        appName.setVisibility(View.INVISIBLE);
                                        version.setVisibility(View.INVISIBLE);
                                        developers.setVisibility(View.INVISIBLE);
                                        privacyProtocolUrl.setVisibility(View.INVISIBLE);
                                        permissionProtocolUrl.setVisibility(View.INVISIBLE);
                                    }
                                    view.addView(ImageAdView);
                                    adShowVideoChanger.showSucceed(newAdSubstituteAll0,tpAdList0);
                                }else {

                                    View qumeng_videoAdView = adObject.getVideoView(view.getContext());
                                    LinearLayout.LayoutParams lp_MW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    LinearLayout.LayoutParams lp_element = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    duration=15;
                                    // Unlike the image branch, showTimer and showSucceed are
                                    // signalled here before the app-info strip is inflated and
                                    // before either view is attached.
                                    adShowVideoChanger.showTimer(0,duration);
                                    adShowVideoChanger.showSucceed(newAdSubstituteAll0,tpAdList0);

                                    // Same app-info rule as the image branch, but taken from its
                                    // own layout, which has no title or image.
                                    ImageAdView=View.inflate(mContext, R.layout.ad_5_element, null);
                                   TextView appName = (TextView) ImageAdView.findViewById(R.id.app_name);
                                   TextView version = (TextView) ImageAdView.findViewById(R.id.version);
                                   TextView developers = (TextView) ImageAdView.findViewById(R.id.developers);
                                   TextView privacyProtocolUrl = (TextView) ImageAdView.findViewById(R.id.privacy_protocol_url);
                                   TextView permissionProtocolUrl = (TextView) ImageAdView.findViewById(R.id.permission_protocol_url);
                                   if(adObject.getInteractionType()==2){
                                       appName.setVisibility(View.VISIBLE);
                                       version.setVisibility(View.VISIBLE);
                                       developers.setVisibility(View.VISIBLE);
                                       privacyProtocolUrl.setVisibility(View.VISIBLE);
                                       permissionProtocolUrl.setVisibility(View.VISIBLE);
                                       appName.setText(""+adObject.getAppName());
                                       version.setText("版本:"+adObject.getAppInformation().getAppVersion());
                                       developers.setText(""+adObject.getAppInformation().getDevelopers());
                                       privacyProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               MyVideoPlayActivity.startVideoWebView(mContext,adObject.getAppName()+"隐私协议",adObject.getAppInformation().getPrivacyProtocolUrl());
                                           }
                                       });
                                       permissionProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               MyVideoPlayActivity.startVideoWebView(mContext,adObject.getAppName()+"权限列表",adObject.getAppInformation().getPermissionProtocolUrl());

                                           }
                                       });
                                   }else{
                                       appName.setVisibility(View.INVISIBLE);
                                       version.setVisibility(View.INVISIBLE);
                                       developers.setVisibility(View.INVISIBLE);
                                       privacyProtocolUrl.setVisibility(View.INVISIBLE);
                                       permissionProtocolUrl.setVisibility(View.INVISIBLE);
                                   }

                                    // Added in this order, so the SDK's video view comes first
                                    // among the children and the info strip follows it; both take
                                    // full width and wrap their height.
                                    view.addView(qumeng_videoAdView,lp_MW);
                                    view.addView(ImageAdView,lp_element);
                                }
                                // 绑定展示、点击等事件回调
                                adObject.bindEvent(view, Arrays.asList(new View[]{view}), new IMultiAdObject.ADEventListener() {
                                    @Override
                                    public void onADExposed() {
                                        view.setVisibility(View.VISIBLE);
                                        LogUtil.d("aiclk--onADExposed");
                                        // 广告曝光后回调
                                        API_AD.ins().fxAdUpload("qumeng",1, newAdSubstituteAll0.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                                        Log.i("aiclk", "onADExposed... ...");

                                    }

                                    @Override
                                    public void onAdClick() {
                                        LogUtil.d("aiclk--onAdClick");
                                        // 广告被点击后回调
                                        Log.i("aiclk", "onAdClick... ...");
                                        API_AD.ins().fxAdUpload("qumeng",2, newAdSubstituteAll0.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                                    }

                                    // A failure reported after binding counts as
                                    // ad_visiable_faild, while a load failure in the outer
                                    // listener counts as ad_request_faild.
                                    @Override
                                    public void onAdFailed(String error) {
                                        LogUtil.d("aiclk--onAdFailed");
                                        // failed回调
                                        adShowVideoChanger.showError("", error, newAdSubstituteAll0,tpAdList0);
                                        API_AD.ins().fxAdUpload("qumeng",5, newAdSubstituteAll0.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                                        Log.i("aiclk", "onAdFailed... ...");
                                    }
                                });
                            } else {
                                // A successful callback that delivers a null ad is reported as
                                // error 100.
                                adShowVideoChanger.showError("100", "广告未返回", newAdSubstituteAll0,tpAdList0);
                                API_AD.ins().fxAdUpload("qumeng",5, newAdSubstituteAll0.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                            }
                        }catch (Exception e){
                            // Any exception from rendering or binding is reported as error 404;
                            // views already added stay in the container until close or the next
                            // load clears them.
                            adShowVideoChanger.showError("404", "广告异常", newAdSubstituteAll0,tpAdList0);
                            API_AD.ins().fxAdUpload("qumeng",5, newAdSubstituteAll0.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
                        }
                    }

                    // Load failure from the SDK: its error text goes straight to showError with an
                    // empty code.
                    @Override
                    public void onAdFailed(String error) {
                        LogUtil.d("aiclk--onAdFailed"+error);
                        // failed回调
                        adShowVideoChanger.showError("", error, newAdSubstituteAll0,tpAdList0);
                        API_AD.ins().fxAdUpload("qumeng",5, newAdSubstituteAll0.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);

                    }

                })
                .build();

        // 调用广告
        if (null != request) {
            // invokeADV only starts the load; the listener above receives the outcome later.
            request.invokeADV(adRequestParam);
        } else {
            // With no request object nothing is loaded, and the failure is reported the same way
            // as an SDK load failure.
            adShowVideoChanger.showError("", "request null", newAdSubstituteAll0,tpAdList0);
            API_AD.ins().fxAdUpload("qumeng",5, newAdSubstituteAll0.getCode_id(), null);
            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.QUTOUTIAO, adid, isLoadFront);
        }
    }
    /**
     * Calls the base close first, then clears the container, destroys the ad and turns off the
     * container's clickability; the fields themselves are not reset.
     */
    @Override
    public void close() {
        super.close();
        if(rootView!=null) rootView.removeAllViews();
        if (adModel != null) adModel.destroy();
        if (rootView!=null)rootView.setClickable(false);
    }
}
