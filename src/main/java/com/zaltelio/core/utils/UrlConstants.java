package com.zaltelio.core.utils;

/**
 * 服务器地址与相关缓存键。地址由系统属性 umn.server 设置（如 http://127.0.0.1:8080），
 * 在 UMNAdManager.init 时读取；未设置时请求失败。
 */
public class UrlConstants {
    public static final String SERVER_PROPERTY = "umn.server";

    public static class hosts {
        public static String baseUrl = "";
    }

    public static class cacheKeys {
        public static final String initKeyFormat = "umn_init_config_%s";
    }
}
