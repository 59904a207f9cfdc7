package com.norvabex.sspsdk;

/**
 * The host's user and device ids.
 */
public final class DeviceInfo {
    public final String uid;
    public final String deviceId;

    public DeviceInfo(String uid, String deviceId) {
        this.uid = uid;
        this.deviceId = deviceId;
    }
}
