/*
 * Loads native feed ads from several ad sources for one slot id and picks one of them to show. The
 * constructor fetches the slot list and builds one AdLoader per usable slot, and all of them share
 * one ProxyAdListener and one ProxyVideoListener. loadData restarts a 100 ms Timer poll and then
 * starts every loader. The loader callbacks write per-slot results into nativeSelectMap,
 * nativeViewAdMap and durationAdMap. The poll calls formatSplashResult once every slot has
 * reported or the time budget runs out, and formatSplashResult shows the first loaded slot in list
 * order and posts one batch of per-slot statistics.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.sdk.listener.HlNativeAdListener;
import com.ralvedor.sdk.listener.HlNativeVideoListener;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import app.ad.mix.platform.BaiduNativeAd;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;
import app.ads.halo.NativeAd;
import app.ad.gdt.ExpressFeedAd;
import app.ad.gdt.NativeUnifiedFeedAd;
import ads.huawei.adapter.NativeAdAdapter;
import e.f.a.a.jd.JdNativeAd;
import app.kuaishou.ad.KuaishouNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HlNativeAd {
    Activity mActivity;
    private Map<String, AdLoader> nativeAdMap;
    private Timer timer;
    private TimerTask timerTask;
    boolean isAdClose;
    /**
     * Holds one entry per adSlotId: true once the slot loaded (or was skipped through code 102
     * from sdk_jzt), false once it failed. The Timer thread reads it while the loader callbacks
     * write it, so it is a synchronized map.
     */
    Map<String, Boolean> nativeSelectMap;
    Map<String, Integer> durationAdMap = new HashMap();
    /**
     * Holds the view from onAdLoaded per adSlotId; loadData replaces it with a new map for each
     * round.
     */
    Map<String, View> nativeViewAdMap;
    private float mImageAcceptedSizeWidth;
    HlNativeAdListener mHlNativeAdListener;
    HlNativeVideoListener mVideoListener;

    /**
     * True once formatSplashResult has chosen a slot in the current round; loadData resets it.
     */
    private boolean isLoadAd;
    boolean isShowJd = true;  //京准通返回102时置为false，跳过京准通让下一家接着上
    private String mAdFrom;
    private JSONArray mPostJson;
    /**
     * Remaining time budget in milliseconds. Each poll tick lowers it by 100, and loadData resets
     * it to Config.AD_TIME_OUT.
     */
    private int maxTime;
    private float mImageAcceptedSizeHeight;
    /**
     * Lists only the slots that got a loader, in server order; this order decides which loaded
     * slot wins.
     */
    private List<AdSlot> mNativeBeans;
    //直投广告的方向类型
    private int mDirectionType = 3;

    /**
     * A single callback instance is shared by every loader, and results are told apart by each
     * AdSlot's adSlotId.
     */
    private NativeCallback proxyListener = new ProxyAdListener(this);

    private NativeVideoCallback proxyVideoListener = new ProxyVideoListener(this);

    /**
     * When there are no slots, the listener gets onADError with code -1 and no loader is built, so
     * a later loadData starts nothing. Exceptions from initNative are printed and swallowed.
     */
    public HlNativeAd(final Activity activity, String adSlotId, final float imageAcceptedSizeWidth, final float imageAcceptedSizeHeight, final
                      int imageHeight, final HlNativeAdListener adListener) {
        MyUtils.init(activity, HlAdClient.mIsDebug);
        nativeViewAdMap = new HashMap<>();
        mPostJson = new JSONArray();
        maxTime = Config.AD_TIME_OUT;
        isLoadAd = false;
        isAdClose = false;
        nativeSelectMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        nativeAdMap = new HashMap<>();
        mHlNativeAdListener = adListener;
        mImageAcceptedSizeWidth = imageAcceptedSizeWidth;
        mImageAcceptedSizeHeight = imageAcceptedSizeHeight;
        this.mActivity = activity;
        List<AdSlot> mAdSlot = HttpConnection.getSlots(adSlotId);
        if (mAdSlot == null || mAdSlot.size() == 0) {
            mHlNativeAdListener.onADError("未加载信息流广告", -1);
            return;
        }
        try {
            initNative(mAdSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends one record for a slot to mPostJson, tagged with the current EventTracker request id:
     * tryCount goes out as isQuota (the slot loaded) and useCount as isUse (the slot was shown). A
     * JSONException drops only this record.
     */
    private void analyseBeanObj(AdSlot adSlot, boolean tryCount, boolean useCount) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("appId", Config.mAppId);
            obj.put("slotId", adSlot.slotId);
            obj.put("adAppId", adSlot.adAppId);
            obj.put("adSlotId", adSlot.adSlotId);
            obj.put("isQuota", tryCount);
            obj.put("isUse", useCount);
            obj.put("reqId", EventTracker.getInstance().getAdId());
            mPostJson.put(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the poll and clears both fields; calling it again, or before any poll has started,
     * does nothing.
     */
    final void closLoopTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Walks the slots in list order. A slot that did not load is logged (false, false), the first
     * loaded slot (true, true) and is shown, and any later loaded slot (true, false). For example,
     * with A failed and B and C loaded, B is shown and C is only counted.
     */
    private void formatSplashResult(List<AdSlot> adBeans) {   //对返回的信息进行整理
        for (AdSlot bean : adBeans
        ) {
            Boolean isNativeLoad = nativeSelectMap.get(bean.adSlotId);
            // Null means the slot never reported before the timeout, and it is treated like a
            // failure.
            if (isNativeLoad != null && isNativeLoad) {
                if (!isLoadAd) { //还没有选中广告时，取第一家加载成功的
                    if (bean.adFrom.equals("sdk_jzt") && !isShowJd) { //通过标记isShowJd 来跳过京准通 让其启用下一家品牌
                        Log.e("11111", "====hideJd===");
                        analyseBeanObj(bean, true, false);
                        continue;
                    }
                    // The flag is set before posting to the UI thread, so the rest of this loop on
                    // the Timer thread logs later loaded slots as unused.
                    isLoadAd = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdFrom = bean.adFrom;
                            LogUtil.error("====mNativeShowFrom====" + mAdFrom + "===adSlotId===" + bean.adSlotId);

                            View view = nativeViewAdMap.get(bean.adSlotId);
                            Integer duration = durationAdMap.get(bean.adSlotId);
                            // A chosen slot that has no duration entry ends the round with an
                            // error instead of showing its view.
                            if (duration != null)
                                mHlNativeAdListener.onADLoadView(view, duration);
                            else onAdError("===新信息流广告时间为空===");
                        }
                    });
                    analyseBeanObj(bean, true, true);
                    continue;
                }
                analyseBeanObj(bean, true, false);
                continue;
            }
            analyseBeanObj(bean, false, false);
        }
        // The statistics are posted even when no slot was chosen.
        EventTracker.getInstance().postJson(mPostJson.toString());
        if (!isLoadAd) {
            onAdError("没有加载到信息流广告源");
        }
    }

    /**
     * Only slots whose source SDK is enabled in HlAdClient.mTypeList are polled; sources without
     * "sdk" in the name go to NativeAd.
     */
    private void initNative(final List<AdSlot> adBeans) {
        //按广告来源创建各家信息流广告，加载结果由定时任务汇总后交给formatSplashResult
        EventTracker.getInstance().newAdId();
        // sdk_gdt slots are added without checking HlAdClient.mTypeList. Any other name containing
        // "sdk" is added only if it is one of the four handled names and its type is enabled; the
        // rest are left out of nativeBeans, so the poll never waits for them.
        final List<AdSlot> nativeBeans = new ArrayList<>();
        for (int i = 0; i < adBeans.size(); i++) {
            AdSlot adBean = adBeans.get(i);
            String adFrom = adBean.adFrom;
            if (adFrom.equals("sdk_gdt")) {
                // The three listed ad styles use the unified feed loader. Any other style gets an
                // express feed sized by the accepted image width.
                if (adBean.adStyle.equals("视频贴片") || adBean.adStyle.equals("详情页插入") || adBean.adStyle.equals("沉浸式视频流")) {
                    NativeUnifiedFeedAd videoNativeAd = new NativeUnifiedFeedAd(mActivity, adBean, proxyListener, proxyVideoListener);
                    nativeAdMap.put(adBean.adSlotId, videoNativeAd);

                } else {
                    ExpressFeedAd nativeAd = new ExpressFeedAd(mActivity, adBean, mImageAcceptedSizeWidth, proxyListener,
                            proxyVideoListener);
                    nativeAdMap.put(adBean.adSlotId, nativeAd);
                }
                nativeBeans.add(adBean);


            } else if (adFrom.contains("sdk")) {
                if (adFrom.equals("sdk_baidu") && HlAdClient.mTypeList.contains(Config.JuHeAdType.BD)) {
                    BaiduNativeAd bbkNativeAd = new BaiduNativeAd(mActivity, adBean, proxyListener, proxyVideoListener);
                    nativeAdMap.put(adBean.adSlotId, bbkNativeAd);
                    nativeBeans.add(adBean);
                }
                if (adFrom.equals("sdk_kuaishou") && HlAdClient.mTypeList.contains(Config.JuHeAdType.KS)) {
                    KuaishouNativeAd kXAd = new KuaishouNativeAd(mActivity, adBean, proxyListener, proxyVideoListener);
                    nativeAdMap.put(adBean.adSlotId, kXAd);
                    nativeBeans.add(adBean);
                }
                if (adFrom.equals("sdk_huawei") && HlAdClient.mTypeList.contains(Config.JuHeAdType.HW)) {
                    NativeAdAdapter hwAd = new NativeAdAdapter(mActivity, adBean, proxyListener, proxyVideoListener);
                    nativeAdMap.put(adBean.adSlotId, hwAd);
                    nativeBeans.add(adBean);
                }
                if (adFrom.equals("sdk_jzt") && HlAdClient.mTypeList.contains(Config.JuHeAdType.JD)) {
                    JdNativeAd jdAd = new JdNativeAd(mActivity, adBean, proxyListener);
                    nativeAdMap.put(adBean.adSlotId, jdAd);
                    nativeBeans.add(adBean);
                }
            } else {
                // Sources without "sdk" in their name get a NativeAd with the fixed direction type
                // and no video callback.
                NativeAd dlNativeAd = new NativeAd(mActivity, adBean, mDirectionType, proxyListener);
                nativeAdMap.put(adBean.adSlotId, dlNativeAd);
                nativeBeans.add(adBean);
            }
        }
        mNativeBeans = nativeBeans;
        // The poll already starts here, so its budget begins at construction; loadData cancels it
        // and starts a fresh one.
        startLoopTask();
    }

    /**
     * Each tick first takes 100 off maxTime. It then ends the round when every slot has reported,
     * or else once maxTime reaches zero. For example, with a budget of 3000, ticks run at 0, 100 …
     * ms and the 30th tick, at 2900 ms, reaches zero. Slots that share an adSlotId share one map
     * entry, so such a round can end only by timeout.
     */
    private void startLoopTask() {
        final List<AdSlot> nativeBeans = mNativeBeans;
        timer = new Timer();
        //每100ms检查一次，各家都返回或超时后汇总结果
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.error("====nativeMap====" + nativeSelectMap.size());
                maxTime = maxTime - 100;
                if (nativeSelectMap.size() == nativeBeans.size()) {
                    timer.cancel();
                    formatSplashResult(nativeBeans);
                    return;
                }
                if (maxTime <= 0) {
                    timer.cancel();
                    // With partial results, unreported slots count as not loaded. Nothing more is
                    // done if a slot was already chosen.
                    if (nativeSelectMap.size() > 0) {
                        if (isLoadAd) {
                            return;
                        }
                        formatSplashResult(nativeBeans);
                        return;
                    }
                    // When no slot reported at all, every slot is logged as not loaded before the
                    // timeout error.
                    for (AdSlot bean : nativeBeans) {
                        analyseBeanObj(bean, false, false);
                    }
                    EventTracker.getInstance().postJson(mPostJson.toString());
                    onAdError("超时没有加载到信息流广告");
                }
            }
        };
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Stops the poll and sends the message with code 100 to the app listener on the UI thread. It
     * is called from the Timer thread and from the UI-thread runnable in formatSplashResult.
     */
    private void onAdError(final String message) {
        closLoopTask();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHlNativeAdListener.onADError(message, 100);
            }
        });
    }

    /**
     * The per-round state is reset and the new poll started before any loader is asked to load, so
     * early results of this round are not wiped. isShowJd and durationAdMap are not reset here and
     * carry over between rounds.
     */
    public void loadData() {
        nativeViewAdMap = new HashMap<>();
        mPostJson = new JSONArray();
        if (mNativeBeans != null) {
            closLoopTask();
            nativeSelectMap.clear();
            isLoadAd = false;
            maxTime = Config.AD_TIME_OUT;
            startLoopTask();
        }
        if (nativeAdMap != null) {
            for (Map.Entry<String, AdLoader> entry : nativeAdMap.entrySet()) {
                entry.getValue().loadAd();
            }

        } else
            mHlNativeAdListener.onADError("信息流广告load失败:", 100);
    }

    /**
     * Only NativeUnifiedFeedAd needs a resume call.
     */
    public void onResume() {
        if (nativeAdMap != null) {
            for (Map.Entry<String, AdLoader> entry : nativeAdMap.entrySet()) {
                AdLoader nativeAD = entry.getValue();
                if (nativeAD instanceof NativeUnifiedFeedAd)
                    ((NativeUnifiedFeedAd) nativeAD).resume();
            }
        }
    }


    /**
     * Stops the poll and then releases every loader; the maps and flags are left as they are.
     */
    public void release() {
        closLoopTask();
        if (nativeAdMap != null) {
            for (Map.Entry<String, AdLoader> entry : nativeAdMap.entrySet()) {
                AdLoader nativeAD = entry.getValue();
                nativeAD.release();
            }
        }
    }

    /**
     * Can be set at any time, because ProxyVideoListener checks for null on each event and drops
     * events while it is unset.
     */
    public void setVideoListener(HlNativeVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

}
