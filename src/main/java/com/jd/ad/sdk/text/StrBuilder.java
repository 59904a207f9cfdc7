package com.jd.ad.sdk.text;

/**
 * 链式拼接字符串
 */
public final class StrBuilder {
    public final StringBuilder builder;

    public StrBuilder(String start) {
        this.builder = new StringBuilder(start);
    }

    public static StrBuilder create(String start) {
        return new StrBuilder(start);
    }

    public StrBuilder append(String str) {
        builder.append(str);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
