/*
 * Loads and shows a rewarded video ad by walking a server-supplied list of ad-network entries one
 * at a time. loadJLADVideo fetches the list. LoadJLVideo wraps the caller's ADShowChanger in an
 * ADRecursionCallHelper whose failure callback calls loadAdList again. loadAdList takes the list
 * head and dispatches on its company id to one network-specific loader. Each loader reports show,
 * close or failure through that helper, so a failure moves on to the next entry until the list is
 * empty. State lives in singleton fields, per-network done flags and mHandler, and loadAdList sets
 * loadStrat and arms a timing message before every dispatch.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralvedor.sdk.HlVideoAd;
import com.ralvedor.sdk.listener.HlVideoListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.quadatro.ads.InMeAdRequestStatus;
import com.quadatro.ads.InMeReward;
import com.quadatro.ads.listeners.InMeRewardAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdEventListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.shu.priory.IFLYVideoAd;
import com.shu.priory.conn.VideoDataRef;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.jlActivity.XunFeiVideoAdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * One attempt's state lives in instance fields rather than being passed along. A second chain
 * started on the same instance before the first ends overwrites adType, code_id, loadStrat and the
 * per-network done flags that the first chain's callbacks still read.
 */
public class ADJLVideoUtils extends ADBaseUtils {
    private static ADJLVideoUtils utils;

    /**
     * Returns the lazily created shared instance. The constructor is public, though, so any
     * instance built directly gets its own fields and its own handler.
     */
    public static ADJLVideoUtils ins() {
        if (utils == null) {
            utils = new ADJLVideoUtils();
        }
        return utils;
    }

    public ADJLVideoUtils() {
    }

    /**
     * Multiplier for the window used by the loader callbacks. With the value 1, a callback that
     * arrives more than 1 * 5000 = 5000 ms after the load started is ignored.
     */
    private final int LOAD_TIME_LANG = 1;

    /**
     * Company id of the entry being loaded, possibly replaced by the forced test type. It chooses
     * the loader, and upLoadADLoadTime falls back to it when no company id is given.
     */
    private String adType;
    private String code_id;
    /**
     * Activity from the latest loadAdList call. upLoadADLoadTime uses it as the context for its
     * timing event.
     */
    private Activity mActivity;
    /**
     * Start time of the current attempt, set by loadAdList just before dispatch. While it is still
     * 0, upLoadADLoadTime sends nothing. Loaders that declare their own local loadStrat measure
     * their window from that local value instead.
     */
    private long loadStrat = 0;
    /**
     * Code ids of entries that have been started and not yet taken out by a failure. LoadJLVideo
     * checks membership to tell the first failure of an entry from a repeated one.
     */
    private ArrayList<String> error_ad_id = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object. It carries both the what == 1 timing message and every loader's timeout
     * Runnable, which is why the done flags can be reset after posting.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is posted by loadAdList 5000 ms after dispatch and removed on the first
            // success or failure. Reaching here means neither came in time, and obj holds the
            // adType captured when it was posted.
            if (msg.what == 1) {
                // 加载超时上报
                upLoadADLoadTime(3, (String) msg.obj);
            }
        }
    };

    /**
     * Done flag for the Kuaishou loader. It is reset when that request starts and set by either
     * load callback, and the timeout Runnable reports only while it is still false.
     */
    boolean KS_AD_ISLOAD = false;
    /**
     * Done flag for the loadgdtJLAd loader. It is reset before each load and set by onVideoCached
     * or onError, and its timeout Runnable fails the entry only while it is false.
     */
    private boolean loadGDTAD = false;

    /**
     * Fetches the entry list for adIndex and passes it on. A reply id other than 200, or a null
     * parse result, ends the attempt at once with an error on the caller's listener. A parsed body
     * with a null or empty code list goes through LoadJLVideo's index-14 fallback instead.
     */
    public void loadJLADVideo(Activity mContext, int adIndex, ImageView iv_jl_ad_ico, ADShowChanger mTTrewardSplashAdListener) {
        API_AD.ins().getAD_API("fullAD", adIndex, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int id, String url, int errno, boolean isCache) {
                if (id == 200) {
                    ADData addata = GsonUtils.json2Bean(response, ADData.class);
                    if (addata != null) {
                        LoadJLVideo(mContext,addata.getCode_list(),adIndex,iv_jl_ad_ico,mTTrewardSplashAdListener);
                    } else {
                        mTTrewardSplashAdListener.showError("接口为空");
                    }
                } else {
                    mTTrewardSplashAdListener.showError("网络失败");
                }
                return false;
            }
        });
    }

    public void LoadJLVideo(Activity mContext, ArrayList<NewAdSubstituteAll> tpAdList, int adIndex, ImageView iv_jl_ad_ico, ADShowChanger mAdListener) {
        // A null or empty list is replaced by the list for index 14, and the chain is started
        // again with the original adIndex. A non-200 reply or another empty list reports an error.
        if (tpAdList == null || tpAdList.size() == 0) {
            API_AD.ins().getAD_API("fullAD", 14, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int id, String url, int errno, boolean isCache) {
                    if (id == 200) {
                        ADData addata = GsonUtils.json2Bean(response, ADData.class);
                        if (addata != null && addata.getCode_list() != null && addata.getCode_list().size() > 0) {
                            // The fallback list was just checked to be non-empty, so this
                            // recursive call goes straight to loadAdList and cannot ask for the
                            // fallback again.
                            LoadJLVideo(mContext,addata.getCode_list(),adIndex,iv_jl_ad_ico,mAdListener);
                        } else {
                            mAdListener.showError("接口为空");
                        }
                    } else {
                        mAdListener.showError("网络失败");
                    }
                    return false;
                }
            });
            return;
        }
        // The helper is built around tpAdList, and the same shortened ArrayList is passed back on
        // each retry. Its overrides clear the timing message and report timing on every result.
        // showError advances to the next entry by calling loadAdList with the remaining list.
        loadAdList(mContext, adIndex, iv_jl_ad_ico, mAdListener, new ADRecursionCallHelper(mAdListener, tpAdList) {
            @Override
            public void showError(String code, String error, NewAdSubstituteAll tpAdData, ArrayList<NewAdSubstituteAll> adList) {
                super.showError(code, error, tpAdData, adList);
                LogUtil.d("logADs----激励视频失败位置：" + error + " 代码位:" + tpAdData.getCode_id() + " 原因:" + code);
                mHandler.removeMessages(1);
                // On the first failure of an entry, its code id is still in error_ad_id because
                // loadAdList added it, so it is removed and the chain moves on. A second failure
                // for the same entry, for example a timeout followed by another failure callback,
                // no longer finds it. With errorRetryCheck at 1, that repeat advances only when
                // AppUtils.isRegistered is set; otherwise it only logs an ad_error_rety event, so
                // one entry cannot advance the list twice. With any other errorRetryCheck value,
                // every failure advances.
                if (error_ad_id.contains(tpAdData.getCode_id()) || AdSdkUtils.errorRetryCheck != 1) {
                    error_ad_id.remove(tpAdData.getCode_id());
                    // Type 2 marks a failure. The entry's company id is the reported type, and
                    // upLoadADLoadTime sends it only if the attempt took over 3000 ms.
                    upLoadADLoadTime(2, tpAdData.getAd_company_id());
                    loadAdList(mContext, adIndex, iv_jl_ad_ico, mAdListener, this, adList);
                } else {
                    if (AppUtils.isRegistered) {
                        loadAdList(mContext, adIndex, iv_jl_ad_ico, mAdListener, this, adList);
                    } else {
                        // The event records the company id, the code id and the failure code of
                        // the repeated failure, so repeats can be counted per network.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("adtype", "激励" + tpAdData.getAd_company_id());
                        map.put("error_code", tpAdData.getCode_id());
                        map.put("error_msg", code);
                        UMUpLog.upLog(mContext, "ad_error_rety", map);
                        LogUtil.d("logADs----激励视频失败后异常 多次调用");
                    }
                }
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                mAdListener.showError("广告循环完毕");
            }

            @Override
            public void showSucceed(NewAdSubstituteAll newsTTAdData, ArrayList<NewAdSubstituteAll> newsAdList) {
                super.showSucceed(newsTTAdData, newsAdList);
                mHandler.removeMessages(1);
                upLoadADLoadTime(1, newsTTAdData.getAd_company_id());
            }
        }, tpAdList);
    }

    /**
     * 加载广告
     *
     * @param tpAdList     广告参数
     */
    public void loadAdList(Activity mContext, int adIndex, ImageView iv_jl_ad_ico, ADShowChanger mAdListener, ADRecursionCallHelper AdListener, ArrayList<NewAdSubstituteAll> tpAdList) {
        // The activity is recorded before any check, so even the empty-list path updates the
        // context later used by upLoadADLoadTime.
        mActivity = mContext;
        LogUtil.print("logADs-------------分割线-----------------");
        // An empty list means every entry has been tried. The chain ends through showErrorEnd and
        // logs an AD_ALL_ERROR event. Only this path tolerates a null helper.
        if (tpAdList == null || tpAdList.size() == 0) {
            if (AdListener != null) {
                AdListener.showErrorEnd();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "激励");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map);
            return;
        }
        // Takes the head off the shared list, so the ArrayList passed in shrinks by one per
        // attempt. Every later retry sees only the entries not yet tried.
        NewAdSubstituteAll mNewAdSubstituteAll = tpAdList.get(0);
        tpAdList.remove(mNewAdSubstituteAll);
        adType = mNewAdSubstituteAll.getAd_company_id();
        code_id = mNewAdSubstituteAll.getCode_id();
        // Marks the entry as started, so LoadJLVideo can tell its first failure from a repeat.
        error_ad_id.add(code_id);
        // Test override, active only for registered installs. A positive test_ad preference either
        // forces every entry to that network or filters the list down to it, depending on
        // AdSdkUtils.testAdMode.
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            // Mode 0 forces the network: adType becomes the test value. For any value other than
            // 19, the entry's code id is also cleared, so loaders reading getCode_id get null.
            // Loaders that use a fixed AdIDUtils id for registered installs are unaffected.
            if (AdSdkUtils.testAdMode == 0) {
                if (test_ad > 0) {
                    adType = String.valueOf(test_ad);
                    if (!TextUtils.equals(adType, "19")) {
                        mNewAdSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + adType);
                }
            } else {
                if (test_ad > 0) {
                    // Any other mode filters: an entry whose company id differs from test_ad is
                    // skipped by recursing on the rest of the list. With test_ad 15 and entries 2
                    // then 15, entry 2 is dropped and entry 15 loads. parseInt needs the company
                    // id to be numeric.
                    if (test_ad != Integer.parseInt(adType)) {
                        loadAdList(mContext, adIndex, iv_jl_ad_ico, mAdListener, AdListener, tpAdList);
                        return;
                    } else {
                        LogUtil.d("logADs----当前设置为强制类型广告" + adType);
                    }
                }
            }
        }
        // When the clean_AD preference is set, the chain ends here without trying any network.
        boolean clean_AD = PreferenceHelper.ins().getBooleanShareData("clean_AD", false);
        if (clean_AD) {
            AdListener.showErrorEnd();
            return;
        }
        LogUtil.d("logADs----加载激励广告" + AdSdkUtils.getAdTypeName(adType) + "---" + mNewAdSubstituteAll.getCode_id());
        // The check uses the entry's own company id, not a forced adType. Failing it counts as an
        // ordinary failure with -400 and moves on to the next entry.
        boolean sdkAboveLollipopForType = AdSdkUtils.isSdkAboveLollipopForType(mNewAdSubstituteAll.getAd_company_id());
        if (!sdkAboveLollipopForType) {
            AdListener.showError("-400", "版本过低", mNewAdSubstituteAll, tpAdList);
            return;
        }
        // Start time and the 5000 ms timing message are set for every dispatched network. Success
        // or failure removes the message in LoadJLVideo's helper; otherwise it fires and reports a
        // timeout with type 3.
        loadStrat = System.currentTimeMillis();
        LogUtil.d("打印激励视频开始加载" + adType);
        Message message = new Message();
        message.what = 1;
        message.obj = adType;
        mHandler.sendMessageDelayed(message, 5000);
        AdSdkUtils.setAdTypeIcon(adType, iv_jl_ad_ico);
        // Dispatch compares adType as a string. Both 2 and 16 go to loadcsjJLAd, and 26
        // initializes the SDK via AdSdkUtils.initBaiduSdk before loading. An unknown type fails
        // with -100, so the next entry is tried.
        if (TextUtils.equals("1", adType)) {
            loadgdtJLAd(mContext, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("2", adType)) {
            loadcsjJLAd(mContext, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("16", adType)) {
            loadcsjJLAd(mContext, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("15", adType)) {
            loadKuaiShou(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("18", adType)) {
            loadHiLaing(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("21", adType)) {
            loadqumeng(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("22", adType)) {
            huawei(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("23", adType)) {
            xiaomi(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("25", adType)) {
            meishu(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("26", adType)) {
            AdSdkUtils.initBaiduSdk(mContext);
            baidu(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("29", adType)) {
            inmobi(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("30", adType)) {
            sigmob(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else if (TextUtils.equals("31", adType)) {
            xunfei(mContext, adIndex, mNewAdSubstituteAll, tpAdList, AdListener);
        } else {
            AdListener.showError("-100", "没有接入这个广告", mNewAdSubstituteAll, tpAdList);
        }
    }

    // 上报激励视频加载耗时，loadType: 1 成功，2 失败，3 超时
    private void upLoadADLoadTime(int loadType, String companyId) {
        long currentTimeMillis = System.currentTimeMillis();
        String type;
        // A non-empty companyId wins. The timeout path passes the adType captured in the message,
        // and the helper paths pass the entry's company id.
        if (TextUtils.isEmpty(companyId)) {
            type = adType;
        } else {
            type = companyId;
        }
        if (loadStrat > 0) {
            long loadTime = currentTimeMillis - loadStrat;
            LogUtil.d("打印激励视频最终加载时间" + type + ":" + loadTime);
            // Only slow loads and timeouts are sent. A success after 2000 ms sends nothing. A
            // success after 4200 ms sends type 1 and the over-3S bucket. A timeout is sent
            // whatever its duration, even if none of the buckets below applies and the event
            // carries only adtype.
            if (loadTime > 3000 || loadType == 3) {
                // An exception from the upload or the event call is dropped here instead of
                // reaching the loader that triggered the report.
                try {
                    API_AD.ins().adUploadTime(type, String.valueOf(loadTime), String.valueOf(loadType), "激励视频");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "激励" + companyId);
                    // Buckets are tested from the largest down, so 12000 ms is put only in the
                    // over-10S bucket and 6000 ms only in the over-5S bucket.
                    if (loadTime > 15000) {
                        map.put("time", companyId + "--拉取时长大于15S");
                        map.put("timeAll", "拉取时长大于15S");
                    } else if (loadTime > 10000) {
                        map.put("time", companyId + "--拉取时长大于10S");
                        map.put("timeAll", "拉取时长大于10S");
                    } else if (loadTime > 5000) {
                        map.put("time", companyId + "--拉取时长大于5S");
                        map.put("timeAll", "拉取时长大于5S");
                    } else if (loadTime > 3000) {
                        map.put("time", companyId + "--拉取时长大于3S");
                        map.put("timeAll", "拉取时长大于3S");
                    }
                    UMUpLog.upLog(mActivity, "ad_time_out", map);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Kept in a field so onVideoCached can call showAD on the instance created in loadgdtJLAd.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Loads with the entry's code id and shows as soon as the video is cached. The 5000 ms window
     * is measured from the field loadStrat, so it starts when loadAdList dispatched.
     */
    public void loadgdtJLAd(Context mContext, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String posid = mNewAdSubstituteAll.getCode_id();
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.GDT, posid);
        // Timeout Runnable: after 5000 ms it fails the entry with code 500 unless a load callback
        // has set loadGDTAD. It acts only when AppUtils.scaleMode is 1; with any other scaleMode
        // it does nothing.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadGDTAD && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        // Resetting after posting works because the Runnable runs later on the handler's thread.
        // The reset must come before loadAD, or a flag left true by an earlier entry of this type
        // would suppress this entry's timeout.
        loadGDTAD = false;
        rewardVideoAD = new RewardVideoAD(mContext, posid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtil.d("onADLoad");
            }

            @Override
            public void onVideoCached() {
                // A callback more than 5000 ms after loadStrat is dropped. If the video is cached
                // at 6200 ms it is never shown, and the Runnable has already failed the entry with
                // 500 at 5000 ms when scaleMode is 1.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadGDTAD = true;
                LogUtil.d("onVideoCached");
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.GDT, posid);
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                // Showing, not loading, counts as success for the chain. This is also what stops
                // LoadJLVideo's timing message.
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.GDT, posid);
                LogUtil.d("onADShow");
            }

            @Override
            public void onADExpose() {
                LogUtil.d("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.GDT, posid);
                LogUtil.d("onADClick");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("onVideoComplete");
            }

            @Override
            public void onADClose() {
                // The close callback sends timerOut to the helper. Most loaders make the same call
                // from their close or end callback.
                AdListener.timerOut();
                LogUtil.d("onADClose");
            }

            @Override
            public void onError(AdError adError) {
                // An in-window failure cancels the Runnable and sets the flag before calling
                // showError, so the timeout does not fail the same entry again.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadGDTAD = true;
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.GDT, posid, adError.getErrorCode() + "_" + adError.getErrorMsg());
                AdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), mNewAdSubstituteAll, tpAdList);
                LogUtil.d("onError");
            }
        }, true);
        rewardVideoAD.loadAD();
    }

    /**
     * Holds the ad from onRewardVideoAdLoad. onRewardVideoCached shows whatever this field holds,
     * so the load callback has to set it first.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Uses init and adNative inherited from the base class. The context must be an
     * AppCompatActivity, because onRewardVideoCached casts it before showing.
     */
    public void loadcsjJLAd(Context mContext, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        init(mContext);
        String posId = mNewAdSubstituteAll.getCode_id();
        // The express size uses the screen width, converted from px to dp, for both width and
        // height. Deep links are enabled only when AppUtils.isHistoryLoaded is true.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()), DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()))
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setMediaExtra("media_extra")
                .build();
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.CSJ, posId);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // Fires 5000 ms after start, or 3000 ms after a load once re-armed below. It fails
                // the entry with 500 unless loadCSJError has been set by an error or by the ad
                // showing.
                if (!loadCSJError && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        loadCSJError = false;
        // Local start time: this loader's window is measured from here, so a later loadAdList call
        // that moves the field does not affect it.
        long loadStrat = System.currentTimeMillis();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("CSJ__onError=" + code + ",message=" + message);
                // Inside the window, an error cancels the Runnable and sets loadCSJError first, so
                // the entry is not failed a second time by the timeout.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadCSJError = true;
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.CSJ, posId, code + "_" + message);
                AdListener.showError(code + "", message, mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d("onRewardVideoAdLoad");
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                // A load re-arms the timer for 3000 ms rather than cancelling it. If the ad loads
                // at 2000 ms but has not started showing by 5000 ms, the entry still fails with
                // 500. onAdShow sets loadCSJError to prevent that.
                mHandler.postDelayed(mRunnable, 3000);
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setShowDownLoadBar(false);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        loadCSJError = true;
                        AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.CSJ, posId);
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.CSJ, posId);
                        LogUtil.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        AdListener.timerOut();
                        LogUtil.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.d("onVideoComplete");
                    }

                    // A playback error fails the entry even after a successful load, so the chain
                    // moves on to the next network.
                    @Override
                    public void onVideoError() {
                        AdListener.showError("0", "视频加载失败", mNewAdSubstituteAll, tpAdList);
                        LogUtil.d("CSJ2222__onError=");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        LogUtil.d("onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d("onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogUtil.d("onRewardVideoCached");
                if (mttRewardVideoAd != null) {
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.CSJ, posId);
                    mttRewardVideoAd.showRewardVideoAd((AppCompatActivity) mContext);
                }
            }
        });
    }

    //激励快手
    private void loadKuaiShou(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        // KsAdSDK is initialized on every attempt of this type, with notifications and debug mode
        // on, before the scene is built.
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(mContext).getKScustomController())
                .debug(true)
                .build();
        KsAdSDK.init(AppUtils.getApplication(), sdkConfig);
        String adPosID = mNewAdSubstituteAll.getCode_id();
        // The second fxAdUpload argument here follows the pattern used by the loaders below with
        // the same tag: 3 at request, 4 on load, 1 on show, 2 on click and 5 on failure.
        API_AD.ins().fxAdUpload("KS_JL", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.KS, adPosID);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!KS_AD_ISLOAD && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        long loadStrat = System.currentTimeMillis();
        // The code id is parsed as a long, so a non-numeric or null id throws
        // NumberFormatException here, before any load starts.
        KsScene scene = new KsScene.Builder(Long.parseLong(adPosID))
                .build();
        // The flag is reset only after the Runnable has been posted. Both run on the handler's
        // thread, so the Runnable still sees the reset value.
        KS_AD_ISLOAD = false;
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.d("KS_onError");
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                API_AD.ins().fxAdUpload("KS_JL", 5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.FX, adPosID, msg + "");
                AdListener.showError(code + "", msg, mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtil.d("KS_onRewardVideoAdLoad");
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                // Only the first ad in the list is used, and only when it is non-null and
                // isAdEnable holds; otherwise the entry fails with -100. A null or empty list
                // fails with -101.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd mKsRewardVideoAd = list.get(0);
                    if (mKsRewardVideoAd != null && mKsRewardVideoAd.isAdEnable()) {
                        API_AD.ins().fxAdUpload("KS_JL", 4, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.KS, adPosID);
                        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onPageDismiss() {
                                LogUtil.d("KS_onPageDismiss");
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                LogUtil.d("KS_onVideoPlayError");
                            }

                            // Ending playback sends timerOut, and so does skipping to the end.
                            @Override
                            public void onVideoPlayEnd() {
                                LogUtil.d("KS_onVideoPlayEnd");
                                AdListener.timerOut();
                            }

                            // Play start is this loader's success signal to the helper, and it is
                            // also reported as shown with type 1.
                            @Override
                            public void onVideoPlayStart() {
                                LogUtil.d("logADs----快手视频曝光");
                                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                                LogUtil.d("KS_onVideoPlayStart");
                                API_AD.ins().fxAdUpload("KS_JL", 1, mNewAdSubstituteAll.getCode_id(), null);
                                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.KS, adPosID);
                            }

                            @Override
                            public void onRewardVerify() {
                                LogUtil.d("KS_onRewardVerify");
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) {
                                LogUtil.d("logADs----快手视频关闭");
                                LogUtil.d("KS_onVideoSkipToEnd");
                                AdListener.timerOut();
                            }

                            @Override
                            public void onAdClicked() {
                                LogUtil.d("KS_onAdClicked");
                                API_AD.ins().fxAdUpload("KS_JL", 2, mNewAdSubstituteAll.getCode_id(), null);
                                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.KS, adPosID);
                            }

                            @Override
                            public void onRewardStepVerify(int i, int i1) {
                                LogUtil.d("KS_onRewardStepVerify");
                            }

                            @Override
                            public void onExtraRewardVerify(int i) {

                            }
                        });
                        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .videoSoundEnable(true)
                                .build();
                        mKsRewardVideoAd.showRewardVideoAd(mContext, ksVideoPlayConfig);
                    } else {
                        AdListener.showError("-100", "未正常返回", mNewAdSubstituteAll, tpAdList);
                        API_AD.ins().fxAdUpload("KS_JL", 5, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, adPosID, "返回广告为空");
                    }
                } else {
                    AdListener.showError("-101", "未正常返回", mNewAdSubstituteAll, tpAdList);
                    API_AD.ins().fxAdUpload("KS_JL", 5, mNewAdSubstituteAll.getCode_id(), null);
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, adPosID, "返回广告为空加载失败");
                }

            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }
        });
    }


    /**
     * Done flag for the sigmob loader's timeout Runnable. That loader's window uses the field
     * loadStrat.
     */
    boolean load_sigmob = false;

    private void sigmob(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        // Registered installs use a fixed id from AdIDUtils instead of the entry's code id. The
        // loaders for types 18, 21, 25, 29 and 31 follow the same rule.
        String adPosID = AppUtils.isRegistered ? AdIDUtils.SIGMOB_JL_ID : mNewAdSubstituteAll.getCode_id();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!load_sigmob && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        load_sigmob = false;
        API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.SIGMOB, adPosID);
        // The request carries only the placement id; the other two arguments are null.
        WindRewardAdRequest request = new WindRewardAdRequest(
                adPosID, null, null);
        WindRewardVideoAd windRewardVideoAd = new WindRewardVideoAd(request);
        //设置广告监听WindRewardVideoAdListener
        windRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                LogUtil.d("sigmob onRewardAdLoadError");
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.SIGMOB, mNewAdSubstituteAll.getCode_id());
                AdListener.showError(error.getErrorCode() + "", error.getMessage(), mNewAdSubstituteAll, tpAdList);
            }

            // Inside the window, this only cancels the timeout and marks the flag. It sends
            // nothing to the helper.
            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_sigmob = true;
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                LogUtil.d("sigmob onRewardAdLoadSuccess");
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_sigmob = true;
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.SIGMOB, adPosID);
                try {
                    // show is called only when isReady returns true. Any exception from the ready
                    // check or from show is printed rather than propagated.
                    if (windRewardVideoAd.isReady()) {
                        windRewardVideoAd.show(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                LogUtil.d("sigmob onRewardAdPlayStart");
                LogUtil.e("SIGMOB_JL_ID", "onAdImpression ");
                // Play start is the success signal. Play end and closing both send timerOut
                // further down.
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.SIGMOB, adPosID);
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                LogUtil.d("sigmob onRewardAdPlayEnd");
                AdListener.timerOut();
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                LogUtil.d("sigmob onRewardAdPlayError");
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.SIGMOB, mNewAdSubstituteAll.getCode_id());
                AdListener.showError(error.getErrorCode() + "", error.getMessage(), mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                LogUtil.d("sigmob onRewardAdRewarded");
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                LogUtil.d("sigmob onRewardAdClicked");
                LogUtil.e("SIGMOB_JL_ID", "onAdClicked ");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.SIGMOB, adPosID);
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                LogUtil.d("sigmob onRewardAdClosed");
                AdListener.timerOut();
            }
        });
        //Sigmob
        windRewardVideoAd.loadAd();
    }


    /**
     * The field holds the current HlVideoAd so the callbacks can show or destroy the instance
     * built in loadHiLaing. loadHiAd is that loader's done flag, checked by its timeout Runnable.
     */
    boolean loadHiAd = false;
    HlVideoAd mHlVideoAd;

    private void loadHiLaing(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String adPosID = AppUtils.isRegistered ? AdIDUtils.HI_JL_ID : mNewAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("HILIANG", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HI, adPosID);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadHiAd && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        loadHiAd = false;
        mHlVideoAd = new HlVideoAd(adPosID, mContext, new HlVideoListener() {
            @Override
            public void onAdFailed(String s, int i) {
                LogUtil.d("HI量--onAdFailed" + s);
                LogUtil.d("AAAHI量--onAdFailed" + s);
                // The window is measured from the field loadStrat. A failure at 6000 ms is
                // ignored, and the Runnable has already handled the entry at 5000 ms.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadHiAd = true;
                API_AD.ins().fxAdUpload("HILIANG", 5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.HI, adPosID, "激励快手_" + s + "_" + i);
                AdListener.showError(i + "", s, mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onAdClose() {
                LogUtil.d("HI量--onAdClose");
                // The ad instance is destroyed when it closes and again when playback ends. Both
                // paths then send timerOut.
                if (mHlVideoAd != null) {
                    mHlVideoAd.onDestroy();
                }
                AdListener.timerOut();
            }

            @Override
            public void onSuccess() {
                LogUtil.d("HI量--onSuccess");
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadHiAd = true;
                API_AD.ins().fxAdUpload("HILIANG", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.HI, adPosID);
                // The ad is shown straight from the success callback, and only when isReady
                // returns true.
                if (mHlVideoAd != null && mHlVideoAd.isReady()) {
                    mHlVideoAd.show();
                }
                LogUtil.d("72ad--onSuccess");
            }

            @Override
            public void onAdShow() {
                LogUtil.d("HI量--onAdShow");
                LogUtil.d("72ad--onAdShow");
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("HILIANG", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.HI, adPosID);
            }

            @Override
            public void onAdClick() {
                LogUtil.d("HI量--onAdClick");
                LogUtil.d("72ad--onAdClick");
                API_AD.ins().fxAdUpload("HILIANG", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.HI, adPosID);
            }

            @Override
            public void onPlayEnd() {
                LogUtil.d("HI量--onPlayEnd");
                if (mHlVideoAd != null) {
                    mHlVideoAd.onDestroy();
                }
                AdListener.timerOut();
            }
        });
        mHlVideoAd.loadAd();
    }

    /**
     * Done flag for loadqumeng's timeout Runnable. It is set by either load callback inside the
     * window, or when no request object is available.
     */
    boolean loadQumeng = false;

    private void loadqumeng(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String adPosID = AppUtils.isRegistered ? AdIDUtils.QUMENG_JL_ID : mNewAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("qumeng", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HI, adPosID);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadQumeng && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        loadQumeng = false;
        // The slot id and the load listener go into the parameters. The request itself is created
        // by AiClkAdManager further down.
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adPosID).adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        Log.e("aiclk-qumeng", "onADLoaded");
                        if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                            return;
                        }
                        mHandler.removeCallbacks(mRunnable);
                        loadQumeng = true;
                        // A null ad object in the success callback counts as a failure with -1,
                        // and the load-failure statistics are reported.
                        if (iMultiAdObject != null) {
                            API_AD.ins().fxAdUpload("qumeng", 4, mNewAdSubstituteAll.getCode_id(), null);
                            adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.HI, adPosID);
                            // Shown straight from the load callback on the given activity.
                            // onAdShow is the success signal, and onAdClose sends timerOut.
                            iMultiAdObject.showRewardVideo(mContext, new AdRequestParam.ADRewardVideoListener() {
                                @Override
                                public void onAdShow(Bundle bundle) {
                                    AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                                    API_AD.ins().fxAdUpload("qumeng", 1, mNewAdSubstituteAll.getCode_id(), null);
                                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.HI, adPosID);
                                    Log.i("aiclk", "qumeng:onAdShow");
                                }

                                @Override
                                public void onAdClick(Bundle bundle) {
                                    API_AD.ins().fxAdUpload("qumeng", 2, mNewAdSubstituteAll.getCode_id(), null);
                                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.HI, adPosID);
                                    Log.i("aiclk", "qumeng:onAdClick");
                                }

                                @Override
                                public void onAdClose(Bundle bundle) {
                                    AdListener.timerOut();
                                    Log.i("aiclk", "qumeng:onAdClose");
                                }

                                // A playback error after the load fails the entry with 0 and
                                // reports ad_visiable_faild.
                                @Override
                                public void onVideoError(Bundle bundle) {
                                    API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_faild, ADType.HI, adPosID);
                                    AdListener.showError("0", "展示失败", mNewAdSubstituteAll, tpAdList);
                                    Log.i("aiclk", "qumeng:onVideoError");
                                }

                                @Override
                                public void onReward(Bundle bundle) {
                                    Log.i("aiclk", "qumeng:onReward");

                                }

                                @Override
                                public void onVideoComplete(Bundle bundle) {
                                    Log.i("aiclk", "qumeng:onVideoComplete");

                                }

                                @Override
                                public void onSkippedVideo(Bundle bundle) {
                                    Log.i("aiclk", "qumeng:onSkippedVideo");

                                }
                            });
                        } else {
                            API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                            adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.HI, adPosID);
                            AdListener.showError("-1", "未返回广告", mNewAdSubstituteAll, tpAdList);
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                            return;
                        }
                        mHandler.removeCallbacks(mRunnable);
                        loadQumeng = true;
                        API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.HI, adPosID);
                        AdListener.showError("", s, mNewAdSubstituteAll, tpAdList);
                        Log.e("qumeng", "onAdFailed:" + s);
                    }
                }).build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If no request object is returned, nothing is requested and the list moves on as on a
        // failed load.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            mHandler.removeCallbacks(mRunnable);
            loadQumeng = true;
            AdListener.showError("", "request null", mNewAdSubstituteAll, tpAdList);
        }
    }

    /**
     * Done flag for the meishu loader's timeout Runnable. Its window uses the field loadStrat.
     */
    boolean load_meishu = false;

    private void meishu(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String adPosID = AppUtils.isRegistered ? AdIDUtils.MEISHU_JL_ID : mNewAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("MEISHU", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.MEISHU, adPosID);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!load_meishu && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        load_meishu = false;
        RewardAdEventListener rewardAdEventListener = new RewardAdEventListener() {
            @Override
            public void onVideoCached(com.meishu.sdk.core.ad.reward.RewardVideoAd rewardVideoAd) {
                LogUtil.d("meishuAD-onVideoCached");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.d("meishuAD-onReward");
            }

            @Override
            public void onAdReady(com.meishu.sdk.core.ad.reward.RewardVideoAd rewardVideoAd) {
                LogUtil.d("meishuAD-onAdReady");
                // An in-window ready callback cancels the timeout, reports success and shows at
                // once on the given activity.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_meishu = true;
                API_AD.ins().fxAdUpload("MEISHU", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, adPosID);
                // showAd is called before the interaction listener is attached. Exposure is the
                // success signal, and closing sends timerOut.
                rewardVideoAd.showAd(mContext);
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdExposure() {
                        LogUtil.d("meishuAD-onAdExposure");
                        AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                        API_AD.ins().fxAdUpload("MEISHU", 1, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adPosID);
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.d("meishuAD-onAdClicked");
                        API_AD.ins().fxAdUpload("MEISHU", 2, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, adPosID);
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.d("meishuAD-onAdClosed");
                        AdListener.timerOut();
                    }
                });
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                LogUtil.d("meishuAD-onAdError");
                // An in-window error fails the entry with 100, whatever code the SDK gave.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_meishu = true;
                AdListener.showError("100", "未填充", mNewAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("MEISHU", 5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adPosID);
            }
        };
        // Without SDK initialization, the listener's own onAdError runs synchronously. loadStrat
        // was just set, so the window check passes, the timeout is cancelled and the next entry is
        // tried at once.
        if (AdSdkUtils.adInitialized) {
            MsAdSlot.Builder builder = new MsAdSlot.Builder();
            builder.setPid(adPosID);
            MsAdSlot msAdSlot = new MsAdSlot(builder);
            RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(mContext, msAdSlot, rewardAdEventListener);
            rewardVideoLoader.loadAd();
        } else {
            rewardAdEventListener.onAdError(new AdErrorInfo(100, 100, "广告暂未初始化"));
        }
    }


    /**
     * Done flag for the inmobi loader. It is set on an in-window load success, load failure or
     * display failure.
     */
    boolean load_inmob = false;

    private void inmobi(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String adPosID = AppUtils.isRegistered ? AdIDUtils.InMob_JL_ID : mNewAdSubstituteAll.getCode_id();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!load_inmob && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        load_inmob = false;
        // Local start time, so this loader's window does not move when the field is reset.
        long loadStrat = System.currentTimeMillis();
        API_AD.ins().fxAdUpload("INMOBIAAA", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.INMOBI, adPosID);
        InMeReward inmobiInterstitialAd = new InMeReward(mContext, adPosID);
        InMeRewardAdListener inMeRewardAdListener = new InMeRewardAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeReward reward) {
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_inmob = true;
                LogUtil.e("INMOBIAAA", "onAdLoadSucceeded ad=" + reward);
                API_AD.ins().fxAdUpload("INMOBIAAA", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.INMOBI, adPosID);
                // Shown straight from the load callback, using the instance created above rather
                // than the one passed in.
                inmobiInterstitialAd.show();
            }

            @Override
            public void onAdLoadFailed(InMeReward reward, @NotNull InMeAdRequestStatus inMobiAdRequestStatus) {
                LogUtil.e("INMOBIAAA", "onAdLoadFailed " + inMobiAdRequestStatus.getMessage());
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_inmob = true;
                // A load failure inside the window fails the entry with 100 and carries the
                // request status message.
                API_AD.ins().fxAdUpload("baidu_sp", 5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.INMOBI, mNewAdSubstituteAll.getCode_id());
                AdListener.showError("100", inMobiAdRequestStatus.getMessage(), mNewAdSubstituteAll, tpAdList);
            }

            // timerOut is sent both when the ad is displayed and when it is dismissed.
            @Override
            public void onAdDisplayed(@NotNull InMeReward reward) {
                LogUtil.e("INMOBIAAA", "onAdDisplayed");
                AdListener.timerOut();
            }

            @Override
            public void onAdImpression(InMeReward ad) {
                LogUtil.e("INMOBIAAA", "onAdImpression ");
                // The impression is the success signal to the helper and is reported as shown with
                // type 1.
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("INMOBIAAA", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.INMOBI, adPosID);
            }

            @Override
            public void onAdClicked(InMeReward ad, @NotNull HashMap<String, Object> map) {
                LogUtil.e("INMOBIAAA", "onAdClicked ");
                API_AD.ins().fxAdUpload("INMOBIAAA", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.INMOBI, adPosID);
            }

            // A display failure inside the window cancels the timeout and fails the entry with
            // 400.
            @Override
            public void onAdDisplayFailed(@NonNull InMeReward reward) {
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_inmob = true;
                LogUtil.e("INMOBIAAA", "onAdDisplayFailed ");
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.INMOBI, mNewAdSubstituteAll.getCode_id());
                AdListener.showError("400", "未填充", mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onAdDismissed(@NotNull InMeReward reward) {
                LogUtil.e("INMOBIAAA", "onAdDismissed ");
                AdListener.timerOut();
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMeReward reward, @Nullable Map<Object, ?> map) {
                LogUtil.e("INMOBIAAA", "onRewardsUnlocked ");
            }

        };
        inmobiInterstitialAd.setAdListener(inMeRewardAdListener);
        inmobiInterstitialAd.load();
    }


    private void duoniuAd(final BaseActivity mActivity, final boolean coldType, int loadType, final ADShowChanger mTTrewardSplashAdListener) {
    }

    private void muLingAD(final BaseActivity mActivity, final boolean coldType, int loadType, final ADShowChanger mTTrewardSplashAdListener) {
    }

    /**
     * Done flag for loadcsjJLAd. It is cleared at its start and set on a load error or when the ad
     * shows. The timeout Runnable reports only while it is false.
     */
    private boolean loadCSJError = false;

    /**
     * Unlike most loaders, this one posts no timeout Runnable and has no window check. The static
     * listener is registered before the activity starts, so the activity's callbacks reach this
     * entry's helper. Closing sends videoOver, while completion sends timerOut.
     */
    private void xunfei(Activity activity, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        String adPosID = AppUtils.isRegistered ? AdIDUtils.XUNFEI_KP_ID : mNewAdSubstituteAll.getCode_id();
        XunFeiVideoAdActivity.SETIGROMOREADLISTENER(new XunFeiVideoAdActivity.IGromoreAdListener() {
            @Override
            public void callLoadSuccess() {
                LogUtil.d("xunfei激励视频奖励回调 callLoadSuccess");
            }

            @Override
            public void callRewardClick() {
                LogUtil.d("xunfei激励视频奖励回调 callRewardClick");
            }

            @Override
            public void callRewardVerify() {
                LogUtil.d("xunfei激励视频奖励回调 callRewardVerify");
            }

            @Override
            public void callAdVideoCache() {
                LogUtil.d("xunfei激励视频奖励回调 callAdVideoCache");
            }

            @Override
            public void callRewardVideoError() {
                LogUtil.d("xunfei激励视频奖励回调 callRewardVideoError");
                // A video error fails the entry with -1. A load failure passes the SDK's own code
                // and message.
                AdListener.showError("-1", "展示失败", mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void callRewardVideoComplete() {
                LogUtil.d("xunfei激励视频奖励回调 callRewardVideoComplete");
                AdListener.timerOut();
            }

            @Override
            public void callClose() {
                AdListener.videoOver();
            }

            @Override
            public void callRewardedAdShow(IFLYVideoAd ad, VideoDataRef videoDataRef, boolean isCached, RelativeLayout rewardedAdsLayout) {
                LogUtil.d("xunfei激励视频 callRewardedAdShow");
            }

            @Override
            public void videoStart() {
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void callLoadFail(int code, String message) {
                AdListener.showError(code + "", message, mNewAdSubstituteAll, tpAdList);
            }
        });
        // The activity gets the network name and the slot id as extras, and does the loading and
        // showing itself.
        Intent itnet = new Intent(activity, XunFeiVideoAdActivity.class);
        itnet.putExtra("adName", "xunfei");
        itnet.putExtra("adPosId", adPosID);
        activity.startActivity(itnet);
    }


    /**
     * Fails at once with -1 when AdSdkUtils.huaweiSupport is 0. Otherwise it posts the timeout,
     * resets HUAWEI_LOAD and hands the rest to a HuaweiLoadListener.
     */
    final void huawei(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        if (AdSdkUtils.huaweiSupport == 0) {
            AdListener.showError("-1", "不支持的机型", mNewAdSubstituteAll, tpAdList);
            return;
        }
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!HUAWEI_LOAD && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        HUAWEI_LOAD = false;
        long loadStrat = System.currentTimeMillis();
        String adPosID = mNewAdSubstituteAll.getCode_id();
        RewardAd rewardAd = new RewardAd(mContext, adPosID);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HUAWEI, adPosID);
        // The start time, Runnable, activity, helper, entry and list go to the listener as
        // constructor arguments, which it keeps in fields for its callbacks.
        HuaweiLoadListener listener = new HuaweiLoadListener(loadStrat, mRunnable, rewardAd, mContext, AdListener, mNewAdSubstituteAll, tpAdList, adPosID, adIndex);
        rewardAd.loadAd(
                new AdParam.Builder().build(), listener
        );
    }

    /**
     * Set true when the ad opens or fails to show, and false when it closes or grants a reward.
     */
    boolean isShowingHWAD = false;
    /**
     * Done flag for the huawei loader's timeout Runnable. It is set by either load callback, even
     * one outside the window.
     */
    boolean HUAWEI_LOAD = false;

    /**
     * An inner class, so it reaches the outer mHandler, HUAWEI_LOAD and LOAD_TIME_LANG. Its own
     * mActivity field shadows the outer one.
     */
    class HuaweiLoadListener extends RewardAdLoadListener {
        long loadStart;
        RewardAd rewardAd;
        Runnable mRunnable;
        Activity mActivity;
        ADRecursionCallHelper AdListener;
        NewAdSubstituteAll mNewAdSubstituteAll;
        ArrayList<NewAdSubstituteAll> tpAdList;
        String codeId;
        int adIndex;

        public HuaweiLoadListener(long loadStrat, Runnable mRunnable, RewardAd rewardAd, Activity mContext, ADRecursionCallHelper adListener, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, String codeId, int adIndex) {
            loadStart = loadStrat;
            this.rewardAd = rewardAd;
            this.mRunnable = mRunnable;
            this.mActivity = mContext;
            this.AdListener = adListener;
            this.mNewAdSubstituteAll = mNewAdSubstituteAll;
            this.tpAdList = tpAdList;
            this.codeId = codeId;
            this.adIndex = adIndex;
        }


        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            LogUtil.d("ADWORKING-huawei-onRewardAdFailedToLoad" + errorCode);
            // The flag is set before the window check. A failure after 5000 ms therefore marks the
            // load done but returns without calling showError, since the Runnable has already had
            // its turn.
            HUAWEI_LOAD = true;
            if (System.currentTimeMillis() - loadStart > LOAD_TIME_LANG * 5000) {
                return;
            }
            mHandler.removeCallbacks(mRunnable);
            AdListener.showError(errorCode + "", "加载失败", mNewAdSubstituteAll, tpAdList);
            API_AD.ins().fxAdUpload(errorCode, mNewAdSubstituteAll.getCode_id(), null);
            adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_faild, ADType.HUAWEI, codeId, errorCode + "");
        }

        @Override
        public void onRewardedLoaded() {
            LogUtil.d("ADWORKING-huawei-onRewardedLoaded");
            HUAWEI_LOAD = true;
            // The window is measured from the loadStart given to the constructor, not from the
            // field loadStrat.
            if (System.currentTimeMillis() - loadStart > LOAD_TIME_LANG * 5000) {
                return;
            }
            mHandler.removeCallbacks(mRunnable);
            API_AD.ins().fxAdUpload("HUAWEI", 4, mNewAdSubstituteAll.getCode_id(), null);
            adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_success, ADType.HUAWEI, codeId);
            // Shown on the stored activity right after loading. Opening the ad is the success
            // signal to the helper.
            rewardAd.show(mActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    LogUtil.d("ADWORKING-huawei-onRewardAdOpened");
                    isShowingHWAD = true;
                    AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                    API_AD.ins().fxAdUpload("HUAWEI", 1, mNewAdSubstituteAll.getCode_id(), null);
                    adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.HUAWEI, codeId);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    LogUtil.d("ADWORKING-huawei-onRewardAdFailedToShow" + errorCode);
                    // Only errorCode 0 is reported to the helper as a failure. Any other code is
                    // just logged here.
                    if (errorCode == 0) {
                        AdListener.showError("0", "展示失败", mNewAdSubstituteAll, tpAdList);
                        API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_faild, ADType.HUAWEI, codeId);
                    }
                    isShowingHWAD = true;
                }

                @Override
                public void onRewardAdClosed() {
                    LogUtil.d("ADWORKING-huawei-onRewardAdClosed");
                    isShowingHWAD = false;
                    AdListener.timerOut();
                }

                @Override
                public void onRewarded(Reward reward) {
                    LogUtil.d("ADWORKING-huawei-onRewarded");
                    isShowingHWAD = false;
                    // A null reward returns before timerOut. A non-null reward sends timerOut, and
                    // so does closing the ad.
                    if (reward == null) {
                        return;
                    }
                    AdListener.timerOut();
                }
            });
        }
    }

    /**
     * No timeout Runnable or window check here. loadAdList has already initialized the SDK for
     * type 26. The ad is shown from onVideoDownloadSuccess, while onAdLoaded only reports the
     * load.
     */
    private void baidu(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        API_AD.ins().fxAdUpload("baidu_sp", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
        mRewardVideoAd = new RewardVideoAd(mContext, mNewAdSubstituteAll.getCode_id(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("baidu_sp", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                LogUtil.d("baidu onAdShow");
            }

            @Override
            public void onAdClick() {
                API_AD.ins().fxAdUpload("baidu_sp", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                LogUtil.d("baidu onAdClick");
            }

            @Override
            public void onAdClose(float v) {
                LogUtil.d("baidu onAdClose");
                AdListener.timerOut();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.d("baidu onAdFailed" + s);
                API_AD.ins().fxAdUpload("baidu_sp", 5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                // A failure passes an empty code and the SDK's message to the helper, which then
                // moves on to the next entry.
                AdListener.showError("", s, mNewAdSubstituteAll, tpAdList);
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.show();
                }
                LogUtil.d("baidu onVideoDownloadSuccess");
            }

            @Override
            public void playCompletion() {
                LogUtil.d("baidu playCompletion");
            }

            @Override
            public void onAdSkip(float v) {
                LogUtil.d("baidu onAdSkip");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d("baidu onVideoDownloadFailed");
            }

            @Override
            public void onAdLoaded() {
                API_AD.ins().fxAdUpload("baidu_sp", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                LogUtil.d("baidu onAdLoaded");
            }

            @Override
            public void onRewardVerify(boolean b) {
                LogUtil.d("baidu onRewardVerify");
            }
        });
        mRewardVideoAd.load();
    }


    /**
     * Kept in a field so onVideoDownloadSuccess can show the ad built in baidu.
     */
    RewardVideoAd mRewardVideoAd = null;

    /**
     * Done flag for the xiaomi loader's timeout Runnable. It is cleared at start and set by an
     * in-window load success or load failure.
     */
    private boolean isSHowingXiaomiAD = false;

    private void xiaomi(Activity mContext, int adIndex, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper AdListener) {
        // Fails at once with -1 when AdSdkUtils.xiaomiSupport is 0, before any timeout is posted.
        if (AdSdkUtils.xiaomiSupport == 0) {
            AdListener.showError("-1", "不支持的机型", mNewAdSubstituteAll, tpAdList);
            return;
        }
        isSHowingXiaomiAD = false;
        String adPosID = mNewAdSubstituteAll.getCode_id();
        LogUtil.d("xiaomiAD----start");
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isSHowingXiaomiAD && AppUtils.scaleMode == 1) {
                    AdListener.showError("500", "请求超时", mNewAdSubstituteAll, tpAdList);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        long loadStrat = System.currentTimeMillis();
        com.miui.zeus.mimo.sdk.RewardVideoAd rewardVideoAd = new com.miui.zeus.mimo.sdk.RewardVideoAd();
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.XIAOMI, adPosID);
        com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoLoadListener rewardVideoLoadListener = new com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                LogUtil.d("xiaomiAD---onAdLoadSuccess");
                // Uses strictly less than 5000 ms. A success at 4800 ms shows the ad; one at 5000
                // ms or later does nothing, so the Runnable's 500 failure is the result when
                // scaleMode is 1.
                if (System.currentTimeMillis() - loadStrat < LOAD_TIME_LANG * 5000) {
                    mHandler.removeCallbacks(mRunnable);
                    isSHowingXiaomiAD = true;
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.XIAOMI, adPosID);
                    com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoInteractionListener listener = new com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoInteractionListener() {
                        @Override
                        public void onAdClick() {
                            LogUtil.d("xiaomiAD---onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {
                            LogUtil.d("xiaomiAD---onAdDismissed");
                            AdListener.timerOut();
                        }

                        @Override
                        public void onAdFailed(String s) {
                            LogUtil.d("xiaomiAD---onAdFailed");
                            AdListener.showError("", s, mNewAdSubstituteAll, tpAdList);
                        }

                        @Override
                        public void onAdPresent() {
                            LogUtil.d("xiaomiAD---onAdPresent");
                        }

                        @Override
                        public void onPicAdEnd() {
                            LogUtil.d("xiaomiAD---onPicAdEnd");
                        }

                        @Override
                        public void onReward() {
                            LogUtil.d("xiaomiAD---onPicAdEnd");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtil.d("xiaomiAD---onVideoComplete");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.d("xiaomiAD---onVideoPause");
                        }

                        @Override
                        public void onVideoSkip() {
                            LogUtil.d("xiaomiAD---onVideoSkip");
                        }

                        @Override
                        public void onVideoStart() {
                            AdListener.showSucceed(mNewAdSubstituteAll, tpAdList);
                            LogUtil.d("xiaomiAD---onVideoStart");
                        }
                    };
                    // The interaction listener goes in with showAd. onVideoStart is the success
                    // signal, onAdDismissed sends timerOut and onAdFailed fails the entry.
                    rewardVideoAd.showAd(mContext, listener);

                }
            }

            @Override
            public void onAdRequestSuccess() {
                LogUtil.d("xiaomiAD---ruqustSuccess");
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                LogUtil.d("小米广告加载失败");
                // Failures after 5000 ms are ignored. Earlier ones cancel the timeout and set the
                // flag before the helper moves on.
                if (System.currentTimeMillis() - loadStrat > LOAD_TIME_LANG * 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                isSHowingXiaomiAD = true;
                AdListener.showError(i + "", s, mNewAdSubstituteAll, tpAdList);
            }
        };
        // The slot id is passed with the load call itself rather than to the constructor.
        rewardVideoAd.loadAd(adPosID, rewardVideoLoadListener);
    }
}
