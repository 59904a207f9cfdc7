package com.zenretra.comms.device.oaid;

import android.content.Context;

public final class ZteIdConnection extends AsusIdConnection {

    public ZteIdConnection(Context context) {
        super(context);
    }
}
