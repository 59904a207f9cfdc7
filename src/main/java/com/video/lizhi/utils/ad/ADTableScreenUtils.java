/*
 * Loads and shows one interstitial ad for a screen placement by walking an ordered list of ad
 * sources and falling back to the next source when one fails. LoadFullVideo either fetches the
 * placement's configuration from the server through loadNetAD or wraps the entry's code list in an
 * ADRecursionCallHelper whose showError re-enters loadAdList. loadAdList takes the head of the
 * list, applies the test-ad and clean_AD preferences, and hands the entry to one loader per ad
 * company id. Each loader reports the outcome to the helper with showSucceed or showError and
 * records events through adStatistics and API_AD.fxAdUpload. The singleton's fields, such as
 * mtyle, start and the current ad objects, are shared by every load, so a newer request replaces
 * values that callbacks from an older one still read.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.shu.priory.IFLYNativeAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.NativeDataRef;
import com.shu.priory.listener.IFLYBaseAdListener;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends ADBaseUtils, which supplies the adStatistics overloads, init, adNative and the ADType
 * and ADStatisticsType enums used below, since none of them is declared in this class.
 */
public class ADTableScreenUtils extends ADBaseUtils {
    /**
     * Holds the single instance returned by ins(); all placements go through it and share its
     * fields.
     */
    private static ADTableScreenUtils utils;

    /**
     * Statistics name passed to adStatistics by most loaders; qutoutiao logs under "adSplash"
     * instead.
     */
    private String adName = "adTablePlaque";

    /**
     * 原生广告
     */
    private RelativeLayout layout_ads;

    /**
     * Placement of the most recent LoadFullVideo call, used in log text, in the AD_ALL_ERROR event
     * and as the key for the server request type.
     */
    TableType mtyle = TableType.NULL;
    /**
     * Timestamp in milliseconds set when a CSJ or GDT load starts; debug toasts subtract it from
     * the current time to show load latency.
     */
    private long start;
    /**
     * Full-screen video ad kept between onFullScreenVideoAdLoad and onFullScreenVideoCached, and
     * set back to null once it has been shown so a later cache callback cannot show it again.
     */
    TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Current GDT interstitial; loadGDTTableScreen closes and destroys it before each new request,
     * and its listener reads it to check the pattern type and to show.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Interstitial stored after render() in loadCBXTableScreen so that onADClosed can destroy
     * whichever ad was rendered last.
     */
    com.zenretra.sdk.ad.interstitial.InterstitialAd interstitialAd;
    ADRecursionCallHelper adCallHelper;
    /**
     * Native ad request created by xunfei; each call replaces it.
     */
    private IFLYNativeAd iflyVideoAd;
    /**
     * Data of the ad last loaded by xunfei, taken from onAdLoaded and used to read the image URL.
     */
    private NativeDataRef videoADDataRef;

    public ADTableScreenUtils() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so fields set
     * by one caller stay visible to the next.
     */
    public static ADTableScreenUtils ins() {
        if (utils == null) {
            utils = new ADTableScreenUtils();
        }
        return utils;
    }

    /**
     * Entry point for a placement: with a configuration it starts the fallback chain, without one
     * it asks the server for it first. Any exception thrown while starting is caught and dropped,
     * so the caller gets no result in that case.
     */
    public void LoadFullVideo(BaseActivity mContext, TvADEntry.TablePlaque tvADEntry, TableType mtyle) {
        try {
            // This field is shared by every load. A later call overwrites the placement that is
            // logged for any request still in flight.
            this.mtyle = mtyle;
            // A null entry means no configuration is at hand; the placement is turned into a
            // server request type and the load is retried through loadNetAD once a response
            // arrives.
            if (tvADEntry == null) {
                int type = -1;
                // Maps the placement to a request type, for example DOWN gives 29 and SCREEN gives
                // 30; PUSEVIDEO, PLAYVIDEO and NULL fall to default and keep -1.
                switch (mtyle) {
                    case RETURNHOM:
                        type = 25;
                        break;
                    case KPHOM:
                        type = 26;
                        break;
                    case DOWN:
                        type = 29;
                        break;
                    case MY:
                        type = 28;
                        break;
                    case SCREEN:
                        type = 30;
                        break;
                    default:
                }

                // With -1 no request is sent and the method returns, so those placements load
                // nothing when no entry is given.
                if (type != -1) {
                    loadNetAD(mContext, tvADEntry, type);
                }
                return;
            }

            LogUtil.d("插屏数据" + mtyle + new Gson().toJson(tvADEntry));
            // The helper is built over the same list object that loadAdList consumes, so both see
            // the entries that remain after each attempt.
            ADRecursionCallHelper adCallHelper = new ADRecursionCallHelper(null, tvADEntry.getCode_list()) {
                @Override
                public void showError(String code, String message, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list) {
                    super.showError(code, message, adSubstitute, code_list);
                    // On every failure reported by a loader the chain moves on: loadAdList is
                    // called again with the shortened list and this same helper, until the list is
                    // empty.
                    loadAdList(mContext, code_list, this);
                }

                @Override
                public void showErrorEnd() {
                    super.showErrorEnd();
                }
            };
            // Starts the first attempt; later attempts run from showError above, each one removing
            // one entry from the list.
            loadAdList(mContext, tvADEntry.getCode_list(), adCallHelper);
        } catch (Exception e) {
        }
    }


    /**
     * Tries the first remaining source and removes it from the list before loading, so each entry
     * is attempted at most once per chain. Results come back asynchronously through the helper; an
     * exception, including a failed number parse, is caught and ends the chain without any helper
     * call.
     */
    public void loadAdList(final BaseActivity mContext, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        try {
            // With no sources left, an AD_ALL_ERROR event tagged with the placement is logged and
            // showErrorEnd tells the helper the chain is over; adCallHelper may be null here and
            // is checked.
            if (code_list == null || code_list.size() == 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ad_name", "插屏" + mtyle.toString());
                UMUpLog.upLog(mContext, "AD_ALL_ERROR", hashMap);
                if (adCallHelper != null) {
                    adCallHelper.showErrorEnd();
                }
                return;
            }

            // Takes the head entry and removes it, so a recursive call below or from showError
            // sees only the sources after it.
            NewAdSubstituteAll adSubstitute = code_list.get(0);
            String type = adSubstitute.getAd_company_id();
            code_list.remove(adSubstitute);

            LogUtil.d("加载插屏广告" + type);
            // Test-ad handling applies only when AppUtils.isRegistered is set and reads the stored
            // "test_ad" value, which defaults to 0.
            if (AppUtils.isRegistered) {
                int adValue = PreferenceHelper.ins().getIntShareData("test_ad", 0);
                // With testAdMode 0 a positive test_ad value replaces the company id for this
                // entry, so a stored 15 sends every entry to loadKSAd whatever its own id.
                if (AdSdkUtils.testAdMode == 0) {
                    if (adValue > 0) {
                        type = adValue + "";
                        LogUtil.d("logADs----当前设置为强制类型广告" + type);
                    }
                } else {
                    // In the other mode entries are filtered: with test_ad 15 and ids "1" then
                    // "15", the "1" entry is dropped and the recursion reaches the "15" entry,
                    // which then loads normally.
                    if (adValue > 0) {
                        // Integer.parseInt throws on a non-numeric company id; the outer catch
                        // swallows it and the chain stops there.
                        if (adValue == Integer.parseInt(type)) {
                            LogUtil.d("logADs----当前设置为强制类型广告" + type);
                        } else {
                            // The skipped entry is already removed, so this recursion moves to the
                            // next source; once the list runs out the empty-list branch ends the
                            // chain.
                            loadAdList(mContext, code_list, adCallHelper);
                            return;
                        }
                    }
                }
            }

            // When the "clean_AD" preference is true no source is tried and the helper is told the
            // chain has ended at once.
            boolean clean_ad = PreferenceHelper.ins().getBooleanShareData("clean_AD", false);
            if (clean_ad) {
                adCallHelper.showErrorEnd();
                return;
            }
            // The SDK support check uses the entry's own company id, not the test-mode override; a
            // failing entry is reported through showError, which moves the chain on.
            if (!AdSdkUtils.isSdkAboveLollipopForType(adSubstitute.getAd_company_id())) {
                adCallHelper.showError("-400", "版本过低", adSubstitute, code_list);
                return;
            }
            LogUtil.print("logADs-------------分割线-----------------");
            LogUtil.d("logADs----" + mtyle + "插屏广告开始加载" + type);
            // Dispatches on the company id string; ids "1", "2", "5", "15", "21", "22", "23", "26"
            // and "31" each have a loader.
            if (TextUtils.equals("1", type)) {
                loadGDTTableScreen(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("2", type)) {
                // Company "2" has two formats: cat 4 uses the full-screen video loader, any other
                // cat uses the express interaction loader.
                if (adSubstitute.getCat() == 4) {
                    loadCSJNewTableScreen(mContext, adSubstitute, code_list, adCallHelper);
                } else {
                    loadCSJTableScreen(mContext, adSubstitute, code_list, adCallHelper);
                }
            } else if (TextUtils.equals("5", type)) {
                loadCBXTableScreen(mContext, adSubstitute, code_list, adCallHelper);
            }  else if (TextUtils.equals("15", type)) {
                loadKSAd(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("21", type)) {
                qutoutiao(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("23", type)) {
                xiaomiAD(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("22", type)) {
                huaweiAD(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("26", type)) {
                baidu(mContext, adSubstitute, code_list, adCallHelper);
            } else if (TextUtils.equals("31", type)) {
                xunfei(mContext, adSubstitute, code_list, adCallHelper);
            } else {
                // An id without a loader is reported as error "100", so the chain continues with
                // the next source.
                adCallHelper.showError("100", "未接入该广告", adSubstitute, code_list);
            }
        } catch (Exception w) {
        }
    }

    /**
     * Screen placements an interstitial can be shown for; NULL is the default before any load.
     * Only KPHOM, RETURNHOM, MY, DOWN and SCREEN have a server request type in LoadFullVideo.
     */
    public enum TableType {
        KPHOM,
        RETURNHOM,
        PUSEVIDEO,
        MY,
        DOWN,
        PLAYVIDEO,
        SCREEN,
        NULL,
    }


    /**
     * 讯飞插屏广告
     */

    private void xunfei(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // Loads a native ad and shows its image in a custom dialog. Only failures reach the helper
        // from this loader; a loaded ad does not call showSucceed.
        ADType type = ADType.XUNFEI;
        String pId = adSubstitute.getCode_id();

        // When AppUtils.isRegistered is set the fixed XUNFEI_CP_ID replaces the entry's code id.
        if (AppUtils.isRegistered) {
            pId = AdIDUtils.XUNFEI_CP_ID;
        }
        final String finalPId = pId;
        // The dialog is built before the request but shown only from onAdLoaded, so a failed load
        // never displays it; tapping outside does not close it, only tv_close does.
        Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        View view = View.inflate(mContext, R.layout.xunfei_ad_dialog, null);
        window.setContentView(view);
        layout_ads = view.findViewById(R.id.rl_ad_root);
        ImageView iv_ad_img = view.findViewById(R.id.iv_ad_img);

        // Reports stage 3 for this ad id before the request; the listener later reports 4 on load,
        // 1 on exposure, 2 on click and 5 on failure.
        API_AD.ins().fxAdUpload("XF_VIDEO", 3, finalPId, null);

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The listener captures this call's dialog, image view and ids, so each request fills only
        // its own dialog even though the iflyVideoAd field is replaced.
        iflyVideoAd = new IFLYNativeAd(mContext, finalPId, new IFLYBaseAdListener<NativeDataRef>() {

            /*
            广告取消事件监听器
             */
            @Override
            public void onCancel() {
                LogUtil.d("xunfei插屏广告 onCancel 取消");
            }

            /*
            广告确认事件监听器
             */
            @Override
            public void onConfirm() {
                LogUtil.d("xunfei插屏广告 onConfirm 确认");
            }

            /*
            广告下载中事件监听器
             */
            @Override
            public void onDownloading() {
                LogUtil.d("xunfei插屏广告 onDownloading 下载");
            }

            /*
            广告物料加载完成回调
             */
            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) {
                Log.d("xunfei插屏广告", "onAdLoaded");
                // The dialog is shown first and the image is loaded into it afterwards through
                // BitmapLoader.
                dialog.show();
                videoADDataRef = nativeDataRef;

                API_AD.ins().fxAdUpload("XF_VIDEO", 4, finalPId, null);
                String imgUrl = videoADDataRef.getImgUrl();
                BitmapLoader.ins().loadImage(mContext, imgUrl, iv_ad_img);
                iv_ad_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the image forwards both showIntroduce and onClick to the ad
                        // data before reporting stage 2.
                        nativeDataRef.showIntroduce();
                        nativeDataRef.onClick(v);
                        API_AD.ins().fxAdUpload("XF_VIDEO", 2, finalPId, null);
                    }
                });

                /*
                广告曝光监听器
                 */
                if (nativeDataRef.onExposure(iv_ad_img)) {

                    // Exposure is reported only when onExposure returns true for the image view.
                    API_AD.ins().fxAdUpload("XF_VIDEO", 1, finalPId, null);
                    Log.d("xunfei插屏广告", "onExposure");
                }
            }

            /**
             * 广告加载失败回调
             */
            @Override
            public void onAdFailed(AdError adError) {
                // The error code and message are passed on, so the helper moves to the next
                // source.
                adCallHelper.showError(adError.getErrorCode() + "", adError.getMessage(), adSubstitute, code_list);
                LogUtil.d("xunfei插屏广告 onAdFailed 视频加载失败 errorCode="
                        + adError.getErrorCode() + "errorMsg=" + adError.getMessage());
                API_AD.ins().fxAdUpload("XF_VIDEO", 5, finalPId, null);
            }
        });

        // Sends the stored oaid, or "0" when none is saved, before loadAd starts the request.
        iflyVideoAd.setParameter("oaid", PreferenceHelper.ins().getStringShareData("oaid", "0"));
        //加载广告
        iflyVideoAd.loadAd();
    }


    /**
     * 趣头条插屏广告
     */
    private void qutoutiao(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        ADType type = ADType.QUTOUTIAO;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        // Statistics for this loader are recorded under "adSplash" rather than adName, and
        // request, success, exposure, click and failure are each counted.
        adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_request, type, pId);

        API_AD.ins().fxAdUpload("qutoutiao", 3, finalPId, null);
        // The request carries the slot id and ad type 2; all results arrive through the load
        // listener set here.
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(pId)
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_request_success, type, finalPId);
                        API_AD.ins().fxAdUpload("qutoutiao", 4, finalPId, null);
                        // The ad is shown as soon as it loads; success reaches the helper only
                        // when onADExposed fires.
                        adObject.showInteractionAd(mContext, new AdRequestParam.ADInteractionListener() {
                            @Override
                            public void onADExposed() {
                                adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_visiable_success, type, finalPId);
                                API_AD.ins().fxAdUpload("qutoutiao", 1, finalPId, null);
                                adCallHelper.showSucceed(adSubstitute, code_list);
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {

                            }

                            @Override
                            public void onAdFailed(String s) {
                                adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_request_faild, type, finalPId);
                                API_AD.ins().fxAdUpload("qutoutiao", 5, finalPId, null);
                                // A failure while showing is reported like a load failure, so the
                                // chain tries the next source.
                                adCallHelper.showError("", s, adSubstitute, code_list);
                            }

                            @Override
                            public void onAdClick() {
                                adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_click, type, finalPId);
                                API_AD.ins().fxAdUpload("qutoutiao", 2, finalPId, null);
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String s) {
                        adStatistics(mContext, "adSplash", ADBaseUtils.ADStatisticsType.ad_request_faild, type, finalPId);
                        API_AD.ins().fxAdUpload("qutoutiao", 5, finalPId, null);
                        // A load failure records the failed request and stage 5, then advances the
                        // chain.
                        adCallHelper.showError("", s, adSubstitute, code_list);
                    }
                })
                .build();
        IMultiAdRequest mBaseRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the manager returns no request object, nothing is loaded and the helper is told
        // through showError.
        if (mBaseRequest != null) {
            mBaseRequest.invokeADV(param);
        } else {
            adCallHelper.showError("", "request null", adSubstitute, code_list);
        }
    }

    private void xiaomiAD(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // When xiaomiAdSupported is 0 the source is skipped with error "-1" without any request,
        // so the next source is tried.
        if (AdSdkUtils.xiaomiAdSupported == 0) {
            adCallHelper.showError("-1", "未支持的机型", adSubstitute, code_list);
            return;
        }
        ADType type = ADType.XIAOMI;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        LogUtil.d("小米广告加载" + finalPId);
        // Only the request is counted here; ad_request_success is recorded later, when the ad is
        // actually shown.
        adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request, type, finalPId);
        com.miui.zeus.mimo.sdk.InterstitialAd interstitialAd = new com.miui.zeus.mimo.sdk.InterstitialAd();
        // The ad is shown from onAdLoadSuccess; onAdRequestSuccess only logs.
        interstitialAd.loadAd(finalPId, new com.miui.zeus.mimo.sdk.InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                LogUtil.d("小米广告加载成功");
                interstitialAd.show(mContext, new com.miui.zeus.mimo.sdk.InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onVideoStart() {
                        LogUtil.d("小米广告视频开始");

                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.d("小米广告视频暂停");

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoEnd() {
                        LogUtil.d("小米广告视频结束");

                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.d("小米广告点击");

                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.d("小米广告关闭");

                    }

                    @Override
                    public void onAdShow() {
                        // Reaching onAdShow is the success signal for this source: the helper is
                        // told first, then the success statistic is recorded.
                        adCallHelper.showSucceed(adSubstitute, code_list);
                        adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_success, type, finalPId);
                        LogUtil.d("小米广告展示");
                    }

                    @Override
                    public void onRenderFail(int i, String s) {
                        // A render failure after a successful load still advances the chain with
                        // the SDK's code and message.
                        adCallHelper.showError(i + "", s, adSubstitute, code_list);
                        LogUtil.d("小米广告展示失败" + i + s);
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                // A load failure passes the SDK's int code as a string to showError.
                adCallHelper.showError(i + "", s, adSubstitute, code_list);
                LogUtil.d("小米广告加载失败" + i + s);
            }

            @Override
            public void onAdRequestSuccess() {
                LogUtil.d("小米广告请求成功");
            }
        });
    }

    private void huaweiAD(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // When huaweiAdSupported is 0 the source is skipped with error "-1" and no request is
        // sent.
        if (AdSdkUtils.huaweiAdSupported == 0) {
            adCallHelper.showError("-1", "未支持的机型", adSubstitute, code_list);
            return;
        }
        ADType type = ADType.HUAWEI;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        // The listener reads this local interstitialAd, so each call shows only the ad it
        // requested.
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdId(finalPId);
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalPId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.d("华为广告onAdClosed");
            }

            @Override
            public void onAdFailed(int i) {
                super.onAdFailed(i);
                adCallHelper.showError(i + "", "", adSubstitute, code_list);
                LogUtil.d("华为广告onAdFailed" + i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.d("华为广告onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_success, type, finalPId);
                // The ad is shown only when isLoaded() confirms it; otherwise error "100" sends
                // the chain to the next source.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show(mContext);
                    // Success is reported right after show() is called rather than from an
                    // exposure callback.
                    adCallHelper.showSucceed(adSubstitute, code_list);
                } else {
                    adCallHelper.showError("100", "广告为空", adSubstitute, code_list);
                }
                LogUtil.d("华为广告onAdLoaded");
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    private void baidu(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // Initialises the SDK on every call before the request.
        AdSdkUtils.initBaiduSdk(mContext);

        ADType type = ADType.BAIDU;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        API_AD.ins().fxAdUpload("baidu_sp", 3, finalPId, null);
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalPId);
        // The listener is kept in a field; its onVideoDownloadSuccess reads the
        // expressInterstitialAd field at callback time, so it shows the ad created most recently.
        mExpressInterstitialListener = new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                // onNoAd and onAdFailed both advance the chain with the SDK's code and message.
                adCallHelper.showError(i + "", s, adSubstitute, code_list);
            }

            @Override
            public void onAdFailed(int i, String s) {
                adCallHelper.showError(i + "", s, adSubstitute, code_list);
            }

            @Override
            public void onAdClick() {
                LogUtil.d("baidu --onAdClick");
                API_AD.ins().fxAdUpload("baidu_sp", 2, finalPId, null);

                adStatistics(mContext, adName, ADStatisticsType.ad_click, type, finalPId);
            }

            @Override
            public void onLpClosed() {
                LogUtil.d("baidu --onLpClosed");
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onAdCacheFailed() {
                // A cache failure records stage 5 and a failed request but does not call the
                // helper.
                API_AD.ins().fxAdUpload("baidu_sp", 5, finalPId, null);

                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalPId);
            }

            @Override
            public void onADLoaded() {
                LogUtil.d("baidu --onADLoaded");
                // onADLoaded records the load only; the ad is not shown until the video download
                // succeeds.
                API_AD.ins().fxAdUpload("baidu_sp", 4, finalPId, null);

                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, type, finalPId);
            }

            @Override
            public void onADExposureFailed() {
                // A failed exposure is reported as error "400", so the next source is tried.
                adCallHelper.showError("400", "未曝光", adSubstitute, code_list);

                API_AD.ins().fxAdUpload("baidu_sp", 5, finalPId, null);

                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalPId);
            }

            @Override
            public void onADExposed() {
                LogUtil.d("baidu --onADExposed");

                API_AD.ins().fxAdUpload("baidu_sp", 1, finalPId, null);

                adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, type, finalPId);
            }

            @Override
            public void onAdClose() {
                LogUtil.d("baidu --onAdClose");

            }

            @Override
            public void onVideoDownloadSuccess() {
                // The ad is shown here and success is reported whether or not the field was set.
                if (expressInterstitialAd != null) {
                    expressInterstitialAd.show();
                }
                adCallHelper.showSucceed(adSubstitute, code_list);
                LogUtil.d("baidu --onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d("baidu --onVideoDownloadFailed");
            }
        };

        // The ad is stored in a field before load() so that the listener above can reach it.
        expressInterstitialAd = new ExpressInterstitialAd(mContext, pId);
        expressInterstitialAd.setLoadListener(mExpressInterstitialListener);
        // setDialogFrame(true) is set before load() is called.
        expressInterstitialAd.setDialogFrame(true);
        expressInterstitialAd.load();
    }


    private void loadCBXTableScreen(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        ADType type = ADType.CBX;
        String pIdHL;
        // An empty code id falls back to the fixed HL_CP_ID, while fxAdUpload below still receives
        // the entry's own, possibly empty, code id.
        if (TextUtils.isEmpty(adSubstitute.getCode_id())) {
            pIdHL = AdIDUtils.HL_CP_ID;
        } else {
            pIdHL = adSubstitute.getCode_id();
        }

        // Gets a loader from the factory held by KsConfigHolder for this activity.
        com.zenretra.api.ad.AdLoaderApi b_ = com.zenretra.api.comm.KsConfigHolder.getFactory().createAdNative(mContext);
        final String adPosId = pIdHL;
        API_AD.ins().fxAdUpload("HL_CP", 3, adSubstitute.getCode_id(), null);

        b_.loadInteractionAd(adPosId, new com.zenretra.api.ad.AdLoaderApi.InteractionAdListener() {

            // 请求广告失败回调
            @Override
            public void onError(String msg) {
                Log.d("CBXTable", "onError:" + msg);
                API_AD.ins().fxAdUpload("HL_CP", 5, adSubstitute.getCode_id(), null);

                // The failure statistic uses adPosId, the fallback id when the code id was empty,
                // and carries the SDK message.
                adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_faild, type, adPosId, msg + "");
                adCallHelper.showError("", msg, adSubstitute, code_list);
            }

            // 插屏广告加载成功回调
            @Override
            public void onInteractionAdLoad(com.zenretra.sdk.ad.interstitial.InterstitialAd interstitialAd) {
                API_AD.ins().fxAdUpload("HL_CP", 4, adSubstitute.getCode_id(), null);

                adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_request_success, type, adPosId);
                // 设置插屏广告事件交互回调
                interstitialAd.setAdListener(new com.zenretra.sdk.ad.interstitial.InterstitialAd.AdListener() {
                    // 广告曝光回调
                    @Override
                    public void onADExposure() {
                        // Exposure is the success signal for this source and is reported before
                        // the statistics.
                        adCallHelper.showSucceed(adSubstitute, code_list);
                        Log.d("CBXTable", "onADExposure");
                        API_AD.ins().fxAdUpload("HL_CP", 1, adSubstitute.getCode_id(), null);
                        adStatistics(mContext, adName, ADBaseUtils.ADStatisticsType.ad_visiable_success, type, adPosId);
                        // In debug builds a toast shows the milliseconds since start, which this
                        // loader never sets, so the value counts from the last CSJ or GDT load.
                        if (AppUtils.debugEnabled) {
                            ToastUtil.showBottomToast("è€—æ—¶:" + (System.currentTimeMillis() - start));
                        }
                    }

                    // 广告点击回调
                    @Override
                    public void onADClicked() {
                        LogUtil.print("onADClicked1");
                        API_AD.ins().fxAdUpload("HL_CP", 2, adSubstitute.getCode_id(), null);
                    }

                    // 广告关闭回调
                    @Override
                    public void onADClosed() {
                        LogUtil.d("onAdDismiss hl");
                        // Destroys the ad held in the field, which is the one stored after
                        // render() by the most recent load.
                        com.zenretra.sdk.ad.interstitial.InterstitialAd currentAd = ADTableScreenUtils.this.interstitialAd;
                        if (currentAd != null) {
                            currentAd.destroy();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.d("CBXTable", "onADLeftApplication");
                    }

                    @Override
                    public void onADOpened() {
                        Log.d("CBXTable", "onADOpened");
                    }
                });
                // 设置插屏广告视频播放回调
                interstitialAd.setVideoListener(new com.zenretra.sdk.ad.interstitial.InterstitialAd.VideoListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d("CBXTable", "Video--onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.d("CBXTable", "Video--onVideoLoading");
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        Log.d("CBXTable", "Video--onVideoReady");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d("CBXTable", "Video--onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d("CBXTable", "Video--onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("CBXTable", "Video--onVideoComplete");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        Log.d("CBXTable", "Video--onVideoPageOpen");
                    }

                    @Override
                    public void onVideoPageClose() {
                        Log.d("CBXTable", "Video--onVideoPageClose");
                    }

                    @Override
                    public void onVideoError(String errorMsg) {
                        Log.d("CBXTable", "Video--onVideoError");
                    }
                });

                // render() starts the display; the ad is then stored so onADClosed can destroy it.
                interstitialAd.render();
                ADTableScreenUtils.this.interstitialAd = interstitialAd;
            }
        });
    }

    private void loadKSAd(BaseActivity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) throws Exception {
        // Initialises the SDK on every call with the fixed KS_INIT app id and a custom controller
        // built for this activity.
        KsAdSDK.init(AppUtils.getApplication(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(mContext).getKScustomController())
                .debug(true)
                .build());
        String finalAdid = adSubstitute.getCode_id();
        ADType type = ADType.KS;
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalAdid);
        // Long.parseLong throws on a non-numeric code id; the method declares Exception, so the
        // error reaches loadAdList's catch and the chain stops without a helper call.
        KsScene scene = new KsScene.Builder(Long.parseLong(finalAdid))
                .build();

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                adCallHelper.showError(code + "", msg, adSubstitute, code_list);
                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalAdid, "插屏快手失败" + code + "--" + msg);

                LogUtil.d("KS_onError");
                LogUtil.d("快手插屏展示KS_onError：" + code + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // The success statistic is recorded as soon as the callback fires, before the list
                // is checked for an ad.
                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, type, finalAdid);

                // Only the first ad is used. An empty or null list is reported as a failure.
                if (adList != null && adList.size() > 0) {
                    KsInterstitialAd ksInterstitialAd = adList.get(0);
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .showLandscape(true)
                            .build();
                    if (ksInterstitialAd != null) {
                        // A new interaction listener is attached before the ad is shown, so
                        // onAdShow can report success for this request.
                        KsInteractionListener ksInteractionListener = new KsInteractionListener();
                        ksInterstitialAd.setAdInteractionListener(ksInteractionListener);
                        ksInterstitialAd.showInterstitialAd(mContext, videoPlayConfig);
                    } else {
                        adCallHelper.showError("405", "没返回广告", adSubstitute, code_list);
                    }

                } else {
                    adCallHelper.showError("405", "没返回广告", adSubstitute, code_list);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.d("KS_onRequestResult");
            }


            private class KsInteractionListener implements KsInterstitialAd.AdInteractionListener {
                @Override
                public void onAdClicked() {
                    adStatistics(mContext, adName, ADStatisticsType.ad_click, type, finalAdid);

                    LogUtil.print("onADClicked2");
                }

                @Override
                public void onAdShow() {
                    // Reaching onAdShow is the success signal for this source.
                    adCallHelper.showSucceed(adSubstitute, code_list);

                    LogUtil.d("快手插屏展示KS_onAdShow");
                    LogUtil.d("KS_onAdShow");
                    adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, type, finalAdid);

                }

                @Override
                public void onAdClosed() {
                    LogUtil.d("onAdDismiss ks");
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.d("KS_onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.d("KS_onVideoPlayError");
                }

                @Override
                public void onSkippedAd() {
                    LogUtil.d("KS_onSkippedAd");
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.d("KS_onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.d("KS_onVideoPlayStart");
                }



            }
        });
    }

    private void loadNetAD(BaseActivity mContext, TvADEntry.TablePlaque tvADEntry, int type) {
        // The placement is captured now, because the shared mtyle field may change before the
        // response arrives.
        final TableType requestType = mtyle;
        API_AD.ins().getAD_API("fullAD", type, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int TaskId, String failMsg, int statusCode, boolean noNetWork) {
                // Only TaskId 200 with JSON that parses to a non-null entry continues; any other
                // response ends the load without notifying anyone.
                if (TaskId == 200) {
                    // The reloaded entry is non-null, so LoadFullVideo goes straight to the
                    // fallback chain and does not call the server again.
                    TvADEntry.TablePlaque tvAD = GsonUtils.json2Bean(s, TvADEntry.TablePlaque.class);
                    if (tvAD != null) {
                        // This passes the placement captured when the request was made.
                        LoadFullVideo(mContext, tvAD, requestType);
                    }
                }
                // Returns false for every response.
                return false;
            }
        });
    }


    /**
     * Listener for the baidu loader, replaced on each call to that loader.
     */
    ExpressInterstitialListener mExpressInterstitialListener = null;
    /**
     * Set once a CSJ download becomes active and cleared when the download goes idle; only the CSJ
     * download listener writes it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Set to false when a CSJ full-screen ad loads and to true when its video is cached, the point
     * at which it is shown.
     */
    private boolean mIsLoaded = false; //视频是否加载完成
    /**
     * Ad from the latest baidu call, read by the shared listener when the video download succeeds.
     */
    ExpressInterstitialAd expressInterstitialAd = null;

    /**
     * 穿山甲新插屏
     *
     * @param adSubstitute
     */
    public void loadCSJNewTableScreen(Activity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // Runs the inherited init before adNative is used for the request.
        init(mContext);
        ADType type = ADType.CSJ;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalPId);

        // Marks the load start for the debug latency toast.
        start = System.currentTimeMillis();
        // Requests a vertical ad with an accepted express size of 300 by 450 and deep links tied
        // to AppUtils.isHistoryLoaded.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pId)
                .setExpressViewAcceptedSize(300, 450)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                LogUtil.d("loadFullScreenVideoAd" + "code =" + code + ", message=" + message);

                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalPId, code + "_" + message);
                adCallHelper.showError(code + "", message, adSubstitute, code_list);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Load success is recorded under CSJ.
                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, type, finalPId);

                // The ad is kept in a field and not shown here; it is shown from
                // onFullScreenVideoCached once the video is ready.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


                    @Override
                    public void onAdShow() {
                        Log.d("TTFullScreenVideoAd", "Callback --> FullVideoAd show");

                        adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, type, finalPId);
                        adCallHelper.showSucceed(adSubstitute, code_list);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TTFullScreenVideoAd", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.d("onAdDismiss csj new");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TTFullScreenVideoAd", "Callback --> FullVideoAd complete");

                        if (AppUtils.debugEnabled) {
                            ToastUtil.showBottomToast("耗时:" + (System.currentTimeMillis() - start));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TTFullScreenVideoAd", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // The two download flags only change state here; the listener otherwise
                        // logs progress.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("TTFullScreenVideoAd", "Callback --> onFullScreenVideoCached");
                // The ad is shown once its video is cached, then the field is cleared so that a
                // later cached callback finds nothing to show.
                mIsLoaded = true;
                if (mttFullVideoAd != null && mIsLoaded) {
                    mttFullVideoAd.showFullScreenVideoAd(mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }
            }

            // This overload is left empty; display is driven by the no-argument
            // onFullScreenVideoCached above.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });

    }

    public void loadCSJTableScreen(Activity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        // Runs the inherited init before adNative is used for the request.
        init(mContext);
        ADType type = ADType.CSJ;
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalPId);

        start = System.currentTimeMillis();
        // Asks for a single express ad with accepted express and image sizes of 300 by 450.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .setImageAcceptedSize(300, 450)
                .build();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("code =" + code + ", message=" + message);

                adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalPId, code + "_" + message);
                adCallHelper.showError(code + "", message, adSubstitute, code_list);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported to the helper as a failure.
                if (ads == null || ads.size() == 0) {
                    adCallHelper.showError("405", "没返回广告", adSubstitute, code_list);
                    return;
                }

                adStatistics(mContext, adName, ADStatisticsType.ad_request_success, type, finalPId);
                // Only the first ad is used; it is kept in mTTAd, which bindAdListener's callbacks
                // read.
                mTTAd = ads.get(0);
                bindAdListener(mContext, mTTAd, finalPId, adSubstitute, code_list, adCallHelper);
                // render() is called after the listener is bound, so onRenderSuccess or
                // onRenderFail reaches this request's helper.
                mTTAd.render();
            }
        });
    }


    /**
     * Express ad from the latest loadCSJTableScreen call; onRenderSuccess shows whatever this
     * field holds when it fires.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Attaches the display listener: a successful render shows the ad and reports success, a
     * failed render reports failure so the chain moves on.
     */
    private void bindAdListener(final Activity context, TTNativeExpressAd ad, final String finalPId, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.d("onAdDismiss csj");
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.print("onADClicked4");
                adStatistics(context, adName, ADStatisticsType.ad_click, ADType.CSJ, finalPId);

            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.d("onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.d("onRenderFail");
                // A render failure is counted as a failed display and advances the chain with the
                // SDK's code and message.
                adStatistics(context, adName, ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalPId);

                adCallHelper.showError(code + "", msg, adSubstitute, code_list);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.d("onRenderSuccess");
                adStatistics(context, adName, ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPId);

                // The ad is shown from the mTTAd field, not the ad passed in, so a newer load
                // replaces what is shown here.
                mTTAd.showInteractionExpressAd(context);
                // Success is reported right after the show call.
                adCallHelper.showSucceed(adSubstitute, code_list);
                if (AppUtils.debugEnabled) {
                    ToastUtil.showBottomToast("耗时:" + (System.currentTimeMillis() - start));
                }
            }
        });
    }

    public void loadGDTTableScreen(Activity mContext, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> code_list, final ADRecursionCallHelper adCallHelper) {
        final ADType type = ADType.GDT;
        // Any previous interstitial is closed and destroyed before a new one is made, so only one
        // GDT ad is held at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        start = System.currentTimeMillis();
        String pId = adSubstitute.getCode_id();
        final String finalPId = pId;
        adStatistics(mContext, adName, ADStatisticsType.ad_request, type, finalPId);
        // Because the block above clears iad, a new instance is created on every call.
        if (this.iad == null) {
            this.iad = new UnifiedInterstitialAD(mContext, pId, new UnifiedInterstitialADListener() {
                public void onADReceive() {
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_success, type, finalPId);
                    // Video ads get a media listener whose onVideoError advances the chain; image
                    // ads skip it.
                    boolean isVideo = iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO;
                    if (isVideo) {
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoComplete() {
                                LogUtil.d("onVideoComplete");
                            }

                            @Override
                            public void onVideoError(com.qq.e.comm.util.AdError arg0) {
                                adCallHelper.showError(arg0.getErrorCode() + "", arg0.getErrorMsg(), adSubstitute, code_list);
                                LogUtil.d("onVideoError");
                            }

                            @Override
                            public void onVideoInit() {
                                LogUtil.d("onVideoInit");
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtil.d("onVideoLoading");
                            }

                            @Override
                            public void onVideoPageClose() {
                                LogUtil.d("onVideoPageClose");
                            }

                            @Override
                            public void onVideoPageOpen() {
                                LogUtil.d("onVideoPageOpen");
                            }

                            @Override
                            public void onVideoPause() {
                                LogUtil.d("onVideoPause");
                            }

                            @Override
                            public void onVideoReady(long arg0) {
                                LogUtil.d("onVideoReady");
                            }

                            @Override
                            public void onVideoStart() {
                                LogUtil.d("onVideoStart");
                            }
                        });
                    }
                    LogUtil.d("onADReceive");
                    // The ad is shown as soon as it is received; success is reported later from
                    // onADExposure.
                    iad.show();
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onVideoCached() {
                    LogUtil.d("onVideoCached");

                }


                public void onNoAD(com.qq.e.comm.util.AdError arg0) {
                    LogUtil.d("onNoAD");
                    adStatistics(mContext, adName, ADStatisticsType.ad_request_faild, type, finalPId, arg0.getErrorCode() + "_" + arg0.getErrorMsg());
                    adCallHelper.showError(arg0.getErrorCode() + "", arg0.getErrorMsg(), adSubstitute, code_list);
                }

                public void onADOpened() {
                    LogUtil.d("onADOpened");
                }

                public void onADExposure() {
                    LogUtil.d("onADExposure");
                    adStatistics(mContext, adName, ADStatisticsType.ad_visiable_success, type, finalPId);
                    // Exposure is the success signal for this source.
                    adCallHelper.showSucceed(adSubstitute, code_list);
                }

                public void onADClosed() {
                    LogUtil.d("onAdDismiss gdt");
                }

                public void onADClicked() {
                    LogUtil.d("onADClicked");
                    adStatistics(mContext, adName, ADStatisticsType.ad_click, type, finalPId);

                }

                public void onADLeftApplication() {
                    LogUtil.d("onADLeftApplication");
                }

                public void onRenderFail() {
                    // A render failure is reported as error "400", so the next source is tried.
                    adCallHelper.showError("400", "渲染失败", adSubstitute, code_list);
                }
            });
        }
        // Starts the request on the instance just created; results arrive through the listener
        // above.
        this.iad.loadAD();
    }
}
