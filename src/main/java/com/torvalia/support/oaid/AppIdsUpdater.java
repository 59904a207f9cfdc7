package com.torvalia.support.oaid;

import androidx.annotation.NonNull;

/**
 * OAID 获取结果
 */
public interface AppIdsUpdater {
    void OnIdsAvalid(@NonNull String oaid);
}
