package com.zenretra.comms.device.oaid;

import android.content.Context;

/**
 * 魅族的设备标识由其 ContentProvider 提供，按这个 Context 查询
 */
public final class MeizuIdConnection {

    public final Context context;

    public MeizuIdConnection(Context context) {
        this.context = context;
    }
}
