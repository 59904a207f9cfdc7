/*
 * Fills a caller-supplied container on the search screen with one banner ad by working through a
 * server-supplied list of ad sources in order. The two-argument loadAllAdList fetches that list
 * and wraps it in an ADRecursionCallHelper. The helper's showError override calls the
 * four-argument loadAllAdList again, so each failed source falls through to the next one until the
 * list runs out. The four-argument overload takes the head entry, applies the local test overrides
 * and dispatches by company id: "2" goes to loadUserCSJAD, "1" to loadUserGDTAD, and anything else
 * to the shared ADQtAndSteamAdutils. Each loader sizes the container and reports success or
 * failure back through the helper.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.meituan.android.walle.WalleChannelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init, adNative, adStatistics and updateAdAction are used here but not defined in this class, so
 * they come from ADBaseUtils; every loader records its request, result, exposure and click events
 * through adStatistics under the "adSearch" name.
 */
public class ADSearchUtils extends ADBaseUtils {
    /**
     * Single shared instance, created on the first ins() call and reused afterwards.
     */
    private static ADSearchUtils utils;

    /**
     * Handles every company id other than "1" and "2", and also sets the source icon on the
     * container after any success in the chain.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();

    public static ADSearchUtils ins() {
        if (utils == null) {
            utils = new ADSearchUtils();
        }
        return utils;
    }

    /**
     * Requests the "fullAD" list with code 7 and starts the chain only when the status is 200 and
     * the JSON parses. Any other status, or a null parse, leaves rootView untouched and no helper
     * callback fires.
     */
    public void loadAllAdList(Context mContext, ViewGroup rootView) {
        API_AD.ins().getAD_API("fullAD", 7, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(final String responseInfo, int status, String result, int reqCode, boolean isMock) {
                if (status == 200) {
                    final ADData data = GsonUtils.json2Bean(responseInfo, ADData.class);
                    if (data != null) {
                        ADRecursionCallHelper o = new ADRecursionCallHelper(null, data.getCode_list()) {
                            @Override
                            public void showError(String code, String errMsg, final NewAdSubstituteAll oldAdData, final ArrayList<NewAdSubstituteAll> mADList) {
                                super.showError(code, errMsg, oldAdData, mADList);
                                loadAllAdList(mContext, rootView, mADList, this);
                            }

                            @Override
                            public void showSucceed(final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList) {
                                super.showSucceed(newAdSubstituteAll, mADList);
                                final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                                if (mADQtAndSteamAdutils != null) {
                                    mADQtAndSteamAdutils.setAdIco(rootView, newAdSubstituteAll.getAd_company_id());
                                }
                                LogUtil.d("打印X按钮"+newAdSubstituteAll.getShow_close_btn());
                                if (newAdSubstituteAll.getShow_close_btn() == 1 && !"1".equals(newAdSubstituteAll.getAd_company_id()) && !"2".equals(newAdSubstituteAll.getAd_company_id())) {
                                    // The close button is added half a second after success, so it
                                    // lands on top of whatever the source has put into rootView by
                                    // then. GDT and CSJ sources add their own.
                                    rootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rootView.addView(x_ad);
                                        }
                                    }, 500);
                                }

                                // The listener is attached even when x_ad is never added. A tap
                                // clears the whole container, ad included, and logs a close event
                                // with adtype 8.
                                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rootView.removeAllViews();
                                        Map<String, String> params = new HashMap<>();
                                        params.put("adtype", "8");
                                        UMUpLog.upLog(mContext,"click_close_ad", params);
                                    }
                                });
                            }
                        };
                        loadAllAdList(mContext, rootView, data.getCode_list(), o);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Takes one attempt per call. The head entry is removed before loading, so any later showError
     * continues with the rest of the list. A null or empty list ends the chain: it logs a combined
     * failure event, clears rootView, calls showErrorEnd and hides the container.
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rootView, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        if (mADList == null || mADList.size() == 0) {
            LogUtil.d("AD_RELOAD_END");
            Map<String, String> params = new HashMap<>();
            params.put("ad_name", "搜索");
            UMUpLog.upLog(mContext,"AD_ALL_ERROR", params);
            rootView.removeAllViews();
            adCallHelper.showErrorEnd();
            rootView.setVisibility(View.GONE);
            return;
        }
        // Shown again for each attempt, because the empty-list branch above is the only place that
        // sets it to GONE.
        rootView.setVisibility(View.VISIBLE);
        final NewAdSubstituteAll newAdData = mADList.get(0);
        mADList.remove(newAdData);
        String ad_company_id = newAdData.getAd_company_id();
        // 测试开关打开时按本地设置强制广告类型
        if (AppUtils.isRegistered) {
            int a = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            // With adTypeA 0, a positive test_ad value replaces the dispatch id. For example,
            // test_ad 1 turns any entry into a "1" entry with a null code id. The value 19 changes
            // only the local dispatch id, so the entry keeps its own id and code id and is routed
            // to the default branch.
            if (AdSdkUtils.adTypeA == 0) {
                if (a > 0) {
                    ad_company_id = String.valueOf(a);
                    if (!TextUtils.equals(ad_company_id, "19")) {
                        newAdData.setAd_company_id(ad_company_id);
                        newAdData.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                }
            } else {
                // 只加载与强制类型一致的广告，其余跳过
                if (a > 0) {
                    // Otherwise, entries whose id differs from test_ad are skipped by recursing
                    // straight to the next one. A non-numeric company id makes parseInt throw
                    // NumberFormatException.
                    if (a != Integer.parseInt(ad_company_id)) {
                        loadAllAdList(mContext, rootView, mADList, adCallHelper);
                        return;
                    } else {
                        LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                    }
                }
            }
        }
        // With clean_AD set, the chain ends through showErrorEnd. The entry has already been
        // removed, and rootView stays visible with whatever it already holds.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载搜索 AD" + AdSdkUtils.getAdTypeName(newAdData.getAd_company_id()) + "---" + newAdData.getCode_id());
        // The version gate checks the entry's own company id, while the switch uses the possibly
        // overridden local id. A failing gate reports "-400" through showError, so the next entry
        // is tried.
        if (AdSdkUtils.isSdkAboveLollipopForType(newAdData.getAd_company_id())) {
            switch (ad_company_id) {
                case "2":
                    loadUserCSJAD(mContext, rootView, newAdData, mADList, adCallHelper);
                    break;
                case "1":
                    loadUserGDTAD(mContext, rootView, newAdData, mADList, adCallHelper);
                    break;
                default:
                    mADQtAndSteamAdutils.loadSteamAds(mContext, newAdData, mADList, adCallHelper, rootView);
                    break;
            }
        } else {
            adCallHelper.showError("-400", "版本过低", newAdData, mADList);
        }
    }

    /**
     * Calls init before anything else so that adNative is ready for loadBannerExpressAd. Success
     * is reported only from onRenderSuccess, so load errors, empty results and render failures all
     * reach the helper as showError.
     */
    public void loadUserCSJAD(final Context mContext, final ViewGroup rl_Ad_video, final NewAdSubstituteAll newAdSubstituteAll,
                              final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        init(mContext);
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        // Height is 420/750 of the screen width with integer division. For example, a 1080 px
        // screen gives 1080*420/750 = 604 px.
        rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 420 / 750;

        String getCode_id = newAdSubstituteAll.getCode_id();
        final String finalPosId = getCode_id;
        // Requests exactly one express ad. The expected view size is the same 750:420 box, with
        // the width converted to dp before the ratio is applied.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getCode_id) //广告位id
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(mContext, AppUtils.getScreenWidth()), DensityUtil.px2dp(mContext, AppUtils.getScreenWidth()) * 420 / 750)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        adStatistics(mContext, "adSearch", ADStatisticsType.ad_request, ADType.CSJ, finalPosId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, code + "_" + message);
                adCallHelper.showError(code + "", message, newAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A successful call with no ads is treated as a failure with code "400", so the
                // chain moves on.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, "0_没请求下来广告");
                    adCallHelper.showError("400", "未返回广告", newAdSubstituteAll, mADList);
                    return;
                }
                rl_Ad_video.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosId);
                TTNativeExpressAd bannerAd = ads.get(0);
                // The dislike callback needs an Activity, so a non-Activity context throws
                // ClassCastException here. Choosing a dislike reason clears the container without
                // notifying the helper.
                bannerAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        rl_Ad_video.removeAllViews();

                    }
                });
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_click, ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalPosId);
                        adCallHelper.showError(code + "", msg, newAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosId);
                        // Old content is cleared before the rendered view is added. The close
                        // button is added after it so that it sits on top, and a tap on it logs
                        // adtype 9.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        final View view1 = View.inflate(mContext, R.layout.x_ad, null);
                        if (newAdSubstituteAll.getShow_close_btn() == 1) {
                            rl_Ad_video.addView(view1);
                        }
                        view1.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_Ad_video.removeAllViews();
                                Map<String, String> params = new HashMap<>();
                                params.put("adtype", "9");
                                UMUpLog.upLog(mContext,"click_close_ad", params);
                            }
                        });
                        // Success is reported only once rendering succeeds; a render failure
                        // moves on to the next source.
                        adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                    }
                });
                // Rendering starts only after both listeners are attached, so neither render
                // outcome is missed.
                bannerAd.render();
            }
        });
    }


    /**
     * Inflates list_video_item up front and fills it from the first returned item. Unlike the CSJ
     * path, success is reported as soon as data arrives, before binding or exposure.
     */
    public void loadUserGDTAD(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll,
                              final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        String finalAdID = newAdSubstituteAll.getCode_id();
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        rootView.getLayoutParams().width = AppUtils.getScreenWidth();
        rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 420 / 750;
        adStatistics(mContext, "adSearch", ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + ads.size());
                // An empty result reports an error so the fallback chain moves on to the next
                // source.
                if (ads == null || ads.size() <= 0 || rootView == null) {
                    LogUtil.log("广告没获取到啊 ");
                    adCallHelper.showError("400", "未返回广告", newAdSubstituteAll, mADList);
                    return;
                }

                // The helper is told of success before the view is built. A later onADError is
                // only logged and counted, and the chain does not advance.
                adCallHelper.showSucceed(newAdSubstituteAll, mADList);

                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                rootView.setVisibility(View.VISIBLE);
                // The inflated layout replaces any earlier content. Only then does the close
                // button go on top, and a tap on it logs adtype 9.
                rootView.removeAllViews();
                rootView.addView(finalInflate);
                final View view1 = View.inflate(mContext, R.layout.x_ad, null);
                if (newAdSubstituteAll.getShow_close_btn() == 1) {
                    rootView.addView(view1);
                }
                view1.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rootView.removeAllViews();
                        Map<String, String> params = new HashMap<>();
                        params.put("adtype", "9");
                        UMUpLog.upLog(mContext,"click_close_ad", params);
                    }
                });

                // These lookups go through rootView after finalInflate has been added, so the ids
                // resolve inside the inflated layout.
                ViewGroup recommendView = (ViewGroup) rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                View rl_grp = rootView.findViewById(R.id.rl_grp);
                AQuery mAq = new AQuery(recommendView.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                NativeAdContainer mAdContainer = (NativeAdContainer) recommendView.findViewById(R.id.native_ad_container);
                TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
                tv_title.setVisibility(View.GONE);
                rl_grp.setBackgroundColor(Color.WHITE);
                mAdContainer.getLayoutParams().width = AppUtils.getScreenWidth();
                mAdContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 420 / 750;
                NativeUnifiedADData data = ads.get(0);
                final NativeUnifiedADData mNativeExpressADView = ads.get(0);
                String channel1=WalleChannelReader.getChannel(mContext);
                if(TextUtils.isEmpty(channel1)){
                    channel1=DeviceUtil.getChannelName(mContext, "101") ;
                }else{
                    channel1=WalleChannelReader.getChannel(mContext);
                }

                // A custom download confirmation listener is attached only when both the
                // verification flag and DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
                if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    data.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                String title = data.getTitle();
                String desc = mNativeExpressADView.getDesc();
                String imgUrl = mNativeExpressADView.getImgUrl();
                String iconUrl = mNativeExpressADView.getIconUrl();
                Button ad_btn = (Button) recommendView.findViewById(R.id.ad_btn);
                ad_btn.getLayoutParams().height = rootView.getHeight();
                // The button spans the full width at 16:9. For example, 1080 px wide gives
                // 1080*9/16 = 607 px tall.
                ad_btn.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                ad_btn.getLayoutParams().width = AppUtils.getScreenWidth();

                mAq.id(R.id.tv_title).text(title);
                // Titles shorter than four characters get the description appended. For example,
                // title "abc" with desc "x" becomes "abc : x". A null title throws here.
                if (title.length() < 4) {
                    tv_title.setText(title + " : " + desc);
                } else {
                    tv_title.setText(title);
                }

                mAq.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                ArrayList clickableViews = new ArrayList();
                clickableViews.add(ad_btn);
                // ad_btn is the only view passed as clickable for the bound container.
                mNativeExpressADView.bindAdToView(mContext, mAdContainer, null, clickableViews);
                mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADError(AdError arg0) {
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, arg0.getErrorCode() + "");
                        LogUtil.log("B广告展示失败");
                    }

                    @Override
                    public void onADExposed() {
                        LogUtil.log("B广告成功展示");
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.log("B广告点击");
                        adStatistics(mContext, "adSearch", ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                    }

                    // The button state is refreshed on every status change and once right after
                    // binding, so it starts out in the current state.
                    @Override
                    public void onADStatusChanged() {
                        updateAdAction(ad_btn, mNativeExpressADView);
                    }

                });
                updateAdAction(ad_btn, mNativeExpressADView);

            }

            @Override
            public void onNoAD(AdError adError) {
                // The logged detail is the ad id, error code and message joined with "_". Passing
                // the error to showError lets the chain try the next source.
                adStatistics(mContext, "adSearch", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, mADList);
            }
        });
        // Asks for one item; only ads.get(0) is used.
        mAdManager.loadData(1);
    }
}
