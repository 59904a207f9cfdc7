/*
 * Keeps one process-wide pool of cached ad adapters, ordered newest save time first, and moves
 * entries between that pool and per-request result maps. putIntoCache and addToCache add adapters
 * and trim the oldest entries beyond UbixDefaultConstants.cacheLimitCount, destroying what they
 * drop. takeFromCache moves unexpired entries for the request's uid back into the caller's map. A
 * response whose isUseCache is 2 bypasses all three, and adapters whose SDK code is in
 * responseAdBean.noSupportSet are kept out. The three pool methods are synchronized on the class,
 * so their read-modify-write steps don't interleave with each other.
 */
package com.zaltelio.core.common.cache;

import android.text.TextUtils;

import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.core.bean.SlotPlusConfig;
import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.control.BaseControl;
import com.zaltelio.pb.api.nano.MixedValueInfo;
import com.zaltelio.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdCachePool {
    private static final String logTag = "-------广告缓存：";

    //存储所有的广告源
    public static CopyOnWriteArrayList<CacheAdapterBean> cachePool = new CopyOnWriteArrayList<CacheAdapterBean>();

    //从缓存池取出当前uid下实时列表中没有的广告源
    public static synchronized ConcurrentHashMap<String, CacheAdapterBean> takeFromCache(final AdLoadRequest loadRequest, ConcurrentHashMap<String, CacheAdapterBean> initSuccessAdapterList) {
        // A null map is replaced by a fresh one, so a non-null map is returned even on the early
        // returns and after a caught exception.
        if (initSuccessAdapterList == null) {
            initSuccessAdapterList = new ConcurrentHashMap<>();
        }
        try {
            // With isUseCache equal to 2, the pool is left untouched and the map comes back as
            // given.
            if (loadRequest.responseAdBean.isUseCache == 2) {
                LogUtils.debug(logTag, "QA_不使用缓存，不执行拿缓存的逻辑");
                return initSuccessAdapterList;
            }

            if (LogUtils.isDebug) {
                for (int i = 0; i < cachePool.size(); i++) {
                    CacheAdapterBean cacheAdapter = cachePool.get(i);
                    LogUtils.debug(logTag, "QA_插入前 " + "本地缓存池:  " + " 缓存时间(时间戳)" + cacheAdapter.cacheSaveTime + "   缓存时间：" + BaseControl.formatTime(cacheAdapter.cacheSaveTime) + "   价格:" + cacheAdapter.price + "   广告源:" + ((AdAdapter) cacheAdapter.adapter).mBaseAdConfig.mSdkConfig.code + "   cacheKey:" + cacheAdapter.cacheKey + "   uid:" + cacheAdapter.uid
                    + "   requestId:" + cacheAdapter.requestId);
                }
            }

            if (cachePool.size() <= 0) {
                return initSuccessAdapterList;
            }
            LogUtils.debug(logTag, "QA_缓存池个数大于0");
            // Entries are collected first and removed after the scan, because removing inside the
            // index loop would shift later entries and skip one.
            ArrayList<CacheAdapterBean> removeCache = new ArrayList<>();
            for (int i = 0; i < cachePool.size(); i++) {
                CacheAdapterBean cacheAdapter = cachePool.get(i);
                MixedValueInfo sdkConfig = ((AdAdapter) cacheAdapter.adapter).mBaseAdConfig.mSdkConfig;
                // Only entries saved under this response's uid are considered. An entry whose
                // cacheKey the live map already holds stays in the pool and does not replace the
                // live one.
                if (!cacheAdapter.uid.equals(loadRequest.responseAdBean.uid)) {
                    continue;
                }
                //缓存池中有实时列表中没有的广告源：未过期则放入实时列表，并从缓存池中移除
                if (!initSuccessAdapterList.containsKey(cacheAdapter.cacheKey)) {
                    LogUtils.debug(logTag, "QA_缓存池有实时列表中没有的广告源 cacheKey：" + cacheAdapter.cacheKey);

                    // expireTime is in minutes, so with expireTime 30 the limit is 1,800,000 ms:
                    // an entry saved 20 minutes ago (1,200,000 ms) is taken, while one saved 31
                    // minutes ago is destroyed. An expireTime of 0 counts as expired.
                    long nowTime = System.currentTimeMillis();
                    //expireTime 单位为分钟
                    if ((nowTime - cacheAdapter.cacheSaveTime) < 60 * 1000 * cacheAdapter.expireTime) {
                        LogUtils.debug(logTag, "QA_从缓存池取到广告" + cacheAdapter.cacheKey);
                        // A taken entry's adapter now belongs to the live map, so it is not
                        // destroyed here.
                        initSuccessAdapterList.put(cacheAdapter.cacheKey, cacheAdapter);
                    } else {
                        //adapter销毁
                        cacheAdapter.adapter.destory();
                    }
                    // Expired entries are destroyed and removed here, like the
                    // entries trimmed in putIntoCache and addToCache.
                    removeCache.add(cacheAdapter);
                }
            }

            try {
                for (CacheAdapterBean cacheAdapter : removeCache) {
                    cachePool.remove(cacheAdapter);
                }
                removeCache.clear();
            } catch (Exception e) {
                LogUtils.error(e);
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return initSuccessAdapterList;
    }

    /**
     * 实时列表进入缓存池，按时间排序后超出上限的部分销毁并移除
     *
     * @param successList 实时成功列表
     */
    public static synchronized void putIntoCache(final AdLoadRequest loadRequest, Map<String, CacheAdapterBean> successList) {
        try {
            // Unlike in addToCache, adapters turned away by this check, by the limit check or by
            // noSupportSet are not destroyed here; they stay with the caller.
            if (loadRequest.responseAdBean.isUseCache == 2) {
                LogUtils.debug(logTag, "QA_不使用缓存，不进入缓存池");
                return;
            }
            if (UbixDefaultConstants.cacheLimitCount <= 0) {
                return;
            }
            // A null successList adds nothing and skips sorting and trimming, but the pool is
            // still logged.
            if (successList != null) {
                for (Map.Entry<String, CacheAdapterBean> cacheNode : successList.entrySet()) {
                    //如果不支持放入缓存池那么跳过
                    Set<Integer> noSupportSet = loadRequest.responseAdBean.noSupportSet;
                    // Entries are matched by their adapter's SDK config code, and the map keys are
                    // unused. Nothing checks for an equal cacheKey already in the pool, so
                    // duplicates can coexist.
                    if (noSupportSet != null && noSupportSet.size() > 0) {
                        if (loadRequest.responseAdBean.noSupportSet.contains(((AdAdapter) cacheNode.getValue().adapter).mBaseAdConfig.mSdkConfig.code)) {
                            LogUtils.debug(logTag, "QA_该广告源不能进入缓存池子：" + "platformId" +
                                    ((AdAdapter) cacheNode.getValue().adapter).mBaseAdConfig.mSdkConfig.code + "  广告位id:" + ((AdAdapter) cacheNode.getValue().adapter).mBaseAdConfig.mSdkConfig.label);
                            continue;
                        }
                    }

                    LogUtils.debug(logTag, "QA_" + "实时列表广告插入缓存池子:  " + " 缓存时间(时间戳):" + cacheNode.getValue().cacheSaveTime + "   缓存时间：" + BaseControl.formatTime(cacheNode.getValue().cacheSaveTime) + "   价格:" + cacheNode.getValue().price + "   广告源:" + ((AdAdapter) cacheNode.getValue().adapter).mBaseAdConfig.mSdkConfig.code + "   cacheKey:" + cacheNode.getValue().cacheKey + "   uid:" + cacheNode.getValue().uid
                            + "   requestId:" + cacheNode.getValue().requestId);
                    cachePool.add(cacheNode.getValue());
                }
                // The pool is sorted through a fixed-size list over a copied array and then
                // refilled, so compareTo leaves the newest cacheSaveTime first and the oldest at
                // the tail.
                List<CacheAdapterBean> list = Arrays.asList(cachePool.toArray(new CacheAdapterBean[cachePool.size()]));
                Collections.sort(list);
                cachePool.clear();
                cachePool.addAll(list);

                // Example: with a limit of 5, a pool of 4 plus 3 new entries holds 7, so overNum
                // is 2 and the two tail entries are destroyed and removed one at a time.
                int overNum = cachePool.size() - UbixDefaultConstants.cacheLimitCount;
                if (overNum > 0) {
                    for (int i = 0; i < overNum; i++) {
                        LogUtils.debug("----QA_删除缓存插入时间：", cachePool.get(cachePool.size() - 1).cacheSaveTime + "");
                        cachePool.get(cachePool.size() - 1).adapter.destory();
                        cachePool.remove(cachePool.size() - 1);
                    }
                }
            }

            LogUtils.debug(logTag, "QA_缓存池有多少条 " + cachePool.size());

            if (LogUtils.isDebug) {
                for (int i = 0; i < cachePool.size(); i++) {
                    CacheAdapterBean cacheAdapter = cachePool.get(i);
                    LogUtils.debug(logTag, "QA_插入后 " + "本地缓存池:   " + "缓存时间(时间戳):" + cacheAdapter.cacheSaveTime + "   缓存时间：" + BaseControl.formatTime(cacheAdapter.cacheSaveTime) + "   价格:" + cacheAdapter.price + "   广告源:" + ((AdAdapter) cacheAdapter.adapter).mBaseAdConfig.mSdkConfig.code + "   cacheKey:" + cacheAdapter.cacheKey + "   uid:" + cacheAdapter.uid
                            + "   requestId:" + cacheAdapter.requestId);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }


    }

    /**
     * 一条条的实时列表进入缓存池
     *
     * @param adapter
     */
    public static synchronized void addToCache(final AdLoadRequest loadRequest, AdAdapter adapter) {
        try {
            // Every early return destroys the adapter, so an adapter passed here ends up either
            // pooled or destroyed unless an exception is caught.
            if (loadRequest.responseAdBean.isUseCache == 2) {
                LogUtils.debug(logTag, "不使用缓存，不进入缓存池");
                //adapter销毁
                adapter.destory();
                return;
            }
            if (UbixDefaultConstants.cacheLimitCount <= 0) {
                //adapter销毁
                adapter.destory();
                return;
            }
            //如果不支持放入缓存池那么移除
            Set<Integer> noSupportSet = loadRequest.responseAdBean.noSupportSet;
            if (noSupportSet != null && noSupportSet.size() > 0) {
                if (loadRequest.responseAdBean.noSupportSet.contains(adapter.mBaseAdConfig.mSdkConfig.code)) {
                    //adapter销毁
                    adapter.destory();
                    LogUtils.debug(logTag, "QA_该广告源不能进入缓存池子：" + "platformId" +
                            adapter.mBaseAdConfig.mSdkConfig.code + "  广告位id:" + adapter.mBaseAdConfig.mSdkConfig.label);
                    return;
                }
            }
            // The price comes from wfPrice when the SDK config height is 0 and from biddingPrice
            // otherwise.
            long tempPrice;
            if (adapter.mBaseAdConfig.mSdkConfig.height == 0) {
                tempPrice = adapter.mBaseAdConfig.wfPrice;
            } else {
                tempPrice = adapter.mBaseAdConfig.biddingPrice;
            }
            CacheAdapterBean cacheAdapterBean = new CacheAdapterBean();
            // The save time set here drives both the expiry check in takeFromCache and the
            // newest-first order.
            cacheAdapterBean.cacheSaveTime = System.currentTimeMillis();
            cacheAdapterBean.price = tempPrice;
            cacheAdapterBean.adapter = adapter;
            cacheAdapterBean.renderMethod = loadRequest.requestInfo.renderMethod;
            cacheAdapterBean.slotId = loadRequest.slotId;
            cacheAdapterBean.requestId = loadRequest.requestId;
            cacheAdapterBean.expireTime = loadRequest.responseAdBean.expireTime;
            // takeFromCache filters on this uid field. The cacheKey built below joins uid and
            // label with no separator, so uid "u1" with label "42" gives "u142".
            cacheAdapterBean.uid = loadRequest.responseAdBean.uid;
            //uid与广告位id拼接作为缓存key
            cacheAdapterBean.cacheKey = loadRequest.responseAdBean.uid + adapter.mBaseAdConfig.mSdkConfig.label;

            // Inserting at index 0 keeps newest-first order without sorting. Removing just the
            // single tail entry restores the limit only if the pool held at most cacheLimitCount
            // entries before the add.
            cachePool.add(0, cacheAdapterBean);
            if (cachePool.size() > UbixDefaultConstants.cacheLimitCount) {
                LogUtils.debug(logTag, "QA_移除广告源 " + cachePool.get(cachePool.size() - 1).cacheKey);
                //adapter销毁
                cachePool.get(cachePool.size() - 1).adapter.destory();
                cachePool.remove(cachePool.size() - 1);
            }

            LogUtils.debug(logTag, "QA_添加缓存后有多少条 " + cachePool.size());
        } catch (Exception e) {
            LogUtils.error(e);
        }


    }

    /**
     * Reads the slot config's noSupportCacheAds field as '#'-separated integers, so "3#x#7" gives
     * {3, 7}. Tokens that fail to parse, including empty ones, are skipped. An empty config or
     * field yields an empty set.
     */
    public static Set<Integer> parseNoSupportSet(String config) {
        Set<Integer> noSupportSet = new HashSet<Integer>();
        if (TextUtils.isEmpty(config)) {
            return noSupportSet;
        }
        SlotPlusConfig slotPlusConfig = SlotPlusConfig.parseConfig(config);
        if (!TextUtils.isEmpty(slotPlusConfig.noSupportCacheAds)) {
            String[] supportIds = slotPlusConfig.noSupportCacheAds.split("#");
            for (String id : supportIds) {
                try {
                    noSupportSet.add(Integer.parseInt(id));
                } catch (Exception e) {
                    //忽略无法解析的id
                }
            }
        }
        return noSupportSet;
    }

    /**
     * 一些固定的 不支持cache 的广告源
     */
    public static void addNoSupportTypes(AdLoadRequest loadRequest, Set<Integer> tempNoSupportSet) {
        // Adds fixed SDK codes to the given set in place: adType "1" adds 18, 9, 2 and 14, adType
        // "5" adds 15 and 14, and any other adType adds nothing.
        if (tempNoSupportSet == null) {
            tempNoSupportSet = new HashSet<Integer>();
        }
        if (loadRequest.requestInfo.adType.equals("1")) {
            tempNoSupportSet.add(18);
            tempNoSupportSet.add(9);
            tempNoSupportSet.add(2);
            tempNoSupportSet.add(14);

        } else if (loadRequest.requestInfo.adType.equals("5")) {
            tempNoSupportSet.add(15);
            tempNoSupportSet.add(14);

        }
    }

}
