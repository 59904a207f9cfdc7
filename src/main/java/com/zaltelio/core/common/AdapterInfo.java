package com.zaltelio.core.common;

/**
 * 一个广告平台适配器的信息。
 */
public class AdapterInfo {
    private final String version;

    public AdapterInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
