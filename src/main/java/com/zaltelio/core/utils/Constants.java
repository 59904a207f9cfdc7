package com.zaltelio.core.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 常量：扫包配置、缓存键，以及各广告平台适配器的版本信息。平台的 infoKey 是它的初始化
 * 管理类，没有打包进来的平台为空串；version 第一次查询后缓存。
 */
public class Constants {

    public static class ScanConfig {
        /**
         * 包名 -> 应用名，按应用数据目录是否存在判断是否安装，由云控下发。
         */
        public static Map<String, String> queryPkgDict = new ConcurrentHashMap<>();
        /**
         * deeplink -> 应用名，按 deeplink 能否被解析判断是否安装，由云控下发。
         */
        public static Map<String, String> dpPkgDict = new ConcurrentHashMap<>();
    }

    public static class CacheKeys {
        public static final String installedAppsKey = "umn_installed_apps";
    }

    public static class SdkType1 {
        public static String version;
        public static final String infoKey = "com.zaltelio.network.pangle.PangleInitManager";
    }

    public static class SdkType2 {
        public static String version;
        public static final String infoKey = "com.zaltelio.network.gdt.GdtInitManager";
    }

    public static class SdkType3 {
        public static String version;
        public static final String versionKey = "com.zaltelio.network.baidu.BdInitManager";
    }

    public static class SdkType4 {
        public static String version;
        public static final String infoKey = "com.zaltelio.network.kuaishou.KsInitManager";
    }

    public static class SdkType5 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType6 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType7 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType8 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType9 {
        public static String version;
        public static final String infoKey = "com.zaltelio.network.jingmei2.Jd2InitManager";
    }

    public static class SdkType10 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType14 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType15 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType17 {
        public static String version;
        public static final String infoKey = "com.zaltelio.network.gromore.GMInitManager";
    }

    public static class SdkType18 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType19 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType20 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType21 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType22 {
        public static String version;
        public static final String versionKey = "";
    }

    public static class SdkType23 {
        public static String version;
        public static final String infoKey = "";
    }

    public static class SdkType24 {
        public static String version;
        public static final String infoKey = "";
    }
}
