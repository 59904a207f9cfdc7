/*
 * Snapshots the host app's details once, when the object is built, from AdUtils and the SDK's
 * publisher setting.
 */
package com.evvolin.ssp.ad.constant;

import com.evvolin.ssp.ad.codec.AdUtils;

public class AppInfo {
    public String app_id;
    public String name;
    public String package_name;
    public String version;
    public boolean is_paid_app;
    public String publish_id;
    public String app_install_time;
    public AppInfo() {
        // The app id starts empty, so callers must set it themselves.
        app_id = "";
        name = AdUtils.getAppName();
        package_name = AdUtils.getPackageName();
        version = AdUtils.getVersionName();
        is_paid_app = false;
        publish_id = SdkConfig.adSetting.getPublisherId();
        // String concatenation turns the install time into text.
        app_install_time = "" + AdUtils.getInstallTime();

    }
}
