package com.zenretra.comms.device.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.zenretra.e.c.oaid.OaidCallback;
import com.zenretra.e.c.oaid.OaidProvider;

/**
 * OPPO/一加：由系统的设备标识实现读取 OAID
 */
public final class OppoIdClient {

    private final Context context;

    public OppoIdClient(Context context) {
        this.context = context;
    }

    public void requestOaid(OaidCallback callback) {
        String oaid = OaidProvider.getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailure();
        } else {
            callback.onSuccess(oaid, false);
        }
    }
}
