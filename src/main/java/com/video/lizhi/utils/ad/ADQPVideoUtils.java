/*
 * Loads and shows one full-screen video ad by walking a server-supplied list of ad slots, one at a
 * time, until one is shown or the list runs out. LoadQPVideo fetches the list when none is given
 * and wraps the caller's ADShowChanger in an ADRecursionCallHelper; loadAdList pops the head item,
 * starts a 5 s timing message and dispatches on the item's company id to one of seven provider
 * loaders. Each loader arms its own 5 s timeout runnable and a per-provider loaded flag, shows the
 * ad once it is ready, and reports through the helper. On showError the helper in most cases calls
 * loadAdList again with the shortened list; on showSucceed it stops the timing. Every call goes
 * through the single instance from ins(), so the handler, start time, flags and current ad objects
 * are shared by all loads.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralvedor.sdk.HlFullScreenVideoAd;
import com.ralvedor.sdk.listener.HlVideoListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.api.ad.fullvideo.FullVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * adStatistics, init and adNative are used below but not declared here, so they come from
 * ADBaseUtils. ADStatisticsType and ADType are referenced the same way.
 */
public class ADQPVideoUtils extends ADBaseUtils {
    /**
     * Created on the first ins() call and then reused for every load, so all of the per-load
     * fields below belong to this one object.
     */
    private static ADQPVideoUtils utils;
    /**
     * Company id of the item being loaded, or the test_ad override. upLoadADLoadTime falls back to
     * it when it is given an empty name.
     */
    private String adType;

    /**
     * Code id of the head item taken by loadAdList. It is also the value added to error_ad_id for
     * that attempt.
     */
    private String code_id;
    /**
     * Last activity passed to loadAdList. upLoadADLoadTime logs against it, so a timing report
     * always goes to the most recent activity, not to the one that started that item.
     */
    private Activity mActivity;
    /**
     * Only one interstitial is kept. loadgdtQPAd closes and destroys any previous one before it
     * builds a new one.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Held in a field so that onSuccess can reach the same object to check isReady and show it.
     */
    HlFullScreenVideoAd mHlVideoAd;
    /**
     * Holds an ad that has loaded but is not yet shown. The cache callback shows it once and then
     * clears it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Start time in milliseconds of the current item, set by loadAdList. The value 0 makes
     * upLoadADLoadTime skip its upload. Every provider callback except the ones in loadcsjQPAd
     * drops itself when more than 5000 ms have passed since this time.
     */
    private long loadStrat = 0;

    /**
     * Code ids that loadAdList has dispatched and that no error has removed yet. The helper in
     * LoadQPVideo uses membership here to tell a first error for an item from a repeated one.
     */
    private ArrayList<String> error_ad_id = new ArrayList<>();

    //加载超过五秒时上传广告加载时间
    private final int LOAD_TIME_LANG = 1;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates this instance. It runs
     * every 5 s timeout runnable and delivers the LOAD_TIME_LANG message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_TIME_LANG:
                    // Type 3 marks a report fired by the 5 s timer. upLoadADLoadTime uploads it
                    // whatever the elapsed time, as long as loadStrat is still above 0. msg.obj is
                    // the adType that was current when loadAdList queued the message.
                    upLoadADLoadTime(3,(String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Lazy creation with no locking; callers get the same instance each time after the first.
     */
    public static ADQPVideoUtils ins() {
        if (utils == null) {
            utils = new ADQPVideoUtils();
        }
        return utils;
    }

    //全屏视频
    public void LoadQPVideo(BaseActivity mContext, ArrayList<NewAdSubstituteAll> adlists, int showType, ImageView iv_jl_ad_ico, ViewGroup full_video_root, ADShowChanger AdListener) {
        // An empty or null list fetches list 18 of "fullAD" from the server and re-enters with
        // that list. If the response code is not 200 or the list is empty again, AdListener
        // receives showError.
        if (adlists == null || adlists.size() == 0) {
            // Asks the server for ad list 18 of "fullAD". The callback re-enters LoadQPVideo with
            // the parsed list, so the caller's other arguments are carried through unchanged.
            API_AD.ins().getAD_API("fullAD", 18, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String bodyString, int responseCode, String info, int errCode, boolean isCached) {
                    if (responseCode == 200) {
                        ADData mADData = GsonUtils.json2Bean(bodyString, ADData.class);
                        if(mADData!=null && mADData.getCode_list()!=null && mADData.getCode_list().size()>0){
                            // The list is known to be non-empty here, so the re-entry goes
                            // straight to loadAdList and cannot fetch again.
                            LoadQPVideo(mContext, mADData.getCode_list(), showType, iv_jl_ad_ico,full_video_root,AdListener);
                        }else {
                            AdListener.showError("接口为空");
                        }
                    } else {
                        AdListener.showError("接口请求失败");
                    }
                    return false;
                }
            });
            return;
        }

        // The helper's showError passes itself back into loadAdList, so the same three overrides
        // handle every item of the list. loadAdList removes items from the front of adlists, so
        // the caller's list is consumed as the walk goes on.
        loadAdList(mContext, showType, iv_jl_ad_ico, AdListener, full_video_root,new ADRecursionCallHelper(AdListener, adlists) {
            @Override
            public void showError(String adname, String code, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists) {
                super.showError(adname, code, newAdSubstituteAll, adlists);
                LogUtil.d("logADs----全屏视频失败原因" + adname + code);
                // Cancels the pending 5 s timing message for the failed item. Without this, it
                // would still fire a type 3 report after the walk has moved on. loadAdList queues
                // a fresh message for the next item.
                mHandler.removeMessages(LOAD_TIME_LANG);
                // loadAdList adds each item's code id before dispatch, so a first error normally
                // finds it present and takes the else branch. This branch runs only when the id is
                // already gone, for example when a second error arrives for the same item, and
                // AdSdkUtils.adTypeB is 1.
                if (!error_ad_id.contains(newAdSubstituteAll.getCode_id()) && AdSdkUtils.adTypeB == 1) {
                    if(AppUtils.isRegistered) {
                        // When not registered, this repeated-error path logs and uploads but does
                        // not call loadAdList. In that case the walk ends here, and neither
                        // showErrorEnd nor any further showError reaches AdListener.
                        loadAdList(mContext, showType, iv_jl_ad_ico, AdListener, full_video_root, this, adlists);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "全屏" + newAdSubstituteAll.getAd_company_id());
                    map.put("error_code", newAdSubstituteAll.getCode_id());
                    map.put("error_msg", adname);
                    UMUpLog.upLog(mContext, "ad_error_rety", map);
                    LogUtil.d("logADs----全屏视频失败后异常 多次调用");
                } else {
                    //上传加载时间
                    error_ad_id.remove(newAdSubstituteAll.getCode_id());
                    // Type 2 records a failed item. It is uploaded only when the item took over
                    // 3000 ms since loadStrat.
                    upLoadADLoadTime(2, newAdSubstituteAll.getAd_company_id());
                    // Moves on to the next item in the remaining list. When that list is empty,
                    // loadAdList ends the walk through showErrorEnd.
                    loadAdList(mContext, showType, iv_jl_ad_ico, AdListener, full_video_root, this, adlists);
                }
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                // Reached when the list is exhausted or clean_AD is set. AdListener then gets
                // "广告循环完毕"; on an empty list it also gets "list null" from loadAdList.
                AdListener.showError("广告循环完毕");
            }

            @Override
            public void showSucceed(NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists) {
                super.showSucceed(newAdSubstituteAll, adlists);
                // Success stops the 5 s message so no type 3 report follows. The type 1 upload
                // that comes next is sent only if the load took over 3000 ms.
                mHandler.removeMessages(LOAD_TIME_LANG);
                //上传加载时间
                upLoadADLoadTime(1, newAdSubstituteAll.getAd_company_id());
            }
        }, adlists);
    }

    //记录 广告拉取时间
    private void upLoadADLoadTime(int type, String adName) {
        // Elapsed time is measured from loadStrat, the start of the current item. For example, a
        // success reported 7200 ms after loadAdList dispatched gives cuzTime 7200: adUploadTime
        // gets "7200" and type "1", and the event map gets the more-than-5S bucket.
        long loadEnd = System.currentTimeMillis();
        String loadAdName = adName;
        // The name falls back to adType only for adUploadTime. The event map below still uses
        // adName as passed, even when it is empty.
        if (TextUtils.isEmpty(adName)) {
            loadAdName = adType;
        }
        // loadStrat is 0 when the item was skipped by the SDK version check, or before any load.
        // Nothing is measured or uploaded then.
        if (loadStrat > 0) {
            long cuzTime = loadEnd - loadStrat;
            LogUtil.d("打印全屏视频最终加载时间" + loadAdName + ":" + cuzTime);
            // Types 1 and 2 upload only when the load took over 3000 ms; a 2500 ms success sends
            // nothing. Type 3 always uploads, because the timer firing is itself the event being
            // recorded.
            if (cuzTime > 3000 || type == 3) {
                try {
                    API_AD.ins().adUploadTime(loadAdName, String.valueOf(cuzTime), String.valueOf(type), "全屏广告");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "全屏" + adName);
                    // The buckets are tested from the largest down, so each time lands in exactly
                    // one. For example, 12000 ms skips the 15S test and lands in the 10S bucket. A
                    // type 3 report of 3000 ms or less leaves only adtype in the map.
                    if (cuzTime > 15000) {
                        map.put("time", adName + "--拉取时长大于15S");
                        map.put("timeAll", "拉取时长大于15S");
                    } else if (cuzTime > 10000) {
                        map.put("time", adName + "--拉取时长大于10S");
                        map.put("timeAll", "拉取时长大于10S");
                    } else if (cuzTime > 5000) {
                        map.put("time", adName + "--拉取时长大于5S");
                        map.put("timeAll", "拉取时长大于5S");
                    } else if (cuzTime > 3000) {
                        map.put("time", adName + "--拉取时长大于3S");
                        map.put("timeAll", "拉取时长大于3S");
                    }
                    // Logged against the mActivity field, which is the activity of the last
                    // loadAdList call.
                    UMUpLog.upLog(mActivity, "ad_time_out", map);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Tries one item: it pops the head of adlists, records its id and start time, then hands it to
     * the provider loader chosen by adType. That loader later reports back to failcallBack, which
     * decides whether this method is called again with what is left of the list.
     */
    public void loadAdList(Activity mActivity, int showType, ImageView iv_jl_ad_ico, ADShowChanger AdListener, ViewGroup full_Video_ad_Root, ADRecursionCallHelper failcallBack, ArrayList<NewAdSubstituteAll> adlists) {
        // Stored so that upLoadADLoadTime, which runs later from callbacks or the handler, has an
        // activity to log against.
        this.mActivity = mActivity;
        if (adlists == null || adlists.size() == 0) {
            if (failcallBack != null) {
                // The helper is told the walk is over before AdListener also receives "list null".
                // Both are notified when the list runs out.
                failcallBack.showErrorEnd();
            }
            AdListener.showError("list null");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "全屏");
            UMUpLog.upLog(mActivity, "AD_ALL_ERROR", map);
            return;
        }
        // The head item is removed from the caller's list. From here, adlists holds only the items
        // still to try, and that shortened list is what every callback passes back.
        NewAdSubstituteAll mNewAdSubstituteAll = adlists.get(0);
        adType = mNewAdSubstituteAll.getAd_company_id();
        code_id = mNewAdSubstituteAll.getCode_id();
        adlists.remove(mNewAdSubstituteAll);
        LogUtil.d("加载全屏广告" + adType);

        // Recorded before any early return, so even items stopped by clean_AD or the version check
        // leave their id here.
        error_ad_id.add(code_id);

        //方法--强制展示 配置广告平台方法
        if(AppUtils.isRegistered) {
            // A registered build can force every item to a fixed provider through the test_ad
            // preference. The override changes adType, and so the dispatch, the icon and the
            // timing label. The code id still comes from the item.
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (test_ad > 0) {
                adType = String.valueOf(test_ad);
                LogUtil.d("logADs----当前设置为强制类型广告" + adType);
            }
        }
        //方法--强制不展示广告
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            failcallBack.showErrorEnd();
            return;
        }
        LogUtil.print("logADs-------------分割线-----------------");
        LogUtil.d("logADs----全屏广告开始加载" + adType);
        //判断当前版本是否支持该广告平台
        if (!AdSdkUtils.isSdkAboveLollipopForType(mNewAdSubstituteAll.getAd_company_id())) {
            loadStrat = 0;
            failcallBack.showError("-400", "版本过低", mNewAdSubstituteAll, adlists);
            return;
        }
        //记录加载开始时间
        loadStrat = System.currentTimeMillis();
        LogUtil.d("打印全屏视频开始加载"+adType);
        // Queues the type 3 timing report for 5 s from now, tagged with this item's adType. The
        // helper's showError and showSucceed remove it when the item finishes sooner.
        Message mMessage = new Message();
        mMessage.what = LOAD_TIME_LANG;
        mMessage.obj = adType;
        mHandler.sendMessageDelayed(mMessage, 1000*5);
        AdSdkUtils.setAdTypeIcon(adType, iv_jl_ad_ico);
        // Dispatch by adType. "2" and "16" both go to loadcsjQPAd. "21" needs a non-null root
        // view, because that loader draws into it; with a null root it falls through to the
        // "-1000" error. Any id not listed also gets "-1000", so the walk moves on.
        if (TextUtils.equals("1", adType)) {
            loadgdtQPAd(mActivity, failcallBack, mNewAdSubstituteAll, adlists,false);
        } else if (TextUtils.equals("2", adType)) {
            loadcsjQPAd(mActivity, mNewAdSubstituteAll, adlists, failcallBack);
        } else if (TextUtils.equals("16", adType)) {
            loadcsjQPAd(mActivity, mNewAdSubstituteAll, adlists, failcallBack);
        } else if (TextUtils.equals("15", adType)) {
            loadKSAd(mActivity, showType, mNewAdSubstituteAll, adlists, failcallBack);
        } else if (TextUtils.equals("5", adType)) {
            honglu(mActivity, showType, mNewAdSubstituteAll, adlists, failcallBack);
        } else if (TextUtils.equals("21", adType) && full_Video_ad_Root!=null) {
            qutoutiao(mActivity, showType, mNewAdSubstituteAll, adlists, full_Video_ad_Root, failcallBack);
        } else if (TextUtils.equals("18", adType)) {
            hiliang(mActivity, showType, mNewAdSubstituteAll, adlists, failcallBack);
        } else if (TextUtils.equals("30", adType)) {
            sigmob(mActivity, showType, mNewAdSubstituteAll, adlists, failcallBack);
        } else {
            failcallBack.showError("-1000", "没有接入,或没有条件展示", mNewAdSubstituteAll, adlists);
        }
    }

    //加载穿山甲的全屏视频
    public void loadcsjQPAd( Activity mContext, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ADRecursionCallHelper AdListener) {
        // init(mContext) runs before adNative is used below.
        init(mContext);
        String finalPosCsjId = mNewAdSubstituteAll.getCode_id();
        LogUtil.d("打印穿山甲ID" + finalPosCsjId);
        // Requests a vertical slot by the item's code id. The express size is fixed at 500 by 500,
        // and deep-link support follows AppUtils.isHistoryLoaded.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(finalPosCsjId).setSupportDeepLink(AppUtils.isHistoryLoaded).setExpressViewAcceptedSize(500, 500).setOrientation(TTAdConstant.VERTICAL).build();
        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request, ADType.CSJ, finalPosCsjId);
        // After 5 s, if neither an error nor a show has set loadCSJError, the item is reported as
        // a timeout. This happens only when AppUtils.scaleMode is 1.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadCSJError) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }

                }
            }
        };
        mHandler.postDelayed(mRunnable, 1000 * 5);
        loadCSJError = false;
        // This local shadows the field, so the callbacks below measure staleness from this moment
        // rather than from the start time set in loadAdList.
        long loadStrat = System.currentTimeMillis();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                long loadEnd = System.currentTimeMillis();
                // An error arriving more than 5000 ms after the request is dropped. The timeout
                // runnable has already had its chance to report the item by then.
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                // The runnable is cancelled and the flag set before reporting, so the item is
                // reported once rather than also by the timeout.
                mHandler.removeCallbacks(mRunnable);
                loadCSJError = true;
                LogUtil.d("onError" + code + "_" + message);
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosCsjId, code + "_" + message);
                AdListener.showError(code + "", message, mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                // On load the timeout is re-armed for 3000 ms. loadCSJError stays false until
                // onAdShow, so an ad that loads but is not shown within 3 s is still reported as a
                // timeout when scaleMode is 1.
                mHandler.postDelayed(mRunnable, 3000);
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosCsjId);
                LogUtil.d("onFullScreenVideoAdLoad");
                // The ad is not shown here; it is kept until the cache callback below shows it.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Setting the flag on show keeps the re-armed 3 s runnable from reporting
                        // an ad that is already on screen.
                        loadCSJError = true;
                        AdListener.showSucceed(mNewAdSubstituteAll, adlists);
                        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosCsjId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d("onAdVideoBarClick");
                        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.CSJ, finalPosCsjId);

                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad is reported to the helper as timerOut.
                        AdListener.timerOut();
                        LogUtil.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.d("onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d("onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogUtil.d("onFullScreenVideoCached");
                // Shows the stored ad once and clears it, so a repeated cache callback cannot show
                // it again.
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }
            }
        });
    }

    //加载广点通全屏视频
    public void loadgdtQPAd( Activity mContext, ADRecursionCallHelper AdListener, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists,boolean isSplash) {
        // Every branch of this conditional yields the item's code id, so isSplash does not change
        // posId.
        String posId = newAdSubstituteAll!=null&&TextUtils.isEmpty(newAdSubstituteAll.getCode_id())?newAdSubstituteAll.getCode_id():isSplash?newAdSubstituteAll.getCode_id():newAdSubstituteAll.getCode_id();
        // Same 5 s timeout pattern, keyed on loadGDTAD. It reports only when scaleMode is 1.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadGDTAD) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", newAdSubstituteAll, adlists);
                    }
                }
            }
        };
        mHandler.postDelayed(mRunnable, 1000 * 5);
        loadGDTAD = false;
        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request, ADType.GDT, posId);
        // The previous interstitial is closed and destroyed before the field is replaced, so only
        // one instance is alive at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(mContext, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long loadEnd = System.currentTimeMillis();
                // Staleness here is measured from loadStrat, the field set by loadAdList.
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadGDTAD = true;
                LogUtil.d("onADReceive");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.GDT, posId);
                // The ad is shown as soon as it is received.
                iad.showFullScreenAD(mContext);
                // A media listener is attached only for the NATIVE_VIDEO pattern. Only then does
                // this code call showSucceed, from onVideoStart; other patterns reach the helper
                // only through errors or close.
                if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtil.d("onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtil.d("onVideoLoading");

                        }

                        @Override
                        public void onVideoReady(long l) {
                            LogUtil.d("onVideoReady");

                        }

                        @Override
                        public void onVideoStart() {
                            AdListener.showSucceed(newAdSubstituteAll, adlists);
                            LogUtil.d("onVideoStart");

                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.d("onVideoPause");

                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtil.d("onVideoComplete");

                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            // A playback error after a successful receive still moves the walk to
                            // the next item.
                            AdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, adlists);
                            LogUtil.d("onVideoError");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LogUtil.d("onVideoPageOpen");

                        }

                        @Override
                        public void onVideoPageClose() {
                            // Closing the video page ends the ad for the helper through timerOut.
                            AdListener.timerOut();
                            LogUtil.d("onVideoPageClose");

                        }
                    });
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.d("onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                // No ad: the flag is set and the runnable cancelled before reporting, so the item
                // is reported once.
                loadGDTAD = true;
                mHandler.removeCallbacks(mRunnable);
                LogUtil.d("onNoAD" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.GDT, posId, adError.getErrorCode() + "_" + adError.getErrorMsg());
                AdListener.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, adlists);
            }

            @Override
            public void onADOpened() {
                LogUtil.d("onADOpened");

            }

            @Override
            public void onADExposure() {
                // Exposure only records statistics; it does not call showSucceed.
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.GDT, posId);
                LogUtil.d("onADExposure");

            }

            @Override
            public void onADClicked() {
                LogUtil.d("onADClicked");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.GDT, posId);
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.d("onADLeftApplication");

            }

            @Override
            public void onADClosed() {
                // Closing the ad is reported as timerOut, the same as the video-page close above.
                AdListener.timerOut();
                LogUtil.d("onADClosed");

            }


            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                // A render failure within 5000 ms moves the walk on with code "100".
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                loadGDTAD = true;
                mHandler.removeCallbacks(mRunnable);
                AdListener.showError("100", "展示失败", newAdSubstituteAll, adlists);
            }
        });
        // Video options must be set before loadFullScreenAD. Here video ads start with sound on.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        iad.setVideoOption(option);
        iad.loadFullScreenAD();
    }

    //鸿鹄广告加载
    private void honglu(Activity mContext, int showType, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ADRecursionCallHelper adCallHelper) {
        String csjId = mNewAdSubstituteAll.getCode_id();
        // Registered builds use the fixed AdIDUtils.HL_QP_ID; otherwise the item's code id is
        // used. The fxAdUpload calls still send the item's code id.
        String finalCsjId = AppUtils.isRegistered ? AdIDUtils.HL_QP_ID : csjId;

        // The fxAdUpload codes are paired with the statistics event beside each call in this file:
        // 3 with the request, 4 with load success, 2 with a click, 1 with the ad showing, and 5
        // with failures.
        API_AD.ins().fxAdUpload("HILIANG", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HL, finalCsjId);
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!load_honglu) {
                    if (AppUtils.scaleMode == 1) {
                        adCallHelper.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }
                }
            }
        };
        // Same 5 s timeout pattern, keyed on load_honglu.
        mHandler.postDelayed(mRunnable, 1000 * 5);
        load_honglu = false;
        com.zenretra.api.comm.KsConfigHolder.getFactory().createAdNative(mContext).loadFullVideoAd(finalCsjId, new AdLoaderApi.FullVideoAdListener() {
            @Override
            public void onError(String errorMessage) {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_honglu = true;
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                // Failure statistics here are labelled ADType.BAIDU and the item's code id. The
                // request uses ADType.HL and the other events use ADType.MEISHU, all with
                // finalCsjId.
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                adCallHelper.showError("", errorMessage, mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onFullVideoAdLoad(FullVideoAd fullVideoAd) {
                // Success is uploaded and counted before the staleness check, so a load arriving
                // after 5000 ms is still counted but never shown.
                API_AD.ins().fxAdUpload("HILIANG", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, finalCsjId);
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_honglu = true;
                //在获取到广告后展示
                fullVideoAd.showAd(mContext, new FullVideoAd.FullVideoAdEvents() {
                    @Override
                    public void onAdClicked() {
                        API_AD.ins().fxAdUpload("HILIANG", 2, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, finalCsjId);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        //广告在播放时回调
                        adCallHelper.showSucceed(mNewAdSubstituteAll, adlists);
                        API_AD.ins().fxAdUpload("HILIANG", 1, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, finalCsjId);
                    }

                    @Override
                    public void onVideoPlayError(String error) {
                        //广告播放出错时回调
                        API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                        // A playback error still moves the walk to the next item.
                        adCallHelper.showError("", error, mNewAdSubstituteAll, adlists);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        //广告在播放结束时回调
                    }

                    @Override
                    public void onPageDismiss() {
                        //广告页面关闭时回调
                    }

                    @Override
                    public void onSkippedVideo() {
                        //广告被用户跳过时回调
                        adCallHelper.timerOut();
                    }
                });
            }
        });
    }

    //hiliang 全屏广告加载
    private void hiliang(Activity mContext, int showType, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ADRecursionCallHelper AdListener) {
        String csjId = mNewAdSubstituteAll.getCode_id();
        // Registered builds use the fixed AdIDUtils.HI_QP_ID; otherwise the item's code id is
        // used.
        String finalCsjId = AppUtils.isRegistered ? AdIDUtils.HI_QP_ID : csjId;

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadHiAd) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }
                }
            }
        };
        // Same 5 s timeout pattern, keyed on loadHiAd.
        mHandler.postDelayed(mRunnable, 1000 * 5);
        loadHiAd = false;
        API_AD.ins().fxAdUpload("HILIANG", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HL, finalCsjId);
        // The field is assigned before loadAd is called, so onSuccess can read it to check
        // readiness and show the ad.
        mHlVideoAd = new HlFullScreenVideoAd(finalCsjId, mContext, new HlVideoListener() {

            @Override
            public void onSuccess() {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadHiAd = true;
                API_AD.ins().fxAdUpload("HILIANG", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, finalCsjId);
                // The ad is shown only if it reports ready. An ad that loaded but is not ready is
                // never shown and never reported to the helper.
                if (mHlVideoAd != null && mHlVideoAd.isReady()) {
                    mHlVideoAd.show();
                }
            }

            @Override
            public void onPlayEnd() {
            }

            @Override
            public void onAdClick() {
                API_AD.ins().fxAdUpload("HILIANG", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, finalCsjId);
            }

            @Override
            public void onAdShow() {
                // Success is reported when the ad shows, not when it loads.
                AdListener.showSucceed(mNewAdSubstituteAll, adlists);
                API_AD.ins().fxAdUpload("HILIANG", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, finalCsjId);
            }

            @Override
            public void onAdFailed(String s, int i) {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadHiAd = true;
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                // The int error code is sent to the helper as the code string and the message as
                // the reason.
                AdListener.showError("" + i, s, mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onAdClose() {
                // Closing the ad is reported to the helper as timerOut.
                AdListener.timerOut();
            }
        });
        mHlVideoAd.loadAd();
    }

    //快手全屏视频
    private void loadKSAd(Activity mContext, int showType, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ADRecursionCallHelper AdListener) {
        // The SDK is initialised on every call, with the app id AdIDUtils.KS_INIT and a custom
        // controller built from this activity.
        KsAdSDK.init(AppUtils.getAppContext(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(mContext).getKScustomController())
                .debug(true)
                .build());
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!KS_AD_ISLOAD) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }
                }
            }
        };
        // Same 5 s timeout pattern, keyed on KS_AD_ISLOAD.
        mHandler.postDelayed(mRunnable, 1000 * 5);
        String ksId = mNewAdSubstituteAll.getCode_id();
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.KS, ksId);
        KS_AD_ISLOAD = false;
        // The item's code id must parse as a long. Otherwise Long.parseLong throws out of this
        // method after the timeout runnable has already been posted.
        KsScene scene = new KsScene.Builder(Long.parseLong(mNewAdSubstituteAll.getCode_id())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                LogUtil.d("KS_onError");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.FX, ksId, "全屏快手" + code + "--" + msg);
                AdListener.showError("" + code, msg, mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtil.d("KS_onRewardVideoAdLoad");
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                // Only the first ad of the returned list is used, and only if isAdEnable reports
                // true.
                if (adList != null && adList.size() > 0) {
                    KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                    if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.KS, ksId);
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtil.d("KS_onAdClicked");
                                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.KS, ksId);
                            }

                            @Override
                            public void onPageDismiss() {
                                LogUtil.d("KS_onPageDismiss");
                            }

                            @Override
                            public void onSkippedVideo() {
                                // Both a skip and a finished play call timerOut.
                                AdListener.timerOut();
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                LogUtil.d("KS_onVideoPlayEnd");
                                AdListener.timerOut();
                            }

                            @Override
                            public void onVideoPlayError(int what, int extra) {
                                LogUtil.d("KS_onVideoPlayError");
                                // A playback error passes what as the code and adds extra to the
                                // message, then the walk moves on.
                                AdListener.showError(what + "", "播放失败" + extra, mNewAdSubstituteAll, adlists);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                LogUtil.d("KS_onVideoPlayStart");
                                AdListener.showSucceed(mNewAdSubstituteAll, adlists);
                                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.KS, ksId);
                            }
                        });
                        // Played in portrait with sound on.
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .videoSoundEnable(true)
                                .build();
                        ksFullScreenVideoAd.showFullScreenVideoAd(mContext, videoPlayConfig);
                    } else {
                        // A null or disabled first ad is treated as no ad, so the walk moves on
                        // with code "-1".
                        AdListener.showError("-1", "未返回广告", mNewAdSubstituteAll, adlists);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, ksId, "返回广告为空");
                    }
                } else {
                    // A null or empty list is likewise reported as no ad, code "-1".
                    AdListener.showError("-1", "未返回广告", mNewAdSubstituteAll, adlists);
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, ksId, "返回广告为空加载失败");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }
        });
    }

    //趣头条广告
    private void qutoutiao(Activity mContext, int showType, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ViewGroup rootView, ADRecursionCallHelper AdListener) {
        // The root is cleared and sized to the full screen before loading, so the ad view replaces
        // anything shown earlier.
        rootView.removeAllViews();
        rootView.getLayoutParams().width = AppUtils.getScreenWidth();
        rootView.getLayoutParams().height = AppUtils.getScreenHeight();

        String adId = mNewAdSubstituteAll.getCode_id();
        API_AD.ins().fxAdUpload("qumeng", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.QUTOUTIAO, adId);
        // A new request is created on every call and kept in the request field.
        request = AiClkAdManager.getInstance().createAdRequest();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadQumeng) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }
                }
            }
        };
        // Same 5 s timeout pattern, keyed on loadQumeng.
        mHandler.postDelayed(mRunnable, 1000 * 5);
        loadQumeng = false;
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(adId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        LogUtil.d("aiclk--onADLoaded");
                        long loadEnd = System.currentTimeMillis();
                        if (loadEnd - loadStrat > 5000) {
                            return;
                        }
                        mHandler.removeCallbacks(mRunnable);
                        loadQumeng = true;
                        try {
                            // Everything from here to the end of this block sits inside the try.
                            // Any exception while building the views becomes error "404".
                            if (adModel != null) {
                                API_AD.ins().fxAdUpload("qumeng", 4, mNewAdSubstituteAll.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.QUTOUTIAO, adId);
                                int type = adModel.getMaterialType();
                                // Material types 4 and 9 get the video layout, with the SDK's
                                // video view under an overlay. Every other type gets the
                                // single-image layout.
                                if (type == 4 || type == 9) {
                                    View adView = View.inflate(mContext, R.layout.ad_5_element, null);

                                    TextView app_name = (TextView) adView.findViewById(R.id.app_name);
                                    TextView version = (TextView) adView.findViewById(R.id.version);
                                    TextView developers = (TextView) adView.findViewById(R.id.developers);
                                    TextView privacy_protocol_url = (TextView) adView.findViewById(R.id.privacy_protocol_url);
                                    TextView permission_protocol_url = (TextView) adView.findViewById(R.id.permission_protocol_url);

                                    View videoView = adModel.getVideoView(rootView.getContext());
                                    LinearLayout.LayoutParams large = new LinearLayout.LayoutParams(-1, -2);

                                    LinearLayout.LayoutParams large1 = new LinearLayout.LayoutParams(-1, -2);
                                    // Interaction type 2 shows the app name, version, developer
                                    // and two links that open the privacy and permission pages in
                                    // a web view. Other types hide these views.
                                    if(adModel.getInteractionType()==2){
                                        app_name.setVisibility(View.VISIBLE);
                                        version.setVisibility(View.VISIBLE);
                                        developers.setVisibility(View.VISIBLE);
                                        privacy_protocol_url.setVisibility(View.VISIBLE);
                                        permission_protocol_url.setVisibility(View.VISIBLE);

                                        app_name.setText(adModel.getAppName()+"");
                                        version.setText("版本:"+adModel.getAppInformation().getAppVersion());
                                        developers.setText(adModel.getAppInformation().getDevelopers()+"");

                                        privacy_protocol_url.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adModel.getAppName()+"隐私协议",adModel.getAppInformation().getPrivacyProtocolUrl());
                                            }
                                        });

                                        permission_protocol_url.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adModel.getAppName()+"权限列表",adModel.getAppInformation().getPermissionProtocolUrl());
                                            }
                                        });
                                    }else {
                                        // INVISIBLE keeps the hidden views' space in the layout,
                                        // so the overlay keeps the same shape either way.
                                        app_name.setVisibility(View.INVISIBLE);
                                        version.setVisibility(View.INVISIBLE);
                                        developers.setVisibility(View.INVISIBLE);
                                        privacy_protocol_url.setVisibility(View.INVISIBLE);
                                        permission_protocol_url.setVisibility(View.INVISIBLE);
                                    }
                                    // The video view is added first and the overlay second, so the
                                    // overlay is drawn on top. The video view's size is set to the
                                    // full screen after it is attached.
                                    rootView.addView(videoView,large);
                                    videoView.getLayoutParams().height = AppUtils.getScreenHeight();
                                    videoView.getLayoutParams().width = AppUtils.getScreenWidth();
                                    rootView.addView(adView,large1);

                                    // These fields point at views from the most recent ad's
                                    // layout. cd_time is used by the exposure callback below.
                                    timeView = adView.findViewById(R.id.tv_time);
                                    cd_time = adView.findViewById(R.id.cd_time);
                                } else {

                                    View adView = View.inflate(mContext, R.layout.qumeng_imagead_layout, null);
                                    final ImageView ivCreativeImg = adView.findViewById(R.id.ad_image);
                                    TextView tvTitle = adView.findViewById(R.id.title);
                                    tvTitle.setText(adModel.getTitle() + "");
                                    List<String> imgUrls = adModel.getImageUrls();
                                    // The first image URL is used. An empty list throws here, and
                                    // the catch below reports it.
                                    BitmapLoader.ins().loadImage(mContext, imgUrls.get(0), ivCreativeImg);

                                    TextView app_name = (TextView) adView.findViewById(R.id.app_name);
                                    TextView version = (TextView) adView.findViewById(R.id.version);
                                    TextView developers = (TextView) adView.findViewById(R.id.developers);
                                    TextView privacy_protocol_url = (TextView) adView.findViewById(R.id.privacy_protocol_url);
                                    TextView permission_protocol_url = (TextView) adView.findViewById(R.id.permission_protocol_url);

                                    if(adModel.getInteractionType()==2){
                                        app_name.setVisibility(View.VISIBLE);
                                        version.setVisibility(View.VISIBLE);
                                        developers.setVisibility(View.VISIBLE);
                                        privacy_protocol_url.setVisibility(View.VISIBLE);
                                        permission_protocol_url.setVisibility(View.VISIBLE);

                                        app_name.setText(adModel.getAppName()+"");
                                        version.setText("版本:"+adModel.getAppInformation().getAppVersion());
                                        developers.setText(adModel.getAppInformation().getDevelopers()+"");

                                        privacy_protocol_url.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adModel.getAppName()+"隐私协议",adModel.getAppInformation().getPrivacyProtocolUrl());
                                            }
                                        });

                                        permission_protocol_url.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyVideoPlayActivity.startVideoWebView(mContext,adModel.getAppName()+"权限列表",adModel.getAppInformation().getPermissionProtocolUrl());
                                            }
                                        });
                                    }else {
                                        app_name.setVisibility(View.INVISIBLE);
                                        version.setVisibility(View.INVISIBLE);
                                        developers.setVisibility(View.INVISIBLE);
                                        privacy_protocol_url.setVisibility(View.INVISIBLE);
                                        permission_protocol_url.setVisibility(View.INVISIBLE);
                                    }
                                    rootView.addView(adView);

                                    timeView = adView.findViewById(R.id.tv_time);
                                    cd_time = adView.findViewById(R.id.cd_time);
                                    adView.getLayoutParams().height = AppUtils.getScreenHeight();
                                    adView.getLayoutParams().width = AppUtils.getScreenWidth();
                                }

                                // The whole root is bound as both the container and the click
                                // target, so a tap anywhere on the ad counts as a click.
                                adModel.bindEvent(rootView, Arrays.asList(rootView), new IMultiAdObject.ADEventListener() {
                                    @Override
                                    public void onADExposed() {
                                        // Exposure is the success signal for this loader. The root
                                        // is made visible only at this point.
                                        AdListener.showSucceed(mNewAdSubstituteAll, adlists);
                                        rootView.setVisibility(View.VISIBLE);
                                        //展示关闭按钮 点击后关闭广告
                                        if (cd_time != null) {
                                            cd_time.setVisibility(View.VISIBLE);
                                            // The close view hides and clears the root and then
                                            // reports timerOut. It is wired only after exposure,
                                            // and only if the layout has it.
                                            cd_time.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    rootView.setVisibility(View.GONE);
                                                    cd_time.setVisibility(View.GONE);
                                                    rootView.removeAllViews();
                                                    AdListener.timerOut();
                                                }
                                            });
                                        }
                                        LogUtil.d("aiclk--onADExposed");
                                        API_AD.ins().fxAdUpload("qumeng", 1, mNewAdSubstituteAll.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.QUTOUTIAO, adId);
                                        Log.i("aiclk", "onADExposed... ...");
                                    }

                                    @Override
                                    public void onAdClick() {
                                        LogUtil.d("aiclk--onAdClick");
                                        Log.i("aiclk", "onAdClick... ...");
                                        API_AD.ins().fxAdUpload("qumeng", 2, mNewAdSubstituteAll.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.QUTOUTIAO, adId);
                                    }

                                    @Override
                                    public void onAdFailed(String reason) {
                                        LogUtil.d("aiclk--onAdFailed");
                                        // An exposure failure after a successful load still moves
                                        // the walk to the next item.
                                        AdListener.showError("", reason, mNewAdSubstituteAll, adlists);
                                        API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                                        Log.i("aiclk", "onAdFailed... ...");
                                    }
                                });
                            } else {
                                // A null ad model is reported as no ad, code "100".
                                AdListener.showError("100", "广告未返回", mNewAdSubstituteAll, adlists);
                                API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                            }
                        } catch (Exception e) {
                            // Any exception while building or binding the views moves the walk on
                            // with code "404".
                            AdListener.showError("404", "广告异常", mNewAdSubstituteAll, adlists);
                            API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        long loadEnd = System.currentTimeMillis();
                        // A load failure arriving more than 5000 ms after loadStrat is dropped.
                        if (loadEnd - loadStrat > 5000) {
                            return;
                        }
                        mHandler.removeCallbacks(mRunnable);
                        loadQumeng = true;
                        LogUtil.d("aiclk--onAdFailed" + reason);
                        // The SDK's reason is passed through with an empty code.
                        AdListener.showError("", reason, mNewAdSubstituteAll, adlists);
                        API_AD.ins().fxAdUpload("qumeng", 5, mNewAdSubstituteAll.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.QUTOUTIAO, adId);
                    }
                }).build();
        // invokeADV runs only when createAdRequest returned a request.
        if (request != null) {
            request.invokeADV(adRequestParam);
        }
    }

    /**
     * Set from the latest ad layout built in qutoutiao.
     */
    private TextView timeView = null;

    private View cd_time = null;
    /**
     * Each flag starts false when its loader begins. It is set true by a load result that arrives
     * within 5000 ms, or, for loadCSJError, by the ad showing. That provider's 5 s runnable
     * reports a timeout only while its flag is still false. All loads share these flags through
     * the single instance.
     */
    boolean loadQumeng = false;
    boolean loadHiAd = false;
    boolean load_honglu = false;
    boolean load_sigmob = false;
    boolean KS_AD_ISLOAD = false;
    private boolean loadCSJError = false;
    private boolean loadGDTAD = false;
    /**
     * The request from the last qutoutiao call.
     */
    private IMultiAdRequest request;

    //sigmob 广告加载
    private void sigmob(Activity mActivity, int showType, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> adlists, ADRecursionCallHelper AdListener) {
        // Registered builds use the fixed AdIDUtils.SIGMOB_JL_QP; otherwise the item's code id is
        // used. The fxAdUpload calls still send the item's code id.
        String sigmobId = AppUtils.isRegistered ? AdIDUtils.SIGMOB_JL_QP : mNewAdSubstituteAll.getCode_id();

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!load_sigmob) {
                    if (AppUtils.scaleMode == 1) {
                        AdListener.showError("500", "请求超时", mNewAdSubstituteAll, adlists);
                    }
                }
            }
        };
        // Same 5 s timeout pattern, keyed on load_sigmob.
        mHandler.postDelayed(mRunnable, 1000 * 5);
        load_sigmob = false;
        API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 3, mNewAdSubstituteAll.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request, ADType.MEISHU, sigmobId);
        // The request is built from the slot id alone.
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(sigmobId, null, null);
        WindInterstitialAd windInterstitialAd = new WindInterstitialAd(request);
        windInterstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {


            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                LogUtil.d("sigmob onInterstitialAdLoadSuccess");
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                load_sigmob = true;
                // The ad is shown immediately on load. The listener is attached before loadAd, so
                // this callback can reach the ad through the captured local.
                windInterstitialAd.show(null);
                LogUtil.e("SIGMOB_JL_ID", "onAdLoadSucceeded ad");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 4, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, sigmobId);
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {

            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {

            }

            @Override
            public void onInterstitialAdPlayStart(String s) {
                LogUtil.d("sigmob onInterstitialAdPlayStart");
                // Success is reported when playback starts.
                AdListener.showSucceed(mNewAdSubstituteAll, adlists);
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 1, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, sigmobId);
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {
                LogUtil.d("sigmob onInterstitialAdPlayEnd");
                // Both play end and close call timerOut, so the helper can receive timerOut twice
                // for one ad.
                AdListener.timerOut();

            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                LogUtil.d("sigmob onInterstitialAdPlayError");
                // A playback error is reported like a load error and moves the walk on.
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                AdListener.showError(windAdError.getErrorCode() + "", windAdError.getMessage(), mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                LogUtil.d("sigmob onInterstitialAdLoadError");
                long loadEnd = System.currentTimeMillis();
                if (loadEnd - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                // The flag is set and the runnable cancelled before reporting, so a timely load
                // error is reported once.
                load_sigmob = true;
                API_AD.ins().fxAdUpload(5, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, mNewAdSubstituteAll.getCode_id());
                AdListener.showError(windAdError.getErrorCode() + "", windAdError.getMessage(), mNewAdSubstituteAll, adlists);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                LogUtil.d("sigmob onInterstitialAdClicked");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 2, mNewAdSubstituteAll.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, sigmobId);
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                LogUtil.d("sigmob onInterstitialAdClosed");
                AdListener.timerOut();
            }
        });
        // loadAd is called last, after the listener is in place.
        windInterstitialAd.loadAd();
    }
}
