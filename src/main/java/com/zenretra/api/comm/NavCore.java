/*
 * Exposes device-identifier lookups and native update marks as static calls. The static block
 * tries to load the qad_core native library and ignores any failure, so the native methods throw
 * UnsatisfiedLinkError when the library is absent. The boolean and String getters pass straight
 * through to DeviceIdCache.
 */
package com.zenretra.api.comm;

import com.zenretra.ad.compliance.DeviceIdCache;

/**
 * Note:
 * JNI api
 */
public class NavCore {


    static {
        try {
            System.loadLibrary("qad_core");
        } catch (Throwable e) {
        }
    }

    public static boolean isSupported() {
        return DeviceIdCache.isMacAddressRestricted();
    }

    public static boolean isEnabled() {
        return DeviceIdCache.isOaidRestricted();
    }

    public static boolean isDebugMode() {
        return DeviceIdCache.isPhoneStateRestricted();
    }

    public static String getDeviceId() {
        return DeviceIdCache.getAndroidId();
    }

    public static String getAppId() {
        return DeviceIdCache.getImei();
    }

    public static String getChannel() {
        return DeviceIdCache.getMacAddress();
    }

    public static String getSdkName() {
        return DeviceIdCache.getOaid();
    }

    /**
     * 拼接两个native更新标记，为0的部分省略
     */
    public static String getUpdateMark() {
        // Both marks are read before anything is appended, so a failure in either yields an empty
        // string. Example: marks 3 and 7 give "3.7", 0 and 7 give ".7", 3 and 0 give "3", and both
        // 0 give "".
        StringBuffer buffer = new StringBuffer();
        try {
            int updateMark1 = update_mark_1();
            int updateMark2 = update_mark_2();
            if (updateMark1 != 0) {
                buffer.append(updateMark1);
            }
            if (updateMark2 != 0) {
                buffer.append(".");
                buffer.append(updateMark2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static native String boot_mark();

    public static native int update_mark_1();

    public static native int update_mark_2();


}
