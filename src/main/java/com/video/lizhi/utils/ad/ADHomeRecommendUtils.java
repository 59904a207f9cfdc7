/*
 * Fills a home-feed recommendation slot with a native ad by trying a list of ad-source entries in
 * order until one of them shows. loadAllAdList takes and removes the head entry, applies a test
 * filter, a global off switch and an SDK-level check, then dispatches by company id to the GDT or
 * CSJ loader. Each loader reports failure through an ADCallHelper whose showError calls
 * loadAllAdList again on the shortened list, and when the list runs out the slot is emptied and
 * hidden. Both loaders record request, success, failure, show and click events under the
 * "adColumnV" key, and both let the user dismiss the slot through the caller's removeCall. The
 * instance is a shared singleton, so its isSound field is shared by every GDT slot it loads.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADHomeRecommendUtils extends ADBaseUtils {
    /**
     * Lazily created single instance; because every caller gets this same object, instance fields
     * such as isSound are shared across all slots.
     */
    private static ADHomeRecommendUtils utils;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADHomeRecommendUtils ins() {
        if (utils == null) {
            utils = new ADHomeRecommendUtils();
        }
        return utils;
    }
    /**
     * Consumes finalMADList: each call removes its head entry, so the caller's list shrinks as
     * sources fail and is empty once every source has failed. position is only used as the key
     * under which the CSJ path stores its rendered view in mViewMap.
     */
    public void loadAllAdList(Context mContext, ViewGroup rl_Ad_video, int position, HashMap<Integer,View> mViewMap, removeCall mremoveCall, ArrayList<NewAdSubstituteAll> finalMADList) {
        
        // End of the waterfall. It is reached directly on an empty or null list, or after every
        // entry has been skipped or failed. An AD_ALL_ERROR event is uploaded, and the container
        // is cleared and hidden so no blank space stays in the feed.
        if (finalMADList==null||finalMADList.size()==0){
            LogUtil.d("AD_RELOAD_END");
            HashMap<String,String> mHashMap=new HashMap();
            mHashMap.put("ad_name","首页为你推荐");
            UMUpLog.upLog(mContext,"AD_ALL_ERROR",mHashMap);
            rl_Ad_video.removeAllViews();
            rl_Ad_video.setVisibility(View.GONE);
            return;
        }
        
        // The slot stays hidden while a source loads; the loaders make it visible only once they
        // have an ad.
        rl_Ad_video.setVisibility(View.GONE);
        NewAdSubstituteAll all = finalMADList.get(0);
        // The head is removed before loading so that the recursive retry in showError sees the
        // next entry. Example: for entries ["1","2","5"], a GDT failure retries with ["2","5"],
        // and a CSJ failure then retries with ["5"]. The default branch rejects "5" and the next
        // call hits the empty case.
        finalMADList.remove(all);
        // Every skip or load failure below goes through this showError, which recurses with the
        // same, now shorter, list. The recursion depth is therefore bounded by the number of
        // entries.
        ADCallHelper callHelper = new ADCallHelper(null) {
            @Override
            public void showError(String msg) {
                super.showError(msg);
                LogUtil.d("logADs----失败信息流 AD" + msg);
                loadAllAdList(mContext,rl_Ad_video,position, mViewMap, mremoveCall, finalMADList);
            }
        };
        // Test filter: when registered and a positive test_ad is stored, only entries whose
        // company id parses to that number are tried. For example, test_ad 2 skips every "1"
        // entry. The company id must be a decimal integer string here, or Integer.parseInt throws
        // NumberFormatException.
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (test_ad > 0) {
                if (test_ad != Integer.parseInt(all.getAd_company_id())) {
                    callHelper.showError("");
                    return;
                }
            }
        }
        // With clean_AD set, every entry is skipped in turn, so the list drains into the empty
        // case and the slot ends hidden.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            callHelper.showError("");
            return;
        }
        LogUtil.print("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载列表项信息流 AD" + AdSdkUtils.getAdTypeName(all.getAd_company_id()) + "---" + all.getCode_id());
        // Entries whose SDK cannot run on this Android level are skipped with the message "版本过低"
        // instead of being requested.
        if (!AdSdkUtils.isSdkAboveLollipopForType(all.getAd_company_id())) {
            callHelper.showError("版本过低");
            return;
        }
        // Only company ids "1" (GDT) and "2" (CSJ) have loaders; any other id falls through to the
        // next entry.
        switch (all.getAd_company_id()) {
            case "1":
                loadRecommendGDTAd(mContext, rl_Ad_video, position, mViewMap, mremoveCall,all,  callHelper);
                break;
            case "2":
                loadRecommendCSJAd(mContext, rl_Ad_video, position, mViewMap, mremoveCall,all,  callHelper);
                break;
            default:
                callHelper.showError("");
                break;

        }


    }
    /**
     * Precondition: mContext must be an Activity, because it is cast to Activity for the dislike
     * callback. init runs first so the adNative used below is prepared for this context. Failures
     * at load or render time call adCallHelper.showError, which advances the waterfall.
     */
    public void loadRecommendCSJAd(final Context mContext, final ViewGroup rl_Ad_video, final int position, final HashMap<Integer,View> mViewMap, final removeCall mremoveCall, final NewAdSubstituteAll mNewAdSubstituteAll, final ADCallHelper adCallHelper) {
        init(mContext);
        final String postid = mNewAdSubstituteAll.getCode_id();
        // The screen width, after DensityUtil.px2dip, is passed as the accepted express width, and
        // the height is passed as 0. The 640x320 image size applies separately through
        // setImageAcceptedSize.
        int screenWidth = DensityUtil.px2dip(mContext, AppUtils.getScreenWidth());
        int height = 0;
        int acceptHeight =320;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize((float) screenWidth, height)
                .setImageAcceptedSize(640, acceptHeight)
                .build();
        adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request, ADType.CSJ, postid);
        // The container is cleared before the request, so content from an earlier fill does not
        // remain while this source loads.
        rl_Ad_video.removeAllViews();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("新栏目插入error" + code + "_" + message + postid);
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid,code + "_" + message + postid);
                adCallHelper.showError(message);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is recorded and passed to showError, so the waterfall tries the
                // next entry.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request_faild, ADType.CSJ, postid, 0 + "_" + "没请求下来广告");
                    adCallHelper.showError("没请求下来广告");
                    return;
                }
                // The slot is shown as soon as an ad arrives, before rendering, and render
                // callbacks then fill it or fall back.
                rl_Ad_video.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request_success, ADType.CSJ, postid);
                TTNativeExpressAd fAd = ads.get(0);
                // Choosing a dislike reason only empties the container; it neither hides the slot
                // nor calls removeCall.
                fAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        rl_Ad_video.removeAllViews();
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                fAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {


                    }

                    @Override
                    public void onVideoError(int i, int i1) {

                    }

                    @Override
                    public void onVideoAdStartPlay() {

                    }
                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                fAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, "adColumnV",ADStatisticsType.ad_click, ADType.CSJ, postid);
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    // A render failure is recorded and falls back to the next entry.
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, "adColumnV",ADStatisticsType.ad_visiable_faild, ADType.CSJ, postid);
                        adCallHelper.showError(s);
                    }

                    @Override
                    public void onRenderSuccess(View mAdView, float v, float v1) {
                        adStatistics(mContext, "adColumnV",ADStatisticsType.ad_visiable_success, ADType.CSJ, postid);
                        // The rendered view replaces whatever the container held. The close button
                        // is added only when show_close_btn is 1, so its listener below only takes
                        // effect in that case.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(mAdView);
                        View adXView = View.inflate(mContext, R.layout.x_ad, null);
                        if (mNewAdSubstituteAll.getShow_close_btn() == 1) {
                            rl_Ad_video.addView(adXView);
                        }
                        adXView.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal itself is left to the caller's removeCall; this code
                                // only reports the tap as a click_close_ad event with adtype 8.
                                mremoveCall.remove();
                                HashMap<String,String> param=new HashMap<String,String>();
                                param.put("adtype","8");
                                UMUpLog.upLog(mContext,"click_close_ad",param);
                            }
                        });
                        // The rendered view is cached under this feed position, replacing any
                        // earlier view stored for the same position.
                        mViewMap.put(position, mAdView);
                        rl_Ad_video.setVisibility(View.VISIBLE);
                    }
                });
                // Rendering is what triggers onRenderSuccess or onRenderFail; without this call
                // the loaded ad would never be placed in the container.
                fAd.render();
            }
        });

    }

    /**
     * Callback the feed supplies to remove this slot; both loaders call it when the close button
     * is tapped.
     */
    public interface removeCall{
        void remove();
    }
    /**
     * True means muted, since it is passed straight to setAutoPlayMuted. As a field of the
     * singleton it is shared by all GDT slots, and each GDT load resets it to true.
     */
    boolean isSound=true;
    /**
     * Unlike the CSJ path, this adds an item view and the optional close button at once, without
     * clearing the container first. The ad content is filled into that item view when onADLoaded
     * arrives.
     */
    public void loadRecommendGDTAd(Context mContext, ViewGroup rl_Ad_video, int position, HashMap<Integer,View> mViewMap, final removeCall mremoveCall, NewAdSubstituteAll all, ADCallHelper adCallHelper) {

        View itemView = View.inflate(mContext, R.layout.list_video_item, null);
        // The item is added to the container before its layout params are read below. An inflated
        // view with no root has no params until addView supplies default ones, so reading them
        // earlier would return null.
        rl_Ad_video.addView(itemView);

        View adXView = View.inflate(mContext, R.layout.x_ad, null);
        if (all.getShow_close_btn() == 1) {
            rl_Ad_video.addView(adXView);
        }
        adXView.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mremoveCall.remove();
                HashMap<String,String> param=new HashMap<String,String>();
                param.put("adtype","8");
                UMUpLog.upLog(mContext,"click_close_ad",param);
            }
        });

        init(mContext);

        String finalAdPlayId = all.getCode_id();

        // Sizing example for a 1080 px wide screen: in portrait the item is 1080 wide and
        // 1080*11/16 = 742 px tall, after integer division. In any other orientation it takes the
        // full screen width and height.
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            itemView.getLayoutParams().width = AppUtils.getScreenWidth();
            itemView.getLayoutParams().height = AppUtils.getScreenHeight();
        } else {
            itemView.getLayoutParams().height = (AppUtils.getScreenWidth() * 11) / 16;
            itemView.getLayoutParams().width = AppUtils.getScreenWidth();

        }
        LogUtil.d("v打印加载ID：" + finalAdPlayId);

        adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request, ADType.GDT, finalAdPlayId);
        // The listener methods run only after loadData at the end of this method starts the
        // request.
        final NativeUnifiedAD ad = new NativeUnifiedAD(mContext, finalAdPlayId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.print("v广告加载失败" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg());
                adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request_faild, ADType.GDT, finalAdPlayId, finalAdPlayId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorMsg());
            }
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty list calls showError, so the waterfall goes on.
                if (list == null || list.size() <= 0) {
                    adCallHelper.showError("");
                    return;
                }
                rl_Ad_video.setVisibility(View.VISIBLE);

                adStatistics(mContext, "adColumnV",ADStatisticsType.ad_request_success, ADType.GDT, finalAdPlayId);
                // The player layout goes inside the item's own rl_Ad_video group. The MediaView is
                // looked up through itemView only after this insertion, because it comes from the
                // player layout.
                View itemMediaView = View.inflate(mContext, R.layout.video_ad_item_player, null);
                ImageView sound = itemMediaView.findViewById(R.id.sound);

                ViewGroup adVideoGroup = itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                adVideoGroup.removeAllViews();
                adVideoGroup.addView(itemMediaView);
                final MediaView mMediaView = itemView.findViewById(R.id.gdt_media_view);
                AQuery aQuery = new AQuery(adVideoGroup.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                NativeAdContainer native_ad_container = adVideoGroup.findViewById(R.id.native_ad_container);
                native_ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
                // The ad container is sized to the screen width at a 518:290 ratio. For example, a
                // 1080 px width gives a height of 1080*290/518 = 604 px.
                native_ad_container.getLayoutParams().height = (AppUtils.getScreenWidth() * 290) / 518;
                final NativeUnifiedADData mNativeExpressADView = list.get(0);
                // Both variables refer to the same first ad object from the list, and only one ad
                // is requested.
                final NativeUnifiedADData mNativeExpressADView1 = list.get(0);
                String imgUrl = mNativeExpressADView1.getImgUrl();
                Button ad_btn = adVideoGroup.findViewById(R.id.ad_btn);
                aQuery.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                // Every new GDT slot starts muted, showing the sound_close icon. Because the flag
                // is shared, this also resets the state for slots loaded earlier.
                isSound=true;
                if (true) {
                   //静音
                        sound.setBackgroundResource(R.drawable.sound_close);
                        sound.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping flips the flag and rebinds the media view with the new
                                // mute setting. The icon shown here matches the mute setting.
                                if (!isSound) {
                                    isSound = true;
                                    sound.setBackgroundResource(R.drawable.sound_close);
                                } else {
                                    isSound = false;
                                    sound.setBackgroundResource(R.drawable.sound_open);
                                }
                                VideoOption.Builder builder = new VideoOption.Builder();
                                builder.setAutoPlayMuted(isSound);
                                builder.setNeedCoverImage(true);
                                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                                builder.setDetailPageMuted(false);
                                VideoOption videoOption = builder.build();
                                // The rebind uses the toggled mute setting but does not enable the
                                // detail page. Its listener also neither reveals itemView on load
                                // nor posts the resume event, unlike the first bind below.
                                mNativeExpressADView1.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                                    @Override
                                    public void onVideoInit() {

                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        LogUtil.print("onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        LogUtil.print("onVideoReady");

                                    }

                                    @Override
                                    public void onVideoLoaded(int i) {
                                        LogUtil.print("onVideoLoaded: ");

                                    }

                                    @Override
                                    public void onVideoStart() {
                                        LogUtil.print("onVideoStart");

                                    }

                                    @Override
                                    public void onVideoPause() {
                                        LogUtil.print("onVideoPause: ==" + ActivityUtil.getTopActivityName(mContext));
                                        // On pause, playback is resumed right away unless the top
                                        // activity name contains "PortraitADActivity" or
                                        // "launcher". In those cases an EventBus message with id
                                        // 2358 is posted instead.
                                        if (!ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity")&&!ActivityUtil.getTopActivityName(mContext).contains("launcher")) {
                                            if (mNativeExpressADView != null) {
                                                mNativeExpressADView.resume();
                                            }
                                        } else {
                                            EventBus.getInstance().post(2358, 0, 0, null);

                                        }

                                    }

                                    @Override
                                    public void onVideoResume() {
                                        LogUtil.print("onVideoResume: ");

                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        LogUtil.print("onVideoCompleted: ");

                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        LogUtil.print("onVideoError: ");

                                    }

                                    @Override
                                    public void onVideoStop() {
                                        LogUtil.print("onVideoStop");

                                    }

                                    @Override
                                    public void onVideoClicked() {
                                        LogUtil.print("onVideoClicked");

                                    }
                                });
                            }
                        });

                    // Only the MediaView is registered as a click view, together with the native
                    // container, for the SDK's click handling.
                    ArrayList<View> ad_click_list = new ArrayList<>();
                    ad_click_list.add(mMediaView);
                    mNativeExpressADView.bindAdToView(mContext, native_ad_container, null, ad_click_list);
                    String s = WalleChannelReader.getChannel(mContext);
                    if (TextUtils.isEmpty(s)) {
                        s = DeviceUtil.getChannelName(mContext, "101");
                    } else {
                        s = WalleChannelReader.getChannel(mContext);
                    }


                    // The custom download confirmation listener is attached only when both the
                    // verification check and the USE_CUSTOM_DIALOG flag allow it.
                    if (ADVerificationUtils.getIsVFUStarts(mContext)) {
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            mNativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                    // Only video-pattern ads get a MediaView binding. Other patterns rely on the
                    // image loaded into iv_ad above, and this branch only logs.
                    if (mNativeExpressADView.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        VideoOption.Builder builder = new VideoOption.Builder();
                        // Starts muted because isSound was just reset to true, matching the
                        // sound_close icon set above.
                        builder.setAutoPlayMuted(isSound);
                        builder.setNeedCoverImage(true);
                        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                        builder.setDetailPageMuted(false);
                        builder.setEnableDetailPage(true);
                        VideoOption videoOption = builder.build();
                      
                        mNativeExpressADView.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtil.print("onVideoLoading: ");
                            }

                            @Override
                            public void onVideoReady() {
                                LogUtil.print("onVideoReady");

                            }

                            @Override
                            public void onVideoLoaded(int i) {
                                LogUtil.print("onVideoLoaded: ");
                                // The item view is made visible again once the video data has
                                // loaded.
                                itemView.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onVideoStart() {
                                LogUtil.print("onVideoStart");

                            }

                            @Override
                            public void onVideoPause() {
                                LogUtil.print("onVideoPause: ==" + ActivityUtil.getTopActivityName(mContext));
                                // Same rule as the rebind listener: playback continues unless a
                                // portrait ad activity or the launcher is on top, in which case
                                // event 2358 is posted.
                                if (!ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity")&&!ActivityUtil.getTopActivityName(mContext).contains("launcher")) {
                                    if (mNativeExpressADView != null) {
                                        mNativeExpressADView.resume();
                                    }
                                } else {
                                    EventBus.getInstance().post(2358, 0, 0, null);

                                }

                            }

                            @Override
                            public void onVideoResume() {
                                // When playback resumes while the top activity name contains
                                // PortraitADActivity or TVParticularsActivity, event 2357 is
                                // posted.
                                if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity") || ActivityUtil.getTopActivityName(mContext).contains("TVParticularsActivity")) {
                                    EventBus.getInstance().post(2357, 0, 0, null);

                                }
                                LogUtil.print("onVideoResume: " + ActivityUtil.getTopActivityName(mContext));

                            }

                            @Override
                            public void onVideoCompleted() {
                                LogUtil.print("onVideoCompleted: ");

                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                LogUtil.print("onVideoError: ");

                            }

                            @Override
                            public void onVideoStop() {
                                LogUtil.print("onVideoStop");

                            }

                            @Override
                            public void onVideoClicked() {
                                LogUtil.print("onVideoClicked");

                            }
                        });
                    } else {
                        LogUtil.print("vmSplashAdListener");
                    }
                    mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtil.print("v广告成功展示");
                            // Exposure is what counts as a successful show for this source, so the
                            // slot is made visible and ad_visiable_success is recorded here rather
                            // than at load time.
                            rl_Ad_video.setVisibility(View.VISIBLE);
                            adStatistics(mContext, "adColumnV",ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdPlayId);
                        }

                        @Override
                        public void onADClicked() {
                            LogUtil.print("v广告点击");
                            adStatistics(mContext, "adColumnV",ADStatisticsType.ad_click, ADType.GDT, finalAdPlayId);
                        }

                        @Override
                        public void onADError(AdError error) {
                            // A display error is only recorded and logged. It does not call
                            // showError, so the waterfall does not move on to the next entry from
                            // here.
                            adStatistics(mContext, "adColumnV",ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdPlayId, error.getErrorCode() + "");
                            LogUtil.print("v广告展示失败" + "," + "code" + error.getErrorCode() + ", msg =" + error.getErrorMsg());
                        }

                        @Override
                        public void onADStatusChanged() {
                            // When the ad's status changes, the action button text and state are
                            // refreshed from the current ad data.
                            updateAdAction(ad_btn, mNativeExpressADView);
                        }
                    });
                    // Sets the button once for the initial state, before any status change
                    // arrives.
                    updateAdAction(ad_btn, mNativeExpressADView);
                    LogUtil.d("aaaaaaaaaaaa" ,(mNativeExpressADView.getAdPatternType() == AdPatternType.NATIVE_VIDEO)+"");
                    LogUtil.d("aaaaaaaaaaaa" ,mNativeExpressADView.getAdPatternType()+"");

                }
            }
        });
        // Starts the request for one ad, and the listener above receives the result.
        ad.loadData(1);

    }
}
