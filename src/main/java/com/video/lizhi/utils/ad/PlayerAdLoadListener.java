/*
 * Receives the result of a GDT native unified ad request. On success it records the request and
 * inflates the ad item into the rl_Ad_video slot of rootView. It then sizes and binds the first
 * ad, wires the sound toggle, media listener and event listener, and reports to the
 * ADRecursionCallHelper through showTimer and showSucceed. On failure it records the error and
 * calls showError. The static ADPlayerUtils.isSound flag is shared with SoundClickListener, and
 * this listener's fields are read by AdEventListener, SoundClickListener and both media listeners.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;

import java.util.ArrayList;
import java.util.List;

class PlayerAdLoadListener implements NativeADUnifiedListener {
    final ADPlayerUtils utils;
    final Context context;
    final String adName;
    final String adPlayId;
    final boolean isLoadFront;
    final ADRecursionCallHelper splashAdListener;
    final NewAdSubstituteAll newAdSubstituteAll;
    final ArrayList tpAdList;
    final FrameLayout rootView;

    PlayerAdLoadListener(final ADPlayerUtils adPlayerUtils, Context context, String adName, String adPlayId, final boolean isLoadFront, final ADRecursionCallHelper splashAdListener, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList tpAdList, final FrameLayout rootView) {

        this.utils = adPlayerUtils;
        this.context = context;
        this.adName = adName;
        this.adPlayId = adPlayId;
        this.isLoadFront = isLoadFront;
        this.splashAdListener = splashAdListener;
        this.newAdSubstituteAll = newAdSubstituteAll;
        this.tpAdList = tpAdList;
        this.rootView = rootView;

    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // A null or empty list does nothing: no statistic, no view and no callback to
        // splashAdListener.
        if (adList != null && adList.size() > 0) {
            //广告统计
            utils.adStatistics(context, adName, ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, adPlayId, isLoadFront);
            View adView = View.inflate(context, R.layout.video_ad_item_player, null);
            ImageView sound = (ImageView) adView.findViewById(R.id.sound);

            ViewGroup viewGroup = rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
            // Clearing the slot first means only one ad item is in it when this listener fires
            // again for the same rootView.
            viewGroup.removeAllViews();
            viewGroup.addView(adView);
            final MediaView expressAdView = rootView.findViewById(R.id.gdt_media_view);
            final AQuery gdt_aq = new AQuery(viewGroup.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
            NativeAdContainer container = viewGroup.findViewById(R.id.native_ad_container);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = AppUtils.getScreenWidth();
            // Keeps a 518:290 width-to-height ratio using integer division; a 1080-pixel-wide
            // screen gives 1080 * 290 / 518 = 604.
            layoutParams.height = AppUtils.getScreenWidth() * 290 / 518;
            // Only the first ad in the list is used; nativeUnifiedADData and ad refer to that same
            // element.
            final NativeUnifiedADData nativeUnifiedADData = adList.get(0);
            final View iv_ad = adView.findViewById(R.id.iv_ad);
            NativeUnifiedADData ad = adList.get(0);
            String title = nativeUnifiedADData.getTitle();
            String desc = ad.getDesc();
            String img_url = ad.getImgUrl();
            String icon = ad.getIconUrl();
            Button adButton = viewGroup.findViewById(R.id.ad_btn);

            //获取图片引用
            gdt_aq.id(R.id.iv_ad).image(img_url, false, true, 0, 0);

            // This flag is reset on every load and feeds setAutoPlayMuted below and in
            // SoundClickListener, so each new ad starts unmuted.
            ADPlayerUtils.isSound = false;
            if (0 == 0) {
                sound.setBackgroundResource(R.drawable.sound_open);
            } else {
                sound.setBackgroundResource(R.drawable.sound_close);
            }

            sound.setOnClickListener(new SoundClickListener(this, sound, ad, expressAdView, nativeUnifiedADData));

            // bindAdToView receives the media view, the image and the button as the clickable
            // areas of the container.
            final List<View> clickableViews = new ArrayList<>();
            clickableViews.add(expressAdView);
            clickableViews.add(iv_ad);
            clickableViews.add(adButton);
            ad.bindAdToView(context, container, null, clickableViews);

            String channel = WalleChannelReader.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                DeviceUtil.getChannelName(context, "101");
            } else {
                WalleChannelReader.getChannel(context);
            }
            // The custom download-confirmation listener is attached only when both the
            // verification flag and DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
            if (ADVerificationUtils.getIsVFUStarts(context)) {
                // 设置自定义的下载二次确认弹窗的适配器，可以根据开发者需要，进行样式和逻辑
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    nativeUnifiedADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }
            // 视频广告
            if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // Auto-play is always on, and its mute setting follows isSound, which is false at
                // this point, so the first playback is not muted. SoundClickListener builds
                // similar options when the icon is tapped.
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayMuted(ADPlayerUtils.isSound);
                builder.setNeedCoverImage(true);
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                builder.setDetailPageMuted(false);
                builder.setEnableDetailPage(true);
                VideoOption videoOption = builder.build();
                // Media events from this binding go to VideoMediaListener, which makes rootView
                // visible once the video has loaded.
                ad.bindMediaView(expressAdView, videoOption, new VideoMediaListener(this, nativeUnifiedADData));
                if (isLoadFront) {
                    // In this branch the pattern check always yields 0, and the duration is
                    // integer-divided by 1000, so 15500 becomes 15.
                    splashAdListener.showTimer(ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO ? 0 : 1, nativeUnifiedADData.getVideoDuration() / 1000);
                }
                // In both branches showSucceed runs right after binding, not when playback starts.
                splashAdListener.showSucceed(newAdSubstituteAll, tpAdList);
            } else {
                LogUtil.log("vmSplashAdListener");
                if (isLoadFront) {
                    // Outside the video branch the first argument is always 1 and the duration
                    // passed is 0.
                    splashAdListener.showTimer((ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO ? 0 : 1), 0);
                }
                splashAdListener.showSucceed(newAdSubstituteAll, tpAdList);
            }
            // The event listener holds the same button so status changes keep it current;
            // updateAdAction then sets the button's first state.
            ad.setNativeAdEventListener(new AdEventListener(this, adButton, ad));
            ADBaseUtils.updateAdAction(adButton, ad);

            LogUtil.logWithTag("aaaaaaaaaaaa", "" + (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO));
            LogUtil.logWithTag("aaaaaaaaaaaa", "" + ad.getAdPatternType());

        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.log("v广告加载失败" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg());
        // The extra detail joins placement id, error code and message with underscores; for
        // example, id p1, code 42 and message m give p1_42_m.
        utils.adStatistics(context, adName, ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, adPlayId, adPlayId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg(), isLoadFront);

        splashAdListener.showError("" + adError.getErrorCode(), adError.getErrorMsg(), newAdSubstituteAll, tpAdList);

    }

}
