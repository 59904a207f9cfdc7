/*
 * Loads one ad into a list slot by working through a fallback list of ad sources. loadAllAdList
 * removes the head entry and sends it by ad_company_id to the GDT native loader ("1"), the
 * TTAdNative express loader ("2") or ADQtAndSteamAdutils for any other id. Each loader reports
 * back through an ADRecursionCallHelper. In the public six-argument entry point, showError calls
 * loadAllAdList again with the shortened list, and showSucceed adds the ad icon and an optional
 * close button. The slot is hidden at the start of each attempt, and a rendered view is cached in
 * viewHashMap under its list position.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holder; isSound and mADQtAndSteamAdutils live on this one instance, so every ad slot
 * shares them.
 */
public class ADlistUtils extends ADBaseUtils {

    private static ADlistUtils utils;

    public static ADlistUtils ins() {
        if (utils == null) {
            utils = new ADlistUtils();
        }
        return utils;
    }


    public void loadAllAdList(final Context mContext, final ViewGroup rootView, final int position, final HashMap<Integer, View> viewlist, final ADHomeRecommendUtils.removeCall mremoveCall, final ArrayList<NewAdSubstituteAll> mTTList) {
        // The same helper instance is passed into each retry, so one chain keeps one callback
        // object while the list shrinks with every attempt.
        loadAllAdList(mContext, rootView, position, viewlist, mremoveCall, mTTList, new ADRecursionCallHelper(null, mTTList) {
            @Override
            public void showError(String error_code, String error_msg, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> adSubstituteAll) {
                super.showError(error_code, error_msg, newAdSubstituteAll, adSubstituteAll);
                // Each re-entry removes another head entry, so with the shown callers, which pass
                // back the same list, the chain ends at the empty-list branch that calls
                // showErrorEnd.
                loadAllAdList(mContext, rootView, position, viewlist, mremoveCall, adSubstituteAll, this);
            }

            @Override
            public void showSucceed(NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> adSubstituteAll) {
                super.showSucceed(newAdSubstituteAll, adSubstituteAll);
                // Marks the slot with the icon for the company id that succeeded, which may be an
                // id rewritten by the test override.
                if (mADQtAndSteamAdutils != null) {
                    mADQtAndSteamAdutils.setAdIco(rootView, newAdSubstituteAll.getAd_company_id());
                }
                // The overlay is inflated on every success, but it is attached only when
                // show_close_btn is 1.
                final View view = View.inflate(mContext, R.layout.x_ad, null);
                LogUtil.d("打印X按钮" + newAdSubstituteAll.getShow_close_btn());
                if (newAdSubstituteAll.getShow_close_btn() == 1) {
                    // Attached 500 ms later with addView, which appends it after the views already
                    // in rootView.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.addView(view);
                        }
                    }, 500);
                }

                // The listener is set even when the overlay is never attached, in which case it
                // cannot be clicked.
                view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing delegates removal of the whole slot to the caller and logs the
                        // event with the map built below.
                        mremoveCall.remove();
                        Map<String, String> map = new HashMap<>();
                        map.put("adtype", "8");
                        UMUpLog.upLog(mContext, "click_close_ad", map);
                    }
                });

            }
        });
    }

    /**
     * Shared mute flag toggled by GdtSoundClickListener and passed to setAutoPlayMuted: true means
     * muted. It starts muted and is shared by every ad slot.
     */
    boolean isSound = true;
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();


    /**
     * Requests one express ad for the entry's code id, sizes the slot, and reports success only
     * after render succeeds. A load error, an empty fill or a render failure goes to
     * adCallHelper.showError instead.
     */
    public void loadRecommendCSJAd(Context mContext, final ViewGroup rl_Ad_video, final int position, final HashMap<Integer, View> viewHashMap, final ADHomeRecommendUtils.removeCall removeChoiceAdHit, final NewAdSubstituteAll mNewAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        init(mContext);
        final String postid = mNewAdSubstituteAll.getCode_id();
        // The express width is the screen width converted from px to dp; the height is passed as
        // 0.
        final int codewith =    DensityUtil.pxToDp(mContext, AppUtils.getScreenWidth());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(codewith, 0)
                .setImageAcceptedSize(640, 320).build();
        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request, ADType.CSJ, postid);
        rl_Ad_video.removeAllViews();
        // The slot is 11/16 of the screen width in height; for example, 1080 px wide gives 11880 /
        // 16 = 742 px by integer division.
        rl_Ad_video.getLayoutParams().height = (AppUtils.getScreenWidth() * 11 / 16);
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("新栏目插入error" + i + "_" + s + postid);
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, i + "_" + s + postid);
                adCallHelper.showError(i + "", s, mNewAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result counts as a failure with code "400", so the chain moves
                // on to the next entry.
                if (list == null || list.size() == 0) {
                    adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, "0_没请求下来广告");
                    adCallHelper.showError("400", "未返回填充", mNewAdSubstituteAll, mADList);
                    return;
                }
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_success, ADType.CSJ, postid);
                // setAdCount(1) asks for a single ad, so only the first element is used.
                TTNativeExpressAd mTTAd = list.get(0);
                // The cast requires mContext to be an Activity; any other Context throws
                // ClassCastException here.
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        // When the user picks a dislike reason, the slot is emptied. The helper is
                        // not called, so no fallback is attempted.
                        rl_Ad_video.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int i, int i2) {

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
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_click, ADType.CSJ, postid);
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_visiable_faild, ADType.CSJ, postid);
                        adCallHelper.showError(i + "", s, mNewAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        LogUtil.d("logADs----CSJ信息流 AD加载成功位置" + position);
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_visiable_success, ADType.CSJ, postid);
                        // Clears the slot first so it holds only this ad's view, then caches that
                        // view for the position.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        viewHashMap.put(position, view);
                        rl_Ad_video.setVisibility(View.VISIBLE);
                        adCallHelper.showSucceed(mNewAdSubstituteAll, mADList);
                    }
                });
                // Success is reported once rendering succeeds; a render failure falls through to
                // the next source.
                mTTAd.render();
            }
        });

    }

    //优量汇列表广告
    public void loadRecommendGDTAd(Context mContext, ViewGroup rl_Ad_video, int position, final HashMap<Integer, View> viewHashMap, final ADHomeRecommendUtils.removeCall removeChoiceAdHit, final NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        // The item view is added to the slot before any load, and the slot is not cleared first in
        // this method.
        final View v = View.inflate(mContext, R.layout.list_video_item, null);
        rl_Ad_video.addView(v);
        init(mContext);
        final String adId = mNewAdSubstituteAll.getCode_id();
        // Layout params are set after addView because a view inflated with a null parent has no
        // params until it is added.
        v.getLayoutParams().height = (AppUtils.getScreenWidth() * 11 / 16);
        v.getLayoutParams().width = AppUtils.getScreenWidth();
        LogUtil.d("v打印加载ID：" + adId);
        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request, ADType.GDT, adId);
        // GdtNativeAdListener receives the slot, the item view, the position, the cache map and
        // the helper, and it decides whether to call showSucceed or showError.
        com.qq.e.ads.nativ.NativeUnifiedAD mAdManager = new com.qq.e.ads.nativ.NativeUnifiedAD(mContext, adId, new GdtNativeAdListener(this, mContext, "adColumnV", adId, adCallHelper, mNewAdSubstituteAll, mADList, viewHashMap, position, v, rl_Ad_video));
        mAdManager.loadData(1);
    }

    public void loadAllAdList(final Context mContext, final ViewGroup rl_Ad_video, final int position, final HashMap<Integer, View> viewHashMap, final ADHomeRecommendUtils.removeCall removeChoiceAdHit, final ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        // Hidden at the start of every attempt; a successful CSJ render makes it visible again.
        rl_Ad_video.setVisibility(View.GONE);
        // An empty list ends the chain: the failure is logged, showErrorEnd is called and the slot
        // is cleared.
        if (mADList == null || mADList.size() == 0) {
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "首页栏目");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map);
            adCallHelper.showErrorEnd();
            rl_Ad_video.removeAllViews();
            return;
        }
        // Removing the head changes the caller's list, so later attempts see only the entries that
        // have not been tried yet.
        final NewAdSubstituteAll aNewAdSubstituteAll = mADList.get(0);
        mADList.remove(aNewAdSubstituteAll);
        //强制加载某一个广告的方式
        String ad_company_id = aNewAdSubstituteAll.getAd_company_id();
        // Test override, used only when isRegistered. With testAdMode 0, a positive test_ad value
        // replaces the company id and clears the code id, except the value 19, which leaves the
        // entry as it is. With any other mode, entries whose id differs are skipped: for test_ad 2
        // and ids ["1","2"], "1" is dropped and "2" loads. parseInt throws if the id is not
        // numeric.
        if (AppUtils.isRegistered) {
            int mTest_Ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (AdSdkUtils.testAdMode == 0) {
                if (mTest_Ad > 0) {
                    String type = String.valueOf(mTest_Ad);
                    if (!TextUtils.equals(type, "19")) {
                        aNewAdSubstituteAll.setAd_company_id(type);
                        aNewAdSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + type);
                }
            } else {
                if (mTest_Ad > 0) {
                    if (mTest_Ad != Integer.parseInt(ad_company_id)) {
                        loadAllAdList(mContext, rl_Ad_video, position, viewHashMap, removeChoiceAdHit, mADList, adCallHelper);
                        return;
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                }
            }
        }
        //清理广告
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            // When the preference is set, the chain ends after one entry has already been removed,
            // and the slot stays hidden.
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtil.print("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载列表项信息流位置" + position + " AD" + AdSdkUtils.getAdTypeName(aNewAdSubstituteAll.getAd_company_id()) + "---" + aNewAdSubstituteAll.getCode_id());
        // An entry that is unsupported on this device is reported as error "-400", so the next
        // entry is tried.
        if (!AdSdkUtils.isSdkAboveLollipopForType(aNewAdSubstituteAll.getAd_company_id())) {
            adCallHelper.showError("-400", "版本过低", aNewAdSubstituteAll, mADList);
            return;
        }
        // Dispatches on the id, which may have been rewritten by the test override above.
        switch (aNewAdSubstituteAll.getAd_company_id()) {
            case "1":
                loadRecommendGDTAd(mContext, rl_Ad_video, position, viewHashMap, removeChoiceAdHit, aNewAdSubstituteAll, mADList, adCallHelper);
                break;
            case "2":
                loadRecommendCSJAd(mContext, rl_Ad_video, position, viewHashMap, removeChoiceAdHit, aNewAdSubstituteAll, mADList, adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(mContext, aNewAdSubstituteAll, mADList, adCallHelper, rl_Ad_video);
                break;
        }
    }
}
