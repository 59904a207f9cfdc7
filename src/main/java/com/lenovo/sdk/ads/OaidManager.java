package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Device id source: the Huawei open device identifier service.
 */
class OaidManager implements DeviceIdSource {
    private final Context context;

    OaidManager(Context context) {
        this.context = context;
    }

    @Override
    public void requestIds(DeviceIdRequest request) {
        if (context == null || request == null) {
            return;
        }
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        OaidService.bind(context, intent, request, new OaidBinderCallback(this));
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
