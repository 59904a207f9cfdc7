/*
 * Holds process-wide static SDK identity state, which init fills from an ad config and other code
 * reads through the public fields. init copies only values that are present, so a null app id,
 * null user info or empty user agent keeps the previous value. The uuid is generated on the first
 * call and then kept on later calls.
 */
package com.zaltelio.core;

import android.text.TextUtils;

import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNConfigUserInfo;
import com.zaltelio.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SdkInfo {

    public static String appId = "";

    public static String uuid = "";

    public static List<String> tagList = new ArrayList<>();

    public static UMNConfigUserInfo userInfo = new UMNConfigUserInfo();

    public static String userAgent = "";

    /**
     * Names of the apps found installed by the package scans.
     */
    public static Set<String> installedApps = Collections.synchronizedSet(new LinkedHashSet<String>());



    public static void init(UMNAdConfig adConfig){
        try {
            String appid = adConfig.appId;
            if (appid != null) {
                appId = appid;
            }
            //校验是否有效的uuid，如果没有获取不到则随机创建
            if (TextUtils.isEmpty(uuid)) {
                // A random UUID has 36 characters, four of them dashes, so removing the dashes
                // leaves 32 hex characters.
                uuid = UUID.randomUUID().toString().replace("-", "");
            }
            if (adConfig.configUserInfo != null) {
                userInfo = adConfig.configUserInfo;
            }

            HashMap<String, String> extraMap = adConfig.extraMap;
            if (extraMap != null) {
                if (!TextUtils.isEmpty(extraMap.get("user_agent"))) {
                    userAgent = adConfig.extraMap.get("user_agent");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null adConfig, is only logged, and fields assigned before the
            // failure keep their new values.
            LogUtils.logException(e);
        }
    }

}
