package com.torvalia.adsdk.lib.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取 wlan0 的 MAC 地址；一小时内只读一次（IntervalHelper），其间返回上次的结果。
 */
public class MacHelper {
    private static String sMac = "";

    private MacHelper() {
    }

    public static synchronized String getMac(Context context) {
        if (!IntervalHelper.overstepIntervalTime(IntervalHelper.KEY_MAC_ADDRESS)) {
            return sMac;
        }
        IntervalHelper.writeLastTime(IntervalHelper.KEY_MAC_ADDRESS);
        sMac = readMac();
        return sMac;
    }

    private static String readMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return "";
    }
}
