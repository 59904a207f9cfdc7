package com.zenretra.comms.device.oaid;

import android.content.Context;

public final class SamsungIdConnection extends AsusIdConnection {

    public SamsungIdConnection(Context context) {
        super(context);
    }
}
