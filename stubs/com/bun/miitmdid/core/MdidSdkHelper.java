// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid, a device-id service that can't be
// had here): no device here has the vendor id service, so the listener hears at once that there is
// no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The answer when the device has no id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
