package com.jd.ad.sdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.device2.StringCodec;

/**
 * 设备标识。是否由 SDK 自行读取，由开发者的 JADPrivateController 决定
 */
public class DeviceIds {

    public static String getBundle(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 允许读取设备状态时读系统设备号（无权限时为空），否则使用开发者提供的值
     */
    public static String getImei() {
        JADPrivateController controller = JADYunSdk.getPrivateController();
        if (controller == null) {
            return "";
        }
        if (!controller.isCanUsePhoneState()) {
            String imei = controller.getImei();
            return imei == null ? "" : imei;
        }
        try {
            TelephonyManager tm = telephony(AppContext.getContext());
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDidMd5() {
        return StringCodec.md5Hex(getImei());
    }

    public static String getOid() {
        JADPrivateController controller = JADYunSdk.getPrivateController();
        String oaid = controller == null ? null : controller.getOaid();
        return oaid == null ? "" : oaid;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null ? "" : iso;
    }

    /**
     * 运营商代码的前三位是国家码，其后是网络码
     */
    public static String getMobileNetworkCode(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null || operator.length() <= 3 ? "" : operator.substring(3);
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
