/*
 * Loads one in-feed ad into a ViewGroup supplied by the caller, from one of two ad SDKs, and
 * reports the outcome to an ADRecursionCallHelper. The CSJ path (loadVideoStreamCSJAd, which only
 * calls loadcsjbanner) builds an AdSlot. On success it inflates a small-picture layout and
 * registers click and dislike views, and it calls showSucceed only when the ad is shown. The GDT
 * path inflates a container layout and hands the result to an ItemAdLoadListener; the event, media
 * and sound listeners in this package read their state from that listener and reach this singleton
 * through its utils field. Both paths call init first and record adStatistics events along the
 * way. Both also cast the Context to Activity, so callers must pass an Activity.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADEpisUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemADPlayerUtils extends ADBaseUtils {

    /**
     * Shared instance returned by ins(). It is created on the first call, so isSound and
     * nativeExpressADView keep their values from one load to the next.
     */
    private static ItemADPlayerUtils utils;

    public static ItemADPlayerUtils ins() {
        if (utils == null) {
            utils = new ItemADPlayerUtils();
        }
        return utils;
    }

    /**
     * Holds the GDT loader from the latest loadVideoStreamGDTAd call; each call replaces it.
     */
    private NativeUnifiedAD nativeExpressAD;
    /**
     * Mute flag shared by every sound toggle, reached through the load listener's utils reference.
     * True means auto-play starts muted. It starts false, and each click on the sound button flips
     * it before the video is rebound.
     */
    boolean isSound = false;

    /**
     * 穿山甲信息流广告
     *
     * @param newAdSubstituteAll   当前请求地址
     * @param mADList              广告列表
     * @param rl_Ad_video          添加到布局下
     * @param isLoadFront          是否最先加载广告
     */
    public void loadVideoStreamCSJAd(Context mContext, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList,
                                     ViewGroup rl_Ad_video,
                                     ADRecursionCallHelper adCallHelper, boolean isLoadFront) {
        // The argument order differs between the two paths: this method takes the container before
        // adCallHelper, while loadVideoStreamGDTAd takes adCallHelper first.
        loadcsjbanner(mContext,newAdSubstituteAll,mADList,rl_Ad_video,adCallHelper,isLoadFront);

    }
    /**
     * 广点通信息流广告
     *
     * @param newAdSubstituteAll 当前请求地址
     * @param mADList            广告列表
     * @param rl_Ad_video        添加到布局下
     * @param isLoadFront        是否最先加载广告
     */
    public void loadVideoStreamGDTAd(final Context mContext, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList,
                                     final ADRecursionCallHelper adCallHelper, final ViewGroup rl_Ad_video,final boolean isLoadFront) {
            init(mContext);
            String posid = newAdSubstituteAll.getCode_id();
            View ll_qq_ad = View.inflate(mContext, R.layout.ad_gdt_qt, null);
            // The container is emptied before the GDT layout is added, so this path leaves only
            // one ad view in it.
            rl_Ad_video.removeAllViews();
            rl_Ad_video.addView(ll_qq_ad);

            // Pins the container's layout params to its current measured size, e.g. a 1080x608
            // container stays exactly 1080x608 after the ad view is added. If the container has
            // not been laid out yet, both values are 0.
            rl_Ad_video.getLayoutParams().height = rl_Ad_video.getHeight();
            rl_Ad_video.getLayoutParams().width = rl_Ad_video.getWidth();
            // mContext must be an Activity or this cast throws. When the Activity is finishing,
            // the request is dropped without calling adCallHelper, but the layout has already been
            // swapped in above.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            LogUtil.debug("v打印加载ID：" + posid);
            adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, posid, isLoadFront);
            // The load listener gets everything it needs to report success or failure, including the
            // stats tag "adVideoPlayV", which differs from the "adEpsi" tag used on the CSJ path.
            nativeExpressAD = new NativeUnifiedAD(mContext, posid, new ItemAdLoadListener(this, mContext, "adVideoPlayV",
                    posid, isLoadFront, adCallHelper, newAdSubstituteAll, mADList, rl_Ad_video));
            // Requests exactly one ad; the result arrives asynchronously in
            // ItemAdLoadListener.
            nativeExpressAD.loadData(1);


    }

    /**
     * Loads one CSJ feed ad and reports every outcome to adCallHelper: showError on old systems,
     * on SDK errors or on an empty result, and showSucceed from onAdShow. A finishing Activity at
     * any of the checks ends the flow without a callback.
     */
    public void loadcsjbanner(final Context mContext, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ViewGroup rl_Ad_video, final ADRecursionCallHelper adCallHelper, final boolean isLoadFront) {
        // Below Lollipop nothing is loaded and adCallHelper is told through showError.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adCallHelper.showError("0", "系统版本过低", newAdSubstituteAll, mADList);
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }

        init(mContext);
        String posid = newAdSubstituteAll.getCode_id();

        // Asks for a single preloaded ad whose image size matches the container's current pixel
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posid)
                .setImageAcceptedSize(rl_Ad_video.getWidth(),rl_Ad_video.getHeight())
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adStatistics(mContext, "adEpsi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, posid);
        // Cleared before the asynchronous request, so the old ad disappears even if this request
        // fails, and the container then stays empty.
        rl_Ad_video.removeAllViews();


        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Passes the SDK code on as a string, e.g. code 5 with msg "x" becomes "5", then
                // logs and records ad_request_faild with "5_x".
                adCallHelper.showError((code + ""), msg, newAdSubstituteAll, mADList);
                LogUtil.error("穿山甲广告失败" + code + "_" + msg + posid);
                adStatistics(mContext, "adEpsi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, posid, code + "_" + msg);

            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> ads) {

                // A null or empty list is logged as a failure in the else branch and reported
                // through adCallHelper.showError.
                if (ads != null && ads.size() != 0) {
                        if (((Activity) mContext).isFinishing()) {
                            return;
                        }
                        // Static flag in ADEpisUtils, set to true on each successful CSJ load;
                        // nothing here resets it.
                        ADEpisUtils.isCsj = true;
                        adStatistics(mContext, "adEpsi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ, posid);
                        // Only the first ad is used, matching the slot's count of one.
                        TTFeedAd ad = ads.get(0);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_small_pic, null, false);
                        TextView mTvSource = view.findViewById(R.id.tv_listitem_ad_source);
                        TextView mTvDesc = view.findViewById(R.id.tv_listitem_ad_desc);
                        ImageView mImageView = view.findViewById(R.id.iv_listitem_image);
                         ImageView iconView = view.findViewById(R.id.iv_listitem_icon);
                        ImageView mDislike = view.findViewById(R.id.iv_listitem_dislike);
                        TextView appName = view.findViewById(R.id.appname);

                        // clickViews gets the main image and clickView gets the whole container;
                        // creativeViews and directDownloadViews stay empty.
                        ArrayList<View> clickViews = new ArrayList<>();
                        ArrayList<View> creativeViews = new ArrayList<>();
                        ArrayList<View> clickView = new ArrayList<>();
                        ArrayList<View> directDownloadViews = new ArrayList<>();

                        clickViews.add(mImageView);
                        // Sizes the image at 16:9 from the container height, e.g. a height of 180
                        // gives a width of 180*16/9 = 320. Integer math truncates, so a height of
                        // 100 gives 177.
                        mImageView.getLayoutParams().height = rl_Ad_video.getHeight();
                        mImageView.getLayoutParams().width = rl_Ad_video.getHeight()*16/9;
                        // The inflated ad view goes into the container, and the container is made
                        // visible, before the ad is registered.
                        rl_Ad_video.addView(view);
                        clickView.add(rl_Ad_video);
                        rl_Ad_video.setVisibility(View.VISIBLE);
                     // Registers the container as the ad's root view. showSucceed is sent from
                     // onAdShow rather than onFeedAdLoad, so a loaded ad that never shows counts
                     // as neither success nor error for adCallHelper.
                     ad.registerViewForInteraction(rl_Ad_video, clickViews, clickView, creativeViews, directDownloadViews, mDislike, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (((Activity) mContext).isFinishing()) {
                                    return;
                                }
                                // Both the close icon and the SDK dislike dialog clear the
                                // container; neither one calls adCallHelper.
                                mDislike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rl_Ad_video.removeAllViews();
                                    }
                                });
                                ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                                    @Override
                                    public void onSelected(int position, String value, boolean enforce) {
                                        rl_Ad_video.removeAllViews();
                                    }

                                    @Override
                                    public void onCancel() {
                                        LogUtil.debug("穿山甲广告未曝光");
                                    }

                                    @Override
                                    public void onShow() {
                                        LogUtil.debug("穿山甲广告加载成功");
                                    }

                                });
                                adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                            }
                        });
                            // Text and images are filled in after registration. A finishing
                            // Activity here skips them and also skips ad.render().
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }
                            mTvDesc.setText(ad.getDescription());
                            // Falls back to a fixed label when the ad has no source.
                            mTvSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

                            TTImage icon = ad.getIcon();
                            // Any exception thrown while loading images is dropped, so render()
                            // below still runs with whatever images were already set.
                            try {
                            if (icon != null && icon.isValid()) {
                                    Glide.with(mContext).load(icon.getImageUrl()).into(iconView);
                            }
                            // Only the first image in the list is used, and only if it is valid.
                            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                TTImage image = ad.getImageList().get(0);
                                if (image != null && image.isValid()) {

                                        Glide.with(mContext).load(image.getImageUrl()).into(mImageView);


                                }
                            }
                            } catch (Exception e) {
                            }
                        ad.render();
                    } else {
                        // A null or empty list counts as a failure with code "0".
                        adCallHelper.showError("0", "没请求下来广告", newAdSubstituteAll, mADList);
                        adStatistics(mContext, "adEpsi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, posid, "0_没请求下来广告");
                    }
            }
        });

    }
}
