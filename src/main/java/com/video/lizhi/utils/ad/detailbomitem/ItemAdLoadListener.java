/*
 * Handles the answer to a GDT unified native ad request for the item player slot. On success it
 * inflates the ad layout into the root view's ad container, sizes it to the root view and binds
 * the first returned ad with its clickable views. It then reports success and a display time to
 * the ADRecursionCallHelper and makes the root visible. Sound, media and click events go to
 * ItemAdSoundClickListener, ItemAdMediaListener and ItemAdEventListener, each built with this
 * listener so they can read its shared fields. A missing container, a thrown exception or a no-ad
 * callback goes to showError with the same substitute entry and list, so the helper can try
 * another source.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the request context for one load; the fields are package-visible so the delegated
 * listeners can read them.
 */
class ItemAdLoadListener implements NativeADUnifiedListener {
    final ItemADPlayerUtils utils;
    final Context mContext;
    final String adName;
    final String finalAdPlayId;
    final boolean isLoadFront;
    /**
     * Receives the timer, success and error signals that let the caller carry on after this ad
     * source.
     */
    final ADRecursionCallHelper splashAdListener;
    final NewAdSubstituteAll newAdSubstituteAll;
    /**
     * Not read here; passed unchanged with newAdSubstituteAll to showSucceed and showError.
     */
    final ArrayList tpAdList;
    final ViewGroup rootView;

    ItemAdLoadListener(ItemADPlayerUtils utils, Context context, String adName, String finalAdPlayId, boolean isLoadFront, ADRecursionCallHelper splashAdListener, NewAdSubstituteAll newAdSubstituteAll, ArrayList tpAdList, ViewGroup rootView) {
        this.utils = utils;
        this.mContext = context;
        this.adName = adName;
        this.finalAdPlayId = finalAdPlayId;
        this.isLoadFront = isLoadFront;
        this.splashAdListener = splashAdListener;
        this.newAdSubstituteAll = newAdSubstituteAll;
        this.tpAdList = tpAdList;
        this.rootView = rootView;
    }

    /**
     * Only the first ad of the list is used, and a null or empty list returns with no statistics
     * and no helper call. The Activity cast runs before the try block, so a context that is not an
     * Activity throws out of this method instead of reaching showError.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        try {
            if (list != null && list.size() > 0) {
                // Success is counted before any view work, so a later layout failure shows up as a
                // request success followed by showError.
                utils.adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, finalAdPlayId, isLoadFront);
                View inflate = View.inflate(mContext, R.layout.video_ad_item_player_detail, null);
                ImageView lin_open_close = (ImageView) inflate.findViewById(R.id.sound);
                // The container is looked up in rootView, not in the inflated layout; if the host
                // layout lacks it, error code -52 is reported and nothing is attached.
                ViewGroup rl_ad_video = rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                if (rl_ad_video == null) {
                    splashAdListener.showError("-52", "\u63a7\u4ef6\u4e3a\u7a7a", newAdSubstituteAll, tpAdList);
                    return;
                }
                // Clearing first keeps a single ad layout in the container when the slot loads
                // again.
                rl_ad_video.removeAllViews();
                rl_ad_video.addView(inflate);
                // Looked up after the inflated layout was added, because only then does rootView
                // contain it.
                MediaView adImg = rootView.findViewById(R.id.gdt_media_view);
                //广告的标题、文字、各种资质信息可在这里查看

                AQuery aq = new AQuery(rl_ad_video.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                NativeAdContainer native_ad_container = rl_ad_video.findViewById(R.id.native_ad_container);
                // The container takes the root view's current size, which is 0 by 0 if the root
                // has not been laid out yet.
                native_ad_container.getLayoutParams().height = rootView.getHeight();
                native_ad_container.getLayoutParams().width = rootView.getWidth();
                NativeUnifiedADData publiceid = list.get(0);
                View iv_ad = inflate.findViewById(R.id.iv_ad);
                iv_ad.getLayoutParams().height = rootView.getHeight();
                // The image keeps a 16:9 shape from the root height, e.g. height 180 gives width
                // 180 * 16 / 9 = 320 with integer division.
                iv_ad.getLayoutParams().width = rootView.getHeight() * 16 / 9;
                NativeUnifiedADData nativeUnifiedAD = list.get(0);
                String title = publiceid.getTitle();
                String dec = nativeUnifiedAD.getDesc();
                String mainUrl = nativeUnifiedAD.getImgUrl();
                String smsIcon = nativeUnifiedAD.getIconUrl();

                final Button btn = rl_ad_video.findViewById(R.id.ad_btn);
                TextView tvDesc = rl_ad_video.findViewById(R.id.tv_desc);
                tvDesc.setText(dec);
                aq.id(R.id.iv_ad).image(mainUrl, false, true, 0, 0);

                // The flag is reset on every load, so the icon starts as sound_open and the video
                // option below gets false for autoplay muting.
                utils.isSound = false;
                //广告声音的开关
                if (!utils.isSound) {
                    lin_open_close.setBackgroundResource(R.drawable.sound_open);
                } else {
                    lin_open_close.setBackgroundResource(R.drawable.sound_close);
                }
                lin_open_close.setOnClickListener(new ItemAdSoundClickListener(this, lin_open_close, nativeUnifiedAD, adImg, publiceid));
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(adImg);
                clickableViews.add(iv_ad);
                clickableViews.add(btn);
                // The media view, the image and the button become the ad's clickable regions
                // inside native_ad_container.
                nativeUnifiedAD.bindAdToView(mContext, native_ad_container, null, clickableViews);

                //获取渠道号
                String appChanel = WalleChannelReader.getChannel(mContext);
                if (TextUtils.isEmpty(appChanel)) {
                    appChanel = DeviceUtil.getChannelName(mContext, "101");
                } else {
                    appChanel = WalleChannelReader.getChannel(mContext);
                }
                // The custom download confirm listener is attached only when both the verification
                // flag and USE_CUSTOM_DIALOG are true.
                if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    publiceid.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }

                //视频类型的广告绑定到MediaView中播放
                if (nativeUnifiedAD.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayMuted(utils.isSound);
                    builder.setNeedCoverImage(true);
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    builder.setDetailPageMuted(false);
                    builder.setEnableDetailPage(true);
                    nativeUnifiedAD.bindMediaView(adImg, builder.build(), new ItemAdMediaListener(this, publiceid));

                    if (isLoadFront) {
                        // The duration in milliseconds becomes whole seconds, e.g. 15500 gives 15;
                        // this branch always passes 0 as the first argument.
                        splashAdListener.showTimer(nativeUnifiedAD.getAdPatternType() == AdPatternType.NATIVE_VIDEO ? 0 : 1, publiceid.getVideoDuration() / 1000);
                    }
                    splashAdListener.showSucceed(newAdSubstituteAll, tpAdList);
                    rootView.setVisibility(View.VISIBLE);

                } else {
                    LogUtil.info("vmSplashAdListener");
                    if (isLoadFront) {
                        // Non-video ads report 1 as the first argument and zero seconds.
                        splashAdListener.showTimer(nativeUnifiedAD.getAdPatternType() == AdPatternType.NATIVE_VIDEO ? 0 : 1, 0);
                    }
                    splashAdListener.showSucceed(newAdSubstituteAll, tpAdList);
                    rootView.setVisibility(View.VISIBLE);
                }
                // The button and the ad go to both the event listener and
                // ADBaseUtils.updateAdAction once the ad is shown.
                nativeUnifiedAD.setNativeAdEventListener(new ItemAdEventListener(this, btn, nativeUnifiedAD));
                ADBaseUtils.updateAdAction(btn, nativeUnifiedAD);
                LogUtil.debug("aaaaaaaaaaaa", (nativeUnifiedAD.getAdPatternType() == AdPatternType.NATIVE_VIDEO) + "");
                LogUtil.debug("aaaaaaaaaaaa", nativeUnifiedAD.getAdPatternType() + "");
            }
        } catch (Exception ex) {
            // String.valueOf turns a null exception message into the text "null", so showError
            // always gets a string.
            splashAdListener.showError("-52", String.valueOf(ex.getMessage()), newAdSubstituteAll, tpAdList);
        }
    }

    /**
     * The failure is logged, counted with a detail built as id_code_message, e.g. id "123", code
     * 5004 and message "no ad" give "123_5004_no ad", and the code is sent on to showError as a
     * string.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtil.info("v\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg());
        utils.adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, finalAdPlayId, finalAdPlayId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg(), isLoadFront);
        splashAdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, tpAdList);
    }
}
