/*
 * Pairs a cached ad adapter with its price, save time, expiry in minutes and request identifiers,
 * and sorts newest save time first.
 */
package com.zaltelio.core.common.cache;

import com.zaltelio.core.common.adapter.AdAdapter;

public class CacheAdapterBean implements Comparable<CacheAdapterBean> {
    /**
     * addToCache fills this from wfPrice or biddingPrice; it plays no part in ordering.
     */
    public long price;
    public AdAdapter adapter;
    //进入缓存的时间
    public long cacheSaveTime;
    //渲染方式
    public int renderMethod;
    public String slotId = "";
    //过期时长，单位分钟
    public long expireTime;
    //uid的值
    public String uid = "";
    //由uid与广告位id拼接而成
    public String cacheKey = "";
    //此次请求的requestId
    public String requestId = "";

    /**
     * Orders beans by save time, newest first.
     */
    @Override
    public int compareTo(CacheAdapterBean obj) {
        //按时间倒序排
        return Long.compare(obj.cacheSaveTime, cacheSaveTime);
    }

    @Override
    public String toString() {
        // Prints only price, adapter and save time.
        return "CacheAdapterBean{" +
                "price=" + price +
                ", adapter=" + adapter +
                ", cacheSaveTime=" + cacheSaveTime +
                '}';
    }
}
