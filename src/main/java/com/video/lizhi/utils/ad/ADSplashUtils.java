/*
 * Shows one splash ad by working through a server-supplied waterfall of ad providers. The public
 * loadAdList starts the SDKs, wraps the caller's ADShowChanger in an ADRecursionCallHelper and
 * starts the chain. The inner loadAdList takes the head entry off the list and picks one provider
 * loader from the entry's company id. Each loader reports its stages to adStatistics and mostly to
 * API_AD.fxAdUpload, then calls the helper: showSucceed when the ad is shown, timerOut when it
 * ends, and showError on failure, which moves on to the rest of the list. The shared instance
 * keeps ad objects and flags in fields, so onPause and onResum act on the latest load.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.video.adsdk.model.AdError;
import com.baidu.video.adsdk.splash.SplashAdListener;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.sdk.HlSplashAd;
import com.ralvedor.sdk.listener.HlSplashAdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.quadatro.ads.AdSize;
import com.quadatro.ads.InMeAdRequestStatus;
import com.quadatro.ads.InMeAdViewConfiguration;
import com.quadatro.ads.InMeSplash;
import com.quadatro.ads.listeners.InMeSplashAdListener;
import com.quadatro.sdk.InMeSdk;
import com.quadatro.sdk.InMeSdkConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.shu.priory.IFLYSplashAd;
import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNError;
import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMUnionApi;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ADSplashUtils extends ADBaseUtils {
    /**
     * Single shared instance, created on the first ins() call and reused after that.
     */
    private static ADSplashUtils utils;

    /**
     * Company id of the entry that loadAdList took most recently, or the test_ad value that
     * replaced it. The fallback timer reads it when it logs a timeout, so it names the last type
     * that was tried, not the first.
     */
    private String adType;

    /**
     * Always "0". It is sent under the adType key in the CSJ load-error and load-timeout logs. The
     * CSJ success log sends a readable name under the same key.
     */
    private String ADTYPE = "0";

    /**
     * Every caller gets the same object. Fields such as hlSplashAd, mUMADisClick, adType and the
     * SDK ad objects therefore carry over from one splash screen to the next, and a new load
     * overwrites them.
     */
    public static ADSplashUtils ins() {
        if (utils == null) {
            utils = new ADSplashUtils();
        }
        return utils;
    }

    private Handler mHander = new Handler();

    /**
     * Held in a field rather than a local. onADLoaded inside the listener calls
     * setDownloadConfirmListener on it, and an anonymous class can't use a local that its own
     * initializer is still assigning.
     */
    private SplashAD splashAD;

    /**
     * 开屏-优量汇
     */
    private void loadGDTSplashAd(Activity mContext, ADRecursionCallHelper mSplashAdListener, ViewGroup adlayout, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text, NewAdSubstituteAll mdate,ImageView iconView) {
        // init(mContext) comes before the request. Nothing is added to adlayout here:
        // fetchAndShowIn at the end both requests the ad and renders it into that container.
        init(mContext);
        LogUtil.d("开屏加载");
        String adSplashId = mdate.getCode_id();

        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.GDT, adSplashId);
        splashAD = new SplashAD(mContext, adSplashId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.d("kaipingad", "onADDismissed");
                // The SDK closed the ad, so timerOut ends the splash through the helper.
                mSplashAdListener.timerOut();
            }

            @Override
            public void onADPresent() {
                LogUtil.b("kaipingad", "onADPresent:");
                if (AppUtils.debugEnabled) {
                    ToastUtil.showBottomToast("广点通开屏");
                }
                // The bottom text view only becomes visible once the ad is actually presented.
                showAdBomTextView(mContext, ad_bom_text);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.GDT, adSplashId);
            }

            @Override
            public void onADClicked() {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.GDT, adSplashId);
                LogUtil.d("kaipingad", "onADClicked:");
            }

            @Override
            public void onADTick(long l) {
                LogUtil.d("kaipingad", "onADTick:");
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError e) {
                // The failure reason is recorded as "code_message". showError then passes mdata
                // and the remaining list to the helper, which tries the next entry.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.GDT, adSplashId, e.getErrorCode() + "_" + e.getErrorMsg());
                LogUtil.d("kaipingad", "onADError:  code=" + e.getErrorCode() + ", msg =" + e.getErrorMsg());
                mSplashAdListener.showError(e.getErrorCode() + "", e.getErrorMsg(),mdate,list);
                LogUtil.d("logADs----优量汇广告失败原因："+e.getErrorMsg());
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.GDT, adSplashId);
                //使用自定义下载弹窗时设置下载确认监听
                if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                LogUtil.d("kaipingad", "onADLoaded");
            }

            @Override
            public void onADExposure() {
                // For this provider, exposure calls showSucceed. Load and present only record
                // statistics.
                mSplashAdListener.showSucceed(mdate,list);
                LogUtil.b("kaipingad", "onADExposure");
            }
        }, 0);
        splashAD.fetchAndShowIn(adlayout);
    }

    // --------------------------------------------- 穿山甲 ------------------------------------------

    // 创建TTAdNative对象,用于调用广告
    TTAdNative mTTAdNative;
    /**
     * Both fields, mTTAdNative and adSlot, are reassigned each time TTAdSdk starts successfully.
     * They are then passed straight on to loadAd.
     */
    AdSlot adSlot;

    private void loadCSJSplashAD(Activity context, ADRecursionCallHelper adShowChanger, ViewGroup adlayout, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text,  NewAdSubstituteAll adid,ImageView iconView) {
        // When AppUtils.isShowingMenu is set, no CSJ request is made. The remaining list goes to
        // loadAdList, and showError is called with code -1 and the current entry.
        if (AppUtils.isShowingMenu) {
            loadAdList(context, adShowChanger, adlayout, ad_bom_text, list,iconView);
            adShowChanger.showError("-1", "初始化失败",adid,list);
            LogUtil.d("logADs----穿山甲广告失败原因：设备或渠道不符合条件");
            return;
        }
        // The request can only be built after the SDK reports that it has started. All request
        // work therefore continues in TTAdSdkLoadListener.success, and fail routes the start error
        // into showError.
        TTAdSdk.start(new ADSplashUtils.TTAdSdkLoadListener(adid,context,adlayout,adShowChanger,list,ad_bom_text,iconView));
    }

    /**
     * Callback for TTAdSdk.start. It stores every argument of loadCSJSplashAD so that success can
     * build the slot and call loadAd with them later.
     */
    private class TTAdSdkLoadListener implements TTAdSdk.Callback{


        private NewAdSubstituteAll mAdId;
        private Activity mContext;
        private ViewGroup adlayout;
        private ADRecursionCallHelper adShowChanger;
        private ArrayList<NewAdSubstituteAll> list;
        private TextView ad_bom_text;
        private ImageView iconView;

        public TTAdSdkLoadListener(NewAdSubstituteAll mAdId, Activity mContext, ViewGroup adlayout, ADRecursionCallHelper mSplashAdListener, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text,ImageView iconView) {
            this.mAdId = mAdId;
            this.mContext = mContext;
            this.adlayout = adlayout;
            this.adShowChanger = mSplashAdListener;
            this.list = list;
            this.ad_bom_text = ad_bom_text;
            this.iconView = iconView;
        }

        @Override
        public void fail(int i, String s) {
            LogUtil.d("logADs----穿山甲广告失败原因："+s);
            // A start failure counts as a failure of this entry, so the waterfall moves on with
            // the list stored at construction.
            adShowChanger.showError(i + "", s,mAdId,list);
            LogUtil.d("MESDYKP--TTAdSdk--fail:==>" + i + "---" + s);
        }

        @Override
        public void success() {

            String adSplashId = mAdId.getCode_id();
            adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.CSJ, adSplashId);
            LogUtil.d("adConfig------开屏---穿山甲开始加载");
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // These are the container's pixel sizes despite the dp names, and they are 0 if
            // adlayout hasn't been laid out yet. They size both the slot and the express view.
            int dpw = adlayout.getWidth();
            int dph = adlayout.getHeight();

            // The accepted image size pairs the width from DeviceUtil.get1080 with a fixed height
            // of 1920. Only the width depends on the screen.
            int width = DeviceUtil.get1080(AppUtils.getScreenWidth());
            adSlot = new AdSlot.Builder().setCodeId(adSplashId).setIsAutoPlay(true).setSupportDeepLink(true)
                    .setWidth(dpw).setHeight(dph).setImageAcceptedSize(width, 1920)
                    .setExpressViewAcceptedSize(dpw, dph).build();

            //加载开屏广告
            loadAd("开屏", mAdId, mAdId.getCode_id(), mContext, mTTAdNative, adlayout, adSlot, 3500, adShowChanger, list, ad_bom_text,iconView);
        }

    }

    /**
     * Requests a splash through TTAdNative and, on load, places the SDK's view in adlayout. tag
     * only prefixes log lines. The NewAdSubstituteAll parameter, despite its listener-like name,
     * is the current entry that is handed back in every showError and showSucceed. tolerateTime is
     * passed as the last argument of loadSplashAd (3500 from the caller).
     */
    private void loadAd(String tag, final NewAdSubstituteAll mSplashAdListener, final String adSplashId, final Activity mContext, TTAdNative mTTAdNative, final ViewGroup adlayout, AdSlot adSlot, int tolerateTime, final ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text,ImageView iconView) {
        //请求开屏广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("logADs----穿山甲广告失败原因："+s);
                // The error is reported to the helper first, which starts the next entry, and then
                // the error is logged and counted.
                adShowChanger.showError(i + "", s,mSplashAdListener,list);
                HashMap<String, String> map = new HashMap<>();
                map.put("adType", ADTYPE);
                UMUpLog.upLog(mContext, "CSJ_load_error", map);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.CSJ, adSplashId, i + "_" + s);
                LogUtil.d("MESDYKP--TTAdNative--" + tag + "--onError: " + i + "   " + s);
            }

            @Override
            public void onTimeout() {
                // A timeout gets the fixed code "-600", so it can be told apart from SDK error
                // codes in showError.
                adShowChanger.showError("-600", "广告加载超时", mSplashAdListener, list);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.CSJ, adSplashId, "广告加载超时");
                HashMap<String, String> map = new HashMap<>();
                map.put("adType", ADTYPE);
                UMUpLog.upLog(mContext, "CSJ_load_timeout", map);
                LogUtil.d("MESDYKP--TTAdNative--" + tag + "--开屏广告请求onTimeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The success log and statistics run before the null check. A null ad is therefore
                // counted as a request success and then reported with code "0".
                HashMap<String, String> map = new HashMap<>();
                map.put("adType", "穿山甲");
                UMUpLog.upLog(mContext, "ad_request_success", map);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.CSJ, adSplashId);
                LogUtil.d("MESDYKP--TTAdNative--" + tag + "--开屏广告请求成功");
                if (ad == null) {
                    adShowChanger.showError("0", "广告加载出错", mSplashAdListener, list);
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // While the activity is alive, previous children are removed so only this ad's
                // view is in adlayout. A finishing activity gets code "400" instead, and no view
                // is added.
                if (!mContext.isFinishing()) {
                    adlayout.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    adlayout.addView(view);
                } else {
                    adShowChanger.showError("400", "页面销毁", mSplashAdListener, list);
                    return;
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.CSJ, adSplashId);
                        LogUtil.d("MESDYKP--TTSplashAd--" + tag + "--onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d("MESDYKP--TTSplashAd--" + tag + "--onAdShow");
                        if (AppUtils.debugEnabled) {
                            ToastUtil.showBottomToast("穿山甲开屏");
                        }
                        // onAdShow is where this provider calls showSucceed, and the bottom text
                        // appears only then.
                        adShowChanger.showSucceed(mSplashAdListener,list);
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.CSJ, adSplashId);
                        showAdBomTextView(mContext, ad_bom_text);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip only logs. Inside this listener, onAdTimeOver is the only callback
                        // that calls timerOut.
                        LogUtil.d("adConfig------开屏---穿山甲用户点击了跳过");
                    }

                    @Override
                    public void onAdTimeOver() {
                        adShowChanger.timerOut();
                        LogUtil.d("adConfig------开屏---穿山甲用户跳过时间倒计时结束");
                    }
                });
                //使用自定义下载弹窗时设置下载确认监听
                if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    // The same two conditions as the GDT loader decide whether the custom
                    // download-confirm listener is attached.
                    ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onSplashRenderSuccess(TTSplashAd ad) {

            }

            @Override
            public void onSplashRenderFail(TTSplashAd ad) {

            }
        }, tolerateTime);
    }

    /**
     * When AppUtils.isRegistered is set, the fixed AdIDUtils.HI_KP_ID replaces the entry's code id
     * for the request and statistics. Every fxAdUpload call here still receives
     * mdata.getCode_id().
     */
    private void HiLiangSplash(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text, NewAdSubstituteAll mdata,ImageView iconView) {
        ADType mType = ADType.HI;
        String posId = AppUtils.isRegistered ? AdIDUtils.HI_KP_ID : mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        API_AD.ins().fxAdUpload("HILIANG",3,mdata.getCode_id(),null);
        // Stored in the hlSplashAd field so that onPause and onResum can forward lifecycle calls
        // to it. No separate load call follows the constructor.
        hlSplashAd = new HlSplashAd(mContext,posId, adlayout, new HlSplashAdListener() {
            @Override
            public void onLoadAd() {
                adStatistics(mContext,"adSplash",ADStatisticsType.ad_request_success,mType,posId);
                API_AD.ins().fxAdUpload("HILIANG",4,mdata.getCode_id(),null);
            }

            @Override
            public void onDisplayAd() {
                adStatistics(mContext,"adSplash",ADStatisticsType.ad_visiable_success,mType,posId);
                API_AD.ins().fxAdUpload("HILIANG",1,mdata.getCode_id(),null);
                adShowChanger.showSucceed(mdata, list);
                LogUtil.d("HI量--onAdLoaded");
                Log.e("ADSPL", "onDisplayAd");
            }

            @Override
            public void onClickAd() {
                adStatistics(mContext,"adSplash",ADStatisticsType.ad_click,mType,posId);
                API_AD.ins().fxAdUpload("HILIANG",2,mdata.getCode_id(),null);
                Log.e("ADSPL", "onClickAd");
                LogUtil.d("HI量--onClickAd");
            }

            @Override
            public void onCloseAd() {
                // Closing the ad ends the splash. onAdSkip only logs.
                adShowChanger.timerOut();
                Log.e("ADSPL", "onCloseAd");
                LogUtil.d("HI量--onCloseAd");
            }

            @Override
            public void onAdSkip() {
                LogUtil.d("HI量--onAdSkip");
                Log.e("ADSPL", "onAdSkip");
            }

            @Override
            public void onAdError(String arg0, int arg1) {
                LogUtil.d("logADs----Hi量广告失败原因：" + arg0);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                API_AD.ins().fxAdUpload("HILIANG",5,mdata.getCode_id(),null);
                // The SDK gives the message first and the code second, so the arguments are
                // swapped into showError's code-then-message order.
                adShowChanger.showError(arg1 + "", arg0,mdata,list);
                Log.e("ADSPL", "onAdError" + arg0 + arg1);
                LogUtil.d("HI量--onAdError" + arg1 + arg0);
            }
        });
    }

    /**
     * Last HlSplashAd created by HiLiangSplash. It stays null until the first Hi load.
     */
    HlSplashAd hlSplashAd;

    /**
     * Forwards only to the last HlSplashAd, if there is one. No other provider's ad gets a pause
     * call here.
     */
    public void onPause() {
        if (hlSplashAd != null) {
            hlSplashAd.onPause();
        }
    }

    /**
     * Resumes the HlSplashAd, then ends the splash with timerOut if the last UM ad was clicked.
     * UMplashAD's onDismissed skips timerOut after a click, so returning to this screen is what
     * finishes it in that case.
     */
    public void onResum(ADShowChanger adShowChanger) {
        if (hlSplashAd != null) {
            hlSplashAd.onResume();
        }
        if (mUMADisClick) {
            adShowChanger.timerOut();
        }
    }


    // ---------------------------------------------- 快手广告 ---------------------------------------------
    private void KSSplashAD(Activity mContext,ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        // KsAdSDK.init runs again on every KS attempt, using the application context,
        // AdIDUtils.KS_INIT as app id and debug on. It doesn't go through the one-time initAdSdks
        // flag.
        KsAdSDK.init(AppUtils.getApplication(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(mContext).getKScustomController())
                .debug(true)
                .build());
        ADType mType = ADType.KS;
        String posId = mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        // Long.parseLong throws NumberFormatException before any request if the code id is null or
        // not a number. For example, test_ad set to 15 clears the code id in loadAdList, and this
        // loader has no fixed-id fallback.
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(Long.parseLong(posId)).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("logADs----快手广告失败原因："+s);
                LogUtil.d("KS_onError" + i + "--" + s + "--" + AdIDUtils.KS_INIT + "--" + posId);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId, "快手 失败原因" + i + "--" + s);
                adShowChanger.showError(i + "", s,mdata,list);
            }

            @Override
            public void onRequestResult(int i) {
                LogUtil.d("KS_onRequestResult");
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // The load is counted as a request success before any view is created.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                View splashView = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.d("KS_onAdClicked");
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        LogUtil.d("logADs----快手广告失败原因："+s);

                        // A display failure after a successful load still advances the waterfall
                        // through showError.
                        adShowChanger.showError(i + "", s, mdata, list);
                        LogUtil.d("KS_onAdShowError");
                    }

                    @Override
                    public void onAdShowStart() {
                        LogUtil.d("KS_onAdShowStart");
                        // Start of display is where this provider calls showSucceed and shows the
                        // bottom text.
                        adShowChanger.showSucceed(mdata, list);
                        showAdBomTextView(mContext, view);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // Both the normal end and a skip finish the splash with timerOut.
                        adShowChanger.timerOut();
                        LogUtil.d("KS_onAdShowEnd");
                    }

                    @Override
                    public void onSkippedAd() {
                        adShowChanger.timerOut();
                        LogUtil.d("KS_onSkippedAd");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        LogUtil.d("KS_onDownloadTipsDialogShow");
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                        LogUtil.d("KS_onDownloadTipsDialogCancel");
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        LogUtil.d("KS_onDownloadTipsDialogDismiss");
                    }
                });
                // The view is attached only while the activity isn't finishing, sized to
                // MATCH_PARENT, after previous children are cleared.
                if (!mContext.isFinishing()) {
                    adlayout.removeAllViews();
                    splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adlayout.addView(splashView);
                }
            }
        });
    }


    // ---------------------------------------- 友盟 ---------------------------------------
    boolean mUMADisClick = false;

    private void UMplashAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {

        ADType mType = ADType.UM;
        // An empty code id fails at once with code "404", so the next entry is tried without a
        // request.
        if (TextUtils.isEmpty(mdata.getCode_id())) {
            adShowChanger.showError("404", "广告ID为空", mdata, list);
            return;
        }
        String posId = mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        API_AD.ins().fxAdUpload("UM",3,mdata.getCode_id(),null);
        // Reset on every UM load. onClicked sets it to true, onDismissed then skips timerOut, and
        // onResum calls timerOut when the flag is set.
        mUMADisClick = false;
        // The code id is only used for statistics and upload. loadSplashAd receives null as its
        // first argument, then the listener, then 1500.
        UMUnionSdk.loadSplashAd(null, new UMUnionApi.AdLoadListener<UMSplashAD>() {
            //返回成功
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMSplashAD umSplashAD) {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                API_AD.ins().fxAdUpload("UM",4,mdata.getCode_id(),null);
                //设置广告事件监听
                umSplashAD.setAdEventListener(new UMUnionApi.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.d("logADs----友盟广告失败原因："+s);

                        LogUtil.d("打印友盟广告onError");
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                        API_AD.ins().fxAdUpload("UM",5,mdata.getCode_id(),null);
                        adShowChanger.showError(i + "", s, mdata, list);
                    }

                    @Override
                    public void onClicked(View view) {
                        // Set first, so the dismissal that follows a click leaves ending the
                        // splash to onResum.
                        mUMADisClick = true;
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
                        API_AD.ins().fxAdUpload("UM",2,mdata.getCode_id(),null);
                        LogUtil.d("打印友盟广告onClicked");
                    }

                    @Override
                    public void onDismissed() {
                        //点击时已置标志位，关闭时未点击过才执行时间倒计时结束方法
                        if (!mUMADisClick) {
                            adShowChanger.timerOut();
                        }
                        LogUtil.d("打印友盟广告onDismissed");
                    }

                    @Override
                    public void onExposed() {
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                        API_AD.ins().fxAdUpload("UM",1,mdata.getCode_id(),null);
                        // Exposure is where UM calls showSucceed.
                        adShowChanger.showSucceed(mdata, list);
                        LogUtil.d("打印友盟广告onExposed");
                    }
                });
                //展示广告
                umSplashAD.show(adlayout);
            }

            //返回失败
            @Override
            public void onFailure(UMUnionApi.AdType adType, String s) {
                LogUtil.d("logADs----友盟广告失败原因："+s);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                API_AD.ins().fxAdUpload("UM",5,mdata.getCode_id(),null);
                LogUtil.d("打印友盟广告onFailure" + adType + "--" + s);
                // On a load failure the code passed to showError is the string form of the AdType
                // value.
                adShowChanger.showError(adType + "", s, mdata, list);
            }
        }, 1500);
    }


    /**
     * A field, not a local, because onAdLoaded inside flyListener calls showAd on it. It is
     * assigned before loadAd, so the callback finds it set.
     */
    IFLYSplashAd mXunFeiSplashAd;

    private void loadFLSplashAD(Activity context, ViewGroup adlayout, ADShowChanger adShowChanger, ArrayList<String> mThirdlist, TextView ad_bom_text, ImageView iconView) {
    }

    private void shuMeiSplashAD(Activity context, ViewGroup adlayout, ADShowChanger adShowChanger, ArrayList<String> mThirdlist, TextView ad_bom_text, ImageView iconView) {
    }

    private void xunfei(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        // With AppUtils.isRegistered, the fixed XUNFEI_KP_ID is used. Unlike the Hi loader,
        // fxAdUpload here also receives posId, so the fixed id is what gets uploaded.
        String posId = AppUtils.isRegistered ? AdIDUtils.XUNFEI_KP_ID : mdata.getCode_id();
        ADType mType = ADType.XUNFEI;
        API_AD.ins().fxAdUpload("XF_SP",3,posId,null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        IFLYSplashListener flyListener = new IFLYSplashListener() {
            @Override
            public void onAdLoaded(SplashDataRef splashDataRef) {
                LogUtil.d("xunfei开屏 onAdLoaded 加载成功");
                API_AD.ins().fxAdUpload("XF_SP",4,posId,null);
                // Previous children are cleared right before showAd renders into adlayout.
                adlayout.removeAllViews();
                mXunFeiSplashAd.showAd(adlayout);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
            }

            @Override
            public void onAdFailed(com.shu.priory.config.AdError adError) {
                LogUtil.d("xunfei开屏 onAdLoaded 加载失败:" + adError.getMessage());

                // A failed load moves on through showError with the SDK's numeric code as a
                // string.
                adShowChanger.showError(adError.getErrorCode() + "",adError.getMessage(), mdata, list);
                API_AD.ins().fxAdUpload("XF_SP",5,posId,null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
            }

            @Override
            public void onAdSkip() {
                // A skip and the end of the countdown both end the splash.
                adShowChanger.timerOut();
                LogUtil.d("xunfei开屏  onAdSkip 跳过");
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.d("xunfei开屏 onAdTimeOver 倒计时结束");
                adShowChanger.timerOut();
            }

            @Override
            public void onAdClick() {
                LogUtil.d("xunfei开屏 onAdClick 点击");
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
                API_AD.ins().fxAdUpload("XF_SP",2,posId,null);
            }

            @Override
            public void onAdExposure() {
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                // Exposure calls showSucceed for this provider.
                adShowChanger.showSucceed(mdata, list);
                LogUtil.d("xunfei开屏 onAdExposure \u2f34告曝光");
                API_AD.ins().fxAdUpload("XF_SP",1,posId,null);
            }

            @Override
            public void onConfirm() {
                LogUtil.d("xunfei开屏 onConfirm 确认下载");
            }

            @Override
            public void onCancel() {
                LogUtil.d("xunfei开屏 onCancel 取消下载");
            }

            @Override
            public void onDownloading() {
                LogUtil.d("xunfei开屏 onDownloading 重复下载");
            }
        };
        mXunFeiSplashAd = new IFLYSplashAd(mContext, posId, flyListener);
        if (null != mXunFeiSplashAd) {
            // oaid comes from preferences with "0" as its default. count_down 5 and debug_mode are
            // set before loadAd starts the request.
            mXunFeiSplashAd.setParameter("oaid", PreferenceHelper.ins().getStringShareData("oaid", "0"));
            mXunFeiSplashAd.setParameter("count_down", 5);
            mXunFeiSplashAd.setParameter("debug_mode", true);
            mXunFeiSplashAd.loadAd();
        }
    }

    private void meishu(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        ADType mType = ADType.MEISHU;
        // The request and statistics use MEISHU_KP_ID when AppUtils.isRegistered is set. Every
        // fxAdUpload here uses the entry's own code id.
        String posId = AppUtils.isRegistered ? AdIDUtils.MEISHU_KP_ID : mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        API_AD.ins().fxAdUpload("MEISHU", 3, mdata.getCode_id(), null);
        SplashAdEventListener listener = new SplashAdEventListener() {
            @Override
            public void onAdTick(long l) {
                LogUtil.d("meishuAD-onAdTick");
            }

            @Override
            public void onAdTimeOver(ISplashAd splashAd) {
                LogUtil.d("meishuAD-onAdTimeOver");
                // Time-over, close and skip all end the splash with timerOut.
                adShowChanger.timerOut();
            }

            @Override
            public void onAdReady(ISplashAd ad) {
                LogUtil.d("meishuAD-onAdReady");
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                API_AD.ins().fxAdUpload("MEISHU", 4, mdata.getCode_id(), null);
                // A null ad returns after the success statistics have already been recorded.
                if (ad == null) {
                    return;
                }
                // The interaction listener is set before showAd, so exposure, click and close from
                // this display reach it.
                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdExposure() {
                        LogUtil.d("meishuAD-onAdExposure");
                        // Exposure is where this provider calls showSucceed.
                        adShowChanger.showSucceed(mdata, list);
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                        API_AD.ins().fxAdUpload("MEISHU", 1, mdata.getCode_id(), null);
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.d("meishuAD-onAdClicked");
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
                        API_AD.ins().fxAdUpload("MEISHU", 2, mdata.getCode_id(), null);
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.d("meishuAD-onAdClosed");
                        adShowChanger.timerOut();
                    }
                });
                ad.showAd(adlayout);
            }

            @Override
            public void onAdPresent(ISplashAd ad) {
                LogUtil.d("meishuAD-onAdPresent");
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                LogUtil.d("meishuAD-onAdError：" + adErrorInfo.getCode()+adErrorInfo.getMessage());
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                API_AD.ins().fxAdUpload("MEISHU", 5, mdata.getCode_id(), null);
                // The SDK error code and message go to showError, which advances the waterfall.
                adShowChanger.showError(adErrorInfo.getCode()+"",adErrorInfo.getMessage(), mdata, list);
            }

            @Override
            public void onAdSkip(ISplashAd ad) {
                LogUtil.d("meishuAD-onAdSkip");
                adShowChanger.timerOut();
            }
        };
        // AdSdkUtils.adInitialized is set by initAdSdks only when init_config carries a meishu app
        // id. Without it, a local AdErrorInfo (100, 100) goes through the same onAdError path, so
        // the waterfall advances without a request.
        if (AdSdkUtils.adInitialized) {
            MsAdSlot.Builder builder = new MsAdSlot.Builder();
            builder.setPid(posId);
            // The slot takes adlayout's pixel size, which is 0 if the container hasn't been laid
            // out. The loader receives 5000 as its last argument.
            builder.setFixHeight(adlayout.getHeight());
            builder.setWidth(adlayout.getWidth());
            MsAdSlot msAdSlot = new MsAdSlot(builder);
            new SplashAdLoader(mContext, adlayout, msAdSlot, listener, 5000).loadAd();
        } else {
            listener.onAdError(new AdErrorInfo(100, 100, "广告暂未初始化"));
        }
    }

    // -------------------- 百度广告 ---------------------------

    private void baiduAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        // initBaiduSdk runs on every baiduAD attempt. The request extras pass timeout "4200" and
        // displayDownloadInfo "true" as strings.
        AdSdkUtils.initBaiduSdk(mContext);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("timeout", "4200");
        builder.addExtra("displayDownloadInfo", "true");

        // Uploads here use the "HL_SP" tag, as do baiduXiaoduAD, beizi and loadHLSplashAD.
        API_AD.ins().fxAdUpload("HL_SP", 3, mdata.getCode_id(), null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.BAIDU, mdata.getCode_id());

        com.baidu.mobads.sdk.api.SplashAd splashAd = new com.baidu.mobads.sdk.api.SplashAd(mContext, mdata.getCode_id(), builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                LogUtil.d("baidu onADLoaded");
            }

            @Override
            public void onAdPresent() {
                // onAdPresent calls showSucceed and counts request success. The
                // ad_visiable_success statistic and upload 1 come from onAdCacheSuccess instead.
                adShowChanger.showSucceed(mdata, list);
                API_AD.ins().fxAdUpload("HL_SP", 4, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.BAIDU, mdata.getCode_id());
                LogUtil.d("baidu onAdPresent");
            }

            @Override
            public void onAdClick() {
                LogUtil.d("baidu onAdClick");
                API_AD.ins().fxAdUpload("HL_SP", 2, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.BAIDU, mdata.getCode_id());
            }

            @Override
            public void onAdDismissed() {
                // Both dismissal and the closing of the landing page end the splash.
                adShowChanger.timerOut();
            }

            @Override
            public void onAdFailed(String error) {
                LogUtil.d("baidu onAdFailed"+error);

                LogUtil.d("logADs----百度广告失败原因："+error);

                API_AD.ins().fxAdUpload("HL_SP", 5, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.BAIDU, mdata.getCode_id());
                // No code is given for this failure, so showError receives an empty code.
                adShowChanger.showError("", error,mdata,list);
            }

            @Override
            public void onAdCacheSuccess() {
                API_AD.ins().fxAdUpload("HL_SP", 1, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.BAIDU, mdata.getCode_id());
                LogUtil.d("baidu onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                LogUtil.d("baidu onAdCacheFailed");
                API_AD.ins().fxAdUpload("HL_SP", 5, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.BAIDU, mdata.getCode_id());
                // A cache failure advances the waterfall with code "0".
                adShowChanger.showError("0", "广告加载出错", mdata, list);
            }

            @Override
            public void onLpClosed() {
                adShowChanger.timerOut();
            }
        });
        // loadAndShow both loads and renders into adlayout, so no show call follows in the
        // callbacks.
        splashAd.loadAndShow(adlayout);
    }

    /**
     * A field so that onADLoaded can call show on the object whose constructor received the
     * listener.
     */
    com.baidu.video.adsdk.splash.SplashAd splashAd;

    private void baiduXiaoduAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        API_AD.ins().fxAdUpload("HL_SP", 3, mdata.getCode_id(), null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.BAIDU, mdata.getCode_id());
        LogUtil.d("小度广告梭哈-");
        // The listener calls show from onADLoaded, so load() alone starts the whole flow. "6213"
        // and 2000L are passed to the constructor unchanged.
        splashAd = new com.baidu.video.adsdk.splash.SplashAd(mContext, "6213", mdata.getCode_id(),new SplashAdListener() {
            @Override
            public void onADLoaded() {
                LogUtil.d("小度广告梭哈--onADLoaded");

                API_AD.ins().fxAdUpload("HL_SP", 4, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.BAIDU, mdata.getCode_id());
                splashAd.show(adlayout);
            }

            @Override
            public void onADPresent() {
                API_AD.ins().fxAdUpload("HL_SP", 1, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.BAIDU, mdata.getCode_id());
                LogUtil.d("小度广告梭哈--onADPresent");
            }

            @Override
            public void onADClicked() {
                API_AD.ins().fxAdUpload("HL_SP", 2, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.BAIDU, mdata.getCode_id());
                LogUtil.d("小度广告梭哈--onADClicked");
            }

            @Override
            public void onADDismissed() {
                adShowChanger.timerOut();
                LogUtil.d("小度广告梭哈--onADDismissed");
            }

            @Override
            public void onNoAD(AdError adError) {
                API_AD.ins().fxAdUpload("HL_SP", 5, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.BAIDU, mdata.getCode_id());
                // The code is empty and only the SDK's message reaches showError.
                adShowChanger.showError("",adError.getErrorMessage(),mdata,list);
                LogUtil.d("小度广告梭哈--onNoAD"+adError.getErrorCode()+"--"+adError.getErrorMessage());
            }
        },2000L);
        splashAd.load();
    }

    /**
     * A field so that onAdLoaded can show the ad whose constructor received the listener.
     */
    SplashAd beiziSplashAd;

    private void beizi(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        API_AD.ins().fxAdUpload("HL_SP", 3, mdata.getCode_id(), null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.BEIZI, mdata.getCode_id());
        // The second constructor argument is null and the last is 5000L. The ad is shown from
        // onAdLoaded, not right after loadAd.
        beiziSplashAd = new SplashAd(mContext, null, mdata.getCode_id(), new AdListener() {
            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "onAdShown");
                API_AD.ins().fxAdUpload("HL_SP", 1, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.BEIZI, mdata.getCode_id());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The SDK gives only an int, so that value serves as both code and message.
                adShowChanger.showError(i + "", i + "", mdata, list);
                API_AD.ins().fxAdUpload("HL_SP", 5, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.BEIZI, mdata.getCode_id());
                Log.i("BeiZisDemo", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                API_AD.ins().fxAdUpload("HL_SP", 4, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.BEIZI, mdata.getCode_id());
                Log.i("BeiZisDemo", "onAdLoaded");
                // A null field reports code "100" instead of showing.
                if (beiziSplashAd != null) {
                    beiziSplashAd.show(adlayout);
                } else {
                    adShowChanger.showError("100", "咱们自己的错误，空对象", mdata, list);
                }
            }

            @Override
            public void onAdClicked() {
                API_AD.ins().fxAdUpload("HL_SP", 2, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.BEIZI, mdata.getCode_id());
                Log.i("BeiZisDemo", "onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed");
                // Closing ends the splash. This loader never calls showSucceed.
                adShowChanger.timerOut();
            }

            @Override
            public void onAdTick(long millisUnitFinished) {
                Log.i("BeiZisDemo", "onAdTick millisUnitFinished == " + millisUnitFinished);
            }
        }, 5000L);
        // The requested size is adlayout's pixel size converted to dp by DensityUtil.px2dip, taken
        // at call time, so an unmeasured container gives 0 by 0.
        beiziSplashAd.loadAd(DensityUtil.px2dip(mContext, adlayout.getWidth()), DensityUtil.px2dip(mContext, adlayout.getHeight()));
    }

    private void loadHLSplashAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView ad_bom_text, NewAdSubstituteAll mdata, ImageView iconView) {
        // The request and statistics use HL_KP_ID when AppUtils.isRegistered is set. Statistics
        // are recorded as ADType.CBX, and uploads use the entry's code id.
        String posId = AppUtils.isRegistered ? AdIDUtils.HL_KP_ID : mdata.getCode_id();
        API_AD.ins().fxAdUpload("HL_SP", 3, mdata.getCode_id(), null);
        LogUtil.d("DYKP--72KJ--ID--" + AdIDUtils.HL_KP_ID);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.CBX, posId);
        // Uses the KsConfigHolder that initAdSdks starts from the honglu init value. The loaded
        // renderer is shown straight into adlayout from onSplashAdLoad.
        com.zenretra.api.comm.KsConfigHolder.getFactory().createAdNative(mContext).loadSplashAd(posId, new com.zenretra.api.ad.AdLoaderApi.SplashAdListener() {
            @Override
            public void onError(String msg) {
                LogUtil.d("logADs----鸿路广告失败原因：" + msg);
                API_AD.ins().fxAdUpload("HL_SP", 5, mdata.getCode_id(), null);
                LogUtil.d("onHLNoAD=" + msg);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, ADType.CBX, posId);
                adShowChanger.showError("", msg, mdata, list);
            }

            @Override
            public void onSplashAdLoad(com.zenretra.client.api.render.AdRenderer hlAd) {
                LogUtil.d("onHLADLoaded");
                API_AD.ins().fxAdUpload("HL_SP", 4, mdata.getCode_id(), null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, ADType.CBX, posId);
                hlAd.show(mContext, adlayout, new com.zenretra.client.api.render.AdRenderer.Callback() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.d("onHLADClick");
                        API_AD.ins().fxAdUpload("HL_SP", 2, mdata.getCode_id(), null);
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, ADType.CBX, posId);
                    }

                    @Override
                    public void onAdDismissed() {
                        LogUtil.d("onHLADDismissed");
                        if (adShowChanger != null) {
                            adShowChanger.timerOut();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.d("onHLADExposure");
                        // onAdShow is where this provider calls showSucceed and shows the bottom
                        // text.
                        adShowChanger.showSucceed(mdata, list);
                        API_AD.ins().fxAdUpload("HL_SP", 1, mdata.getCode_id(), null);
                        showAdBomTextView(mContext, ad_bom_text);
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.CBX, posId);
                    }
                });
            }
        });
    }

    //-------------------------  InMe 广告-----------------------------

    private void Inmobi(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {

        ADType mType = ADType.INMOBI;
        // The request uses InMob_KP_ID when AppUtils.isRegistered is set. The log line below
        // prints the app id and the chosen ad id.
        String posId = AppUtils.isRegistered ? AdIDUtils.InMob_KP_ID : mdata.getCode_id();
        LogUtil.d("打印应用ID："+AdIDUtils.InMob_INIT+"---打印广告ID："+posId);
        API_AD.ins().fxAdUpload("INMOBI",3,mdata.getCode_id(),null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Screen pixels become dp with rounding. For example, 1080 px at density 3.0 gives
        // (int)(360 + 0.5) = 360, and 2340 px gives 780. AdSize gets the display size, not
        // adlayout's size.
        int width = (int) (widthPixels / mContext.getResources().getDisplayMetrics().density + 0.5f);
        int height = (int) (heightPixels / mContext.getResources().getDisplayMetrics().density + 0.5f);
        InMeSplash inMeSplash = new InMeSplash(mContext, posId, new AdSize(width, height));
        inMeSplash.setAdListener(new InMeSplashAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeSplash ad) {
                // showSucceed is called on load, before showAd, so the helper hears of success
                // before anything is displayed.
                API_AD.ins().fxAdUpload(4,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                adShowChanger.showSucceed(mdata,list);
                InMeAdViewConfiguration config = new InMeAdViewConfiguration.Builder()
                        .setParentView(adlayout)
                        .build();

                // inMeSplash is the local assigned before setAdListener, so the callback can refer
                // to it. showAd renders into adlayout through the view configuration.
                if (inMeSplash != null) {
                    inMeSplash.showAd(config);
                }
                LogUtil.e("Inmobi", "onAdLoadSucceeded " + ad.getAdPrice());
            }

            @Override
            public void onAdLoadFailed(InMeSplash inMeSplash, @NotNull InMeAdRequestStatus inMeAdRequestStatus) {
                LogUtil.e("Inmobi", "onAdLoadFailed :" + inMeAdRequestStatus.getMessage());
                LogUtil.d("logADs----广告失败原因："+inMeAdRequestStatus.getMessage());
                API_AD.ins().fxAdUpload("INMOBI",5,mdata.getCode_id(),null);
                // Load and display failures are both recorded as ad_visiable_faild, and both
                // advance with showError.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_faild, mType, posId);
                adShowChanger.showError("",inMeAdRequestStatus.getMessage(),mdata,list);
            }

            @Override
            public void onAdDisplayFailed(@NotNull InMeSplash ad) {
                LogUtil.e("Inmobi", "onAdDisplayFailed");
                API_AD.ins().fxAdUpload("INMOBI",5,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_faild, mType, posId);
                adShowChanger.showError("1","播放展示失败",mdata,list);
            }

            @Override
            public void onAdImpression(InMeSplash inMeSplash) {
                LogUtil.e("Inmobi", "onAdImpression");
                API_AD.ins().fxAdUpload("INMOBI",1,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
            }

            @Override
            public void onAdClicked(InMeSplash inMeSplash, @NotNull HashMap<String, Object> map) {
                LogUtil.e("Inmobi", "onAdClicked params=" + map);
                API_AD.ins().fxAdUpload(2,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
            }

            @Override
            public void onAdDismissed(@NotNull InMeSplash inMeSplash) {
                LogUtil.e("Inmobi", "onAdDismissed");
                // Dismissal ends the splash with timerOut.
                adShowChanger.timerOut();
            }

            @Override
            public void onAdDisplayed(@NotNull InMeSplash ad) {
                LogUtil.e("Inmobi", "onAdDisplayed");
            }
        });
        inMeSplash.load();

    }

//--------------------------------------------UBIX广告-----------------------------------------------------------
   UMNSplashAd  ubixSplashAd = null;
    /**
     * The request uses UBIX_KP_ID when AppUtils.isRegistered is set. Uploads use the entry's code
     * id.
     */
    private void UBIXAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        ADType mType = ADType.UBIX;
        String posId = AppUtils.isRegistered ? AdIDUtils.UBIX_KP_ID : mdata.getCode_id();
        API_AD.ins().fxAdUpload("UBIX",3,mdata.getCode_id(),null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);

        // Height is the screen height converted by DeviceUtil.pixelToDip minus 90, and width is
        // the converted screen width. Both are cast to int after the conversion.
        UMNSplashParams umnSplashParams = new UMNSplashParams.Builder()
                .setSlotId(posId)
                .setSplashHeight((int)(DeviceUtil.pixelToDip(AppUtils.getScreenHeight(), mContext)-90))
                .setSplashWidth((int)DeviceUtil.pixelToDip(AppUtils.getScreenWidth(), mContext))
                .build();

        UMNSplashListener ubixSplashListener = new UMNSplashListener() {
            @Override
            public void onAdLoadSuccess(UMNSplashInfo data) {
                API_AD.ins().fxAdUpload("UBIX",4,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                LogUtil.d("UBIXAD onAdLoadSuccess");

                // The ad is shown from the load callback through the ubixSplashAd field, which is
                // assigned before loadAd.
                if( ubixSplashAd != null ){
                    ubixSplashAd.show( adlayout );
                }
            }

            @Override
            public void onAdExposure() {
                API_AD.ins().fxAdUpload("UBIX",1,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                adShowChanger.showSucceed(mdata,list);
                LogUtil.d("UBIXAD onAdExposure");
            }

            @Override
            public void showError(UMNError error) {
                LogUtil.d("logADs----广告失败原因："+error.code+error.msg);
                LogUtil.d("UBIXAD showError:"+error.toString());
                API_AD.ins().fxAdUpload("UBIX",5,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_faild, mType, posId);
                // showError and onError both advance the waterfall. They differ only in the
                // statistic type, ad_visiable_faild or ad_request_faild.
                adShowChanger.showError(error.code+"",error.msg,mdata,list);
            }

            @Override
            public void onError(UMNError error) {
                LogUtil.d("logADs----广告失败原因："+error.code +error.msg);
                LogUtil.d("UBIXAD onError"+error.toString());
                API_AD.ins().fxAdUpload("UBIX",5,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                adShowChanger.showError(error.code+"",error.msg,mdata,list);
            }

            @Override
            public void onAdDismiss(boolean isSkip) {
                LogUtil.d("UBIXAD onAdDismiss");
               // Dismissal ends the splash whether or not isSkip is set.
               adShowChanger.timerOut();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("UBIXAD onAdClicked");
                API_AD.ins().fxAdUpload("UBIX",2,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
            }
        };
         // Assigned before loadAd, so onAdLoadSuccess finds the field set when it calls show.
         ubixSplashAd = new UMNSplashAd( mContext,umnSplashParams,ubixSplashListener);
        ubixSplashAd.loadAd();

    }



//---------------------------------------------------------sigmob-----------------------------------

    private void sigmob(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        ADType mType = ADType.SIGMOB;
        // The request uses SIGMOB_KP_ID when AppUtils.isRegistered is set.
        String posId = AppUtils.isRegistered ? AdIDUtils.SIGMOB_KP_ID : mdata.getCode_id();
        API_AD.ins().fxAdUpload("SIGMOB",3,mdata.getCode_id(),null);
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        // oaid is read from preferences with an empty default, and the third argument is null.
        // setFetchDelay receives 5.
        WindSplashAdRequest  dd =  new  WindSplashAdRequest(posId, PreferenceHelper.ins().getStringShareData("oaid", ""),null);
        dd.setFetchDelay(5);

        new WindSplashAD(dd, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String s) {
                // Load success only records statistics. loadAndShow renders the ad itself, and
                // showSucceed waits for onSplashAdShow.
                LogUtil.d("sigmob onSplashAdLoadSuccess");
                API_AD.ins().fxAdUpload(4,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);

            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                LogUtil.d("sigmob onSplashAdLoadFail:"+s+"--"+windAdError.getErrorCode()+"---"+windAdError.getMessage());
                API_AD.ins().fxAdUpload("SIGMOB",5,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_faild, mType, posId);
                // Load and show failures both pass the SDK's code and message to showError.
                adShowChanger.showError(windAdError.getErrorCode()+"",windAdError.getMessage(),mdata,list);
            }

            @Override
            public void onSplashAdShow(String s) {
                LogUtil.d("sigmob onSplashAdShow");
                API_AD.ins().fxAdUpload("SIGMOB",1,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                adShowChanger.showSucceed(mdata,list);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                LogUtil.d("sigmob onSplashAdShowError");
                API_AD.ins().fxAdUpload("SIGMOB",5,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_faild, mType, posId);
                adShowChanger.showError(windAdError.getErrorCode()+"",windAdError.getMessage(),mdata,list);
            }

            @Override
            public void onSplashAdClick(String s) {
                LogUtil.d("sigmob onSplashAdClick");
                API_AD.ins().fxAdUpload(2,mdata.getCode_id(),null);
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
            }

            @Override
            public void onSplashAdClose(String s) {
                // Closing ends the splash. onSplashAdSkip is empty.
                adShowChanger.timerOut();
            }

            @Override
            public void onSplashAdSkip(String s) {

            }
        }).loadAndShow(adlayout);
    }
    ///huawei
    private void huaWeiAD(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        // When AdSdkUtils.adTypeE is 0, this provider is refused at once with code "-1", and the
        // next entry is tried.
        if(AdSdkUtils.adTypeE==0){
            adShowChanger.showError("-1", "广告不该下发机型",mdata,list);
            LogUtil.d("logADs----华为广告失败原因：手机或渠道不符合开启条件");
            return;
        }
        ADType mType = ADType.HUAWEI;
        // Always uses the entry's code id. This loader has no isRegistered override.
        final String posId = mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, ADType.HUAWEI, posId);
        final AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Load counts as visible success and calls showSucceed. No separate
                // request-success statistic is recorded.
                adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, ADType.HUAWEI, posId);
                adShowChanger.showSucceed(mdata,list);
                LogUtil.d("华为广告onAdLoaded");
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d("华为广告onAdDismissed");
                adShowChanger.timerOut();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                LogUtil.d("华为广告onAdFailedToLoad："+i);
                LogUtil.d("logADs----广告失败原因："+i);
                // Only the numeric code is known here, so the message is empty.
                adShowChanger.showError(i+"","",mdata,list);
            }
        };
        // The layout is inflated without a parent and then becomes adlayout's only child, before
        // load starts the request on its SplashView.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.huawei_splash_ad,null);
        final SplashView splashView = (SplashView) view1.findViewById(R.id.splash_ad_view);
        splashView.setAudioFocusType(1);
        adlayout.removeAllViews();
        adlayout.addView(view1);
        splashView.load(posId, 1, adParam, splashAdLoadListener);
    }

    //////趣头条广告
    private void QUTOUTIAO(Activity mContext, ViewGroup adlayout, ADRecursionCallHelper adShowChanger, ArrayList<NewAdSubstituteAll> list, TextView view, NewAdSubstituteAll mdata,ImageView iconView) {
        ADType mType = ADType.QUTOUTIAO;
        // The request uses QUMENG_KP_ID when AppUtils.isRegistered is set. The bundle asks for a
        // countdown through the show_countdown extra.
        String posId = AppUtils.isRegistered ? AdIDUtils.QUMENG_KP_ID : mdata.getCode_id();
        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request, mType, posId);
        API_AD.ins().fxAdUpload("qutoutiao",3,mdata.getCode_id(),null);
        Bundle bundle = new Bundle();
        bundle.putInt("show_countdown", 1);

        Log.i("aiclk","adID:" + posId);
        // 开屏广告load
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(posId)
                .adType(6)  //开屏广告类型
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject obj) {
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_success, mType, posId);
                        API_AD.ins().fxAdUpload("qutoutiao",4,mdata.getCode_id(),null);
                        Log.i("aiclk","onADLoaded:");
                        // A null ad object is reported as code "400" with a failure upload, the
                        // same as an SDK failure.
                        if (obj != null) {
                            obj.showSplashView(adlayout, new IMultiAdObject.SplashEventListener() {
                                @Override
                                public void onObShow() { // 露出
                                    adStatistics(mContext, "adSplash", ADStatisticsType.ad_visiable_success, mType, posId);
                                    API_AD.ins().fxAdUpload("qutoutiao",1,mdata.getCode_id(),null);
                                    // Display is where this provider calls showSucceed.
                                    adShowChanger.showSucceed(mdata,list);
                                    Log.i("aiclk","onObShow:");
                                }

                                @Override
                                public void onObSkip() {
                                    Log.i("aiclk","onObSkip:");
                                    // A skip and the end of the countdown both end the splash.
                                    adShowChanger.timerOut();
                                }

                                @Override
                                public void onObTimeOver() {
                                    Log.i("aiclk","onObTimeOver:");
                                    adShowChanger.timerOut();
                                }

                                @Override
                                public void onObClicked() {
                                    adStatistics(mContext, "adSplash", ADStatisticsType.ad_click, mType, posId);
                                    API_AD.ins().fxAdUpload("qutoutiao",2,mdata.getCode_id(),null);
                                    Log.i("aiclk","onObClicked:");
                                }
                            });
                        } else {
                            adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                            API_AD.ins().fxAdUpload("qutoutiao",5,mdata.getCode_id(),null);
                            adShowChanger.showError(400+"","广告未下发",mdata,list);
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        LogUtil.d("logADs----广告失败原因："+msg);
                        Log.i("aiclk","onAdFailed:" + msg);
                        adStatistics(mContext, "adSplash", ADStatisticsType.ad_request_faild, mType, posId);
                        API_AD.ins().fxAdUpload("qutoutiao",5,mdata.getCode_id(),null);
                        adShowChanger.showError("",msg,mdata,list);
                    }
                })
                .extraBundle(bundle)
                .build();
        // The request is sent only if the manager returns a request object.
        IMultiAdRequest mRequest = AiClkAdManager.getInstance().createAdRequest();
        if( mRequest != null ){
            mRequest.invokeADV(requestParam);
        }
    }

    /**
     * Public entry point. It starts the SDKs from init_config, wraps adShowChangerRoot in a helper
     * whose showError tries the remaining list, arms a fallback timer on the given handler and
     * starts the chain. A null or empty list goes straight to adShowChangerRoot.showError.
     */
    public void loadAdList(Activity mContext, TvADEntry adEntry, ADShowChanger adShowChangerRoot, ViewGroup adlayout, TextView ad_bom_text, ArrayList<NewAdSubstituteAll> list, ImageView adIcon, Handler handler) {
        initAdSdks(mContext, adEntry.getInit_config());
        if (list != null && list.size() != 0) {
            // The helper gets the same list object that loadAdList later shrinks. Each entry is
            // removed as it is taken, so it is dispatched at most once.
            ADRecursionCallHelper adShowChanger = new ADRecursionCallHelper(adShowChangerRoot, list) {
                @Override
                public void showError(String eCode, String msg, NewAdSubstituteAll mdata, ArrayList<NewAdSubstituteAll> nextList) {
                    super.showError(eCode, msg, mdata, nextList);
                    // Passes the helper itself as the changer, so every later failure also comes
                    // back through this override and continues with nextList.
                    ADSplashUtils.this.loadAdList(mContext, this, adlayout, ad_bom_text, nextList, adIcon);
                }

                @Override
                public void showErrorEnd() {
                    super.showErrorEnd();
                    // When the list runs out, the root gets one error message instead of a
                    // per-provider code.
                    adShowChangerRoot.showError("ad is Recursion end error");
                }
            };
            // Skip times above 5 are used as given, and anything else becomes 15. For example,
            // skip_time 8 gives 8 × 1000 = 8000 ms, while 5 or 0 gives 15000 ms.
            int skipTime = adEntry.getOpen().getSkip_time() > 5 ? adEntry.getOpen().getSkip_time() : 15;
            // 兜底超时处理
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires only while the activity is alive. It calls showErrorEnd and logs the
                    // type from the last dispatch.
                    if (mContext != null && !mContext.isFinishing()) {
                        adShowChanger.showErrorEnd();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("adType", adType);
                        UMUpLog.upLog(mContext, "up_load_timout", map);
                    }
                }
            }, skipTime * 1000);

            loadAdList(mContext, adShowChanger, adlayout, ad_bom_text, list, adIcon);
            return;
        }
        adShowChangerRoot.showError("广告列表为空");
    }

    /**
     * Static, so it spans every instance and every splash screen in the process.
     */
    private static boolean sdksStarted;

    /**
     * Starts, once, the ad SDKs that init_config gives an app id ("init") for: Hl (嗨量), UBiX, InMe,
     * Sigmob, Meishu and honglu (鸿鹄, whose app key is a number), whose loads need a started SDK.
     */
    private static void initAdSdks(Context context, TvADEntry.IDConfigBean ids) {
        // Returns at once if the SDKs were started before or ids is null. The flag is set before
        // any SDK starts, so this body runs at most once per process, even if one init call
        // throws.
        if (sdksStarted || ids == null) {
            return;
        }
        sdksStarted = true;
        Context app = context.getApplicationContext();
        // Each SDK starts only when its config entry exists and its init string is non-empty.
        // Missing entries are skipped one by one.
        if (ids.getHILIANG() != null && !TextUtils.isEmpty(ids.getHILIANG().getInit())) {
            HlAdClient.init(app, ids.getHILIANG().getInit(), "", null, false, false);
        }
        if (ids.getUbix() != null && !TextUtils.isEmpty(ids.getUbix().getInit())) {
            UMNAdManager.getInstance().init(app, new UMNAdConfig.Builder().setAppId(ids.getUbix().getInit()).build());
        }
        if (ids.getInmobi() != null && !TextUtils.isEmpty(ids.getInmobi().getInit())) {
            InMeSdk.Companion.initialize(new InMeSdkConfiguration.Builder(app).appId(ids.getInmobi().getInit()).build());
        }
        if (ids.getSigmob() != null && !TextUtils.isEmpty(ids.getSigmob().getInit())) {
            // Sigmob takes both the app id (init) and the key (init_key) from its entry.
            WindAds.sharedAds().startWithOptions(app, new WindAdOptions(ids.getSigmob().getInit(), ids.getSigmob().getInit_key()));
        }
        if (ids.getMeishu() != null && !TextUtils.isEmpty(ids.getMeishu().getInit())) {
            AdSdk.init(app, new MSAdConfig.Builder().appId(ids.getMeishu().getInit()).build());
            // meishu() reads this flag. Without it, that loader reports an error instead of
            // requesting.
            AdSdkUtils.adInitialized = true;
        }
        if (ids.getHonglu() != null && !TextUtils.isEmpty(ids.getHonglu().getInit())) {
            // Integer.parseInt throws NumberFormatException if the honglu init value isn't
            // numeric.
            com.zenretra.api.comm.KsConfigHolder.getInstance().initWithType(app, Integer.parseInt(ids.getHonglu().getInit()));
        }
    }

    public void showAdBomTextView(final Activity mContext, final View view) {
        // A null activity or view makes this a no-op.
        if (mContext == null || view == null) {
            return;
        }
        // The change is posted with runOnUiThread, so SDK callbacks can call this whatever thread
        // they arrive on. The Activity runs it at once when already on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 按顺序加载开屏广告列表，列表为空时结束
     */
    public void loadAdList(Activity activity, ADRecursionCallHelper adShowChanger, ViewGroup adlayout, TextView ad_bom_text, ArrayList<NewAdSubstituteAll> newAdSubstituteAlls, ImageView adIcon) {
        // An exhausted list logs AD_ALL_ERROR and calls showErrorEnd. Every failure path ends here
        // once no entries remain.
        if (newAdSubstituteAlls == null || newAdSubstituteAlls.size() == 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "开屏");
            UMUpLog.upLog(activity, "AD_ALL_ERROR", map);
            adShowChanger.showErrorEnd();
            return;
        }
        // Takes the head and removes it, which changes the caller's list. The list passed to the
        // loader, and later to showError, then holds only the entries after this one.
        NewAdSubstituteAll mdata = newAdSubstituteAlls.get(0);
        adType = mdata.getAd_company_id();
        newAdSubstituteAlls.remove(mdata);
        // The test_ad preference applies only when AppUtils.isRegistered is set, and 0 turns it
        // off. Which mode applies depends on AdSdkUtils.adTypeA.
        if (AppUtils.isRegistered) {
            int test_id = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (AdSdkUtils.adTypeA == 0) {
                // Every entry is turned into the test type. For example, test_ad 25 makes adType
                // "25" and clears the code id, so meishu falls back to MEISHU_KP_ID. Type "19"
                // keeps its code id, because UMplashAD has no fixed-id fallback and fails with
                // "404" on an empty one.
                if (test_id > 0) {
                    adType = String.valueOf(test_id);
                    if(!TextUtils.equals(adType, "19")){
                        mdata.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + adType);
                }
            } else {
                // Entries whose company id differs from test_ad are dropped by recursing on the
                // shortened list, one level per skipped entry. Integer.parseInt throws if the
                // company id isn't numeric.
                if (test_id > 0) {
                    if (test_id != Integer.parseInt(adType)) {
                        loadAdList(activity, adShowChanger, adlayout, ad_bom_text, newAdSubstituteAlls, adIcon);
                        return;
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + adType);
                }
            }
        }
        // With clean_AD set, the chain ends before any request, and this entry is already removed
        // from the list.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adShowChanger.showErrorEnd();
            return;
        }
        // A type that AdSdkUtils rejects for the OS version goes through showError with code
        // "-400", so the helper moves on to the next entry.
        if (!AdSdkUtils.isSdkAboveLollipopForType(adType)) {
            adShowChanger.showError("-400", "版本过低",mdata,newAdSubstituteAlls);
            return;
        }
        LogUtil.b("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载开屏广告" + AdSdkUtils.getAdTypeName(adType) + "---" + mdata.getCode_id());
        // The provider icon is set before dispatch, so it reflects this entry even if the load
        // later fails.
        AdSdkUtils.setAdTypeIcon(adType, adIcon);
        // Maps the company id to its loader, and "2" and "16" both go to loadCSJSplashAD. The
        // loaders don't share one parameter order: some take the changer before adlayout and some
        // after. Check the signature when adding a branch.
        if (TextUtils.equals(adType, "1")) {
            loadGDTSplashAd(activity, adShowChanger, adlayout, newAdSubstituteAlls, ad_bom_text, mdata, adIcon);
        } else if (TextUtils.equals(adType, "2")) {
            loadCSJSplashAD(activity, adShowChanger, adlayout, newAdSubstituteAlls, ad_bom_text, mdata, adIcon);
        } else if (TextUtils.equals(adType, "16")) {
            loadCSJSplashAD(activity, adShowChanger, adlayout, newAdSubstituteAlls, ad_bom_text, mdata, adIcon);
        } else if (TextUtils.equals(adType, "5")) {
            loadHLSplashAD(activity, adlayout, adShowChanger, newAdSubstituteAlls, ad_bom_text, mdata, adIcon);
        } else if (TextUtils.equals(adType, "15")) {
            KSSplashAD(activity, adlayout, adShowChanger, newAdSubstituteAlls, ad_bom_text, mdata, adIcon);
        }else if (TextUtils.equals(adType, "18")) {
            HiLiangSplash(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "19")) {
            UMplashAD(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "21")){
            QUTOUTIAO(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "22")){
            huaWeiAD(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "25")){
            meishu(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "26")){
            baiduAD(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "28")){
            UBIXAD(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "29")){
            Inmobi(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "30")){
            sigmob(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "31")){
            xunfei(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "32")){
            baiduXiaoduAD(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        }else if (TextUtils.equals(adType, "33")){
            beizi(activity,adlayout,adShowChanger,newAdSubstituteAlls,ad_bom_text,mdata,adIcon);
        } else {
            LogUtil.d("logADs----广告失败原因：未找到符合类型");
            loadAdList(activity, adShowChanger, adlayout, ad_bom_text, newAdSubstituteAlls, adIcon);
        }
    }

}
