package com.ralvedor.sdk;

import android.app.Activity;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.sdk.listener.HlVideoListener;

import ads.huawei.adapter.RewardAdAdapter;
import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ads.core.adapter.RewardAdapter;
import app.ads.gdt.GdtRewardVideo;
import app.ads.halo.RewardVideoAd;
import app.ads.ubix.UbixRewardAdapter;
import app.kuaishou.ad.KsRewardVideoAdapter;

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
 * 激励视频：loadAd 时各广告源并行加载，每100ms汇总一次，全部返回或超时后按列表顺序取第一家加载成功的，
 * 回调 onSuccess，之后由 show 播放
 */
public class HlVideoAd {
    Activity mActivity;
    HlVideoListener mVideoListener;
    private Map<String, RewardAdapter> videoAdMap = new HashMap<>();
    private List<AdSlot> videoBeans = new ArrayList<>();
    // 各广告源加载结果（按 adSlotId）
    Map<String, Boolean> videoSelectMap = new ConcurrentHashMap<>();
    private RewardAdapter mSelectAd;
    private JSONArray mPostJson;
    private int maxTime;
    private boolean isLoadAd;
    private Timer timer;
    VideoAdProxy proxyListener = new VideoAdProxy(this);

    public HlVideoAd(String adSlotId, Activity activity, HlVideoListener listener) {
        MyUtils.init(activity, HlAdClient.mIsDebug);
        mActivity = activity;
        mVideoListener = listener;
        List<AdSlot> mAdSlot = HttpConnection.getSlots(adSlotId);
        if (mAdSlot == null || mAdSlot.size() == 0) {
            mVideoListener.onAdFailed("未加载视频广告", -1);
            return;
        }
        for (AdSlot adBean : mAdSlot) {
            RewardAdapter videoAd = createVideoAd(adBean);
            if (videoAd != null) {
                videoAdMap.put(adBean.adSlotId, videoAd);
                videoBeans.add(adBean);
            }
        }
    }

    /**
     * 按广告来源创建广告源，未开启的来源返回 null
     */
    RewardAdapter createVideoAd(AdSlot adBean) {
        String adFrom = adBean.adFrom;
        if (adFrom.equals("sdk_gdt")) {
            return new GdtRewardVideo(mActivity, adBean, proxyListener);
        } else if (adFrom.equals("sdk_kuaishou") && HlAdClient.mTypeList.contains(Config.JuHeAdType.KS)) {
            return new KsRewardVideoAdapter(mActivity, adBean, proxyListener);
        } else if (adFrom.equals("sdk_huawei") && HlAdClient.mTypeList.contains(Config.JuHeAdType.HW)) {
            return new RewardAdAdapter(mActivity, adBean, proxyListener);
        } else if (adFrom.equals("sdk_ubix") && HlAdClient.mTypeList.contains(Config.JuHeAdType.UBIX)) {
            return new UbixRewardAdapter(mActivity, adBean, proxyListener);
        } else if (!adFrom.contains("sdk")) {
            return new RewardVideoAd(mActivity, adBean, proxyListener);
        }
        return null;
    }

    public void loadAd() {
        EventTracker.getInstance().newRequestId();
        videoSelectMap.clear();
        mPostJson = new JSONArray();
        maxTime = Config.AD_TIME_OUT;
        isLoadAd = false;
        mSelectAd = null;
        for (RewardAdapter videoAd : videoAdMap.values()) {
            videoAd.loadAd();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                maxTime = maxTime - 100;
                if (videoSelectMap.size() == videoBeans.size() || maxTime <= 0) {
                    timer.cancel();
                    formatVideoResult();
                }
            }
        }, 0, 100);
    }

    // 汇总各广告源的加载结果并上报，取第一家加载成功的
    private void formatVideoResult() {
        for (AdSlot bean : videoBeans) {
            Boolean isVideoLoad = videoSelectMap.get(bean.adSlotId);
            if (isVideoLoad != null && isVideoLoad && !isLoadAd) {
                isLoadAd = true;
                final RewardAdapter videoAd = videoAdMap.get(bean.adSlotId);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("====mVideoShowFrom====" + bean.adFrom);
                        mSelectAd = videoAd;
                        mVideoListener.onSuccess();
                    }
                });
                analyseBeanObj(bean, true, true);
            } else {
                analyseBeanObj(bean, isVideoLoad != null && isVideoLoad, false);
            }
        }
        EventTracker.getInstance().postJson(mPostJson.toString());
        if (!isLoadAd) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onAdFailed("没有加载到视频广告源", 100);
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
            obj.put("reqId", EventTracker.getInstance().getRequestId());
            mPostJson.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        return mSelectAd != null;
    }

    public void show() {
        if (mSelectAd != null) {
            mSelectAd.showAd();
        }
    }

    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        mSelectAd = null;
        videoAdMap.clear();
    }
}
