/*
 * Fills a given container with one banner ad by working through a server-supplied list of ad
 * sources in order until one of them shows. The two-argument loadAllAdList fetches that list and
 * wraps it in an ADRecursionCallHelper. The helper's failure callback re-enters the list overload
 * with whatever entries remain, and its success callback reveals the container and may add a close
 * button. The list overload takes the head entry off the list and applies test and opt-out
 * preferences and a version check. It then hands the entry to the GDT loader ("1"), the CSJ loader
 * ("2") or ADQtAndSteamAdutils for any other id. Every loader reports back through the same
 * helper, so one list is shared and consumed in place across all attempts.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton whose ADQtAndSteamAdutils instance serves two jobs: drawing the source icon on success
 * and loading every source other than "1" and "2"; adStatistics, init, adNative and updateAdAction
 * are not declared here and come from ADBaseUtils.
 */
public class ADDownloadUtils extends ADBaseUtils {
    private static ADDownloadUtils utils;
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ADDownloadUtils ins() {
        if (utils == null) {
            utils = new ADDownloadUtils();
        }
        return utils;
    }

    /**
     * Starts the chain by requesting the "fullAD" configuration with 17; only an errorNo of 200
     * whose body parses to ADData goes further, and any other result leaves the container
     * untouched.
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video) {
        API_AD.ins().getAD_API("fullAD", 17, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errorNo, String strMsg, int rawData, boolean bCache) {
                if (errorNo == 200) {
                    ADData data = GsonUtils.json2Bean(response, ADData.class);
                    if (data != null) {
                        // The helper is built over data.getCode_list(), and the same list is
                        // passed at the start, so the mListAd it receives on failure is the list
                        // that has already lost the failed entry.
                        ADRecursionCallHelper adCallHelper = new ADRecursionCallHelper(null, data.getCode_list()) {
                            @Override
                            public void showError(String erroCode, String errMsg, NewAdSubstituteAll mAd, ArrayList<NewAdSubstituteAll> mListAd) {
                                super.showError(erroCode, errMsg, mAd, mListAd);
                                // Each failure retries with the next remaining entry; the
                                // recursion ends in the list overload's empty-list branch, which
                                // calls showErrorEnd.
                                loadAllAdList(mContext, rl_Ad_video, mListAd, this);
                            }

                            @Override
                            public void showSucceed(NewAdSubstituteAll mAd, ArrayList<NewAdSubstituteAll> mListAd) {
                                super.showSucceed(mAd, mListAd);
                                // The list overload hides the container before each attempt, so
                                // this is where it becomes visible again.
                                rl_Ad_video.setVisibility(View.VISIBLE);
                                if (mADQtAndSteamAdutils != null) {
                                    mADQtAndSteamAdutils.setAdIco(rl_Ad_video,mAd.getAd_company_id());
                                }

                                View inflate = View.inflate(mContext, R.layout.x_ad, null);
                                LogUtil.d("打印X按钮" + mAd.getShow_close_btn());
                                // The close button is added after a 500 ms delay, only when
                                // show_close_btn is 1 and the source (not GDT or CSJ) adds none of
                                // its own; the click listener is still set on the inflated view
                                // even when it is never added.
                                if (mAd.getShow_close_btn() == 1 && !"1".equals(mAd.getAd_company_id()) && !"2".equals(mAd.getAd_company_id())) {
                                    rl_Ad_video.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rl_Ad_video.addView(inflate);
                                        }
                                    }, 500);
                                }
                                // Closing removes every child view, ad content and close button
                                // alike; the map built below is passed to the log call.
                                inflate.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rl_Ad_video.removeAllViews();
                                        HashMap<String, String> map = new HashMap<>();
                                        // Closes made through this shared success path are logged
                                        // as adtype 8, while the close buttons added by the CSJ
                                        // and GDT loaders log 11.
                                        map.put("adtype", "8");
                                        UMUpLog.upLog(mContext, "click_close_ad", map);
                                    }
                                });
                            }
                        };
                        // Hands the whole fetched list to the list overload, which removes entries
                        // from it one attempt at a time.
                        loadAllAdList(mContext, rl_Ad_video, data.getCode_list(), adCallHelper);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Loads one CSJ express banner for the given entry and reports to adCallHelper: showError on a
     * load or render failure, and showSucceed only after rendering works.
     */
    public void loadUserCSJAD(Context mContext, ViewGroup rl_Ad_video, NewAdSubstituteAll newAdSubstituteAll
            , ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        // Called before adNative issues the request below.
        init(mContext);
        //创建广告请求参数AdSlot
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        // Sets a 16:9 box in pixels: a 1080 px screen gives 1080*720/1280 = 607 (607.5 truncated
        // by integer division).
        rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 720 / 1280;
        String finalPosId = newAdSubstituteAll.getCode_id();
        // The express size asks for the same 16:9 box converted to dp, with the height derived
        // from the dp width by the same integer division.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId) //广告位id
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()), DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()) * 720 / 1280) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        //请求广告
        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, finalPosId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("穿山甲信息流失败" + i + s + finalPosId);
                adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, i + "_" + s);
                adCallHelper.showError(i + "", s, newAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is treated as a failure with code "400", so the chain
                // moves on just as it does for a load error.
                if (ads == null || ads.size() == 0) {
                    adCallHelper.showError("400", "未返回广告", newAdSubstituteAll, mADList);
                    return;
                }
                adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ, finalPosId);
                //获取广告数据结构模型
                TTNativeExpressAd ad = ads.get(0);
                // Only the first ad returned is wired up and rendered.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is logged as a visibility failure and also passes
                        // control to the next source through showError.
                        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, finalPosId);
                        adCallHelper.showError(code + "", msg, newAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, finalPosId);
                        //返回view的宽高 单位 dp
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        // The helper's success override checks the company id; for "2" it adds no
                        // delayed button, so the button below is the only close control here.
                        adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                        View inflate = View.inflate(mContext, R.layout.x_ad, null);
                        if (newAdSubstituteAll.getShow_close_btn() == 1) {
                            rl_Ad_video.addView(inflate);
                        }
                        inflate.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_Ad_video.removeAllViews();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("adtype", "11");
                                UMUpLog.upLog(mContext, "click_close_ad", map);
                            }
                        });
                    }
                });
                //调用render开始渲染广告
                ad.render();
                // showSucceed is called from onRenderSuccess, and a render failure moves on to
                // the next source.

            }
        });
    }

    /**
     * Loads one GDT native ad into an inflated list_video_item layout, binds the clickable button
     * and reports to adCallHelper as soon as data arrives, before exposure.
     */
    public void loadUserGDTAD(final Context mContext, ViewGroup rl_Ad_video, NewAdSubstituteAll newAdSubstituteAll
            , ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        String finalAdID = newAdSubstituteAll.getCode_id();
        // The layout is inflated up front but is only attached to the container when an ad loads.
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item, null);
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 720 / 1280;
        adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, finalAdID);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The failure detail records the code id, error code and message joined by
                // underscores, after which showError moves the chain to the next source.
                adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                LogUtil.d("GDT信息流失败" + adError.getErrorCode() + adError.getErrorMsg() + finalAdID);
                adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, mADList);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + ads.size());
                // Success needs a non-empty list and a container; anything else falls through to
                // showError with "400".
                if (ads != null && ads.size() > 0 && rl_Ad_video != null) {
                    // showSucceed runs before the views are filled in; with company id "1" the
                    // helper adds no delayed close button.
                    adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                    adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, finalAdID);
                    // Swaps any earlier content for the fresh layout, and the close button is
                    // stacked above it.
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.addView(finalInflate);


                    View inflate = View.inflate(mContext, R.layout.x_ad, null);
                    if (newAdSubstituteAll.getShow_close_btn() == 1) {
                        rl_Ad_video.addView(inflate);
                    }
                    inflate.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_Ad_video.removeAllViews();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("adtype", "11");
                            UMUpLog.upLog(mContext, "click_close_ad", map);
                        }
                    });
                    // These lookups search the container's children, so they only find the views
                    // after the inflated layout has been added above.
                    final ViewGroup contentView = (ViewGroup) rl_Ad_video.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                    View rl_grp = rl_Ad_video.findViewById(R.id.rl_grp);
                    AQuery aQuery = new AQuery(contentView.findViewById(com.zhui.hantv.R.id.rl_Ad_video));

                    NativeAdContainer nativeContainer = (NativeAdContainer) contentView.findViewById(R.id.native_ad_container);
                    TextView tv_title = (TextView) rl_Ad_video.findViewById(R.id.tv_title);
                    rl_grp.setBackgroundColor(Color.WHITE);
                    tv_title.setVisibility(View.GONE);
                    nativeContainer.getLayoutParams().width = AppUtils.getScreenWidth();
                    nativeContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 720 / 1280;
                    // Both names refer to the same first ad, so the listener set on one and the
                    // calls made on the other act on a single object.
                    NativeUnifiedADData nativeAdData = ads.get(0);
                    NativeUnifiedADData nativeAd = ads.get(0);
                    //apk类型广告回调设置；
                    String channelName = WalleChannelReader.getChannel(mContext);
                    if (TextUtils.isEmpty(channelName)) channelName = DeviceUtil.getChannelName(mContext, "101");
                    // The custom download-confirmation listener is set only when both
                    // ADVerificationUtils.getIsVFUStarts and
                    // DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
                    if (ADVerificationUtils.getIsVFUStarts(mContext)) {
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }

                    //更新标题和详情的文字
                    String title = nativeAd.getTitle();
                    String desc = nativeAdData.getDesc();
                    String imageUrl = nativeAd.getImgUrl();
                    nativeAd.getIconUrl();
                    Button accestBtn = (Button) contentView.findViewById(R.id.ad_btn);
                    accestBtn.getLayoutParams().height = rl_Ad_video.getHeight();
                    // This replaces the height set on the line above; a 1080 px screen gives
                    // 1080*9/16 = 607, the same 16:9 height as the container.
                    accestBtn.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                    accestBtn.getLayoutParams().width = AppUtils.getScreenWidth();
                    aQuery.id(R.id.tv_title).text(title);
                    // Titles shorter than four characters get the description appended: title "AB"
                    // with desc "Free" becomes "AB : Free".
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + desc);
                    } else {
                        tv_title.setText(title);
                    }
                    aQuery.id(R.id.iv_ad).image(imageUrl, false, true, 0, 0);


                    // 可点击的视图区域
                    ArrayList<View> clickableViews = new ArrayList<>();
                    // The button, sized to cover the ad area, is the only view registered as
                    // clickable when the ad is bound to nativeContainer.
                    clickableViews.add(accestBtn);
                    nativeAd.bindAdToView(mContext, nativeContainer, null, clickableViews);
                    nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            //广告曝光
                            LogUtil.log("B广告成功展示");
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADClicked() {
                            //广告被点击
                            LogUtil.log("B广告点击");
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError error) {
                            //广告展示失败
                            LogUtil.log("B广告展示失败");
                            // Display errors are only logged and counted; they do not call
                            // showError, so the chain does not advance once data has loaded.
                            adStatistics(mContext, "adUsercenter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, finalAdID, error.getErrorCode() + "");
                        }

                        @Override
                        public void onADStatusChanged() {
                            //应用下载/安装状态变化时，更新广告按钮的状态
                            updateAdAction(accestBtn, nativeAdData);
                        }
                    });
                    // 更新广告按钮状态
                    updateAdAction(accestBtn, nativeAd);
                } else {
                    LogUtil.log("广告没获取到啊 ");
                    adCallHelper.showError("400", "未获取到", newAdSubstituteAll, mADList);
                }

            }
        });
        // Asks for one ad; the outcome arrives through onNoAD or onADLoaded above.
        mAdManager.loadData(1);
    }

    /**
     * Tries the head of listAD and leaves the rest to the helper callbacks; this overload is
     * re-entered after every failure.
     */
    public void loadAllAdList(Context mContext, ViewGroup rl_Ad_video, ArrayList<NewAdSubstituteAll> listAD, ADRecursionCallHelper adCallHelper) {
        // An empty or null list means every source failed: the exhaustion is logged, the container
        // is emptied and hidden, and showErrorEnd is called.
        if (listAD == null || listAD.size() == 0) {
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "下载/追番/历史记录");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map);
            rl_Ad_video.removeAllViews();
            adCallHelper.showErrorEnd();
            rl_Ad_video.setVisibility(View.GONE);
            return;
        }
        // Kept hidden while a source loads; the helper's success callback shows it again.
        rl_Ad_video.setVisibility(View.GONE);
        NewAdSubstituteAll newAdSubstituteAll = listAD.get(0);
        // Takes the head out of the shared list, so the callbacks see only what is left: for [GDT,
        // CSJ, other] the GDT attempt carries [CSJ, other].
        listAD.remove(newAdSubstituteAll);


        // When registered and test_ad is positive, entries whose numeric company id differs from
        // it are skipped without any callback, so only the chosen source is tried; the id must
        // parse as an integer here.
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (test_ad > 0) {
                if (test_ad != Integer.parseInt(newAdSubstituteAll.getAd_company_id())) {
                    loadAllAdList(mContext, rl_Ad_video, listAD, adCallHelper);
                    return;
                }
            }
        }


        // With clean_AD set, the chain stops at once through showErrorEnd and the container stays
        // hidden from the step above.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载顶部信息流 AD" + AdSdkUtils.getAdTypeName(newAdSubstituteAll.getAd_company_id()) + "---" + newAdSubstituteAll.getCode_id());

        // Failing the version check goes through showError, so the helper's override goes on to
        // the next entry.
        if (!AdSdkUtils.isSdkAboveLollipopForType((newAdSubstituteAll.getAd_company_id()))) {
            adCallHelper.showError("-400", "版本过低", newAdSubstituteAll, listAD);
            return;
        }

        // "1" goes to GDT and "2" to CSJ; any other id, including ids not recognised here, is
        // passed to ADQtAndSteamAdutils with the same helper.
        switch (newAdSubstituteAll.getAd_company_id()) {
            case "1":
                loadUserGDTAD(mContext, rl_Ad_video, newAdSubstituteAll, listAD, adCallHelper);
                break;
            case "2":
                loadUserCSJAD(mContext, rl_Ad_video, newAdSubstituteAll, listAD, adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(mContext,newAdSubstituteAll, listAD, adCallHelper, rl_Ad_video);
        }
    }
}
