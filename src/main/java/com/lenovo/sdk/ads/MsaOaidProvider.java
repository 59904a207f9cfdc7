package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Device id source: the MSA service.
 */
class MsaOaidProvider implements DeviceIdSource {
    private final Context context;

    MsaOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestIds(DeviceIdRequest request) {
        if (context == null || request == null) {
            return;
        }
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        OaidService.bind(context, intent, request, new MsaOaidFetcher(this));
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
