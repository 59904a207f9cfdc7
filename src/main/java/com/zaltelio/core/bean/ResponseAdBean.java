/*
 * Collects a server ad response: polled sources keyed by integer, one bidding group, timeouts, and
 * a concurrent map of cached adapters. Each AdUniteBean groups ad configs under one shared load
 * listener. All collections start empty rather than null, so callers can add to them without null
 * checks.
 */
package com.zaltelio.core.bean;

import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.cache.CacheAdapterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseAdBean {
    //直接轮询的数据
    public String errorCode = "";
    public HashMap<Integer, AdUniteBean> adSources = new HashMap<>();
    //竞价的数据
    public AdUniteBean biddingSources = new AdUniteBean();
    public int adTrafficId;
    public int expireTime;
    public int totalTimeout;
    /**
     * A ConcurrentHashMap can be read and written from several threads without outside locking,
     * and it rejects null keys and values.
     */
    public ConcurrentHashMap<String, CacheAdapterBean> tempAdpterMap = new ConcurrentHashMap<>();
    public String uid = "";
    public boolean isAcceptInsertTempMap = true;
    public int isUseCache = 1;
    public Set<Integer> noSupportSet = new HashSet<>();
    public long biddingFloorEcpm;//底价

    public static class AdUniteBean {
        public List<BaseAdConfig> uniteList = new ArrayList<>();
        public AdLoadListener uniteListener;
        public int floorOverTime;
    }
}
