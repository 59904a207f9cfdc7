/*
 * Handles the result of a native ad request for a detail-screen slot. On success it shows the root
 * view, reports success to the recursion helper and to statistics, inflates the player item layout
 * into the ad frame and binds the first returned ad to it. On failure or an empty list it reports
 * an error to the helper instead. The listener keeps every view and id it needs from construction.
 * The media and sound listeners it creates reach back through it for the context, the inflated
 * view and the sound flag kept on the ad utility.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.List;

class DetailAdLoadListener implements NativeADUnifiedListener {
    /**
     * Owns the isSound flag that is read here and toggled by the sound click listener, and
     * provides the statistics call.
     */
    final ADDeatailADutils adUtils;
    final Context context;
    final String adName;
    final String adPlayId;
    final ADRecursionCallHelper adCallHelper;
    final NewAdSubstituteAll newAdSubstituteAll;
    final ArrayList adLists;
    final ViewGroup rootView;
    /**
     * Layout holding the ad frame, media view and cover image; the media listener makes it visible
     * once a video has loaded.
     */
    final View inflateView;

    DetailAdLoadListener(final ADDeatailADutils adUtils, final Context context, final String adName, final String adPlayId, final ADRecursionCallHelper adCallHelper, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList adLists, final ViewGroup rootView, final View inflateView) {
        this.adUtils = adUtils;
        this.context = context;
        this.adName = adName;
        this.adPlayId = adPlayId;
        this.adCallHelper = adCallHelper;
        this.newAdSubstituteAll = newAdSubstituteAll;
        this.adLists = adLists;
        this.rootView = rootView;
        this.inflateView = inflateView;
    }

    public void onADLoaded(final List<NativeUnifiedADData> list) {
        // Null and empty lists take the same error path with code 404; otherwise only the first ad
        // is used and any others are ignored.
        if (list != null && list.size() > 0) {
            this.rootView.setVisibility(View.VISIBLE);
            this.adCallHelper.showSucceed(this.newAdSubstituteAll, this.adLists);
            this.adUtils.adStatistics(this.context, this.adName, ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, this.adPlayId);
            final View inflate = View.inflate(this.context, R.layout.video_ad_item_player, null);
            final ImageView imageView = inflate.findViewById(R.id.sound);
            final ViewGroup viewGroup = this.inflateView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
            // Clearing the frame first keeps a reload from stacking a second player item on top of
            // an earlier one.
            viewGroup.removeAllViews();
            viewGroup.addView(inflate);
            final MediaView mediaView = this.inflateView.findViewById(R.id.gdt_media_view);
            final View viewById2 = this.inflateView.findViewById(R.id.iv_ad);
            final AQuery aQuery = new AQuery(viewGroup.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
            final NativeAdContainer nativeAdContainer = viewGroup.findViewById(R.id.native_ad_container);
            // Height keeps a 518:290 ratio to screen width with integer division, e.g. a width of
            // 1080 gives 1080*290/518 = 604.
            nativeAdContainer.getLayoutParams().width = AppUtils.getScreenWidth();
            nativeAdContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 290 / 518;
            // Both locals refer to the same first ad; the sound and media listeners receive it
            // under each name.
            final NativeUnifiedADData nativeUnifiedADData = list.get(0);
            final NativeUnifiedADData nativeUnifiedADData2 = list.get(0);
            final String imgUrl = nativeUnifiedADData2.getImgUrl();
            final Button button = viewGroup.findViewById(R.id.ad_btn);
            aQuery.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
            // Each load sets the shared flag back to true, which the video options below read as
            // autoplay muted, so every new ad starts silent with the closed-sound icon.
            this.adUtils.isSound = true;
            imageView.setBackgroundResource(R.drawable.sound_close);
            imageView.setOnClickListener(new DetailAdSoundClickListener(this, imageView, nativeUnifiedADData2, mediaView, nativeUnifiedADData));
            // Only the media view, the cover image and the button are registered as clickable
            // areas of the container.
            final ArrayList<View> list2 = new ArrayList<View>();
            list2.add(mediaView);
            list2.add(viewById2);
            list2.add(button);
            nativeUnifiedADData2.bindAdToView(this.context, nativeAdContainer, null, list2);
            // The custom download dialog is attached only when both the verification start flag
            // and the static dialog switch are on.
            if (ADVerificationUtils.getIsVFUStarts(this.context) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                nativeUnifiedADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            // Image ads get no media binding, so the cover image loaded above is all that shows
            // and no media listener is created for them.
            if (nativeUnifiedADData2.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                LogUtil.d("加载视频广告");
                nativeUnifiedADData2.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(this.adUtils.isSound).setNeedCoverImage(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setDetailPageMuted(false).setEnableDetailPage(true).build(), new DetailAdMediaListener(this, nativeUnifiedADData));
            }
            else {
                LogUtil.d("加载图片广告");
            }
        }
        else {
            this.adCallHelper.showError("404", "广告列表为空", this.newAdSubstituteAll, this.adLists);
        }
    }
    
    public void onNoAD(final AdError adError) {
        LogUtil.log("v广告加载失败" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg());
        // The failure detail joins play id, error code and message with underscores, e.g. play id
        // p1 and code 7 give p1_7_ followed by the message.
        this.adUtils.adStatistics(this.context, this.adName, ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, this.adPlayId, this.adPlayId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
        this.adCallHelper.showError("" + adError.getErrorCode(), adError.getErrorMsg(), this.newAdSubstituteAll, this.adLists);
    }
}
