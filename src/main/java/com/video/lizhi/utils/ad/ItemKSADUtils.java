/*
 * Loads one native ad from the Ks ad SDK into a caller-supplied container and picks a layout from
 * the ad's material type. LoadKPAd initializes the SDK, logs a request statistic and asks the load
 * manager for a single ad. Its listener either reports failure to the ADRecursionCallHelper, or
 * builds a layout, starts the helper's timer and reports success. Each layout builder inflates its
 * XML into the container and wraps it in a view holder whose base class finds the shared
 * description, download, logo and dislike views. Most builders then call bindCommonData, which
 * registers the item as the ad's click target. mContext is set at the start of LoadKPAd and read
 * by every builder, so the builders depend on LoadKPAd having run first.
 */
package com.video.lizhi.utils.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：快手信息流广告
 */
public class ItemKSADUtils extends ADBaseUtils {

    private ViewGroup rootView;
    /**
     * Set on each LoadKPAd call and read by the view builders for layout inflation and Glide image
     * loading.
     */
    Context mContext;

    @Override
    public void LoadKPAd(ViewGroup rootView, NewAdSubstituteAll item, ArrayList<NewAdSubstituteAll> tpAdList, Context context, ADRecursionCallHelper adShowVideoChanger, boolean isFullScreen, boolean isLoadFront) {
        mContext = context;
        // The context must be an Activity, since the cast throws ClassCastException otherwise; a
        // finishing Activity ends the call before any SDK work or statistics.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        //1.初始化
        KsAdSDK.init(AppUtils.getApplication(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(context).getKScustomController())
                .debug(true)
                .build());

        // The request statistic is logged before loading; onError later logs a failure statistic,
        // while an empty result reports an error to the helper without logging one.
        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request, ADType.KS, item.getCode_id());
        //2.构造广告请求参数
        KsScene scene = new KsScene.Builder(Long.parseLong(item.getCode_id()))
                .adNum(1).build();
        // The scene is built from the code id parsed as a long, so a non-numeric id throws
        // NumberFormatException before any load, and it asks for exactly one ad.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The numeric code is turned into a string, and item and tpAdList are handed to
                // the helper with the error.
                adShowVideoChanger.showError(code + "", msg, item, tpAdList);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.KS, item.getCode_id(), "快手前贴" + code + "--" + msg);
                LogUtil.d("KS_onError" + code + "--" + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list is reported as error "400", so the helper gets the same
                // kind of call as from onError.
                if (list == null || list.isEmpty() || list.size() == 0) {
                    adShowVideoChanger.showError("400", "广告列表为空", item, tpAdList);
                    LogUtil.d("KS_onError-null");
                    return;
                }
                // Here rootView is the method parameter, which hides the field of the same name.
                rootView.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_success, ADType.KS, item.getCode_id());
                // Only the first ad is used, matching the single ad requested by the scene.
                KsNativeAd ksNativeAd = list.get(0);
                try {
                    // Material type 3 goes to the three-image layout, 2 to the single-image layout
                    // and any other value to the plain layout; every branch starts the helper's
                    // timer with the same arguments before building its view.
                    switch (ksNativeAd.getMaterialType()) {
                        case 3:
                            adShowVideoChanger.showTimer(1, 5);
                            getGroupImageItemView(rootView, rootView, ksNativeAd);
                            break;
                        case 2:
                            adShowVideoChanger.showTimer(1, 5);
                            getSingleImageItemView(rootView, rootView, ksNativeAd);
                            break;
                        default:
                            adShowVideoChanger.showTimer(1, 5);
                            getNormalItemView(rootView, rootView);
                            break;
                    }
                }catch (Exception e){

                }
                // Visibility is set again and success is reported after the switch, whether or not
                // building the view threw.
                rootView.setVisibility(View.VISIBLE);
                adShowVideoChanger.showSucceed(item, tpAdList);
            }
        });
    }

    public void destroy() {
    }

    /**
     * Registers the whole item view as the ad's only clickable region and fills the description
     * text; the interaction callbacks and the dislike handler only log.
     */
    private void bindCommonData(ViewGroup itemView, AdBaseViewHolder viewHolder, KsNativeAd ksNativeAd) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(itemView);

        ksNativeAd.registerViewForInteraction(itemView, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener dialogClickListener) {
                LogUtil.d("KS_handleDownloadDialog");
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                LogUtil.d("KS_onAdClicked");
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                LogUtil.d("KS_onAdShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                LogUtil.d("KS_onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogShow() {
                LogUtil.d("KS_onDownloadTipsDialogShow");
            }
        });

        // Every layout passed here must contain ad_desc and ad_dislike, because both views are
        // dereferenced without a null check.
        viewHolder.mAdDes.setText(ksNativeAd.getAdDescription());
        ksNativeAd.getAppIconUrl();

        viewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("KS_onClick");
            }
        });
    }

    // 纯文本类型View
    @SuppressLint("DefaultLocale")
    private View getNormalItemView(ViewGroup view, ViewGroup container) {
        // Unlike the image builders, this one never calls bindCommonData, so the plain layout gets
        // no click registration and no description.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.native_item_normal, container, false);
        NormalViewHolder viewHolder = new NormalViewHolder(itemView);
        view.addView(itemView);
        return itemView;
    }

    private static class NormalViewHolder {
        TextView textView;

        NormalViewHolder(View itemView) {
        }
    }

    // 横版视频类型View 通栏
    private View getVideoItemView(ViewGroup view, ViewGroup container, KsNativeAd ksNativeAd) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.native_item_video_detial, container, false);
        AdVideoViewHolder viewHolder = new AdVideoViewHolder(itemView);
        view.addView(itemView);
        View video_container = itemView.findViewById(R.id.video_container);
        // getHeight is the parent's laid-out height: a 360 px tall parent gives a 640 px wide
        // container (360*16/9), and an unmeasured parent gives 0 by 0.
        int height1 = view.getHeight();
        video_container.getLayoutParams().height = height1;
        video_container.getLayoutParams().width = height1 * 16 / 9;
        bindCommonData((ViewGroup) itemView, viewHolder, ksNativeAd);
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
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
            public void onVideoPlayComplete() {
                LogUtil.d("KS_onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                LogUtil.d("KS_onVideoPlayError");
            }

            @Override
            public void onVideoPlayReady() {
            }

        });

        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)//开启声音
                .dataFlowAutoStart(true)//非wifi条件下自动播放
                .build();
        // The video view is added only when it has no parent, since adding a view that already has
        // one throws IllegalStateException; existing children are cleared first.
        View videoView = ksNativeAd.getVideoView(mContext, config);
        if (videoView != null && videoView.getParent() == null) {
            viewHolder.mAdVideoContainer.removeAllViews();//移除其他不相关的View
            viewHolder.mAdVideoContainer.addView(videoView);
        }
        return itemView;
    }

    /**
     * Adds the video frame to the shared views found by AdBaseViewHolder.
     */
    private static class AdVideoViewHolder extends AdBaseViewHolder {
        FrameLayout mAdVideoContainer;

        AdVideoViewHolder(View itemView) {
            super(itemView);
            mAdVideoContainer = itemView.findViewById(R.id.video_container);
        }
    }

    // 单图类型View
    private View getSingleImageItemView(ViewGroup view, ViewGroup container, KsNativeAd ksNativeAd) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.native_item_single_image_m_detail, container, false);
        AdSingleImageViewHolder viewHolder = new AdSingleImageViewHolder(itemView);
        ImageView ad_image = itemView.findViewById(R.id.ad_image);
        view.addView(itemView);
        // These sizes overwrite the screen-width sizing set by the holder constructor, so the
        // image follows the parent's height; a 300 px tall parent gives a 533 px wide image
        // (4800/9, truncated).
        int height1 = view.getHeight();
        ad_image.getLayoutParams().height = height1;
        ad_image.getLayoutParams().width = height1 * 16 / 9;
        bindCommonData((ViewGroup) itemView, viewHolder, ksNativeAd);
        // Only the first image is shown, and only if it is non-null and valid.
        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage image = ksNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(mContext).load(image.getImageUrl()).into(viewHolder.mAdImage);
            }
        }
        return itemView;
    }

    private static class AdSingleImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImage;

        AdSingleImageViewHolder(View itemView) {
            super(itemView);
            mAdImage = itemView.findViewById(R.id.ad_image);
            // With a 1080 px screen width this gives 1080 by 607 (1080*9/16 = 607.5, truncated).
            mAdImage.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            mAdImage.getLayoutParams().width = AppUtils.getScreenWidth();
        }
    }

    // 三小图类型View
    private View getGroupImageItemView(ViewGroup view, ViewGroup container, KsNativeAd ksNativeAd) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View itemView = layoutInflater.inflate(R.layout.native_item_group_image, container, false);
        AdGroupImageViewHolder viewHolder = new AdGroupImageViewHolder(itemView);
        view.addView(itemView);
        // Binding happens before images are checked, so an ad with no images still gets click
        // registration and its description.
        bindCommonData((ViewGroup) itemView, viewHolder, ksNativeAd);
        List<KsImage> imageList = ksNativeAd.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            return itemView;
        }
        // Images map by index to the left, middle and right slots; a null or invalid entry leaves
        // its slot empty, and entries past index 2 are skipped.
        for (int i = 0; i < imageList.size(); i++) {
            KsImage image = ksNativeAd.getImageList().get(i);
            if (image == null || !image.isValid()) {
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
        return itemView;
    }

    private static class AdGroupImageViewHolder extends AdBaseViewHolder {
        ImageView mAdImageLeft;
        ImageView mAdImageMid;
        ImageView mAdImageRight;

        AdGroupImageViewHolder(View itemView) {
            super(itemView);
            mAdImageLeft = itemView.findViewById(R.id.ad_image_left);
            mAdImageMid = itemView.findViewById(R.id.ad_image_mid);
            mAdImageRight = itemView.findViewById(R.id.ad_image_right);
        }
    }

    /**
     * Finds the views shared by all ad layouts; bindCommonData uses only mAdDes and mDislikeBtn,
     * and the others are just held.
     */
    private static class AdBaseViewHolder {
        TextView mAdDes;
        TextView mAdConvertBtn;
        TextView mAdSourceDesc;
        ImageView mAdLogoIcon;
        ImageView mDislikeBtn;

        AdBaseViewHolder(View itemView) {
            mAdDes = itemView.findViewById(R.id.ad_desc);
            mAdConvertBtn = itemView.findViewById(R.id.app_download_btn);
            mDislikeBtn = itemView.findViewById(R.id.ad_dislike);
            mAdLogoIcon = itemView.findViewById(R.id.ksad_logo_icon);
            mAdSourceDesc = itemView.findViewById(R.id.ksad_logo_text);
        }
    }
}
