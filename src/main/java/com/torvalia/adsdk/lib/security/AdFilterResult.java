package com.torvalia.adsdk.lib.security;

/**
 * 名单匹配结果：是否命中，命中的目标字段与关键字。
 */
public class AdFilterResult {
    public static final AdFilterResult MISS = new AdFilterResult(false, null, null);

    public final boolean hit;
    public final String target;
    public final String keyword;

    public AdFilterResult(boolean hit, String target, String keyword) {
        this.hit = hit;
        this.target = target;
        this.keyword = keyword;
    }
}
