package com.torvalia.support.oaid;

import android.content.Context;

import com.torvalia.adsdk.lib.utils.Logger;

/**
 * OAID 模块入口。OAID 由设备厂商的标识服务提供；没有标识服务的设备上不回调任何值，
 * 媒体可以通过 PtgCustomController 自行提供 OAID。
 */
public class OAIDHelper {
    private static final OAIDHelper INSTANCE = new OAIDHelper();

    private OAIDHelper() {
    }

    public static OAIDHelper getInstance() {
        return INSTANCE;
    }

    public void getOAid(Context context, AppIdsUpdater updater) {
        Logger.d("[OAIDHelper] no device identifier service, OAID not available");
    }
}
