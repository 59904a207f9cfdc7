package com.video.lizhi.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 GDT广告回调相关
 */
class GdtNativeAdListener implements NativeADUnifiedListener {

    final ADlistUtils adListUtils;
    final Context context;
    final ADRecursionCallHelper adCallHelper;
    final String adName;
    final NewAdSubstituteAll newAdSubstituteAll;
    final ArrayList adList;
    final int position;
    final HashMap map;
    final ViewGroup rootView;
    final String adPlayId;
    final View inflate;

    GdtNativeAdListener(ADlistUtils utils, Context context, String adName, String adPlayId, ADRecursionCallHelper adCallHelper, NewAdSubstituteAll newAdSubstituteAll, ArrayList adList, HashMap map, int pos, View inflate, ViewGroup rootView) {
        this.adListUtils = utils;
        this.context = context;
        this.adName = adName;
        this.adPlayId = adPlayId;
        this.adCallHelper = adCallHelper;
        this.newAdSubstituteAll = newAdSubstituteAll;
        this.adList = adList;
        this.map = map;
        this.position = pos;
        this.inflate = inflate;
        this.rootView = rootView;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            map.put(position, inflate);
            rootView.setVisibility(View.VISIBLE);
            adListUtils.adStatistics(context, adName, ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, adPlayId);
            View view = View.inflate(context, R.layout.video_ad_item_player, null);
            ImageView sound = (ImageView) view.findViewById(R.id.sound);
            ViewGroup video = (ViewGroup) inflate.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
            video.removeAllViews();
            video.addView(view);
            MediaView mediaView = (MediaView) inflate.findViewById(R.id.gdt_media_view);
            View onClickView = inflate.findViewById(R.id.iv_ad);
            AQuery mAq = new AQuery(video.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
            NativeAdContainer mContainer = (NativeAdContainer) video.findViewById(R.id.native_ad_container);
            mContainer.getLayoutParams().width = AppUtils.getScreenWidth();
            mContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 290 / 518;
            final NativeUnifiedADData mNativeUnifiedADData = list.get(0);
            NativeUnifiedADData mNativeUnifiedADData1 = list.get(0);
            String imgUrl = mNativeUnifiedADData1.getImgUrl();
            Button button = (Button) video.findViewById(R.id.ad_btn);
            mAq.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
            adListUtils.isSound = true;//腾讯广告是否是静音，false = 不静音
            if (true) {
                sound.setBackgroundResource(R.drawable.sound_colse);
                sound.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (adListUtils.isSound) {
                            sound.setBackgroundResource(R.drawable.sound_open);
                            mediaView.setVolumeOn(true);
                            mNativeUnifiedADData1.enableVoiceVideo(true);
                            adListUtils.isSound = false;
                        } else {
                            sound.setBackgroundResource(R.drawable.sound_colse);
                            mediaView.setVolumeOn(false);
                            mNativeUnifiedADData1.enableVoiceVideo(false);
                            adListUtils.isSound = true;
                        }
                    }
                });
                List<View> clickViews;
                clickViews = new ArrayList<View>();
                clickViews.add(mediaView);
                clickViews.add(onClickView);
                clickViews.add(button);
                mNativeUnifiedADData1.bindAdToView(context, mContainer, null, clickViews);
                //获取vfu开关
                if (ADVerificationUtils.getIsVFUStarts(context) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    //下载二次确认弹窗
                    mNativeUnifiedADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                adCallHelper.showSucceed(newAdSubstituteAll, adList);

                if (mNativeUnifiedADData1.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    LogUtil.d("加载视频广告");

                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayMuted(adListUtils.isSound)
                            .setNeedCoverImage(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                            .setDetailPageMuted(false).setEnableDetailPage(true);
                    VideoOption videoOption = builder.build();
                    mNativeUnifiedADData1.bindMediaView(mediaView, videoOption,
                            new NativeADMediaListener() {

                                @Override
                                public void onVideoInit() {
                                }

                                @Override
                                public void onVideoLoading() {
                                }

                                @Override
                                public void onVideoReady() {
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                }

                                @Override
                                public void onVideoStart() {
                                }

                                @Override
                                public void onVideoPause() {
                                }

                                @Override
                                public void onVideoResume() {
                                }

                                @Override
                                public void onVideoCompleted() {
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                }

                                @Override
                                public void onVideoStop() {
                                }

                                @Override
                                public void onVideoClicked() {
                                }
                            });

                } else {
                    LogUtil.d("加载图片广告");
                }

            }
        } else {
            adCallHelper.showError("404", "广告列表为空", newAdSubstituteAll, adList);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.e(("v广告加载失败") + error.getErrorCode() + (",  msg=") + error.getErrorMsg());
        adListUtils.adStatistics(context, adName, ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, adPlayId, adPlayId + "_" + error.getErrorCode() + "_" + error.getErrorMsg());
        adCallHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), newAdSubstituteAll, adList);
    }
}
