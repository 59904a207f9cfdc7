/*
 * Loads and shows one native ad from KsAdSDK inside a caller-supplied ViewGroup. LoadKPAd
 * initialises the SDK, records a request statistic and asks for a single ad for the slot id in
 * adInfo. When the ad loads, it sizes the host and picks a layout builder by material type. It
 * then reports a countdown and success to the ADRecursionCallHelper; load errors and empty results
 * go to its showError instead. Each builder inflates its layout, wraps it in a view holder, adds
 * it to the host and then calls bindCommonData, except the normal layout, which is added unbound.
 * The builders read mContext, so they rely on LoadKPAd having set it first.
 */
package com.video.lizhi.utils.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;

import java.util.ArrayList;
import java.util.List;

//快手广告
public class KSADUtils extends ADBaseUtils{

    private ViewGroup rootView;
    /**
     * Set by every LoadKPAd call and read by the builders and Glide; it is cast to Activity in
     * several places, so a non-Activity context throws ClassCastException.
     */
    Context mContext;



    /**
     * Results arrive asynchronously through adShowVideoChanger: showError on failure, or showTimer
     * followed by showSucceed on success; adInfo and index are passed back to it unchanged.
     */
    public void LoadKPAd(ViewGroup viewGroup, NewAdSubstituteAll adInfo
            , ArrayList<NewAdSubstituteAll> index, Context context
            , ADRecursionCallHelper adShowVideoChanger,boolean showFlag,boolean adOutFlag) {
        this.mContext = context;
        // Returning here, before SDK init and statistics, means no request is counted and the
        // helper gets no callback at all.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // The SDK is initialised on every call, with the application context rather than the
        // activity.
        KsAdSDK.init(AppUtils.getApplication(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true) // 展示下载通知栏
                .customController(new ADCustomUtils(mContext).getKScustomController()) //设置SDK隐私配置
                .debug(true) // 调试状态下开可以更方便审查问题
                .build());
        // 添加统计
        adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request, ADType.KS, adInfo.getCode_id());

        // code_id must be a decimal long; anything else throws NumberFormatException after the
        // request statistic was already sent, and showError is not called.
        long posid = Long.parseLong(adInfo.getCode_id());
        // Only one ad is requested, and onNativeAdLoad uses only the first entry.
        KsScene scene = new KsScene.Builder(posid) // 此处为快手平台申请的广告位id
                .adNum(1)                             //单次请求信息流广告数量
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            // 请求失败回调
            @Override
            public void onError(int code, String msg) {
                // The numeric SDK error code is passed on as a string, the same form as the "400"
                // used for an empty list below.
                adShowVideoChanger.showError(code+"", msg, adInfo,index);
                adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_faild, ADType.KS, adInfo.getCode_id(), "快手前贴"+code+"--"+msg);
                LogUtil.d("KS_onError"+code+"--"+msg);
            }

            // 请求成功回调
            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // A null or empty list is treated as a failure, not as success with nothing to
                // show.
                if (adList != null&& !adList.isEmpty() && adList.size() != 0) {
                    viewGroup.setVisibility(View.VISIBLE);
                    // Portrait uses full screen width with height 11/16 of it, so width 1080 gives
                    // 11880 / 16 = 742 by integer division; landscape fills the whole screen.
                    if (context.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT) {
                        // getLayoutParams must be non-null here, so viewGroup needs layout params
                        // before the ad loads or this throws NullPointerException.
                        viewGroup.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
                        viewGroup.getLayoutParams().width = AppUtils.getScreenWidth();
                    } else {
                        viewGroup.getLayoutParams().width = AppUtils.getScreenWidth();
                        viewGroup.getLayoutParams().height = AppUtils.getScreenHeight();
                    }
                    adStatistics(mContext, "adVideoPlay", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.KS, adInfo.getCode_id());
                    KsNativeAd mKsNativeAd=adList.get(0);
                    int adMaterialType = mKsNativeAd.getMaterialType();
                    // Types 1, 2 and 3 map to video, single image and group image; any other value
                    // gets the plain layout.
                    switch (adMaterialType) {
                        case 1: // 视频类型广告
                            // Mode 0 with the video duration divided by 1000 using integer
                            // division, e.g. 15500 gives 15.
                            adShowVideoChanger.showTimer(0,mKsNativeAd.getVideoDuration()/1000);
                            getVideoItemView(viewGroup, viewGroup,  mKsNativeAd);
                            break;
                        case 2:  // 单图广告
                            // Image ads use mode 1 with a fixed 5.
                            adShowVideoChanger.showTimer(1,5);
                            getSingleImageItemView(viewGroup, viewGroup,mKsNativeAd);
                            break;
                        case 3: // 组图广告
                            adShowVideoChanger.showTimer(1,5);
                            getGroupImageItemView(viewGroup, viewGroup,mKsNativeAd);
                            break;
                        default:
                            adShowVideoChanger.showTimer(1,5);
                            // The plain layout gets no bindCommonData call, so no interaction
                            // listener or description is attached to it.
                            getNormalItemView(viewGroup, viewGroup);
                            break;
                    }
                    // Success is reported once the view has been added, whether or not the later
                    // image loads succeed.
                    adShowVideoChanger.showSucceed(adInfo,index);
                }else{
                    // An empty result reuses the error path with the literal code "400".
                    adShowVideoChanger.showError("400", "广告列表为空", adInfo,index);
                    LogUtil.d("KS_onError-null");
                }
            }
        });
    }

    public void destroy() {

    }

    /**
     * Makes the whole item view the only click area for the ad and fills the description. The
     * listener callbacks only log.
     */
    private void bindCommonData(ViewGroup container, AdBaseViewHolder viewHolder, KsNativeAd mKsNativeAd) {

        // 信息流视频添加点击区域
        List<View> clickViews = new ArrayList<>();
        // 可以将整个视频View添加到点击可交互区域
        clickViews.add(container);

        mKsNativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                LogUtil.d("KS_onAdClicked");

            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                LogUtil.d("KS_onAdShow");

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                LogUtil.d("KS_handleDownloadDialog");

                // Returning false means this listener does not take over the download dialog.
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
                LogUtil.d("KS_onDownloadTipsDialogShow");

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                LogUtil.d("KS_onDownloadTipsDialogDismiss");

            }

        });

        // Each layout passed here must contain ad_desc, or mAdDes is null and this throws
        // NullPointerException.
        viewHolder.mAdDes.setText(mKsNativeAd.getAdDescription());

       mKsNativeAd.getAppIconUrl();

        // Needs an ad_dislike view in the layout; the click only logs and does not remove the ad.
        viewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("KS_onClick");

            }
        });

    }
    /**
     * 视频广告
     */
    private View getVideoItemView(ViewGroup rootView, ViewGroup parent, KsNativeAd mKsNativeAd) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating with attachToRoot false applies the parent's layout params without attaching;
        // the explicit addView below attaches it once.
        View view = layoutInflater.inflate(R.layout.native_item_video, parent, false);
        AdVideoViewHolder viewHolder = new AdVideoViewHolder(view);
        rootView.addView(view);
        // Binding runs after the view is in the hierarchy and before the video view is installed.
        bindCommonData((ViewGroup) view, viewHolder,mKsNativeAd);



        // 设置视频播放监听（可选）
        mKsNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayReady() {

            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                LogUtil.d("KS_onVideoPlayError");

            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.d("KS_onVideoPlayComplete");

            }
        });

        // 视频播放相关配置
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)     // 是否有声播放
                .dataFlowAutoStart(true)    // 是否非WIFI环境下自动播放
                .build();
        // getVideoView may return null. A view that already has a parent is skipped, since addView
        // would throw IllegalStateException for it. Clearing first keeps at most one video view in
        // the container.
        View videoView = mKsNativeAd.getVideoView(mContext, videoPlayConfig);
        if (videoView != null && videoView.getParent() == null) {
            viewHolder.mAdVideoContainer.removeAllViews();
            viewHolder.mAdVideoContainer.addView(videoView);
        }
        // The view is already in rootView, so LoadKPAd ignores this return value.
        return view;
    }

    /**
     * 返回单图广告的view
     */
    private View getSingleImageItemView(ViewGroup rootView, ViewGroup parent, KsNativeAd mKsNativeAd) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.native_item_single_image_m, parent, false);
        AdSingleImageViewHolder viewHolder = new AdSingleImageViewHolder(view);
        rootView.addView(view);
        bindCommonData((ViewGroup) view, viewHolder,mKsNativeAd);
        // Any exception is swallowed and the view is still returned, so a failed image just leaves
        // mAdImage empty.
        try {
            if (mKsNativeAd.getImageList() == null || mKsNativeAd.getImageList().isEmpty()) {
                return view;
            }
            // Only the first image is used; a null or invalid one leaves the slot blank.
            KsImage image = mKsNativeAd.getImageList().get(0);
            if (image == null || !image.isValid()) {
                return view;
            }
            // Glide.with on a destroyed Activity throws IllegalArgumentException, so the load is
            // skipped instead.
            if(!((Activity) mContext).isDestroyed()) {
                Glide.with(mContext).load(image.getImageUrl()).into(viewHolder.mAdImage);
            }
        }catch (Exception e){}
        return view;
    }

    /**
     * 返回组图广告的view
     */
    private View getGroupImageItemView(ViewGroup rootView, ViewGroup parent, KsNativeAd mKsNativeAd) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.native_item_group_image, parent, false);
        AdGroupImageViewHolder viewHolder = new AdGroupImageViewHolder(view);
        rootView.addView(view);
        bindCommonData((ViewGroup) view, viewHolder, mKsNativeAd);
        // With a null or empty list the three image slots stay blank but the view is still shown.
        List<KsImage> imageList = mKsNativeAd.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            return view;
        }
        try {

            // Index maps to slot directly, so an invalid image leaves its slot blank rather than
            // shifting the rest. For four images with index 1 invalid, left and right load, mid
            // stays empty and the fourth is ignored.
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = mKsNativeAd.getImageList().get(i);
                if (image == null || !image.isValid()) {
                    continue;
                }
                // Checked per image, so once the activity is destroyed the remaining slots are
                // skipped rather than handed to Glide.
                if(((Activity) mContext).isDestroyed()){
                    continue;
                }
                if (i == 0) {
                    Glide.with(mContext).load(image.getImageUrl()).into(viewHolder.mAdImageLeft);
                } else if (i == 1) {
                    Glide.with(mContext).load(image.getImageUrl()).into(viewHolder.mAdImageMid);
                } else if (i == 2) {
                    Glide.with(mContext).load(image.getImageUrl()).into(viewHolder.mAdImageRight);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    /**
     * 返回普通样式广告的view
     */
    @SuppressLint("DefaultLocale")
    private View getNormalItemView(ViewGroup rootView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The plain layout is added without any ad data, so it shows only what the layout itself
        // contains.
        View view = layoutInflater.inflate(R.layout.native_item_normal, parent, false);
        NormalViewHolder viewHolder = new NormalViewHolder(view);
        rootView.addView(view);

        return view;
    }

    /**
     * Looks up the views shared by all bound layouts; an id missing from a layout leaves that
     * field null.
     */
    private static class AdBaseViewHolder {
        TextView mAdDes;
        TextView mAdConvertBtn;
        ImageView mAdLogoIcon;
        TextView mAdSourceDesc;
        ImageView mDislikeBtn;

        AdBaseViewHolder(View view) {
            mAdDes = view.findViewById(R.id.ad_desc);
            mAdConvertBtn = view.findViewById(R.id.app_download_btn);
            mDislikeBtn = view.findViewById(R.id.ad_dislike);
            mAdLogoIcon = view.findViewById(R.id.ksad_logo_icon);
            mAdSourceDesc = view.findViewById(R.id.ksad_logo_text);
        }
    }

    /**
     * 视频广告 view holder
     */
    private static class AdVideoViewHolder extends AdBaseViewHolder {
        FrameLayout mAdVideoContainer;

        AdVideoViewHolder(View view) {
            super(view);
            // The video builder puts the SDK's video view in this container, so native_item_video
            // must contain video_container.
            mAdVideoContainer = view.findViewById(R.id.video_container);
        }
    }

    /**
     * 单图广告 view holder
     */
    private static class AdSingleImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImage;

        AdSingleImageViewHolder(View view) {
            super(view);
            mAdImage = view.findViewById(R.id.ad_image);
            // The image is resized to full screen width and 9/16 of it, e.g. 1080 gives 9720 / 16
            // = 607. The host itself is 11/16 of the width in portrait.
            mAdImage.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            mAdImage.getLayoutParams().width = AppUtils.getScreenWidth();
        }
    }

    /**
     * 组图广告view holder
     */
    private static class AdGroupImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImageLeft;
        ImageView mAdImageMid;
        ImageView mAdImageRight;

        /**
         * The three slots are filled by list index 0, 1 and 2 in getGroupImageItemView.
         */
        AdGroupImageViewHolder(View view) {
            super(view);
            mAdImageLeft = view.findViewById(R.id.ad_image_left);
            mAdImageMid = view.findViewById(R.id.ad_image_mid);
            mAdImageRight = view.findViewById(R.id.ad_image_right);
        }
    }

    private static class NormalViewHolder {
        TextView textView;

        NormalViewHolder(View view) {
        }
    }

}
