/*
 * Validates the credentials and hands SDK setup to the RewardAdManager singleton.
 */
package com.valdanor.amiibo;

import android.app.Application;
import android.text.TextUtils;

import ad.reward.RewardAdManager;

public class AdSdk {


    /**
     * sdk初始化
     */
    public static void init(Application application, String appId, String secretKey) {

        // debugMode defaults to false.
        init(application, appId, secretKey, false);
    }

    public static void init(Application application, String appId, String secretKey, boolean debugMode) {
        // Throws IllegalArgumentException for a null or empty appId or secretKey, or a missing
        // application or context, before RewardAdManager is touched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey) || application == null || application.getApplicationContext() == null) {
            throw new IllegalArgumentException("appId,secretKey,context必须都不能为空");
        }

        // RewardAdManager receives the trimmed values.
        appId = appId.trim();
        secretKey = secretKey.trim();

        RewardAdManager.getInstance().init(application, appId, secretKey, debugMode);
    }

    public static void setDebugMode(boolean debugMode) {
        RewardAdManager.getInstance().setEnabled(debugMode);
    }

}
