package com.baidu.mobads.tools.info;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 集成设置（类型101）：SDK可用的权限开关。
 */
public final class IntegrationSettings {

    /**
     * The type-101 answer as the SDK gave it; an absent key reads false.
     */
    public final Bundle extras;

    public IntegrationSettings(@NonNull Bundle extras) {
        this.extras = extras;
    }

    /**
     * Whether the SDK may write to public storage.
     */
    public final boolean isWriteStorageAllowed() {
        return extras.getBoolean("permission_storage");
    }
}
