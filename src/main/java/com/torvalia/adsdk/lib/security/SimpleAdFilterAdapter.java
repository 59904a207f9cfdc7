package com.torvalia.adsdk.lib.security;

import android.text.TextUtils;
import android.util.Pair;

import com.torvalia.adsdk.lib.dispatcher.policy.BlockPacket;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.tracking.TrackingConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 由广告对象解析出 AdInfo 的过滤适配器；名单按 AdInfo 的字段匹配。
 * 规则目标：title、desc、app、pkg、img、url。
 */
public abstract class SimpleAdFilterAdapter<T> implements AdFilterAdapter {
    private final T adObject;
    private AdInfo adInfo;
    private boolean parsed;

    public SimpleAdFilterAdapter(T adObject) {
        this.adObject = adObject;
    }

    public abstract AdInfo parseAdObject(T t);

    @Override
    public synchronized AdInfo getAdInfo() {
        if (!parsed) {
            parsed = true;
            adInfo = adObject == null ? null : parseAdObject(adObject);
        }
        return adInfo;
    }

    @Override
    public boolean inKeywordList(Set<String> keywords) {
        AdInfo info = getAdInfo();
        if (info == null || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            if (contains(info.getTitle(), keyword) || contains(info.getDescription(), keyword)) {
                info.blockKeyword = keyword;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean inAppList(Set<String> apps) {
        AdInfo info = getAdInfo();
        if (info == null || apps == null) {
            return false;
        }
        return (!TextUtils.isEmpty(info.getPackageName()) && apps.contains(info.getPackageName()))
                || (!TextUtils.isEmpty(info.getAppName()) && apps.contains(info.getAppName()));
    }

    /**
     * @param type {@link TrackingConstant.FILTER_CODE}：1 白名单，2 黑名单
     */
    @Override
    public AdFilterResult inBlockPacket(Set<BlockPacket> set, int type) {
        AdInfo info = getAdInfo();
        if (info == null || set == null) {
            return AdFilterResult.MISS;
        }
        for (BlockPacket packet : set) {
            Map<String, List<String>> handler = new HashMap<>();
            for (String target : packet.getTarget()) {
                handler.put(target, values(info, target));
            }
            Pair<String, List<String>> match = RegularPools.match(handler, packet.getRule(), info, type);
            if (match != null) {
                return new AdFilterResult(true, match.first, type == TrackingConstant.FILTER_CODE.WHITE_LIST ? info.whiteKeyword : info.blockKeyword);
            }
        }
        return AdFilterResult.MISS;
    }

    private static List<String> values(AdInfo info, String target) {
        switch (target) {
            case "title":
                return Collections.singletonList(info.getTitle());
            case "desc":
                return Collections.singletonList(info.getDescription());
            case "app":
                return Collections.singletonList(info.getAppName());
            case "pkg":
                return Collections.singletonList(info.getPackageName());
            case "img":
                return info.getImgUrls();
            case "url":
                List<String> urls = new ArrayList<>();
                urls.add(info.getWebUrl());
                urls.add(info.getDownloadUrl());
                urls.add(info.getActionUrl());
                return urls;
            default:
                return Collections.emptyList();
        }
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
