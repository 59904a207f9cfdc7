/*
 * Loads a banner from several ad sources in parallel and shows the first that succeeds. The
 * constructor gets the slot's sources, builds one adapter for "sdk_gdt" and one for the first
 * non-sdk source, then starts a polling timer. Adapters report through BannerProxyListener into
 * bannerAdMap. Once every kept slot has answered or time runs out, formatBannerResult picks the
 * winner in slot order, posts one report entry per slot through EventTracker and notifies the
 * listener on the UI thread. loadAd starts a new round on fresh state; release stops the timer and
 * adapters.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.sdk.listener.HlAdListener;

import app.ad.gdt.GdtBannerAd;
import app.ads.core.adapter.BannerAdApi;
import app.ads.core.adapter.BannerCallback;
import app.ads.halo.BannerAd;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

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

/**
 * 多广告源代码
 */
public class HlBannerAd {

    private Activity mActivity;
    private FrameLayout parent;
    /**
     * Shared by every adapter this object creates, so all their results land in this instance's
     * bannerAdMap.
     */
    private BannerCallback proxyListener = new BannerProxyListener(this);

    // 广点通
    private BannerAdApi mGDTBannerAd;
    // 聚合api
    private BannerAd mHLBannerAd;
    // 京东api
    private BannerAdApi mJDBannerAd;

    // 结果汇总
    Map<String, Boolean> bannerAdMap;
    // 上报信息Json
    private JSONArray mPostJson;
    // 剩余时间
    private int maxTime;
    // 是否已经加载成功
    private boolean isLoadAd;
    // 广告监听
    HlAdListener mAdListener;
    // 广告视图
    private View mBannerView;
    // 超时计时器
    private Timer mTimer;
    /**
     * Slots that got an adapter in initBanner; the timer waits for one result per entry, and each
     * report has one entry per slot.
     */
    private List<AdSlot> mSlotKeys;

    /**
     * When secondary mode is off, the constructor returns after setting fields, leaving no
     * adapters and no timer. A later loadAd then only resets state.
     */
    public HlBannerAd(Activity activity, String slot, HlAdListener listener) {
        MyUtils.init(activity, HlAdClient.mIsDebug);
        bannerAdMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        mPostJson = new JSONArray();
        maxTime = Config.AD_TIME_OUT;
        isLoadAd = false;

        mAdListener = listener;
        mActivity = activity;
        if (!HttpConnection.isSecondaryMode()) {
            return;
        }
        List<AdSlot> slotsList = HttpConnection.getSlots(slot);
        if (slotsList == null || slotsList.size() == 0) {
            if (mAdListener != null) {
                mAdListener.onAdError("横幅广告加载失败", -1);
            }
            return;
        }
        // 开始加载
        try {
            initBanner(activity, slotsList);
        } catch (Exception e) {
            e.printStackTrace();
            // Like the empty-slot branch above, a null listener is skipped.
            if (mAdListener != null) {
                mAdListener.onAdError("横幅广告加载失败:" + e.toString(), -1);
            }
        }
    }

    /**
     * Starts a new view id, used as reqId by every report entry of this banner and by its sdk
     * impression and click reports. Null slots, and sdk slots other than "sdk_gdt", are skipped.
     */
    private void initBanner(Activity activity, List<AdSlot> slotsList) {
        EventTracker.getInstance().newViewId();
        final List<AdSlot> slotKeys = new ArrayList<>();
        for (int i = 0; i < slotsList.size(); i++) {
            AdSlot adSlot = slotsList.get(i);
            if (adSlot != null) {
                final String adFrom = adSlot.adFrom;
                switch (adFrom) {
                    case "sdk_gdt":
                        // A second "sdk_gdt" slot is ignored because the adapter field is already
                        // set.
                        if (mGDTBannerAd == null) {
                            mGDTBannerAd = new GdtBannerAd(activity, adSlot, proxyListener);
                            slotKeys.add(adSlot);
                        }
                        break;
                    default:
                        // Only the first non-sdk slot builds mHLBannerAd and is counted in
                        // slotKeys.
                        if (!adFrom.contains("sdk") && mHLBannerAd == null) {
                            mHLBannerAd = new BannerAd(activity, adSlot, proxyListener);
                            slotKeys.add(adSlot);
                        }
                        break;
                }
            }
        }
        mSlotKeys = slotKeys;
        startTimer();
    }

    /**
     * Polls every 500 ms on the Timer's own thread, starting at once, and each tick subtracts 500
     * from maxTime. With a timeout of, say, 3000, the sixth tick brings it to 0 and ends the wait.
     */
    private void startTimer() {
        final List<AdSlot> slotKeys = mSlotKeys;
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                maxTime = maxTime - 500;
                // Results are keyed by adFrom; each kept slot has its own adFrom.
                if (bannerAdMap.size() == slotKeys.size()) {
                    timer.cancel();
                    formatBannerResult(slotKeys);
                } else if (maxTime <= 0) {
                    timer.cancel();
                    // On timeout with some results in, the winner is chosen from those, and slots
                    // with no entry are reported as unfilled. If nothing answered, every slot is
                    // reported unfilled before the error.
                    if (bannerAdMap.size() > 0) {
                        if (isLoadAd) {
                            return;
                        }
                        formatBannerResult(slotKeys);
                    } else {
                        for (AdSlot adSlot : slotKeys) {
                            analyseBeanObj(adSlot, false, false);
                        }
                        EventTracker.getInstance().postJson(mPostJson.toString());
                        onAdError("超时没有加载到横幅广告");
                    }
                }
            }
        }, 0, 500);
    }

    // 汇总各广告源的加载结果并上报，取第一个成功的广告源展示
    private void formatBannerResult(final List<AdSlot> slotKeys) {
        // Slot order decides the winner: the first true entry sets isLoadAd and is reported with
        // isUse true. Later successes are reported with isUse false, and failures or missing
        // entries as both false. For slots A, B with results A=false, B=true, the entries are
        // (false,false) and (true,true).
        for (final AdSlot adSlot : slotKeys) {
            final String adFrom = adSlot.adFrom;
            Boolean postValue = bannerAdMap.get(adFrom);
            if (postValue != null && postValue == true) {
                if (!isLoadAd) {
                    isLoadAd = true;
                    // This method runs on the timer thread, so the view lookup and the listener
                    // call are moved to the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAdView(adFrom);
                            mAdListener.onAdReady();
                            LogUtil.error("====adFrom111====" + adFrom);
                        }
                    });
                    analyseBeanObj(adSlot, true, true);
                } else {
                    analyseBeanObj(adSlot, true, false);
                }
            } else {
                analyseBeanObj(adSlot, false, false);
            }
        }
        EventTracker.getInstance().postJson(mPostJson.toString());
        // Runs right after the loop, so it sees isLoadAd as set there even if the UI runnable has
        // not run yet.
        if (!isLoadAd) {
            onAdError("没有加载到横幅广告源");
        }
    }

    private void loadAdView(String adFrom) {
        // Only "sdk_gdt" and non-sdk API sources produce a view; any other adFrom leaves
        // mBannerView unchanged.
        if (adFrom.equals("sdk_gdt")) {
            mBannerView = mGDTBannerAd.getView();
        } else if (!adFrom.contains("sdk")) {
            mHLBannerAd.showView();
            mBannerView = mHLBannerAd.getView();
        }
    }

    /**
     * Always reports code 100 on the UI thread; the constructor's own errors use -1.
     */
    private void onAdError(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.error("====error====" + message);
                if (mAdListener != null) {
                    mAdListener.onAdError(message, 100);
                }
            }
        });
    }

    /**
     * 分析数据对象
     */
    private void analyseBeanObj(AdSlot adSlot, boolean isQuota, boolean isUse) {
        // Appends one entry to mPostJson. A JSONException drops only that entry.
        try {
            JSONObject postBean = new JSONObject();
            postBean.put("appId", Config.mAppId);
            postBean.put("slotId", adSlot.slotId);
            postBean.put("adAppId", adSlot.adAppId);
            postBean.put("adSlotId", adSlot.adSlotId);
            postBean.put("isQuota", isQuota);
            postBean.put("isUse", isUse);
            postBean.put("reqId", EventTracker.getInstance().getViewId());
            mPostJson.put(postBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取广告view
     */
    public View getAdView() {
        // Null until the UI-thread runnable in formatBannerResult sets it, just before onAdReady.
        // A reload keeps the previous view until a new winner replaces it.
        return mBannerView;
    }

    /**
     * Clears results and report before reloading, and starts the timer again.
     */
    public boolean loadAd() {
        bannerAdMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        mPostJson = new JSONArray();
        // The timer is restarted only when one exists, that is, after the constructor reached
        // initBanner. The map and report are reset in every case.
        if (mTimer != null) {
            mTimer.cancel();
            maxTime = Config.AD_TIME_OUT;
            isLoadAd = false;
            startTimer();
        }
        if (mGDTBannerAd != null) {
            mGDTBannerAd.loadAd();
        }

        if (mHLBannerAd != null) {
            mHLBannerAd.loadAd();
        }
        return true;
    }

    /**
     * 关闭
     */
    public void release() {
        // mTimer keeps its reference after cancel, so a later loadAd would cancel it again and
        // start a new timer.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mGDTBannerAd != null) {
            mGDTBannerAd.release();
        }

        if (mHLBannerAd != null) {
            mHLBannerAd.release();
        }

        if (mJDBannerAd != null) {
            mJDBannerAd.release();
        }
    }
}
