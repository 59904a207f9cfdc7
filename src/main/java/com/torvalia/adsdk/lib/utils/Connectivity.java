package com.torvalia.adsdk.lib.utils;

import android.content.Context;

/**
 * 设备信息里的网络与运营商编码。运营商：0 未知，1 移动，2 联通，3 电信
 */
public class Connectivity {

    private Connectivity() {
    }

    public static int getConnectionType(Context context) {
        return NetWorkUtils.getNetType(context);
    }

    public static int getProvidersName(Context context) {
        String operator = NetWorkUtils.getSimOperator(context);
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
