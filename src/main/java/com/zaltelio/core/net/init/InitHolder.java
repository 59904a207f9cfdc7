package com.zaltelio.core.net.init;

import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.core.common.tracking.TrackingUtils;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.Constants;
import com.zaltelio.pb.init.nano.InitConfig;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cloud config in force, and the material review mode the last ad response set.
 */
public class InitHolder {
    public static InitConfig config;
    /**
     * 物料审核方式：1 不审核，2 白名单，3 黑名单
     */
    public static int cloudMode = MaterialCheckUtils.MODE_NONE;

    /**
     * Applies the config: the ad cache limits (limit = how many, interval = minutes) and the
     * package scan lists (headers = package name to app name, params = deeplink to app name);
     * then scans for installed apps and reports the result.
     */
    public static void apply() {
        final InitConfig initConfig = config;
        if (initConfig == null) {
            return;
        }
        if (initConfig.limit > 0) {
            UbixDefaultConstants.cacheLimitCount = initConfig.limit;
        }
        if (initConfig.interval > 0) {
            UbixDefaultConstants.cacheLimitTime = initConfig.interval;
        }
        if (initConfig.headers != null) {
            Constants.ScanConfig.queryPkgDict = new ConcurrentHashMap<>(initConfig.headers);
        }
        if (initConfig.params != null) {
            Constants.ScanConfig.dpPkgDict = new ConcurrentHashMap<>(initConfig.params);
        }
        if (Constants.ScanConfig.queryPkgDict.isEmpty() && Constants.ScanConfig.dpPkgDict.isEmpty()) {
            return;
        }
        ScheduleExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppInfoUtils.scanQueryPkgs();
                AppInfoUtils.scanDpPkgs();
                Map<String, String> params = new HashMap<>();
                params.put("apps", SdkInfo.installedApps.toString());
                TrackingUtils.report("status_md_app_scan", params);
            }
        });
    }
}
