// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.internal;

import android.os.Bundle;

import com.baidu.mobads.sdk.api.IXAdContainerFactory;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

/** The SDK's internal holder, under the name callers reach by reflection: a() is the instance, b its container. */
public class z {
    private static final z INSTANCE = new z();

    /** Answers "appsid" with the app id the SDK was started with. */
    private final IXAdContainerFactory b = key -> {
        Bundle query = new Bundle();
        query.putInt("type", 100);
        MobadsPermissionSettings.handleIntegrationInfo(query);
        return "appsid".equals(key) ? query.getString("appid") : null;
    };

    private static z a() {
        return INSTANCE;
    }
}
