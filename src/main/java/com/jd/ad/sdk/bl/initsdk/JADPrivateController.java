package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

/**
 * 隐私控制：开发者决定 SDK 可以自行读取哪些信息；不允许时使用开发者提供的值
 */
public abstract class JADPrivateController {

    /**
     * 是否允许 SDK 读取位置；不允许时使用 getLocation()
     */
    public boolean isCanUseLocation() {
        return true;
    }

    public JADLocation getLocation() {
        return null;
    }

    /**
     * 是否允许 SDK 读取 IP
     */
    public boolean isCanUseIP() {
        return true;
    }

    /**
     * 是否允许 SDK 读取设备标识；不允许时使用 getImei()
     */
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
