package com.poly.base;

/**
 * Every accessor opens the store through the context held by AppContextHolder, so that context
 * must be set before any call.
 */
public class ThrottleStore {

    /**
     * The file name and key strings are persisted on devices. Renaming any of them orphans values
     * already stored.
     */
    public static final String SP_FILE = "poly_optimize_info";

    // splash
    public static final String SP_KEY_G_SPLASH_INTERVAL = "sp_key_g_splash_interval";
    public static final String SP_KEY_K_SPLASH_INTERVAL = "sp_key_k_splash_interval";

    // reward
    public static final String SP_KEY_G_REWARD_INTERVAL = "sp_key_g_reward_interval";

    public static final String SP_KEY_K_REWARD_INTERVAL = "sp_key_k_reward_interval";

    // 前缀，后面拼接native_placementId
    public static final String SP_KEY_NATIVE_INTERVAL_PRE = "sp_key_nitive_interval_";

    /**
     * Getters return "" when nothing has been stored. Values are kept as strings and parsing is
     * left to the caller.
     */
    public static String getGRewardInterval() {
        Object value = KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).getValue(SP_KEY_G_REWARD_INTERVAL, "");
        return value.toString();
    }

    public static String getGSplashInterval() {
        Object value = KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).getValue(SP_KEY_G_SPLASH_INTERVAL, "");
        return value.toString();
    }

    public static void setGSplashInterval(String value) {
        KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).putValue(SP_KEY_G_SPLASH_INTERVAL, value);
    }

    public static String getKSplashInterval() {
        Object value = KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).getValue(SP_KEY_K_SPLASH_INTERVAL, "");
        return value.toString();
    }

    public static void setKSplashInterval(String value) {
        KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).putValue(SP_KEY_K_SPLASH_INTERVAL, value);
    }

    public static String getKRewardInterval() {
        Object value = KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).getValue(SP_KEY_K_REWARD_INTERVAL, "");
        return value.toString();
    }

    /**
     * The key is the prefix plus the placement, e.g. placementId "123" gives
     * "sp_key_nitive_interval_123", so each native placement keeps its own value.
     */
    public static void setNativeInterval(String placementId,String value) {
        KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).putValue(SP_KEY_NATIVE_INTERVAL_PRE+placementId, value);
    }

    public static void setGRewardInterval(String value) {
        KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).putValue(SP_KEY_G_REWARD_INTERVAL, value);
    }


    public static void setKRewardInterval(String value) {
        KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).putValue(SP_KEY_K_REWARD_INTERVAL, value);
    }


    public static String getNativeInterval(String placementId) {
        Object value = KeyValueStore.Companion.getInstance(
                AppContextHolder.INSTANCE.context(),
                SP_FILE).getValue(SP_KEY_NATIVE_INTERVAL_PRE+placementId, "");
        return value.toString();
    }
}
