/*
 * Fetches the exit-screen ad source list from the server and tries its entries one at a time until
 * one of them displays an ad in the given container. The three-argument loadAllAdList makes the
 * request, builds an ADRecursionCallHelper and starts the chain. The four-argument loadAllAdList
 * takes the first remaining entry off the list, applies the test override and the clean_AD switch,
 * and hands the entry to the GDT loader, the CSJ loader or mADQtAndSteamAdutils. Each loader
 * reports back through the helper: showError goes on to the next entry of the same list, and
 * showSucceed adds the close button. When the list runs out, the container is emptied and hidden
 * and showErrorEnd is called.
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
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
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
 * 退出时
 */

public class ADExitUtils extends ADBaseUtils {
    /**
     * Shared instance, created lazily by ins() on its first call and kept for the life of the
     * process.
     */
    private static ADExitUtils utils;
    /**
     * Loads every entry whose company id is neither "1" nor "2", and sets the source icon on the
     * container after a success; one instance serves all calls made through the shared singleton.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();

    /**
     * Returns the shared instance, creating it only on the first call.
     */
    public static ADExitUtils ins() {
        if (utils == null) {
            utils = new ADExitUtils();
        }
        return utils;
    }

    /**
     * rootView is the container the ad is placed into, and view is a separate view that is only
     * made visible after a delay; both must stay valid until the chain ends, because the posted
     * runnables and callbacks hold them.
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rootView, final View view) {
        // Ad position type sent with the "fullAD" request.
        final int exitType = 11;
        API_AD.ins().getAD_API("fullAD", exitType, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int code, String message, int action, boolean fromCache) {
                if (code == 200) {// 返回广告列表,
                    // Only an HTTP 200 whose body parses into ADData starts the chain; any other
                    // code, or a body that yields null, leaves both views untouched.
                    final ADData adData = GsonUtils.json2Bean(result, ADData.class);
                    if (adData != null) {
                        // The container is made visible 1000 ms after the list arrives, unless the
                        // chain has already ended by then.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A GONE container means the chain has already ended with no ad
                                // (or the close button hid it), and clean_AD set to true means ads
                                // are switched off, so view stays hidden in either case.
                                if (rootView.getVisibility() == View.GONE || PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                                    return;
                                }
                                view.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        // The helper turns loader failures into the next attempt: showError
                        // recurses into the four-argument loadAllAdList with the same, already
                        // shortened list. Example: entries ["1", "2", "5"]; "1" is removed and
                        // requested, its onNoAD calls showError, and the chain goes on with ["2",
                        // "5"]; after "5" also fails, the list is empty and the chain ends.
                        ADRecursionCallHelper o = new ADRecursionCallHelper(null, adData.getCode_list()) {
                            @Override
                            public void showError(String errorCode, String errorMessage, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> mADList) {
                                super.showError(errorCode,errorMessage,adSubstitute,mADList);
                                // mADList is the list the loader was given, so the entry that just
                                // failed has already been removed and is not tried again.
                                loadAllAdList(mContext, rootView, mADList, this);
                            }

                            @Override
                            public void showSucceed(NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> mADList) {
                                super.showSucceed(adSubstitute, mADList);
                                // The close button view is inflated on every success, even when it
                                // is never added, so the listener below is always set on it.
                                final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                                LogUtil.d("打印X按钮" + adSubstitute.getShow_close_btn());
                                if (mADQtAndSteamAdutils != null) {
                                    // 设置广告图标
                                    mADQtAndSteamAdutils.setAdIco(rootView, adSubstitute.getAd_company_id());
                                }
                                // The close button is only added when the entry sets
                                // show_close_btn to 1 and its source (not GDT or CSJ) adds none of
                                // its own. It is added 500 ms later so that it is placed after the
                                // ad content and drawn on top of it.
                                if (adSubstitute.getShow_close_btn() == 1 && !"1".equals(adSubstitute.getAd_company_id()) && !"2".equals(adSubstitute.getAd_company_id())) {
                                        rootView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                rootView.addView(x_ad);
                                            }
                                        }, 500);
                                }
                                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unlike the close buttons in the GDT and CSJ loaders,
                                        // this one only empties the container and leaves its
                                        // visibility as it is; it logs adtype 8 instead of 7.
                                        rootView.removeAllViews();

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("adtype", "8");
                                        UMUpLog.upLog(mContext, "click_close_ad", map);
                                    }
                                });
                            }
                        };
                        // Starts the chain; entries are removed from this list as they are tried,
                        // so afterwards it holds only the entries that were never reached.
                        loadAllAdList(mContext, rootView, adData.getCode_list(), o);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 穿山甲广告
     *
     * @param mContext
     * @param rootView
     * @param newAdSubstituteAll
     * @param mADList
     * @param adCallHelper
     */
    public void loadExitCSJAd(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // Prepares the base-class state before adNative is used below.
        init(mContext);
        final String finalPosId = newAdSubstituteAll.getCode_id();
        // Asks for a single template banner with an expected size of 250 x 125 dp; deep links are
        // allowed only when AppUtils.isHistoryLoaded is true.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)// 是否支持DeepLink深度链接，传true表示支持
                .setAdCount(1)// 请求广告数量
                .setExpressViewAcceptedSize(250.0F, 125.0F)// 期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        // 广告请求开始
        adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, finalPosId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 失败
                adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, (code + "_" + message));
                adCallHelper.showError("" + code, message, newAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result counts as a failure with code "0", so the chain moves on
                // to the next entry.
                if (ads == null || ads.size() == 0) {// 失败
                    adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, ("0_没有获取到广告"));
                    adCallHelper.showError("0", "没有获取到广告", newAdSubstituteAll, mADList);
                    return;
                }
                // 请求成功
                adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ, finalPosId);
                // Only the first ad is used, matching the count of 1 set on the slot.
                TTNativeExpressAd mTTAd = ads.get(0);
                // mContext must be an Activity here, because it is cast for the dislike dialog;
                // choosing a dislike reason clears the container but does not hide it.
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        rootView.removeAllViews();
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
                        // 点击
                        adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // 展示成功
                        adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // 展示失败
                        adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, finalPosId);
                        // Render failure is reported as an error for this entry, so the next entry
                        // in the list is tried.
                        adCallHelper.showError("" + code, msg, newAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Old content is cleared before the rendered view is added; success is
                        // reported before the close button is added, so the button lands on top of
                        // the ad.
                        rootView.removeAllViews();
                        rootView.addView(view);
                        adCallHelper.showSucceed(newAdSubstituteAll, mADList);

                        final View view1 = View.inflate(mContext, R.layout.x_ad, null);
                        // The chain's own showSucceed skips company id "2", so this is the only
                        // close button a CSJ ad gets.
                        if (newAdSubstituteAll.getShow_close_btn() == 1) {
                            rootView.addView(view1);
                        }
                        view1.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing both empties and hides the container; the 1000 ms
                                // runnable in the three-argument loadAllAdList then keeps its view
                                // hidden if it has not run yet.
                                rootView.removeAllViews();
                                rootView.setVisibility(View.GONE);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("adtype", "7");
                                UMUpLog.upLog(mContext, "click_close_ad", map);
                            }
                        });

                    }
                });
                // Success is reported to the chain once the render succeeds. A render failure moves
                // on to the next entry.
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }

    /**
     * 优量汇广告
     *
     * @param mContext
     * @param rootView
     * @param newAdSubstituteAll
     * @param mADList
     * @param adCallHelper
     */
    public void loadExitGDTAd(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // 广告的视图
        View inflate = View.inflate(mContext, R.layout.list_video_item_exitapp, null);
        // The entry's code id is the GDT position id used for the request and for every statistics
        // call below.
        String adId = newAdSubstituteAll.getCode_id();
        final String finalAdID = adId;
        final View finalInflate = inflate;
        adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, finalAdID);
        // The listener is registered on the manager and nothing happens until loadData(1) at the
        // end asks for one ad.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                adCallHelper.showError("" + adError.getErrorCode(), adError.getErrorMsg(), newAdSubstituteAll, mADList);
            }

            @Override
            public void onADLoaded(final List<NativeUnifiedADData> list) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + list.size());
                // Layout only proceeds with at least one ad and a container. Otherwise the result
                // is logged and passed on to the next entry.
                if (list != null && list.size() > 0 && rootView != null) {
                    adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, finalAdID);
                    // The container is shown and cleared before the inflated ad layout and the
                    // optional close button are added, so the close button sits above the ad.
                    rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    rootView.addView(finalInflate);
                    // 添加关闭按钮
                    final View view = View.inflate(mContext, R.layout.x_ad, null);
                    // The chain's own showSucceed skips company id "1", so this is the only close
                    // button a GDT ad gets.
                    if (newAdSubstituteAll.getShow_close_btn() == 1) {
                        rootView.addView(view);
                    }
                    view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rootView.removeAllViews();
                            rootView.setVisibility(View.GONE);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("adtype", "7");
                            UMUpLog.upLog(mContext, "click_close_ad", map);
                        }
                    });

                    // These lookups go through rootView, so they find views inside the layout
                    // added just above.
                    ViewGroup view1 = rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                    View indluce = rootView.findViewById(R.id.rl_grp);
                    final AQuery rightQuery = new AQuery(view1.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                    NativeAdContainer mAdContainer = view1.findViewById(R.id.native_ad_container);

                    TextView tv_title = rootView.findViewById(R.id.tv_title);
                    // Gives the ad layout a white background and hides the title row in this
                    // exit-screen variant.
                    indluce.setBackgroundColor(Color.WHITE);
                    tv_title.setVisibility(View.GONE);
                    // Both the container and the ad container are set to 250 dp wide and half that
                    // in height; with a density factor of 2, dip2px gives 500 px, so the height is
                    // 500 * 2 / 4 = 250 px.
                    rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, 250);
                    rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, 250) * 2 / 4;
                    mAdContainer.getLayoutParams().width = DensityUtil.dip2px(mContext, 250);
                    mAdContainer.getLayoutParams().height = DensityUtil.dip2px(mContext, 250) * 2 / 4;

                    NativeUnifiedADData nativeExpressADData = list.get(0);
                    // Both names point to the same first ad from the list.
                    final NativeUnifiedADData mNativeExpressADView = list.get(0);
                    String channel = TextUtils.isEmpty(WalleChannelReader.getChannel(mContext))
                            ? DeviceUtil.getChannelName(mContext, "101")
                            : WalleChannelReader.getChannel(mContext);
                    // The custom download-confirm listener is set only when both
                    // ADVerificationUtils.getIsVFUStarts and
                    // DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
                    if (ADVerificationUtils.getIsVFUStarts(mContext)) {
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            nativeExpressADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                    // 广告标题
                    String title = nativeExpressADData.getTitle();
                    // 广告描述
                    String desc = mNativeExpressADView.getDesc();
                    // 广告图片
                    String image_demo2 = mNativeExpressADView.getImgUrl();
                    final String image_icon_demo2 = mNativeExpressADView.getIconUrl();

                    Button ad_btn = view1.findViewById(R.id.ad_btn);
                    // The height set here is replaced two lines below; the button ends up as wide
                    // as the screen and 9/16 of that in height, e.g. 1080 px wide gives 1080 * 9 /
                    // 16 = 607 px (integer division drops .5).
                    ad_btn.getLayoutParams().height = rootView.getHeight() ;
                    // 设置宽高比
                    int ad_height = AppUtils.getScreenWidth() * 9 / 16;
                    ad_btn.getLayoutParams().height = ad_height;
                    ad_btn.getLayoutParams().width = AppUtils.getScreenWidth();

                    rightQuery.id(R.id.tv_title).text(title);
                    // Titles under 4 characters get the description appended: a title "ABC" with
                    // description "xyz" becomes "ABC : xyz".
                    if (title.length() < 4) {
                        tv_title.setText(title + " : " + desc);
                    } else {
                        tv_title.setText(title);
                    }

                    rightQuery.id(R.id.iv_ad).image(image_demo2, false, true, 0, 0);

                    // Only ad_btn is registered as clickable, so clicks elsewhere in the ad
                    // container are not sent to the SDK as ad clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ad_btn);
                    // 在nativeAdContainer注册监听
                    mNativeExpressADView.bindAdToView(mContext, mAdContainer, null, clickableViews);
                    // 绑定广告交互监听器
                    mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtil.log("B广告成功展示");
                            adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADClicked() {
                            LogUtil.log("B广告点击");
                            adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError error) {
                            // Display errors are only recorded; showSucceed has already been sent
                            // for this entry, so no other entry is tried.
                            adStatistics(mContext, "adExitApp", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, finalAdID, ("" + error.getErrorCode()));
                            LogUtil.log("B广告展示失败");

                        }

                        @Override
                        public void onADStatusChanged() {
                            // Refreshes ad_btn whenever the SDK reports a status change of the ad.
                            updateAdAction(ad_btn, mNativeExpressADView);
                        }
                    });
                    // Initial refresh, so the button shows the ad's current state before any
                    // status change arrives.
                    updateAdAction(ad_btn, mNativeExpressADView);
                    // Reported only after the view is bound, which lets the chain's showSucceed
                    // place the icon over the finished layout.
                    adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                } else {
                    LogUtil.log("广告没获取到啊 ");
                    // A null or empty list, or a null container, fails this entry with code "400"
                    // and moves the chain on.
                    adCallHelper.showError("400", "未获取到", newAdSubstituteAll, mADList);
                }
            }
        });
        // Success is reported once an ad has been loaded and laid out. onNoAD reports an error
        // for the entry instead.
        mAdManager.loadData(1);
    }

    /**
     * 递归调用 加载迭代的方式
     */
    public void loadAllAdList(final Context context, final ViewGroup adView, ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // Empty or null list ends the chain: a single AD_ALL_ERROR event is logged, the container
        // is cleared and hidden, and showErrorEnd is called.
        if (mADList == null || mADList.size() == 0) {
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "退出APP");
            UMUpLog.upLog(context, "AD_ALL_ERROR", map);
            adView.removeAllViews();
            adView.setVisibility(View.GONE);
            adCallHelper.showErrorEnd();
            return;
        }
        // The container is shown again for each attempt, even when a previous attempt had hidden
        // it.
        adView.setVisibility(View.VISIBLE);
        final NewAdSubstituteAll newAdSubstituteAll = mADList.get(0);
        // The entry is taken off the shared list before it is loaded, so every recursion sees one
        // entry fewer and the chain cannot try the same entry twice.
        mADList.remove(newAdSubstituteAll);
        // 代表广告类型
        String ad_company_id = newAdSubstituteAll.getAd_company_id();
        // 判断数据中是否强制进行广告请求
        if (AppUtils.isRegistered) {
            // 测试数据，用户设置测试数据，需要强制使用某种广告
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            // Test override, used only when AppUtils.isRegistered is true and the stored test_ad
            // value is above 0. With adTypeA at 0, every entry is rewritten to the test type with
            // its code id cleared, except for test type 19. Example: test_ad 2 and entry "1"
            // becomes "2" and is sent to the CSJ loader with a null code id.
            if (AdSdkUtils.adTypeA == 0) {
                if (test_ad > 0) {
                    if (TextUtils.equals(String.valueOf(test_ad), "19")) {
                        LogUtil.d("logADs----当前设置为强制类型广告" + test_ad);
                    } else {
                        newAdSubstituteAll.setAd_company_id(String.valueOf(test_ad));
                        ad_company_id = String.valueOf(test_ad);
                        newAdSubstituteAll.setCode_id(null);
                        LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                    }
                }
            } else {
                // With adTypeA not 0, entries whose company id differs from test_ad are skipped by
                // recursing on the rest of the list. Example: test_ad 2 with entries ["1", "2"]
                // skips "1" and loads "2".
                if (test_ad > 0) {
                    if (test_ad == Integer.parseInt(ad_company_id)) {
                        LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                    } else {
                        // 因为这个数据和我们限制的数据不符，所以跳过这个数据
                        loadAllAdList(context, adView, mADList, adCallHelper);
                        return;
                    }
                }
            }
        }
        // When clean_AD is true, the chain ends right away without touching the container, and
        // none of the remaining entries are tried.
        boolean cleanAD = PreferenceHelper.ins().getBooleanShareData("clean_AD", false);
        if (cleanAD) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----退出广告开始加载 AD" + AdSdkUtils.getAdTypeName(newAdSubstituteAll.getAd_company_id()) + "---" + newAdSubstituteAll.getCode_id());
        // Entries whose source fails the SDK-level check are reported as errors with code "-400",
        // so the chain moves on to the next entry.
        if (!AdSdkUtils.isSdkAboveLollipopForType(newAdSubstituteAll.getAd_company_id())) {
            adCallHelper.showError("-400", "版本过低", newAdSubstituteAll, mADList);
            return;
        }

        // The company id is read again here, so a test override applied above decides the loader;
        // "1" goes to GDT, "2" to CSJ, and every other value to mADQtAndSteamAdutils.
        switch (newAdSubstituteAll.getAd_company_id()) {
            case "1":
                loadExitGDTAd(context, adView, newAdSubstituteAll, mADList, adCallHelper);
                break;
            case "2":
                loadExitCSJAd(context, adView, newAdSubstituteAll, mADList, adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(context, newAdSubstituteAll, mADList, adCallHelper, adView);
                break;
        }
    }
}
