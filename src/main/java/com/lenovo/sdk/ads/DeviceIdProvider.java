/*
 * Gets device identifiers from a separate system service app. isAvailable checks that the service
 * package is installed, and requestIds binds to that service through OaidService, passing the
 * request and a ServiceConnectionCallback that holds this provider.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

// 继承 DeviceIdSource 接口，实现获取设备识别号的功能
class DeviceIdProvider implements DeviceIdSource{

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestIds(DeviceIdRequest deviceIdRequest) {
        // Both a context and a request are needed; without them the call does nothing.
        if (context != null && deviceIdRequest != null){
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice","com.zui.deviceidservice.DeviceidService");
            OaidService.bind(context, intent, deviceIdRequest, new ServiceConnectionCallback(this));
        }
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        // getPackageInfo throws when the package is not installed; the exception is logged and the
        // method returns false.
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
        } catch (Exception e) {
            Logger2.log(e);
        }
        return packageInfo != null;
    }
}
