package com.baidu.video.adsdk.core;

public class AdSdkConstants {
    /**
     * Fills the {pid} placeholder of the SDK's urls.
     */
    public static String pid = "";
}
