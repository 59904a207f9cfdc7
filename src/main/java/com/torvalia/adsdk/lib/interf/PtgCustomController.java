package com.torvalia.adsdk.lib.interf;

import android.location.Location;

/**
 * 媒体对隐私信息的控制：是否允许 SDK 自行获取，不允许时由媒体提供。
 */
public interface PtgCustomController {
    boolean isAllowSDKObtainPhoneInfo();

    boolean isAllowSDKObtainOaId();

    boolean isAllowSDKObtainMacAddress();

    boolean isAllowSDKObtainLocation();

    String getMediaAndroidId();

    String getMediaDeviceImei();

    String getMediaDeviceOaId();

    String getMediaMacAddress();

    Location getMediaLocation();

    String getAliBoot();

    String getAliUpdate();
}
