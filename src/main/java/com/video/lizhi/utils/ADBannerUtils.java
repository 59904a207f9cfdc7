/*
 * Fills a banner container by walking an ordered list of ad sources until one of them shows. Each
 * call takes and removes the first entry of the list. It then hands that entry to the GDT loader
 * for company id "1", the CSJ loader for "2", or ADQtAndSteamAdutils for any other id. A loader
 * that fails calls showError on the ADRecursionCallHelper, which in the three-argument entry point
 * loads the next entry from the same, now shorter list. An empty list ends the chain, logs an
 * AD_ALL_ERROR event and hides the container, while request, success, exposure and click counts go
 * through adStatistics under the name adBanner.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.LogUtil;
import com.aldano.library.c.c.EventBus;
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
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *banner广告管理
 */
public class ADBannerUtils  extends ADBaseUtils {
   /**
    * Single shared instance, so the adNative, isSound and mADQtAndSteamAdutils fields are shared
    * by every banner load made through ins().
    */
   private static  ADBannerUtils utils=null;
    /**
     * Creates the instance lazily on the first call, without synchronization, and returns that
     * same object on later calls.
     */
    public static ADBannerUtils ins(){
        if (utils==null){
            utils=new ADBannerUtils();
        }
        return  utils;
    }

    /**
     * Handles every company id other than "1" and "2", and is also used to set the source icon on
     * the container once a load succeeds.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();
    /**
     * Event name passed to adStatistics by the GDT path; the CSJ path passes the same literal
     * "adBanner" directly.
     */
    String adName="adBanner";

    /**
     * 轮询获取广告
     * @param mContext
     * @param rl_Ad_video
     * @param mADList
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video, final ArrayList<NewAdSubstituteAll> mADList){
        // Builds the helper that drives the chain: each error is first passed to the base helper,
        // then this class's four-argument method is called again with the list the failing step
        // already shortened. Passing this keeps one helper for every step, so entries are tried in
        // order until one shows or the list runs out.
        loadAllAdList(mContext,rl_Ad_video,mADList,new ADRecursionCallHelper(null,mADList){
            @Override
            public void showError(String code, String msg, NewAdSubstituteAll nowAdData, ArrayList<NewAdSubstituteAll> mADList1) {
                super.showError(code, msg, nowAdData, mADList1);
                loadAllAdList(mContext, rl_Ad_video, mADList1, this);
            }
            @Override
            public void showSucceed(NewAdSubstituteAll nowAdData, ArrayList<NewAdSubstituteAll> mADList1) {
                // The chain stops on success because showSucceed does not recurse; the winning
                // entry's company id is passed to setAdIco for the container.
                super.showSucceed(nowAdData, mADList1);
                if (mADQtAndSteamAdutils!=null){
                    mADQtAndSteamAdutils.setAdIco(rl_Ad_video,nowAdData.getAd_company_id());
                }
            }
        });
    }
    /**
     * Created from the first context that reaches the CSJ path and reused for every later CSJ
     * request.
     */
    TTAdNative adNative;
    /**
     * One step of the chain. The caller's list is consumed: its head is removed before loading, so
     * a failure callback that recurses with the same list moves on to the next entry. The helper
     * must not be null, since it is called on every path that ends the chain.
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper){
        // A null or empty list means every source has been tried: report the all-failed event, end
        // the chain, then clear and hide the container so no stale ad or blank space stays on
        // screen.
        if (mADList==null||mADList.size()==0){
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> map_show = new HashMap<>();
            map_show.put("ad_name", "首页banner");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map_show);
            adCallHelper.showErrorEnd();
            rl_Ad_video.removeAllViews();
            rl_Ad_video.setVisibility(View.GONE);
            return;
        }
        // Take and drop the head of the list; list order is the priority order in which sources
        // are tried.
        final NewAdSubstituteAll mNewAdSubstituteAll=mADList.get(0);
        mADList.remove(mNewAdSubstituteAll);
        String adTypeA= mNewAdSubstituteAll.getAd_company_id();
        // Test override, active only when AppUtils.isRegistered is true: a positive test_ad
        // preference value picks a company id.
        if (AppUtils.isRegistered){
            int iAd=PreferenceHelper.ins().getIntShareData("test_ad",0);
            // With AdSdkUtils.adTypeA at 0 the entry is rewritten to the forced company and its
            // code id cleared, except that the value 19 leaves the entry unchanged. For example,
            // test_ad 2 turns an entry with company "1" into a CSJ load with a null code id.
            if (AdSdkUtils.adTypeA==0) {
                if (iAd>0){
                    String iAdAdd=String.valueOf(iAd);
                    if (!TextUtils.equals(iAdAdd,"19")){
                        mNewAdSubstituteAll.setAd_company_id(iAdAdd);
                        mNewAdSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告"+iAdAdd);
                }
            }else {
                // Otherwise entries whose company differs from the forced one are skipped by
                // recursing straight to the next entry, with no statistics. For example, test_ad 1
                // with entries "2" then "1" skips the first and loads the second. Company ids must
                // be numeric strings here or Integer.parseInt throws.
                if (iAd>0){
                    if (iAd!= Integer.parseInt(adTypeA)){
                        loadAllAdList(mContext, rl_Ad_video, mADList, adCallHelper);
                        return;
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告"+adTypeA);
                }
            }
        }
        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载" +"bannner" + " AD" + AdSdkUtils.getAdTypeName(mNewAdSubstituteAll.getAd_company_id())+"---"+ mNewAdSubstituteAll.getCode_id());
        // A source the device cannot run is reported as error -400, which in the chain moves on to
        // the next entry.
        if (!AdSdkUtils.isSdkAboveLollipopForType(mNewAdSubstituteAll.getAd_company_id())) {
            adCallHelper.showError("-400", "版本过低",mNewAdSubstituteAll,mADList);
            return;
        }
        // clean_AD set to true ends the whole chain at once. Unlike the empty-list case, the
        // container is neither cleared nor hidden here. This check runs after the version check,
        // so an unsupported head entry reports -400 first.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD",false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        // Dispatch on the company id string; each loader reports its outcome back through
        // adCallHelper.
        switch (mNewAdSubstituteAll.getAd_company_id()){
            case "1"://广点通
                loadRecommendGDTAd(mContext,rl_Ad_video,mNewAdSubstituteAll,mADList,adCallHelper);
                break;
            case "2"://穿山甲
                loadRecommendCSJAd(mContext, rl_Ad_video, mNewAdSubstituteAll,mADList,adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(mContext, mNewAdSubstituteAll, mADList, adCallHelper, rl_Ad_video);
                break;
        }
    }

    /**
     * 穿山甲
     * @param mContext
     * @param rl_Ad_video
     * @param mNewAdSubstituteAll
     */
    public void loadRecommendCSJAd(final Context mContext, final ViewGroup rl_Ad_video, final NewAdSubstituteAll mNewAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // Loads one CSJ express ad into a freshly inflated holder. Success is reported in onAdShow
        // after rendering, not when the ad data arrives. The holder is added to the container only
        // in onRenderSuccess, so a failed load or render leaves the container as it was.
        LogUtil.d("加载bannner CSJ");
        final View inflate = View.inflate(mContext, R.layout.main_header_ad_item_csj, null);
        if (adNative==null){
            adNative = TTAdSdk.getAdManager().createAdNative(mContext);
        }
        final FrameLayout rl_ad_item = inflate.findViewById(R.id.rl_ad_item);
        // The holder keeps a 178:100 ratio from the screen width; a 1080 px screen gives
        // 1080*100/178 = 606 px high with integer division.
        rl_ad_item.getLayoutParams().width = AppUtils.getScreenWidth();
        rl_ad_item.getLayoutParams().height = AppUtils.getScreenWidth()*100/178;
        // The express size asked of the SDK uses the same ratio in dp: a 1080 px screen at density
        // 3 is 360 dp wide and about 202 dp high. Deep links are allowed only while
        // AppUtils.isHistoryLoaded is true, and one ad is requested.
        final String codeId = mNewAdSubstituteAll.getCode_id();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.pxToDp(mContext, AppUtils.getScreenWidth()),DensityUtil.pxToDp(mContext, AppUtils.getScreenWidth())*100/178)
                .build();

        ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ,codeId);
        //请求广告
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                LogUtil.d("bannner AD="+code+"_"+message+mNewAdSubstituteAll.getCode_id());
                // Clears the holder, which is not yet in the container, then lets the chain move
                // on; the failure stat carries code_message.
                rl_ad_item.removeAllViews();
                adCallHelper.showError(code+"", message,mNewAdSubstituteAll,mADList);
                ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ,codeId,code+"_"+message);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                LogUtil.d("size="+ads.size());
                // An empty result reports an error so the chain moves on to the next entry. The
                // size is logged before this check.
                if (ads == null || ads.size() == 0) {
                    adCallHelper.showError("-1", "no ad",mNewAdSubstituteAll,mADList);
                    return;
                }
                ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ,codeId);
                // Only the first returned ad is used.
                TTNativeExpressAd mTTAd = ads.get(0);
                LogUtil.d("onNativeExpressAdLoad");
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ,codeId);
                        LogUtil.d("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d("onAdShow");
                        // Success is counted on the first show, and the chain ends here.
                        adCallHelper.showSucceed(mNewAdSubstituteAll,mADList);
                        ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ,codeId);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is treated like a load failure and moves the chain to
                        // the next entry.
                        adCallHelper.showError(code+"", msg,mNewAdSubstituteAll,mADList);
                        ADBaseUtils.ins().adStatistics(mContext, "adBanner", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ,codeId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtil.d("onRenderSuccess");
                        //返回view的宽高 单位 dp
                        rl_ad_item.removeAllViews();
                        rl_ad_item.addView(view);
                        rl_Ad_video.addView(inflate);

                    }
                });
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }

    /**
     * 广点通广告
     * @param mContext
     * @param rl_Ad_video
     * @param mNewAdSubstituteAll
     */
    public void loadRecommendGDTAd(final Context mContext, ViewGroup rl_Ad_video, final NewAdSubstituteAll mNewAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {

        // Loads one GDT unified native ad into a holder that is inflated, added and sized before
        // the request. Success is reported as soon as the ad data arrives, before exposure, and
        // each successful load resets the shared isSound flag to unmuted.
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        LogUtil.d("加载bannner GDT");
        // The GDT holder is added before the request and is taken out of the container again
        // when the load fails.
        rl_Ad_video.addView(finalInflate);


        init(mContext);
        final String finalAdPlayId = mNewAdSubstituteAll.getCode_id();
        // Landscape fills the whole screen. Portrait uses a 16:11 box from the screen width, so
        // 1080 px wide gives 1080*11/16 = 742 px high.
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
            finalInflate.getLayoutParams().width = AppUtils.getScreenWidth();
            finalInflate.getLayoutParams().height = AppUtils.getScreenHeight();
        }else {//竖屏
            finalInflate.getLayoutParams().height = AppUtils.getScreenWidth()*11/16;
            finalInflate.getLayoutParams().width = AppUtils.getScreenWidth();
        }

        LogUtil.d("v打印加载ID：" + finalAdPlayId);
        adStatistics(mContext, adName, ADStatisticsType.ad_request, ADType.GDT, finalAdPlayId);


        NativeADUnifiedListener vmListUMFADListener = new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError error) {
                // The failure stat puts the code id in front of the error code and message; the
                // holder added earlier is removed before the chain moves on.
                LogUtil.log("v广告加载失败" + error.getErrorCode() + ",  msg=" + error.getErrorMsg());
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, ADType.GDT, finalAdPlayId,finalAdPlayId+"_"+error.getErrorCode()+"_"+error.getErrorMsg());
                rl_Ad_video.removeView(finalInflate);
                adCallHelper.showError(error.getErrorCode()+"", error.getErrorMsg(),mNewAdSubstituteAll,mADList);

            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list removes the holder and reports an error so the chain goes
                // on.
                if (list != null && list.size() > 0) {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_success, ADType.GDT, finalAdPlayId);
                    // Only the first ad is used; mNativeExpressADView further down is this same
                    // object.
                    NativeUnifiedADData nativeUnifiedADData = list.get(0);
                    final View adItemView = View.inflate(mContext, R.layout.video_ad_item_player, null);
                    final ImageView sound = adItemView.findViewById(R.id.sound);
                    // The player layout goes into the holder's own rl_Ad_video group, which is
                    // cleared first; the media view is looked up from the whole holder.
                    ViewGroup adVideoGroup = finalInflate.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                    adVideoGroup.removeAllViews();
                    adVideoGroup.addView(adItemView);
                    final MediaView mMediaView =  finalInflate.findViewById(R.id.gdt_media_view);
                    AQuery mAQuery = new AQuery(adVideoGroup.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                    NativeAdContainer nativeAdContainer =  adVideoGroup.findViewById(R.id.native_ad_container);
                    nativeAdContainer.getLayoutParams().width = AppUtils.getScreenWidth();
                    // The ad container keeps a 518:290 ratio, so 1080 px wide gives 1080*290/518 =
                    // 604 px high.
                    nativeAdContainer.getLayoutParams().height = AppUtils.getScreenWidth()*290/518;
                    NativeUnifiedADData mNativeExpressADView = list.get(0);
                    String path = mNativeExpressADView.getImgUrl();
                    final Button ad_btn =  adVideoGroup.findViewById(R.id.ad_btn);

                    // AQuery loads the cover image into iv_ad using the file cache but not the
                    // memory cache, with no target width and no fallback image.
                    mAQuery.id(R.id.iv_ad).image(path, false, true, 0, 0);

                    // isSound true means muted, because it feeds setAutoPlayMuted; starting at
                    // false plays sound.
                    isSound = false;
                    // Every loaded ad is bound below, as in GdtNativeAdListener: pictures, and videos
                    // (pattern type 2) with their media view; the exposure shows the container.
                    boolean isVideo = true;
                    if (isVideo){
                        // Reported before binding and before exposure, so the chain ends even if
                        // the ad never becomes visible.
                        adCallHelper.showSucceed(mNewAdSubstituteAll,mADList);
                        sound.setBackgroundResource(R.drawable.sound_open);
                        // Tapping the sound icon flips the mute flag and its icon, then binds the
                        // media view again with a VideoOption built from the new flag.
                        sound.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                                VideoOption option = builder.build();
                                mNativeExpressADView.bindMediaView(mMediaView, option, new NativeADMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        LogUtil.log("onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoLoaded(int videoDuration) {
                                        LogUtil.log("onVideoLoaded: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        LogUtil.log("onVideoReady");
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        LogUtil.log("onVideoStart");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        LogUtil.log("onVideoPause: =="+ ActivityUtil.getTopActivityName(mContext));
                                        // When the top activity name contains PortraitADActivity
                                        // or launcher, the pause is passed on as event 2358.
                                        // Otherwise the ad is resumed, so a pause under any other
                                        // screen is undone at once.
                                        if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity")||ActivityUtil.getTopActivityName(mContext).contains("launcher")){
                                            EventBus.getInstance().post(2358, 0, 0, null);
                                        }else {
                                            if (nativeUnifiedADData!=null){
                                                nativeUnifiedADData.resume();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        LogUtil.log("onVideoResume: ");
                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        LogUtil.log("onVideoCompleted: ");
                                    }

                                    @Override
                                    public void onVideoError(AdError error) {
                                        LogUtil.log("onVideoError: ");
                                    }

                                    @Override
                                    public void onVideoStop() {
                                        LogUtil.log("onVideoStop");
                                    }

                                    @Override
                                    public void onVideoClicked() {
                                        LogUtil.log("onVideoClicked");
                                    }
                                });
                            }
                        });

                        ArrayList<View> mClickableViews = new ArrayList<>();

                        // Only the media view is registered as clickable, and null is passed for
                        // the layout params argument.
                        mClickableViews.add(mMediaView);//如果是视频广告，媒体素材区域CTA按钮无需添加到 clickableViews中，投放的时候SDK会控制
                        nativeUnifiedADData.bindAdToView(mContext, nativeAdContainer, null, mClickableViews);

                        String str = TextUtils.isEmpty(WalleChannelReader.getChannel(mContext)) ? DeviceUtil.getChannelName(mContext, "101") : WalleChannelReader.getChannel(mContext);

                        // A custom download confirm dialog is attached only when verification has
                        // started and DownloadConfirmHelper.USE_CUSTOM_DIALOG is on.
                        if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            nativeUnifiedADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }

                        // Video ads are bound to the media view with sound on, since isSound is
                        // still false here, and with the detail page enabled; other pattern types
                        // only log.
                        if (mNativeExpressADView.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            VideoOption.Builder builder = new VideoOption.Builder();
                            builder.setAutoPlayMuted(isSound);//视频静音播放。  true静音  false有声音
                            builder.setNeedCoverImage(true);
                            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                            builder.setDetailPageMuted(false);
                            builder.setEnableDetailPage(true);
                            VideoOption option = builder.build();
                            NativeADMediaListener vmSplashAdListener = new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                }

                                @Override
                                public void onVideoLoading() {
                                    LogUtil.log("onVideoLoading: ");
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    LogUtil.log("onVideoLoaded: ");
                                    // The holder is made visible once the video has loaded.
                                    finalInflate.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onVideoReady() {
                                    LogUtil.log("onVideoReady");
                                }

                                @Override
                                public void onVideoStart() {
                                    LogUtil.log("onVideoStart");
                                }

                                @Override
                                public void onVideoPause() {
                                    LogUtil.log("onVideoPause: =="+ ActivityUtil.getTopActivityName(mContext));
                                    // Same pause handling as the sound-toggle binding above.
                                    if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity")||ActivityUtil.getTopActivityName(mContext).contains("launcher")){
                                        EventBus.getInstance().post(2358, 0, 0, null);
                                    }else {
                                        if (nativeUnifiedADData!=null){
                                            nativeUnifiedADData.resume();
                                        }
                                    }
                                }

                                @Override
                                public void onVideoResume() {
                                    // On resume, event 2357 is posted when the top activity name
                                    // contains PortraitADActivity or TVParticularsActivity.
                                    if (ActivityUtil.getTopActivityName(mContext).contains("PortraitADActivity")||ActivityUtil.getTopActivityName(mContext).contains("TVParticularsActivity")){
                                        EventBus.getInstance().post(2357, 0, 0, null);
                                    }
                                    LogUtil.log("onVideoResume: "+ActivityUtil.getTopActivityName(mContext));
                                }

                                @Override
                                public void onVideoCompleted() {
                                    LogUtil.log("onVideoCompleted: ");
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                    LogUtil.log("onVideoError: ");
                                }

                                @Override
                                public void onVideoStop() {
                                    LogUtil.log("onVideoStop");
                                }

                                @Override
                                public void onVideoClicked() {
                                    LogUtil.log("onVideoClicked");
                                }
                            };
                            mNativeExpressADView.bindMediaView(mMediaView, option, vmSplashAdListener);
                        }else {
                            LogUtil.log("vmSplashAdListener");
                        }
                        mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {// 广告事件监听器
                            @Override
                            public void onADExposed() {
                                LogUtil.log("v广告成功展示");
                                // Exposure makes the container VISIBLE again, after an earlier
                                // chain that ran out of sources may have hidden it.
                                rl_Ad_video.setVisibility(View.VISIBLE);
                                adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdPlayId);
                            }

                            @Override
                            public void onADClicked() {
                                LogUtil.log("v广告点击");
                                adStatistics(mContext, adName, ADStatisticsType.ad_click, ADType.GDT, finalAdPlayId);
                            }

                            @Override
                            public void onADError(AdError error) {
                                adStatistics(mContext, adName, ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdPlayId,error.getErrorCode()+"");
                                LogUtil.log("v广告展示失败" + ",code" + error.getErrorCode() + ", msg =" + error.getErrorMsg());
                            }

                            @Override
                            public void onADStatusChanged() {
                                // Each status change passes ad_btn and the ad to updateAdAction;
                                // the same call also runs once right after this listener is set.
                                updateAdAction(ad_btn, mNativeExpressADView);

                            }
                        });
                        updateAdAction(ad_btn,mNativeExpressADView);
                        LogUtil.d("aaaaaaaaaaaa", (mNativeExpressADView.getAdPatternType() == AdPatternType.NATIVE_VIDEO) + "");
                        LogUtil.d("aaaaaaaaaaaa", mNativeExpressADView.getAdPatternType() + "");
                    }


                } else {
                    // No usable ad: remove the holder and move on, as in onNoAD.
                    rl_Ad_video.removeView(finalInflate);
                    adCallHelper.showError("-1", "no ad",mNewAdSubstituteAll,mADList);
                }
            }
        };
        // Builds the loader with the entry's code id and asks for one ad; the results arrive in
        // the listener above.
        NativeUnifiedAD mNativeUnifiedAD = new NativeUnifiedAD(mContext, finalAdPlayId, vmListUMFADListener);
        mNativeUnifiedAD.loadData(1);
    }

    /**
     * Mute flag shared by every GDT banner load through this instance; true means muted.
     */
    boolean isSound;
}
