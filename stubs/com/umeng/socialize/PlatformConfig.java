// Stand-in for Umeng share's PlatformConfig (com.umeng, a share and sign-in service that can't be
// had here): the platform keys are taken and dropped.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
