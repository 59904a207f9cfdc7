/*
 * A DeviceIdSource that binds an intent with a fixed action and package through OaidService and
 * lets IdsSupplierOaidFetcher read the id from the binder. isAvailable is true only when that same
 * package is installed. requestIds returns early when the context or the request is null.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;

public class MsaIdProvider implements DeviceIdSource {
    private final Context context;

    public MsaIdProvider(Context context)
    {
        this.context = context;
    }

    @Override
    public void requestIds(DeviceIdRequest request)
    {
        if ((this.context == null) || (request == null)) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        OaidService.bind(this.context,intent,request,new IdsSupplierOaidFetcher(this));
    }

    @Override
    public boolean isAvailable()
    {
        if (this.context == null) {
            return false;
        }
        try
        {
            return this.context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
        }
        catch (Exception e)
        {
            Logger2.log(e);
        }
        return false;
    }
}
