package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Device id source: the Asus SupplementaryDID service.
 */
class AsusIdProvider implements DeviceIdSource {
    private final Context context;

    AsusIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestIds(DeviceIdRequest request) {
        if (context == null || request == null) {
            return;
        }
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setClassName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        OaidService.bind(context, intent, request, new OaidFetcher(this));
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
