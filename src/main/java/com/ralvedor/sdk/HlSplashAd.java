package com.ralvedor.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.sdk.listener.HlSplashAdListener;

import ads.huawei.adapter.SplashAdAdapter;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ads.core.adapter.SplashAdapter;
import app.ads.halo.SplashAd;
import app.ads.ubix.UbixSplashAdapter;
import app.kuaishou.ad.KsSplashAdapter;
import e.f.a.a.jd.JdSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告：各广告源在构造时并行加载，每100ms汇总一次，全部返回或超时后按列表顺序取第一家加载成功的展示
 */
public class HlSplashAd {
    Activity mActivity;
    HlSplashAdListener mListener;
    private ViewGroup mContainer;
    private Map<String, SplashAdapter> splashAdMap = new HashMap<>();
    // 各广告源加载结果（按 adSlotId）
    Map<String, Boolean> splashSelectMap = new ConcurrentHashMap<>();
    private JSONArray mPostJson = new JSONArray();
    private int maxTime = Config.AD_TIME_OUT;
    private Timer timer;
    // 开屏状态检查，每秒一次
    Timer timerStatus;
    int timeCount;
    boolean isLoadAd;
    boolean isDisplay;
    boolean isAdClose;
    private boolean isPause;
    private DisplayAdProxy proxyListener = new DisplayAdProxy(this);

    public HlSplashAd(Activity activity, String adSlotId, ViewGroup container, HlSplashAdListener listener) {
        MyUtils.init(activity, HlAdClient.mIsDebug);
        mActivity = activity;
        mContainer = container;
        mListener = listener;
        List<AdSlot> mAdSlot = HttpConnection.getSlots(adSlotId);
        if (mAdSlot == null || mAdSlot.size() == 0) {
            mListener.onAdError("未加载开屏广告", -1);
            return;
        }
        timerStatus = new Timer();
        timerStatus.schedule(new LoopCloseTask(this), 0, 1000);
        initSplash(mAdSlot);
    }

    private void initSplash(List<AdSlot> adBeans) {
        EventTracker.getInstance().newExposeId();
        final List<AdSlot> splashBeans = new ArrayList<>();
        for (AdSlot adBean : adBeans) {
            String adFrom = adBean.adFrom;
            SplashAdapter splashAd = null;
            if (adFrom.equals("sdk_gdt")) {
                splashAd = new app.ad.gdt.SplashAdAdapter(mActivity, adBean, mContainer, proxyListener);
            } else if (adFrom.equals("sdk_kuaishou") && HlAdClient.mTypeList.contains(Config.JuHeAdType.KS)) {
                splashAd = new KsSplashAdapter(mActivity, adBean, mContainer, proxyListener);
            } else if (adFrom.equals("sdk_huawei") && HlAdClient.mTypeList.contains(Config.JuHeAdType.HW)) {
                splashAd = new SplashAdAdapter(mActivity, adBean, mContainer, proxyListener);
            } else if (adFrom.equals("sdk_jzt") && HlAdClient.mTypeList.contains(Config.JuHeAdType.JD)) {
                splashAd = new JdSplashAd(mActivity, adBean, mContainer, proxyListener);
            } else if (adFrom.equals("sdk_ubix") && HlAdClient.mTypeList.contains(Config.JuHeAdType.UBIX)) {
                splashAd = new UbixSplashAdapter(mActivity, adBean, mContainer, proxyListener);
            } else if (!adFrom.contains("sdk")) {
                splashAd = new SplashAd(mActivity, adBean, mContainer, proxyListener);
            }
            if (splashAd != null) {
                splashAdMap.put(adBean.adSlotId, splashAd);
                splashBeans.add(adBean);
            }
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                maxTime = maxTime - 100;
                if (splashSelectMap.size() == splashBeans.size() || maxTime <= 0) {
                    timer.cancel();
                    formatSplashResult(splashBeans);
                }
            }
        }, 0, 100);
    }

    // 汇总各广告源的加载结果并上报，取第一家加载成功的展示
    private void formatSplashResult(List<AdSlot> adBeans) {
        for (AdSlot bean : adBeans) {
            Boolean isSplashLoad = splashSelectMap.get(bean.adSlotId);
            if (isSplashLoad != null && isSplashLoad && !isLoadAd) {
                isLoadAd = true;
                final SplashAdapter splashAd = splashAdMap.get(bean.adSlotId);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("====mSplashShowFrom====" + bean.adFrom);
                        mListener.onLoadAd();
                        splashAd.show();
                    }
                });
                analyseBeanObj(bean, true, true);
            } else {
                analyseBeanObj(bean, isSplashLoad != null && isSplashLoad, false);
            }
        }
        EventTracker.getInstance().postJson(mPostJson.toString());
        if (!isLoadAd) {
            timerStatus.cancel();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onAdError("没有加载到开屏广告源", 100);
                }
            });
        }
    }

    private void analyseBeanObj(AdSlot adSlot, boolean isQuota, boolean isUse) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("appId", Config.mAppId);
            obj.put("slotId", adSlot.slotId);
            obj.put("adAppId", adSlot.adAppId);
            obj.put("adSlotId", adSlot.adSlotId);
            obj.put("isQuota", isQuota);
            obj.put("isUse", isUse);
            obj.put("reqId", EventTracker.getInstance().getExposeId());
            mPostJson.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        isPause = true;
    }

    /**
     * 展示中离开页面（如点击广告）后返回时结束开屏
     */
    public void onResume() {
        if (isPause && isDisplay && !isAdClose) {
            isAdClose = true;
            timerStatus.cancel();
            Timer timer = new Timer();
            timer.schedule(new TimeoutTask(this, timer), 0);
        }
        isPause = false;
    }
}
