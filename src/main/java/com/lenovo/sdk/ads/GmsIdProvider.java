/*
 * A DeviceIdSource that binds a fixed service intent through OaidService, with AdIdCallback
 * reading the id. requestIds returns early on a null context or request. isAvailable checks that a
 * fixed package is installed.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;

class GmsIdProvider implements DeviceIdSource {
    private final Context context;

    public GmsIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void  requestIds(DeviceIdRequest request)
    {
        if ((this.context == null) || (request == null)) {
            return;
        }
        Intent local = new Intent("com.google.android.gms.ads.identifier.service.START");
        local.setPackage("com.google.android.gms");
        OaidService.bind(this.context, local, request, new AdIdCallback(this));
    }

    @Override
    public boolean isAvailable()
    {
        if (this.context == null) {
            return false;
        }
        try
        {
            // getPackageInfo throws for a missing package, so the catch turns that case into
            // false.
            return this.context.getPackageManager().getPackageInfo("com.android.vending", 0) != null;
        }
        catch (Exception e)
        {
            Logger2.log(e);
        }
        return false;
    }
}
