/*
 * Loads one Qumeng ad into a caller's container and reports each stage to the
 * ADRecursionCallHelper and to two reporting channels, fxAdUpload and adStatistics. LoadKPAd picks
 * the slot ID and builds an AdRequestParam whose load listener does the real work, then fires the
 * request with invokeADV. When the ad arrives, the listener renders either a video layout or an
 * image layout and attaches the SDK event listener through bindEvent. Failures at any stage go to
 * showError so the helper can react. The container and the loaded ad object are kept in fields so
 * close() can clear and destroy whatever the most recent LoadKPAd stored.
 */
package com.video.lizhi.utils.ad.detailbomitem;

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
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 趣盟
 */
public class ItemQumengADUtils extends ADBaseUtils {

    /**
     * Recreated on every LoadKPAd call and used only to start that call's request.
     */
    private IMultiAdRequest request;
    /**
     * Set only when a load callback delivers a non-null ad, so it keeps the earlier ad if a later
     * load fails; close() destroys it.
     */
    private IMultiAdObject adModel;
    /**
     * Container from the latest LoadKPAd, kept so close() can empty it and turn off its
     * clickability.
     */
    private ViewGroup rootView;

    /**
     * The result arrives asynchronously through the load listener: success is signalled with
     * showSucceed and failures with showError, and the event listener can still call showError
     * after rendering. isPlay is not read here, while isLoadFront is passed to every statistics
     * call.
     */
    public void LoadKPAd(ViewGroup container, NewAdSubstituteAll adsource, ArrayList<NewAdSubstituteAll> list, Context mContext, ADRecursionCallHelper adShowVideoChanger, boolean isPlay, boolean isLoadFront) {
        this.rootView = container;
        // Cleared before the request so views from an earlier ad never sit next to the new ones.
        container.removeAllViews();
        String adid;
        // When AppUtils.isRegistered is true, the fixed QUMENG_QT_ID replaces the source's code ID
        // for the request and the statistics, while every fxAdUpload call still reports
        // adsource.getCode_id(), so the two channels can name different IDs.
        if (AppUtils.isRegistered) {
            adid = AdIDUtils.QUMENG_QT_ID;
        } else {
            adid = adsource.getCode_id();
        }
        // Upload status codes in this class are 3 before the request, 4 on a non-null load, 1 on
        // exposure, 2 on click and 5 on any failure.
        API_AD.ins().fxAdUpload("qumeng", 3, adsource.getCode_id(), null);
        // Statistics use the page key adVideoPlayV and the QUTOUTIAO type on every call, with only
        // the stage changing.
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.QUTOUTIAO, adid, isLoadFront);
        LogUtil.d("请求aiclk");
        this.request = AiClkAdManager.getInstance().createAdRequest();
        // The listener captures this call's container, adsource, list and helper, so its callbacks
        // act on those arguments even if LoadKPAd runs again; only adModel is shared through a
        // field.
        AdRequestParam param = new AdRequestParam.Builder()
                // 设置广告位ID
                .adslotID(adid)
                // 设置广告类型
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogUtil.d("aiclk--onADLoaded");
                        try {
                            // A null ad object is treated as a failure with code 100 instead of
                            // throwing.
                            if (adObject != null) {
                                adModel = adObject;
                                // Reported before any rendering, so code 4 is sent even if
                                // building the views later throws.
                                API_AD.ins().fxAdUpload("qumeng", 4, adsource.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.QUTOUTIAO, adid, isLoadFront);
                                //1、解析广告类型
                                int materialType = adObject.getMaterialType();
                                // Material types 4 and 9 take the branch that builds its view with
                                // getVideoView, and every other value is rendered as an image ad.
                                if (materialType == 4 || materialType == 9) {
                                    //视频广告
                                    View videoView = adObject.getVideoView(container.getContext());
                                    LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The video branch passes (0, 15) to showTimer and the image
                                    // branch passes (1, 5), and in both branches success is
                                    // signalled before any view is attached.
                                    adShowVideoChanger.showTimer(0, 15);
                                    adShowVideoChanger.showSucceed(adsource, list);
                                    // Inflated without a parent, so the strip gets its size from
                                    // the layoutParams passed to addView below.
                                    View adView = View.inflate(mContext, R.layout.ad_5_element, null);
                                    TextView appName = adView.findViewById(R.id.app_name);
                                    TextView version = adView.findViewById(R.id.version);
                                    TextView developers = adView.findViewById(R.id.developers);
                                    TextView privacyProtocolUrl = adView.findViewById(R.id.privacy_protocol_url);
                                    TextView permissionProtocolUrl = adView.findViewById(R.id.permission_protocol_url);

                                    // Interaction type 2 shows the app name, version, developer
                                    // and both protocol links. Any other type hides them with
                                    // INVISIBLE, which keeps their layout space so the strip's
                                    // height does not change.
                                    if (adObject.getInteractionType() == 2) {
                                        appName.setVisibility(View.VISIBLE);
                                        version.setVisibility(View.VISIBLE);
                                        developers.setVisibility(View.VISIBLE);
                                        privacyProtocolUrl.setVisibility(View.VISIBLE);
                                        permissionProtocolUrl.setVisibility(View.VISIBLE);
                                        // Appending "" turns a null name into the text "null"
                                        // instead of passing null to setText.
                                        appName.setText(adObject.getAppName() + "");
                                        version.setText("版本:" + adObject.getAppInformation().getAppVersion());
                                        developers.setText(adObject.getAppInformation().getDevelopers() + "");
                                        // The link target is read from adObject only when tapped,
                                        // so this code runs outside the surrounding try, and its
                                        // exceptions are not turned into showError.
                                        privacyProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext, adObject.getAppName() + "隐私协议", adObject.getAppInformation().getPrivacyProtocolUrl());
                                            }
                                        });
                                        permissionProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext, adObject.getAppName() + "权限列表", adObject.getAppInformation().getPermissionProtocolUrl());
                                            }
                                        });
                                    } else {
                                        appName.setVisibility(View.INVISIBLE);
                                        version.setVisibility(View.INVISIBLE);
                                        developers.setVisibility(View.INVISIBLE);
                                        privacyProtocolUrl.setVisibility(View.INVISIBLE);
                                        permissionProtocolUrl.setVisibility(View.INVISIBLE);
                                    }
                                    // The video goes first and the info strip below it, so the
                                    // container has two children in this branch.
                                    container.addView(videoView, videoParams);
                                    container.addView(adView, layoutParams);
                                } else {
                                    adShowVideoChanger.showTimer(1, 5);
                                    adShowVideoChanger.showSucceed(adsource, list);
                                    // The image layout holds the title, the picture and the same
                                    // info-strip views as the video branch.
                                    View adView = View.inflate(mContext, R.layout.qumeng_imagead_layout, null);
                                    ImageView adImage = adView.findViewById(R.id.ad_image);
                                    TextView tvTitle = adView.findViewById(R.id.title);
                                    tvTitle.setText(adObject.getTitle() + "");
                                    List<String> imageUrls = adObject.getImageUrls();
                                    // Only the first URL is used. An empty list throws here, and
                                    // the catch below turns that into showError code 404, after
                                    // showSucceed has already been called.
                                    BitmapLoader.ins().loadImage(mContext, imageUrls.get(0), adImage);
                                    TextView appName = adView.findViewById(R.id.app_name);
                                    TextView version = adView.findViewById(R.id.version);
                                    TextView developers = adView.findViewById(R.id.developers);
                                    TextView privacyProtocolUrl = adView.findViewById(R.id.privacy_protocol_url);
                                    TextView permissionProtocolUrl = adView.findViewById(R.id.permission_protocol_url);
                                    if (adObject.getInteractionType() == 2) {
                                        appName.setVisibility(View.VISIBLE);
                                        version.setVisibility(View.VISIBLE);
                                        developers.setVisibility(View.VISIBLE);
                                        privacyProtocolUrl.setVisibility(View.VISIBLE);
                                        permissionProtocolUrl.setVisibility(View.VISIBLE);
                                        appName.setText(adObject.getAppName() + "");
                                        version.setText("版本:" + adObject.getAppInformation().getAppVersion());
                                        developers.setText(adObject.getAppInformation().getDevelopers() + "");
                                        privacyProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext, adObject.getAppName() + "隐私协议", adObject.getAppInformation().getPrivacyProtocolUrl());

                                            }
                                        });
                                        permissionProtocolUrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext, adObject.getAppName() + "权限列表", adObject.getAppInformation().getPermissionProtocolUrl());
                                            }
                                        });
                                    } else {
                                        appName.setVisibility(View.INVISIBLE);
                                        version.setVisibility(View.INVISIBLE);
                                        developers.setVisibility(View.INVISIBLE);
                                        privacyProtocolUrl.setVisibility(View.INVISIBLE);
                                        permissionProtocolUrl.setVisibility(View.INVISIBLE);
                                    }
                                    // Added as the single child with the container's default
                                    // layout params.
                                    container.addView(adView);
                                }
                                // The container is passed both as the ad root and as the only
                                // entry in the click-view list.
                                adObject.bindEvent(container, Arrays.asList(new View[]{container}), new IMultiAdObject.ADEventListener() {
                                    @Override
                                    public void onADExposed() {
                                        // The container is made visible only once the SDK reports
                                        // exposure.
                                        container.setVisibility(View.VISIBLE);
                                        LogUtil.d("aiclk--onADExposed");
                                        API_AD.ins().fxAdUpload("qumeng", 1, adsource.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.QUTOUTIAO, adid, isLoadFront);
                                        Log.i("aiclk", "onADExposed... ...");
                                    }

                                    @Override
                                    public void onAdClick() {
                                        LogUtil.d("aiclk--onAdClick");
                                        Log.i("aiclk", "onAdClick... ...");
                                        API_AD.ins().fxAdUpload("qumeng", 2, adsource.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.QUTOUTIAO, adid, isLoadFront);
                                    }

                                    @Override
                                    public void onAdFailed(String s) {
                                        // A failure after binding reports ad_visiable_faild, while
                                        // the load-time onAdFailed below reports ad_request_faild.
                                        LogUtil.d("aiclk--onAdFailed");
                                        adShowVideoChanger.showError("", s, adsource, list);
                                        API_AD.ins().fxAdUpload("qumeng", 5, adsource.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adid, isLoadFront);
                                        Log.i("aiclk", "onAdFailed... ...");
                                    }
                                });
                            } else {
                                //广告流程 - 失败回调
                                adShowVideoChanger.showError("100", "广告未返回", adsource, list);
                                API_AD.ins().fxAdUpload("qumeng", 5, adsource.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adid, isLoadFront);
                            }
                        } catch (Exception e) {
                            // Any exception thrown inside the load callback ends here with code
                            // 404 and upload code 5.
                            adShowVideoChanger.showError("404", "广告异常", adsource, list);
                            API_AD.ins().fxAdUpload("qumeng", 5, adsource.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adid, isLoadFront);
                        }

                    }

                    @Override
                    public void onAdFailed(String s) {
                        // Called when the request itself fails, and the SDK's message is forwarded
                        // with an empty code.
                        LogUtil.d("aiclk--onAdFailed" + s);
                        adShowVideoChanger.showError("", s, adsource, list);
                        API_AD.ins().fxAdUpload("qumeng", 5, adsource.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.QUTOUTIAO, adid, isLoadFront);
                    }
                })
                .build();
        // Creation can return null, in which case nothing is requested and adShowVideoChanger is
        // told through showError.
        if (request != null) {
            request.invokeADV(param);
        } else {
            adShowVideoChanger.showError("", "request null", adsource, list);
        }
    }

    /**
     * Removes the ad views, destroys the last loaded ad and makes the container unclickable. Both
     * fields are null-checked because close() may run before any load or after a failed one.
     */
    @Override
    public void close() {
        super.close();
        if (rootView != null) {
            rootView.removeAllViews();
        }
        if (adModel != null) {
            adModel.destroy();
        }
        if (rootView != null) {
            rootView.setClickable(false);
        }
    }
}
