package com.zaltelio.core.common.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the adapter of an ad network for an ad type. Adapters are found by class name, so a
 * network that is not bundled gives null and its ad source is skipped.
 */
public class AdapterFactory {
    public static final String SPLASH = "1";
    public static final String BANNER = "2";
    public static final String NATIVE = "3";
    public static final String INTERSTITAL = "4";
    public static final String REWARD = "5";
    /**
     * 以自渲染信息流广告展示的开屏
     */
    public static final String NATIVE_SPLASH = "7";
    public static final String PASTER = "8";

    private static final String NETWORK = "com.zaltelio.network.";
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put(PASTER + "_1", NETWORK + "pangle.PanglePasterAdapter");
        ADAPTERS.put(PASTER + "_2", NETWORK + "gdt.GdtPasterAdapter");
        ADAPTERS.put(PASTER + "_3", NETWORK + "baidu.BdPasterAdapter");
        ADAPTERS.put(PASTER + "_4", NETWORK + "kuaishou.KsPasterAdapter");
        ADAPTERS.put(NATIVE + "_1", NETWORK + "pangle.PangleNativeAdapter");
        ADAPTERS.put(NATIVE + "_17", NETWORK + "gromore.GMNativeAdapter");
        ADAPTERS.put(SPLASH + "_17", NETWORK + "gromore.GMSplashAdapter");
        ADAPTERS.put(NATIVE_SPLASH + "_17", NETWORK + "gromore.GMNativeRenderSplashAdapter");
        ADAPTERS.put(REWARD + "_17", NETWORK + "gromore.GMRewardAdapter");
        ADAPTERS.put(BANNER + "_17", NETWORK + "gromore.GMBannerAdapter");
        ADAPTERS.put(BANNER + "_9", NETWORK + "jingmei2.Jd2BannerAdapter");
        ADAPTERS.put(INTERSTITAL + "_1", NETWORK + "pangle.PangleInterstitalAdapter");
        ADAPTERS.put(INTERSTITAL + "_17", NETWORK + "gromore.GMInterstitialAdapter");
        ADAPTERS.put(INTERSTITAL + "_9", NETWORK + "jingmei2.Jd2InterstitalAdapter");
    }

    public static AdAdapter create(String adType, int platformId) {
        String className = ADAPTERS.get(adType + "_" + platformId);
        if (className == null) {
            return null;
        }
        try {
            return (AdAdapter) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
