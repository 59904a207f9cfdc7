/*
 * Shows a pause-screen ad in a caller's container, trying candidate ad entries in list order.
 * loadAllAdList takes the first entry and may skip it because of the test or clear-screen
 * preferences or an unsupported Android version. Otherwise it hands the entry, by company id, to
 * the unified native loader or the express-ad loader. Every failure path calls showError on a
 * helper that re-enters loadAllAdList with the shorter list, so the chain stops once an ad shows
 * or the list is empty; at that point a failure event is logged and the container hidden. Both
 * loaders size the container to 1280:720.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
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

/**
 *  视频暂停广告
 */
public class ADVideoPauseUtils  extends ADBaseUtils {

    /**
     * One shared instance, created on the first ins() call and returned by every later call.
     */
    private static ADVideoPauseUtils utils;

    public static ADVideoPauseUtils ins() {
        if (utils == null) {
            utils = new ADVideoPauseUtils();
        }
        return utils;
    }


    /**
     * 加载暂停广告 AD，失败时依次尝试列表中的下一个
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rootView, final ArrayList<NewAdSubstituteAll> mADList) {
        // The caller's list is consumed in place: index 0 is removed before it is tried, so a
        // failed entry is never retried. Example: with [A (id "1"), B (id "2")], A is removed and
        // sent to the unified native loader. Its onNoAD calls showError, which calls back here
        // with [B]. If B also fails, the list is empty and the else branch below runs.
        if (mADList != null && mADList.size() != 0) {
            rootView.setVisibility(View.VISIBLE);
            final NewAdSubstituteAll all = mADList.get(0);
            mADList.remove(all);
            // showError first runs the base handling, then recurses with the same context,
            // container and remaining list; this recursion is what drives the fallback.
            ADCallHelper callHelper = new ADCallHelper(null) {
                @Override
                public void showError(String errorMsg) {
                    super.showError(errorMsg);
                    LogUtil.d("logADs----失败暂停 AD" + errorMsg);
                    loadAllAdList(mContext, rootView, mADList);
                }
            };


            // With AppUtils.isRegistered and a positive test_ad preference, only entries whose
            // numeric company id equals test_ad are tried; for test_ad 2, an entry with id "1" is
            // skipped straight to the next. The id must parse as an int here, or parseInt throws
            // NumberFormatException.
            if (AppUtils.isRegistered) { //指定了测试广告平台时，只展示该平台的广告
                int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
                if (test_ad > 0) {
                    int thisAdID = Integer.parseInt(all.getAd_company_id());
                    if (test_ad != thisAdID) {
                        callHelper.showError("");
                        return;
                    }
                }
            }

            // While clean_AD is true, every entry is skipped in turn, so the list drains and the
            // else branch hides the container.
            boolean clean_AD = PreferenceHelper.ins().getBooleanShareData("clean_AD", false);

            if (clean_AD) { //清屏
                callHelper.showError("");
                return;
            }

            LogUtil.print("logADs-------------分割线-----------------");
            LogUtil.d("logADs----暂停广告开始 AD" + AdSdkUtils.getAdTypeName(all.getAd_company_id()) + "---" + all.getCode_id());
            // Entries whose SDK cannot run on this Android version are skipped through the same
            // fallback path.
            if (!AdSdkUtils.isSdkAboveLollipopForType(all.getAd_company_id())) {
                callHelper.showError("版本过低");
                return;
            }
            // Only ids "1" and "2" have loaders; any other id is skipped to the next entry.
            switch (all.getAd_company_id()) {
                case "1":
                    loadPauseGDTAd(mContext, rootView, all, callHelper);
                    break;
                case "2":
                    loadPauseCSJAd(mContext, rootView, all, callHelper);
                    break;
                default:
                    callHelper.showError("");
            }
        } else {
            // Reached with a null or empty list, including after every entry has failed: one
            // AD_ALL_ERROR event is logged, and the container is emptied and hidden.
            HashMap<String, String> extras = new HashMap<>();
            extras.put("ad_name", "暂停广告");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", extras);
            rootView.removeAllViews();
            rootView.removeAllViews();
            rootView.setVisibility(View.GONE);
        }


    }


    /**
     * 穿山甲 暂停广告
     */
    public void loadPauseCSJAd(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSub, final ADCallHelper adCallHelper) {
        init(mContext);
        String finalPosId = newAdSub.getCode_id();
        // Width is 170 dp in portrait and 350 dp otherwise. The pixel height is the pixel width
        // times 720/1280 with integer division: if 170 dp converts to 510 px, the height is 510 *
        // 720 / 1280 = 286.
        int custom = 170;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            custom = 350;
        }
        rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, custom);
        rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, custom) * 720 / 1280;

        // The express size is passed in dp with the same ratio: 170 gives 95 and 350 gives 196
        // after truncation. Only one ad is requested, and deep-link support follows
        // AppUtils.isHistoryLoaded.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(custom, custom * 720 / 1280)
                .setImageAcceptedSize(640, 320)
                .build();
        // A request event is recorded for each attempt before either outcome callback can run.
        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, finalPosId);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors are recorded with code and message joined by an underscore, then
                // passed on so the next entry is tried.
                adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, i + "_" + s);
                adCallHelper.showError(s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, "0_没有获取到广告");
                    // An empty result is recorded and passed to adCallHelper, so the fallback
                    // chain tries the next entry.
                    adCallHelper.showError("没有获取到广告");
                    return;
                }


                adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ, finalPosId);

                // Only the first ad is used, matching the ad count of one set in the slot.
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);

                // Listeners are set before render() so the render outcome reaches onRenderSuccess
                // or onRenderFail.
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, finalPosId);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is counted and triggers the fallback to the next entry.
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, finalPosId);
                        adCallHelper.showError(msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                            // The rendered view replaces whatever the container held; this is the
                            // only place the express ad is attached.
                            rootView.removeAllViews();
                            rootView.addView(view);
                    }
                });
                ttNativeExpressAd.render();

            }
        });

    }

    /**
     * 广点通自渲染暂停广告
     */
    public void loadPauseGDTAd(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSub, final ADCallHelper adCallHelper) {
        // The pause layout is inflated now but attached to the container only after an ad has
        // loaded.
        final View v = View.inflate(mContext, R.layout.list_video_item_adpause, null);
        final String finalAdID = newAdSub.getCode_id();
        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, finalAdID);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + ads.size());
                // A null or empty result is passed to adCallHelper, so the fallback chain
                // continues with the next entry.
                if (ads == null || ads.size() <= 0 || rootView == null) {
                    LogUtil.print("广告没获取到啊 ");
                    adCallHelper.showError("");
                    return;
                }
                adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, finalAdID);
                // The container is shown, emptied and given the inflated layout before any lookup,
                // because the views below are found through rootView and v.
                rootView.setVisibility(View.VISIBLE);
                rootView.removeAllViews();
                rootView.addView(v);
                final ViewGroup rl_Ad_video = rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                final View root = rootView.findViewById(R.id.rl_grp);
                AQuery mAQuery = new AQuery(rl_Ad_video.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                final NativeAdContainer mCustomContainerView = (NativeAdContainer) rl_Ad_video.findViewById(R.id.native_ad_container);
                final TextView tv_ad_title = rootView.findViewById(R.id.tv_title);
                ImageView close = v.findViewById(R.id.close);
                root.setBackgroundColor(0xffffffff);
                tv_ad_title.setVisibility(View.GONE);
                // Closing only hides the container; the views and the bound ad stay in place until
                // a later load replaces them.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rootView.setVisibility(View.GONE);
                    }
                });
                // Uses the same sizing as the express loader, applied to both the container and
                // the native ad container so the SDK container fills the same box.
                int custom = 170;
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    custom = 350;
                }
                rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, custom);
                rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, custom) * 720 / 1280;
                mCustomContainerView.getLayoutParams().width = DensityUtil.dip2px(mContext, custom);
                mCustomContainerView.getLayoutParams().height = DensityUtil.dip2px(mContext, custom) * 720 / 1280;
                NativeUnifiedADData mNativeAd = ads.get(0);
                final NativeUnifiedADData mNativeExpressADView = ads.get(0);
                String channel = WalleChannelReader.getChannel(mContext);
                if (TextUtils.isEmpty(channel)) {
                    channel = DeviceUtil.getChannelName(mContext, "101");
                } else {
                    channel = WalleChannelReader.getChannel(mContext);
                }
                // The custom download-confirm listener is attached only when both the verification
                // check and DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
                if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    mNativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
                String titleStr = mNativeAd.getTitle();
                String desc = mNativeExpressADView.getDesc();
                String imgUrl = mNativeExpressADView.getImgUrl();
                String iconUrl = mNativeExpressADView.getIconUrl();
                Button ad_btn = rl_Ad_video.findViewById(R.id.ad_btn);

                ad_btn.getLayoutParams().height = rootView.getHeight();
                // The button's final size comes from the screen width alone, at 16:9 with integer
                // division: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px high.
                ad_btn.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                ad_btn.getLayoutParams().width = AppUtils.getScreenWidth();

                mAQuery.id(R.id.tv_title).text(titleStr);
                // A title shorter than four characters is joined with the description on one line;
                // longer titles are shown alone.
                if (titleStr.length()<4){
                    tv_ad_title.setText(titleStr+" : "+desc);/*单行限制*/
                }else {
                    tv_ad_title.setText(titleStr);
                }
                mAQuery.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                // Only ad_btn is registered as a click target when the ad data is bound to the
                // native container.
                final List<View> clickViewList = new ArrayList<>();
                clickViewList.add(ad_btn);
                mNativeExpressADView.bindAdToView(mContext, mCustomContainerView, null, clickViewList);
                mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADClicked() {
                        LogUtil.print("B广告点击");
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADError(AdError adError) {
                        // A display error is only recorded; the fallback chain is not resumed once
                        // an ad has been placed.
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, finalAdID, adError.getErrorCode() + "");
                        LogUtil.print("B广告展示失败");
                    }

                    @Override
                    public void onADExposed() {
                        LogUtil.print("B广告成功展示");
                        adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, finalAdID);
                    }

                    @Override
                    public void onADStatusChanged() {
                        // updateAdAction runs once right after binding and again on each status
                        // change, both times with ad_btn and the same ad data.
                        updateAdAction(ad_btn, mNativeExpressADView);
                    }
                });
                updateAdAction(ad_btn, mNativeExpressADView);

            }

            @Override
            public void onNoAD(AdError adError) {
                // No-fill is recorded with the code id, error code and message, then the next
                // entry is tried.
                adStatistics(mContext, "adPlayPause", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorMsg());
            }
        });

        // Requests one ad; the outcome arrives in onADLoaded or onNoAD above.
        mAdManager.loadData(1);
    }
}
