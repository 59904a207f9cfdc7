package com.zenretra.core.model;

/**
 * 一个广告位（slotId + 广告位类型）的配置
 */
public final class AdConfigGroup {
    public String slotId = "";
    public String cat = "";
    public AdInfo adInfo;
}
