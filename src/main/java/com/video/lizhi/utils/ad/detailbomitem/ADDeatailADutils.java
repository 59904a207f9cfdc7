/*
 * Loads one ad into a detail-page container by walking a prioritized list of ad entries, each
 * naming an ad network by company id and a code id. The public six-argument loadAllAdList wraps
 * the caller's list in an ADRecursionCallHelper. That helper's error callback calls the
 * seven-argument loadAllAdList again, which removes the head entry and routes it by showType. With
 * showType 1, GDT and CSJ entries go to the recommend loaders here and all other entries go to the
 * stream helper; with other types, entries go through loadQtAds to a per-network helper. The
 * container size is computed from the screen width before dispatch and kept in adWidth and
 * adHeight, which the network helpers receive through setParams.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.ad.BaiduUtils;
import com.video.lizhi.utils.ad.BeiZiUtils;
import com.video.lizhi.utils.ad.HuaWeiUtils;
import com.video.lizhi.utils.ad.InmobUtils;
import com.video.lizhi.utils.ad.ItemKSADUtils;
import com.video.lizhi.utils.ad.KJHiLiangADUtils;
import com.video.lizhi.utils.ad.MeiShuUtils;
import com.video.lizhi.utils.ad.QumengADUtils;
import com.video.lizhi.utils.ad.UBixUtils;
import com.video.lizhi.utils.ad.XiaoDuAdUtils;
import com.video.lizhi.utils.ad.XiaoMiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one lazily created helper per network in fields, so repeated loads reuse the same helper
 * object.
 */
public class ADDeatailADutils extends ADBaseUtils {
    /**
     * Instance handed out by ins(), so adWidth, adHeight and the network helpers are shared by
     * every caller that goes through ins().
     */
    private static ADDeatailADutils utils = null;
    /**
     * Created in the constructor, unlike the other helpers, which are created on first use in
     * loadQtAds. Used for the network icon on success and for non-GDT, non-CSJ entries when
     * showType is 1.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils;
    private KJHiLiangADUtils mKJHiLiangADUtils;
    private QumengADUtils mQumengADUtils;
    private HuaWeiUtils mHuaWeiUtils;
    private XiaoMiUtils mXiaoMiUtils;
    private BaiduUtils mBaiduUtils;
    private MeiShuUtils mMeiShuUtils;
    private XiaoDuAdUtils mXiaoDuAdUtils;
    private UBixUtils mUBixUtils;
    private InmobUtils mInmobUtils;
    private BeiZiUtils mBeiZiUtils;
    private ItemKSADUtils kSADUtils;
    private Context mContext;
    /**
     * Container size in pixels. It is written by the seven-argument loadAllAdList from showType
     * before each dispatch and read when loadQtAds calls setParams on a network helper; both
     * values stay 0 until the first load.
     */
    int adWidth;
    int adHeight;

    boolean isSound;

    /**
     * Creates the instance on the first call and returns the same one afterward; the constructor
     * is public, so objects made with new do not share this state.
     */
    public static ADDeatailADutils ins() {
        if (utils == null) {
            utils = new ADDeatailADutils();
        }
        return utils;
    }

    public ADDeatailADutils() {
        adWidth = 0;
        adHeight = 0;
        mADQtAndSteamAdutils = new ADQtAndSteamAdutils();
        isSound = true;
    }

    @Override
    public void close() {
        if (mQumengADUtils != null) {
            mQumengADUtils.close();
        }
    }

    /**
     * adlists loses one entry per attempt, so after the chain runs it no longer holds the entries
     * that were tried. The helper built here turns each failure into a retry and adds the close
     * button on success.
     */
    public void loadAllAdList(Context context, ViewGroup rl_Ad_video, removeCall mremoveCall, ArrayList<NewAdSubstituteAll> adlists, boolean isClickCp, int showType) {
        LogUtil.d("打印右上角广告请求---进入加载");
        loadAllAdList(context, rl_Ad_video, mremoveCall, adlists, new ADRecursionCallHelper(null, adlists) {
            @Override
            public void showError(String errCode, String reason, NewAdSubstituteAll itemObject, ArrayList<NewAdSubstituteAll> adlists) {
                super.showError(errCode, reason, itemObject, adlists);
                // The failed entry was already removed from adlists, so this call starts with the
                // next entry. When the list is empty, the callee calls showErrorEnd and the
                // recursion stops.
                ADDeatailADutils.this.loadAllAdList(context, rl_Ad_video, mremoveCall, adlists, this, isClickCp, showType);
            }

            @Override
            public void showSucceed(NewAdSubstituteAll itemObject, ArrayList<NewAdSubstituteAll> adlists) {
                super.showSucceed(itemObject, adlists);
                // Shows the icon of the network that filled the slot, keyed by the winning entry's
                // company id.
                if (mADQtAndSteamAdutils != null) {
                    mADQtAndSteamAdutils.setAdIco(rl_Ad_video, itemObject.getAd_company_id());
                }
                // A fresh close-button view is inflated on every success, with no parent until it
                // is added below.
                View x_ad = View.inflate(context, R.layout.detail_x_ad, null);
                LogUtil.d("打印X按钮" + itemObject.getShow_close_btn());
                // The button is added only when show_close_btn is 1, and it is posted 500 ms later
                // on the container, so it lands after the ad view as the container's last child.
                if (itemObject.getShow_close_btn() == 1) {
                    rl_Ad_video.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_Ad_video.addView(x_ad);
                        }
                    }, 500);
                }
                // The listener is attached even when the button is never added, which is harmless
                // because an unattached view cannot be clicked.
                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host gets showType to know which slot to drop; this handler removes
                        // no views itself.
                        mremoveCall.remove(showType);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("adtype", "8");
                        UMUpLog.upLog(context, "click_close_ad", map);
                    }
                });
            }
        }, isClickCp, showType);
    }

    /**
     * Routes a single entry to the helper for its network, matched on the company id string.
     * isList and isHsBanner reach only the branches for ids 1, 2 and 15; the others receive false
     * for both. Each helper reports back through adCallHelper.
     */
    public void loadQtAds(Context context, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> adlists, final ADRecursionCallHelper adCallHelper, ViewGroup bonuesItemObj, boolean isList, final boolean isHsBanner) {
        try {
            // Keeps the application context rather than the passed one, so this shared field does
            // not hold an Activity.
            this.mContext = context.getApplicationContext();
            // With the clean_AD preference set, the chain ends through showErrorEnd instead of
            // trying the remaining entries.
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                adCallHelper.showErrorEnd();
                return;
            }
            String ad_company_id = newAdSubstituteAll.getAd_company_id();
            LogUtil.printObjects("logADs-------------分割线-----------------");
            LogUtil.d("logADs----前贴广告开始加载：" + AdSdkUtils.getAdTypeName(newAdSubstituteAll.getAd_company_id()) + "---" + newAdSubstituteAll.getCode_id());
            // An entry whose network needs a newer OS version fails with -400; with the helper
            // built by the public loadAllAdList, that moves on to the next entry.
            if (!AdSdkUtils.isSdkAboveLollipopForType(newAdSubstituteAll.getAd_company_id())) {
                adCallHelper.showError("-400", "版本过低", newAdSubstituteAll, adlists);
                return;
            }

            //广点通
            if (TextUtils.equals("1", ad_company_id)) {
                ItemADPlayerUtils.ins().loadVideoStreamGDTAd(context, newAdSubstituteAll, adlists, adCallHelper, bonuesItemObj, isHsBanner);

            } else if (TextUtils.equals("2", ad_company_id)) {
                //穿山甲
                ItemADPlayerUtils.ins().loadVideoStreamCSJAd(context, newAdSubstituteAll, adlists, bonuesItemObj, adCallHelper, isHsBanner);

            } else if (TextUtils.equals("15", ad_company_id)) {
                //快手
                if (kSADUtils == null) {
                    kSADUtils = new ItemKSADUtils();
                }
                kSADUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, isList, isHsBanner);

            } else if (TextUtils.equals("5", ad_company_id)) {
                // Id 5 uses the shared player helper, so the current size is set on that instance
                // before each load.
                ADPlayerUtils.ins().setParams(adWidth, adHeight);
                ADPlayerUtils.ins().loadVideoStreamCBXAd(context, bonuesItemObj, newAdSubstituteAll, adlists, adCallHelper, false);

            } else if (TextUtils.equals("18", ad_company_id)) {
                //嗨量
                if (mKJHiLiangADUtils == null) {
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                // setParams runs on every load, not only when the helper is created, because
                // adWidth and adHeight change with showType between loads. The branches below
                // follow the same pattern.
                mKJHiLiangADUtils.setParams(adWidth, adHeight);
                mKJHiLiangADUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);

            } else if (TextUtils.equals("21", ad_company_id)) {
                //趣盟
                if (mQumengADUtils == null) {
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.setParams(adWidth, adHeight);
                mQumengADUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("22", ad_company_id)) {
                //华为
                if (mHuaWeiUtils == null) {
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.setParams(adWidth, adHeight);
                mHuaWeiUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("23", ad_company_id)) {
                //小米
                if (mXiaoMiUtils == null) {
                    mXiaoMiUtils = new XiaoMiUtils();
                }
                mXiaoMiUtils.setParams(adWidth, adHeight);
                mXiaoMiUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("26", ad_company_id)) {
                //百度
                if (mBaiduUtils == null) {
                    mBaiduUtils = new BaiduUtils();
                }
                mBaiduUtils.setParams(adWidth, adHeight);
                mBaiduUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("25", ad_company_id)) {
                //美数
                if (mMeiShuUtils == null) {
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.setParams(adWidth, adHeight);
                mMeiShuUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("32", ad_company_id)) {
                //小度
                if (mXiaoDuAdUtils == null) {
                    mXiaoDuAdUtils = new XiaoDuAdUtils();
                }
                mXiaoDuAdUtils.setParams(adWidth, adHeight);
                mXiaoDuAdUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("28", ad_company_id)) {
                //UBix
                if (mUBixUtils == null) {
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.setParams(adWidth, adHeight);
                mUBixUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("29", ad_company_id)) {
                //inmob
                if (mInmobUtils == null) {
                    mInmobUtils = new InmobUtils();
                }
                mInmobUtils.setParams(adWidth, adHeight);
                mInmobUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else if (TextUtils.equals("33", ad_company_id)) {
                //贝子
                if (mBeiZiUtils == null) {
                    mBeiZiUtils = new BeiZiUtils();
                }
                mBeiZiUtils.setParams(adWidth, adHeight);
                mBeiZiUtils.LoadKPAd(bonuesItemObj, newAdSubstituteAll, adlists, context, adCallHelper, false, false);
            } else {
                // An id not matched by any branch fails with -100, so the next entry is tried.
                adCallHelper.showError("-100", "未接入该广告", newAdSubstituteAll, adlists);
            }
        } catch (Exception e) {
            // An exception thrown while dispatching, including one from a helper's synchronous
            // code, becomes error -900.
            adCallHelper.showError("-900", "请求异常", newAdSubstituteAll, adlists);
        }

    }


    /**
     * Loads one CSJ express ad sized to the screen width. Load errors, an empty fill and render
     * failure call showError; render success calls showSucceed. context must be an Activity,
     * because the callbacks cast it.
     */
    public void loadRecommendCSJAd(Context context, ViewGroup rl_Ad_video, removeCall mremoveCall, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper, int showType) {
        // init and adNative come from ADBaseUtils; init runs before adNative is used below.
        init(context);
        final String postid = mNewAdSubstituteAll.getCode_id();
        // Screen width converted from pixels to dp for the express view width; the height passed
        // is 0.
        int dp2 = DensityUtil.px2dp(context, AppUtils.getScreenWidth());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(postid)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setExpressViewAcceptedSize(dp2, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        // Each stage is reported under the adColumnV key with the code id: request, failure,
        // success, click and render result.
        adStatistics(context, "adColumnV", ADStatisticsType.ad_request, ADType.CSJ, postid);
        rl_Ad_video.removeAllViews();
        // Sizing by showType, for a 1080-pixel-wide screen: type 1 gives 1080 by 540 and type 2
        // gives 1080 by 270. Any other type gives 360 by 90, since 1080 / 3 = 360, then 360 / 4 =
        // 90 with integer division.
        if (showType == 1) {
            rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 2;
            rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        } else if (showType == 2) {
            rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 4;
            rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        } else {
            rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() / 3 * 1 / 4;
            rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth() / 3;
        }
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("新栏目插入error" + code + "_" + message + postid);
                adStatistics(context, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, code + "_" + message + postid);
                adCallHelper.showError(code + "", message, mNewAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // If the Activity is finishing, the result is dropped without any callback, so the
                // chain stops here.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (ads == null || ads.size() == 0) {
                    adStatistics(context, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, "0_没请求下来广告");
                    adCallHelper.showError("400", "未返回填充", mNewAdSubstituteAll, mADList);
                    return;
                }
                adStatistics(context, "adColumnV", ADStatisticsType.ad_request_success, ADType.CSJ, postid);
                // Only the first ad is used, matching the setAdCount(1) request.
                TTNativeExpressAd listAd = ads.get(0);
                listAd.setDislikeCallback(((Activity) context), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String value, boolean b) {
                        // Choosing a dislike reason clears the container and asks the host to
                        // remove the slot for this showType.
                        rl_Ad_video.removeAllViews();
                        mremoveCall.remove(showType);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                        LogUtil.d("穿山甲广告曝光--");
                    }
                });
                listAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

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

                listAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(context, "adColumnV", ADStatisticsType.ad_click, ADType.CSJ, postid);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering finishes asynchronously, so the Activity is checked again
                        // before any view is touched.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        LogUtil.d("穿山甲广告成功--");
                        adStatistics(context, "adColumnV", ADStatisticsType.ad_visiable_success, ADType.CSJ, postid);
                        // Clears the container before adding the rendered view, so this ad is its
                        // only child.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        rl_Ad_video.setVisibility(View.VISIBLE);
                        adCallHelper.showSucceed(mNewAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adStatistics(context, "adColumnV", ADStatisticsType.ad_visiable_faild, ADType.CSJ, postid);
                        adCallHelper.showError(code + "", msg, mNewAdSubstituteAll, mADList);
                    }
                });
                // Success is reported once rendering succeeds; a render failure falls back to the
                // next entry.
                listAd.render();
            }
        });
    }

    /**
     * Loads one GDT native ad into a freshly inflated list_video_item view. The result is handled
     * by DetailAdLoadListener, which receives the container, the inflated view and the chain
     * state.
     */
    public void loadRecommendGDTAd(Context context, ViewGroup rl_Ad_video, removeCall mremoveCall, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper, int showType) {


        View contentView = View.inflate(context, R.layout.list_video_item, null);
        // The view is added before it is sized. A view inflated without a parent has no layout
        // params, and addView gives it params from the container, so getLayoutParams below is not
        // null.
        rl_Ad_video.addView(contentView);
        init(context);
        final String posId = mNewAdSubstituteAll.getCode_id();

        // Same sizes as in loadRecommendCSJAd, but set on the inflated view rather than on the
        // container.
        if (showType == 1) {
            contentView.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 2;
            contentView.getLayoutParams().width = AppUtils.getScreenWidth();
        } else if (showType == 2) {
            contentView.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 4;
            contentView.getLayoutParams().width = AppUtils.getScreenWidth();
        } else {
            contentView.getLayoutParams().height = AppUtils.getScreenWidth() / 3 * 1 / 4;
            contentView.getLayoutParams().width = AppUtils.getScreenWidth() / 3;
        }
        LogUtil.d("v打印加载ID：" + posId);

        adStatistics(context, "adColumnV", ADStatisticsType.ad_request, ADType.GDT, posId);
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, posId,
                new DetailAdLoadListener(this, context, "adColumnV", posId, adCallHelper, mNewAdSubstituteAll, mADList, rl_Ad_video, contentView));
        // Requests a single ad.
        adManager.loadData(1);
    }

    /**
     * Tries the head entry of adlists and relies on adCallHelper.showError to call back for the
     * next one. Each call removes one entry, so the list length bounds the number of attempts.
     */
    public void loadAllAdList(final Context context, final ViewGroup rl_Ad_video, final removeCall mremoveCall, final ArrayList<NewAdSubstituteAll> adlists, final ADRecursionCallHelper adCallHelper, boolean isList, int showType) {
        // End of the chain: a null or empty list logs AD_ALL_ERROR, calls showErrorEnd and clears
        // the container.
        if (adlists == null || adlists.size() == 0) {
            LogUtil.d("AD_RELOAD_END");

            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "首页栏目");
            UMUpLog.upLog(context, "AD_ALL_ERROR", map);
            adCallHelper.showErrorEnd();
            rl_Ad_video.removeAllViews();
            return;
        }

        // Stores the size for this showType for loadQtAds and the stream helper; see
        // loadRecommendCSJAd for worked sizes.
        if (showType == 1) {
            adHeight = AppUtils.getScreenWidth() * 1 / 2;
            adWidth = AppUtils.getScreenWidth();
        } else if (showType == 2) {
            adHeight = AppUtils.getScreenWidth() * 1 / 4;
            adWidth = AppUtils.getScreenWidth();
        } else {
            adHeight = AppUtils.getScreenWidth() / 3 * 1 / 4;
            adWidth = AppUtils.getScreenWidth() / 3;
        }

        final NewAdSubstituteAll newAdSubstituteAll = adlists.get(0);

        // Removed before loading, so the adlists passed to the loaders and to showError already
        // excludes this entry.
        adlists.remove(newAdSubstituteAll);
        String ad_company_id = newAdSubstituteAll.getAd_company_id();

        // Test override, applied only when AppUtils.isRegistered is true and the test_ad
        // preference is above 0.
        if (AppUtils.isRegistered) {


            //测试广告
            int testadtype = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            // With adTypeA 0, the popped entry is rewritten to the test company id and its code id
            // is cleared; a test id of 19 leaves the entry unchanged.
            if (AdSdkUtils.adTypeA == 0) {
                if (testadtype > 0) {
                    String atype = String.valueOf(testadtype);
                    if (!TextUtils.equals(atype, "19")) {
                        newAdSubstituteAll.setAd_company_id(atype);
                        newAdSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + atype);
                }
            } else {
                // Otherwise, entries of other companies are skipped by recursing at once. For
                // example, with test_ad 2 and ids [1, 2], the entry for 1 is dropped and the one
                // for 2 is loaded.
                if (testadtype > 0) {

                    if (testadtype != Integer.parseInt(ad_company_id)) {
                        loadAllAdList(context, rl_Ad_video, mremoveCall, adlists, adCallHelper, isList, showType);
                        return;
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + ad_company_id);
                }
            }

        }
        // Checked after the entry was removed, so the entry is consumed even when the chain ends
        // here.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        // A finishing Activity stops the chain without any callback; context must be an Activity
        // or this cast throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        LogUtil.printObjects("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载列表项信息流位置 AD" + AdSdkUtils.getAdTypeName(newAdSubstituteAll.getAd_company_id()) + "---" + newAdSubstituteAll.getCode_id());
        if (!AdSdkUtils.isSdkAboveLollipopForType(newAdSubstituteAll.getAd_company_id())) {
            adCallHelper.showError("-400", "版本过低", newAdSubstituteAll, adlists);
            return;
        }
        // With showType 1, the stream helper gets the size stored above; other showTypes pass
        // false for both loadQtAds flags.
        if (showType == 1) {
            String ad_company_ids = newAdSubstituteAll.getAd_company_id();
            switch (ad_company_ids) {
                case "1":
                    loadRecommendGDTAd(context, rl_Ad_video, mremoveCall, newAdSubstituteAll, adlists, adCallHelper, showType);
                    break;
                case "2":
                    loadRecommendCSJAd(context, rl_Ad_video, mremoveCall, newAdSubstituteAll, adlists, adCallHelper, showType);
                    break;
                default:
                    mADQtAndSteamAdutils.loadSteamAds(context, newAdSubstituteAll, adlists, adCallHelper, rl_Ad_video, adWidth, adHeight);
            }
            return;
        } else {
            loadQtAds(context, newAdSubstituteAll, adlists, adCallHelper, rl_Ad_video, false, false);
        }

    }

    /**
     * Implemented by the host; remove receives the showType of the slot whose ad was disliked or
     * closed.
     */
    public interface removeCall {
        public void remove(int type);
    }
}
