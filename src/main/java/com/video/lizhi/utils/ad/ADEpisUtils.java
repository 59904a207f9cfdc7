/*
 * Fills the episode-list ad container by trying a list of ad entries one at a time until one is
 * shown. loadAllAdList takes a given list or fetches one from the ad API. It wraps the list in a
 * recursion helper: showError starts the next remaining entry, and showSucceed reveals the
 * container and may add a close button. Each entry goes by company id to the GDT banner, the CSJ
 * express banner or the other-network loader, and those loaders report back through the same
 * helper. The single instance keeps the current GDT banner, and a static flag records which of the
 * two SDKs last loaded.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADEpisUtils extends ADBaseUtils {


    /**
     * Set true when a CSJ load returns at least one ad and false when a GDT banner is received;
     * other networks leave it unchanged.
     */
    public static boolean isCsj = false;
    private static ADEpisUtils utils;
    /**
     * GDT banner from the latest getGDTBanner call, kept so the next call can detach and destroy
     * it before building a new one.
     */
    UnifiedBannerView bannerView;
    /**
     * Sets the ad icon on success and loads every company id other than "1" and "2".
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();

    private ADEpisUtils() {

    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; width is the full
     * display width in pixels, height is 60 dp converted to pixels.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Context mcontext) {
        Point screenSize = new Point();
        ((BaseActivity) mcontext).getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(
                screenSize.x, DensityUtil.dip2px(mcontext, 60.0F));
    }

    /**
     * Lazily creates the instance on first call and returns that same object afterwards; there is
     * no synchronization.
     */
    public static ADEpisUtils ins() {
        if (null == utils) {
            utils = new ADEpisUtils();
        }
        return utils;
    }


    /**
     * 请求选集广告 - 穿山甲
     *
     * @param mContext
     * @param rl_Ad_video
     * @param newAdSubstituteAll //广告对象
     * @param mADList
     * @param adCallHelper       //广告调度器
     */
    public void getCSJBanner(final Context mContext, final ViewGroup rl_Ad_video, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // Below Lollipop it returns without calling the helper, so no later entry is tried from
        // here.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//sdk版本不符合
            return;
        }
        // init runs on every call, before adNative is used below.
        init(mContext);
        String posid = newAdSubstituteAll.getCode_id();
        // Accepted size is the screen width converted to dp, with a height of a quarter of that,
        // e.g. 360 dp wide gives 90 dp high; only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posid)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()), DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()) / 4)
                .build();
        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request, ADType.CSJ, posid);

        rl_Ad_video.removeAllViews(); // 加载广告前，先清除
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Passing the remaining list back lets the helper from loadAllAdList start the
                // next entry.
                adCallHelper.showError(code + "", msg, newAdSubstituteAll, mADList);//任务调度
                LogUtil.logMessage("选集广告" + code + "_" + msg + posid);
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.CSJ, posid, code + "_" + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                // An empty result is logged as a failure and calls showError, so the next entry is
                // tried.
                if (ttNativeExpressAdList == null || ttNativeExpressAdList.size() == 0) {
                    adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.CSJ, posid, "0_没请求下来广告");
                    adCallHelper.showError("0", "没请求下来广告", newAdSubstituteAll, mADList);//任务调度
                    return;
                }
                // Set as soon as an ad arrives, before it has rendered.
                isCsj = true;
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_success, ADType.CSJ, posid);
                TTNativeExpressAd mTTAd = ttNativeExpressAdList.get(0);
                // Here the context must be an Activity, not just a Context.
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        rl_Ad_video.removeAllViews();//用户选择不喜欢原因后，移除广告展示
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });

                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_click, ADType.CSJ, posid);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_faild, ADType.CSJ, posid);
                        // A render failure moves on to the next entry just like a load error.
                        adCallHelper.showError(code + "", msg, newAdSubstituteAll, mADList);//任务调度
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Success is reported before the view is placed; the helper makes the
                        // container visible and skips its own close button for company "2".
                        adCallHelper.showSucceed(newAdSubstituteAll, mADList);///这是穿山甲
                        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_success, ADType.CSJ, posid);
                        // Clears anything added since loading began, so only this banner and the
                        // optional close button remain.
                        rl_Ad_video.removeAllViews();
                        final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                        x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                rl_Ad_video.removeAllViews();
                                Map<String, String> pMap = new HashMap<>();
                                // Close taps on the per-SDK buttons are logged with adtype "6".
                                pMap.put("adtype", "6");
                                UMUpLog.upLog(mContext, "click_close_ad", pMap);//关闭广告
                            }
                        });
                        rl_Ad_video.addView(view);
                        // The close button is added only when the entry's show_close_btn is 1.
                        if (newAdSubstituteAll.getShow_close_btn() == 1)
                            rl_Ad_video.addView(x_ad);///选集广告
                    }
                });
                mTTAd.render();//调用render方法才能调用选集view回调
            }
        });
    }

    /**
     * 请求选集广告 - 广点通
     *
     * @param mContext
     * @param rl_Ad_video
     * @param newAdSubstituteAll //广告对象
     * @param mADList
     * @param adCallHelper       //广告调度器
     */
    public UnifiedBannerView getGDTBanner(final Context mContext, final ViewGroup rl_Ad_video, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // Only one GDT banner lives at a time; the previous one is removed from the container and
        // destroyed first.
        if (bannerView != null) {
            rl_Ad_video.removeView(bannerView);
            bannerView.destroy();
        }
        String posid = newAdSubstituteAll.getCode_id();
        adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request, ADType.GDT, posid);
        rl_Ad_video.removeAllViews(); // 加载广告前，先清除
        // The context must be a BaseActivity for this cast.
        bannerView = new UnifiedBannerView((BaseActivity) mContext, posid, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                LogUtil.logMessage("onADReceive");
                isCsj = false;
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_success, ADType.GDT, posid);
            }

            @Override
            public void onADExposure() {
                // Exposure, not receipt, counts as success for the helper.
                adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                LogUtil.logMessage("onADExposure");
                final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                // The button is added before its listener is set; both happen in this callback, so
                // the listener is in place before any tap.
                if (newAdSubstituteAll.getShow_close_btn() == 1)
                    rl_Ad_video.addView(x_ad);
                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rl_Ad_video.removeAllViews();
                        Map<String, String> pMap = new HashMap<>();
                        pMap.put("adtype", "6");
                        UMUpLog.upLog(mContext, "click_close_ad", pMap);//关闭广告
                    }
                });
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_visiable_success, ADType.GDT, posid);

            }

            @Override
            public void onADClosed() {
                LogUtil.logMessage("onADClosed");
            }

            @Override
            public void onADClicked() {
                LogUtil.logMessage("onADClicked");
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_click, ADType.GDT, posid);

            }

            @Override
            public void onADLeftApplication() {
                LogUtil.logMessage("onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError error) {
                // No fill hands the remaining list to the helper so the next entry is tried.
                adCallHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), newAdSubstituteAll, mADList);
                LogUtil.logMessage("选集广告" + error.getErrorMsg() + "_" + error.getErrorCode() + posid);
                adStatistics(mContext, "adEpsi", ADStatisticsType.ad_request_faild, ADType.GDT, posid, error.getErrorCode() + "_" + error.getErrorMsg());

            }
        });
        bannerView.setRefresh(0);
        // Attached at full screen width by 60 dp before loading starts.
        rl_Ad_video.addView(bannerView, getUnifiedBannerLayoutParams(mContext));
        if (bannerView != null)
            bannerView.loadAD();
        // The same view is also kept in bannerView for the next call.
        return bannerView;
    }


    /***
     * 广告任务调度
     * @param mContext
     * @param rl_Ad_video
     * @param adSList
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video, ArrayList<NewAdSubstituteAll> adSList) {
        // This helper drives the chain: each SDK loader calls showError or showSucceed on it with
        // the list of entries still left.
        final ADRecursionCallHelper mADRecursionCallHelper = new ADRecursionCallHelper(null, adSList) {
            @Override
            public void showError(String errType, String errMsg, NewAdSubstituteAll mAD, ArrayList<NewAdSubstituteAll> adSList) {
                super.showError(errType, errMsg, mAD, adSList);
                // Recurse on the remaining list; the popped entry is already gone from it.
                loadAllAdList(mContext, rl_Ad_video, adSList, this);
            }

            @Override
            public void showSucceed(NewAdSubstituteAll mAD, ArrayList<NewAdSubstituteAll> adSList) {
                super.showSucceed(mAD, adSList);
                // The container stays hidden while an entry loads and becomes visible only here.
                rl_Ad_video.setVisibility(View.VISIBLE);
                if (null != mADQtAndSteamAdutils) {
                    mADQtAndSteamAdutils.setAdIco(rl_Ad_video, mAD.getAd_company_id());
                }
                final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                LogUtil.logDebug("打印X按钮" + mAD.getShow_close_btn());
                // Companies "1" and "2" add their own close buttons in their callbacks, so this
                // delayed one is only for other networks.
                if (mAD.getShow_close_btn() == 1 && !"1".equals(mAD.getAd_company_id()) && !"2".equals(mAD.getAd_company_id()))
                    rl_Ad_video.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_Ad_video.addView(x_ad);
                        }
                    }, 500);
                // The listener is attached right after posting, so it is set before the button is
                // added 500 ms later.
                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rl_Ad_video.removeAllViews();
                        HashMap<String, String> pMap = new HashMap<>();
                        // Close taps on this helper's button are logged with adtype "8", unlike
                        // the per-SDK ones.
                        pMap.put("adtype", "8");
                        UMUpLog.upLog(mContext, "click_close_ad", pMap);//关闭广告
                    }
                });

            }
        };
        // With no list given, entries are fetched for "ji" and 53; only an error of 200 with a
        // parsed ADData starts loading, otherwise nothing happens.
        if (adSList == null) {
            API_AD.ins().getAD_API("ji", 53, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String result, int error, String errmsg, int tag, boolean check) {
                    if (error == 200) {
                        ADData mADData = GsonUtils.json2Bean(result, ADData.class);
                        if (mADData != null) {
                            // The helper gets the fetched list before the first entry is started.
                            mADRecursionCallHelper.setDatas(mADData.getCode_list());
                            loadAllAdList(mContext, rl_Ad_video, mADData.getCode_list(), mADRecursionCallHelper);
                        }
                    }
                    return false;
                }
            });

        } else
            loadAllAdList(mContext, rl_Ad_video, adSList, mADRecursionCallHelper);
    }

    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video, ArrayList<NewAdSubstituteAll> adSList, ADRecursionCallHelper mADRecursionCallHelper) {
        // Chain end: every entry has been tried or skipped, so the container is cleared, hidden
        // and showErrorEnd is called.
        if (adSList == null || adSList.size() == 0) {
            LogUtil.logDebug("AD_RELOAD_END");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ad_name", "选集");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", hashMap);
            rl_Ad_video.removeAllViews();
            rl_Ad_video.setVisibility(View.GONE);
            mADRecursionCallHelper.showErrorEnd();
            return;
        }
        // Hidden by default; only showSucceed makes it visible again.
        rl_Ad_video.setVisibility(View.GONE);///默认隐藏广告
        NewAdSubstituteAll mAD = adSList.get(0);
        // Removes the entry from the caller's list, so each call consumes one entry and the
        // recursion ends. Example: [GDT, CSJ] pops GDT leaving [CSJ]; a GDT no-fill pops CSJ
        // leaving []; a CSJ failure then reaches the empty-list branch.
        adSList.remove(mAD);

        // Test mode: a stored test_ad above 0 keeps only entries of that company id and skips the
        // rest without calling the SDKs.
        if (AppUtils.isRegistered) {
            int testADType = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (testADType > 0) {
                // The company id is parsed as an int here, so it must be numeric when test mode is
                // on.
                if (testADType != Integer.parseInt(mAD.getAd_company_id())) {
                    // 跳过与测试渠道不一致的广告
                    loadAllAdList(mContext, rl_Ad_video, adSList, mADRecursionCallHelper);
                    return;
                }

            }
        }
        // With clean_AD on, the whole chain stops here and the container stays hidden.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {///是否开启了清除广告功能
            mADRecursionCallHelper.showErrorEnd();
            return;
        }
        LogUtil.logObject("logADs-------------分割线-----------------");
        LogUtil.logDebug("logADs----开始加载选集 AD" + AdSdkUtils.getAdTypeName(mAD.getAd_company_id()) + "---" + mAD.getCode_id());
        // Too-old Android reports "-400" through showError, which moves to the next entry.
        if (!AdSdkUtils.isSdkAboveLollipopForType(mAD.getAd_company_id())) {
            mADRecursionCallHelper.showError("-400", "版本过低", mAD, adSList);
            return;
        }
        switch (mAD.getAd_company_id()) {
            case "1"://广点通广告
                getGDTBanner(mContext, rl_Ad_video, mAD, adSList, mADRecursionCallHelper);
                break;
            case "2"://穿山甲
                getCSJBanner(mContext, rl_Ad_video, mAD, adSList, mADRecursionCallHelper);
                break;
            default://其他广告类型
                // Other networks get the full screen width and a height of 115 dp in pixels.
                mADQtAndSteamAdutils.loadSteamAds(mContext, mAD, adSList, mADRecursionCallHelper, rl_Ad_video, AppUtils.getScreenWidth(), DeviceUtil.dipToPixel(115.0F, mContext));
                break;
        }

    }
}
