package com.zaltelio.core.common.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.core.common.cache.AdCachePool;
import com.zaltelio.core.common.cache.CacheAdapterBean;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;
import com.zaltelio.core.common.tracking.TrackingUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the mediation of one load on the main thread. Bidding sources all load at once; waterfall
 * groups load one after another in priority order, each given its floorOverTime before the next
 * starts, and the waterfall stops at the first group with a fill. The best priced fill, from this
 * request or from the ad cache, wins; the other fills go to the cache.
 */
public class BaseControl {
    private static final String TAG = "----BaseControl";

    public Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSession session;
    private List<ResponseAdBean.AdUniteBean> waterfall;
    private int groupIndex;
    private int groupPending;
    private int biddingPending;
    private boolean finished;
    private boolean stopped;
    private boolean waterfallDone;
    private ErrorInfo lastError;
    private final List<AdAdapter> adapters = new ArrayList<>();
    private final Map<String, CacheAdapterBean> fills = new ConcurrentHashMap<>();
    private final Runnable groupTimeout = new Runnable() {
        @Override
        public void run() {
            nextGroup();
        }
    };

    public BaseControl(Context context) {
        this.context = context;
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * Starts the mediation of a request that AdResponseHandler accepted.
     */
    public void start(AdSession adSession) {
        session = adSession;
        ResponseAdBean response = adSession.loadRequest.responseAdBean;
        waterfall = new ArrayList<>(new TreeMap<>(response.adSources).values());
        groupIndex = -1;
        biddingPending = response.biddingSources.uniteList.size();
        for (BaseAdConfig config : response.biddingSources.uniteList) {
            loadSource(config, -1);
        }
        nextGroup();
    }

    /**
     * Moves to the next waterfall group, or ends the waterfall once there is a fill or no group
     * is left; the load then finishes when no bidding source is pending.
     */
    private void nextGroup() {
        handler.removeCallbacks(groupTimeout);
        if (finished || stopped || waterfallDone) {
            return;
        }
        if (!fills.isEmpty() || groupIndex + 1 >= waterfall.size()) {
            waterfallDone = true;
            if (biddingPending == 0) {
                finish();
            }
            return;
        }
        groupIndex++;
        ResponseAdBean.AdUniteBean group = waterfall.get(groupIndex);
        groupPending = group.uniteList.size();
        handler.postDelayed(groupTimeout, group.floorOverTime);
        for (BaseAdConfig config : group.uniteList) {
            loadSource(config, groupIndex);
        }
    }

    /**
     * @param group the waterfall group of the source, -1 for a bidding source
     */
    private void loadSource(final BaseAdConfig config, final int group) {
        // a source may name its own ad type in width, e.g. a splash slot's source rendered as native
        String adType = config.mSdkConfig.width != 0 ? String.valueOf(config.mSdkConfig.width) : session.adSlot.adType;
        final AdAdapter adapter = AdapterFactory.create(adType, config.mSdkConfig.code);
        if (adapter == null) {
            onSourceDone(group, new ErrorInfo("-1006", "过滤不支持的广告平台 " + config.mSdkConfig.code));
            return;
        }
        adapters.add(adapter);
        AdLoadListener listener = new AdLoadListener() {
            private boolean answered;

            @Override
            public void onAdCacheSuccess(final AdRequestContext data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (answered) {
                            return;
                        }
                        answered = true;
                        if (group < 0) {
                            config.biddingPrice = data.getBiddingEcpm();
                        }
                        LogUtils.debug(TAG, "fill " + config.mSdkConfig.code + " price " + data.getPrice());
                        if (finished || stopped) {
                            AdCachePool.addToCache(session.loadRequest, adapter);
                            return;
                        }
                        fills.put(cacheKey(adapter), toCacheBean(adapter, data.getPrice()));
                        onSourceDone(group, null);
                    }
                });
            }

            @Override
            public void onNoAdError(final ErrorInfo error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (answered) {
                            return;
                        }
                        answered = true;
                        LogUtils.debug(TAG, "no fill " + config.mSdkConfig.code + " " + error);
                        TrackingUtils.report("status_md_source_fail", session.trackInfo, config, TrackingUtils.buildParams(error.code, error.platFormCode + " " + error.platFormMsg));
                        onSourceDone(group, error);
                    }
                });
            }
        };
        config.setLoadListener(listener);
        adapter.mBaseAdConfig = config;
        adapter.loadListener = listener;
        try {
            adapter.loadCustomAd(context, config, config.devConfig);
        } catch (Throwable e) {
            LogUtils.error(e);
            listener.onNoAdError(new ErrorInfo("-1000", "广告源加载异常 " + e.getMessage()));
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private void onSourceDone(int group, ErrorInfo error) {
        if (error != null) {
            lastError = error;
        }
        if (finished || stopped) {
            return;
        }
        if (group < 0) {
            if (--biddingPending == 0 && waterfallDone) {
                finish();
            }
        } else if (group == groupIndex && --groupPending <= 0) {
            // a group that timed out is no longer waited for; its late answers only add fills
            nextGroup();
        }
    }

    private String cacheKey(AdAdapter adapter) {
        return session.loadRequest.responseAdBean.uid + adapter.mBaseAdConfig.mSdkConfig.label;
    }

    private CacheAdapterBean toCacheBean(AdAdapter adapter, long price) {
        CacheAdapterBean bean = new CacheAdapterBean();
        bean.adapter = adapter;
        bean.price = price;
        bean.cacheKey = cacheKey(adapter);
        bean.cacheSaveTime = System.currentTimeMillis();
        return bean;
    }

    /**
     * Picks the best fill, this request's or a cached one of the same uid; null when there is
     * none.
     */
    private CacheAdapterBean pickBest() {
        ConcurrentHashMap<String, CacheAdapterBean> all = AdCachePool.takeFromCache(session.loadRequest, new ConcurrentHashMap<>(fills));
        CacheAdapterBean best = null;
        for (CacheAdapterBean bean : all.values()) {
            if (!bean.adapter.isValid()) {
                continue;
            }
            if (best == null || bean.price > best.price) {
                best = bean;
            }
        }
        // fills from the cache that lost go back into it
        Map<String, CacheAdapterBean> cachedLosers = new HashMap<>();
        for (CacheAdapterBean bean : all.values()) {
            if (bean != best && !fills.containsKey(bean.cacheKey)) {
                cachedLosers.put(bean.cacheKey, bean);
            }
        }
        AdCachePool.putIntoCache(session.loadRequest, cachedLosers);
        return best;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(groupTimeout);
        CacheAdapterBean best = pickBest();
        for (CacheAdapterBean bean : fills.values()) {
            if (bean != best) {
                AdCachePool.addToCache(session.loadRequest, bean.adapter);
            }
        }
        AdLoadListener listener = session.loadListener;
        if (listener == null) {
            return;
        }
        listener.stopCountDown();
        if (best != null) {
            session.requestContext = best.adapter.getUbixInfo();
            listener.onAdCacheSuccess(session.requestContext);
        } else {
            listener.onNoAdError(lastError != null ? lastError : new ErrorInfo("-1000", "没有广告填充"));
        }
    }

    /**
     * Called when the load fails as a whole (total timeout, server error): stops the mediation
     * and returns the best fill so far, or a cached one when fromTimeout; null if there is none.
     */
    public AdRequestContext handleError(AdSession adSession, ErrorInfo errorInfo, boolean fromTimeout) {
        LogUtils.debug(TAG, "handleError " + errorInfo);
        if (session == null || session != adSession || finished) {
            return null;
        }
        finished = true;
        handler.removeCallbacks(groupTimeout);
        session.requestContext = null;
        CacheAdapterBean best = fromTimeout ? pickBest() : null;
        for (CacheAdapterBean bean : fills.values()) {
            if (bean != best) {
                AdCachePool.addToCache(session.loadRequest, bean.adapter);
            }
        }
        if (best != null) {
            session.requestContext = best.adapter.getUbixInfo();
        }
        return session.requestContext;
    }

    /**
     * Stops the mediation without answering; fills that come later go to the cache.
     */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(groupTimeout);
    }

    /**
     * Destroys every adapter of this load except the one that won.
     */
    public void release() {
        stop();
        for (AdAdapter adapter : adapters) {
            boolean inCache = false;
            for (CacheAdapterBean bean : AdCachePool.cachePool) {
                inCache |= bean.adapter == adapter;
            }
            if (!inCache && (session == null || session.requestContext == null || session.requestContext.getAbsBaseAdapter() != adapter)) {
                adapter.destory();
            }
        }
        adapters.clear();
    }
}
