package com.valdanor.identity;

import sdk.core.apm.AppStorage;

/**
 * The device id the crash reporter sends, as the host's PapmConfig gives it.
 */
public class DeviceIdentity {
    private static DeviceIdentity instance;

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    public String getDeviceId() {
        return AppStorage.getInstance().getConfig().getDeviceId();
    }
}
