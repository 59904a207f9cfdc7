/*
 * Loads an interstitial from several ad sources in parallel and keeps the first that succeeds, to
 * be shown later by show(). Construction looks up the slot's sources, creates an adapter for each
 * "sdk_gdt" or non-sdk slot and starts a 500 ms polling timer. InsertProxyListener writes each
 * adapter's outcome into insertAdMap. Once every distinct source has answered or time runs out,
 * formatInsertResult picks the winner in slot order, records it in mAdFrom, posts one report entry
 * per slot and notifies the listener on the UI thread. destroy stops the timer and frees the
 * adapters.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.sdk.listener.HlAdListener;

import app.ad.gdt.GdtInterstitialHolder;
import app.ads.core.adapter.FullScreenListener;
import app.ads.halo.InsertAd;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HlInsertAd {

    private Activity mActivity;
    /**
     * Source picked by the last round; it stays null until then, so show() does nothing before
     * onAdReady.
     */
    private String mAdFrom;
    private FullScreenListener proxyListener = new InsertProxyListener(this);

    // 广点通插屏
    private GdtInterstitialHolder gdtInsertAd;
    // api插屏
    private InsertAd mHlAPiInsertAd;

    /**
     * Results keyed by adFrom: true on load, false on failure. Replaced by a new map on each
     * loadAd.
     */
    Map<String, Boolean> insertAdMap;
    // 上报信息Json
    private JSONArray mPostJson;
    // 剩余时间
    private int maxTime;
    // 是否已经加载成功
    private boolean isLoadAd;
    // 广告监听
    HlAdListener mAdListener;
    // 超时计时器
    private Timer mTimer;
    private List<AdSlot> mSlotKeys;

    /**
     * Returns with no adapters or timer when secondary mode is off. Exceptions while building
     * adapters are reported with code -1.
     */
    public HlInsertAd(Activity activity, String slot, final HlAdListener listener) {
        MyUtils.init(activity, HlAdClient.mIsDebug);
        mPostJson = new JSONArray();
        insertAdMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        maxTime = Config.AD_TIME_OUT;
        isLoadAd = false;

        mAdListener = listener;
        mActivity = activity;
        if (!HttpConnection.isSecondaryMode()) {
            return;
        }
        List<AdSlot> slotsList = HttpConnection.getSlots(slot);
        if (slotsList == null || slotsList.size() == 0) {
            // Empty slot list reports -3; a null listener is skipped.
            if (mAdListener != null) {
                mAdListener.onAdError("插屏广告初始化失败", -3);
            }
            return;
        }
        //开始加载
        try {
            initInsert(activity, slotsList);
        } catch (Exception e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onAdError("插屏广告加载失败:" + e.toString(), -1);
            }
        }
    }

    /**
     * Unlike the banner, each matching slot builds a new adapter. With two non-sdk slots, the
     * field holds the second one while slotKeys keeps both.
     */
    private void initInsert(Activity activity, List<AdSlot> slotsList) {
        // 生成一次广告展示 ID
        EventTracker.getInstance().newPlayId();
        final List<AdSlot> slotKeys = new ArrayList<>();
        for (int i = 0; i < slotsList.size(); i++) {
            AdSlot adSlot = slotsList.get(i);
            if (adSlot != null) {
                final String adFrom = adSlot.adFrom;
                switch (adFrom) {
                    case "sdk_gdt":
                        gdtInsertAd = new GdtInterstitialHolder(activity, adSlot, proxyListener);
                        slotKeys.add(adSlot);
                        break;
                    default:
                        if (!adFrom.contains("sdk")) {
                            mHlAPiInsertAd = new InsertAd(activity, adSlot, proxyListener);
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
     * Waits for one result per distinct adFrom rather than per slot, so slots with adFrom X, X, Y
     * need two map entries. Ticks every 500 ms from the start, subtracting 500 from maxTime each
     * time.
     */
    private void startTimer() {
        final List<AdSlot> slotKeys = mSlotKeys;
        final Set<String> sources = new HashSet<>();
        for (AdSlot adSlot : slotKeys) {
            sources.add(adSlot.adFrom);
        }
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                maxTime = maxTime - 500;
                if (insertAdMap.size() == sources.size()) {
                    timer.cancel();
                    formatInsertResult(slotKeys);
                } else if (maxTime <= 0) {
                    timer.cancel();
                    // On timeout with partial results, the winner comes from those. With none,
                    // every slot is reported unfilled and an error follows.
                    if (insertAdMap.size() > 0) {
                        if (isLoadAd) {
                            return;
                        }
                        formatInsertResult(slotKeys);
                    } else {
                        for (AdSlot adSlot : slotKeys) {
                            analyseBeanObj(adSlot, false, false);
                        }
                        EventTracker.getInstance().postJson(mPostJson.toString());
                        onAdError("超时没有加载到插屏广告");
                    }
                }
            }
        }, 0, 500);
    }

    // 汇总各广告源的加载结果并上报，取第一个成功的广告源
    private void formatInsertResult(final List<AdSlot> slotKeys) {
        // The first slot in list order whose source reported true wins. Duplicate slots of one
        // source read the same map entry, so the winner's twin is reported as filled but unused.
        for (final AdSlot adSlot : slotKeys) {
            final String adFrom = adSlot.adFrom;
            Boolean postValue = insertAdMap.get(adFrom);
            if (postValue != null && postValue == true) {
                if (!isLoadAd) {
                    isLoadAd = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mAdFrom is set on the UI thread, so show() sees it only after this
                            // runnable has run.
                            mAdFrom = adFrom;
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
        // Checks isLoadAd right after the loop, before the UI runnable may have run.
        if (!isLoadAd) {
            onAdError("没有加载到插屏广告源");
        }
    }

    /**
     * reqId is the play id from initInsert, where the banner uses the view id; a JSONException
     * skips just that entry.
     */
    private void analyseBeanObj(AdSlot adSlot, boolean isQuota, boolean isUse) {
        try {
            JSONObject postBean = new JSONObject();
            postBean.put("appId", Config.mAppId);
            postBean.put("slotId", adSlot.slotId);
            postBean.put("adAppId", adSlot.adAppId);
            postBean.put("adSlotId", adSlot.adSlotId);
            postBean.put("isQuota", isQuota);
            postBean.put("isUse", isUse);
            postBean.put("reqId", EventTracker.getInstance().getPlayId());
            mPostJson.put(postBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 100 marks errors from the timed round.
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
     * Fields are nulled after release, so a later loadAd or show does nothing. InsertProxyListener
     * also calls this after every click.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (gdtInsertAd != null) {
            gdtInsertAd.destroy();
            gdtInsertAd = null;
        }

        if (mHlAPiInsertAd != null) {
            mHlAPiInsertAd.clearAd();
            mHlAPiInsertAd = null;
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // Resets results and report, and starts the timer again.
        insertAdMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        mPostJson = new JSONArray();
        // The timer restarts only if one exists; after destroy it is null, so nothing restarts.
        if (mTimer != null) {
            mTimer.cancel();
            maxTime = Config.AD_TIME_OUT;
            isLoadAd = false;
            startTimer();
        }
        if (gdtInsertAd != null) {
            gdtInsertAd.loadAd();
        }
        if (mHlAPiInsertAd != null) {
            mHlAPiInsertAd.loadAd();
        }
    }

    /**
     * 展示广告
     */
    public void show() {
        // Shows only the adapter of the chosen source; an empty mAdFrom, or another sdk source,
        // shows nothing.
        if (!TextUtils.isEmpty(mAdFrom)) {
            if (mAdFrom.equals("sdk_gdt")) {
                if (gdtInsertAd != null) {
                    gdtInsertAd.show();
                }
            } else if (!mAdFrom.contains("sdk")) {
                // 这里是api的广告源
                if (mHlAPiInsertAd != null) {
                    mHlAPiInsertAd.showAd();
                }
            }
        }
    }
}
