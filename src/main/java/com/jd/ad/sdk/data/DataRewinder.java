package com.jd.ad.sdk.data;

import androidx.annotation.NonNull;

/**
 * 把数据倒回起点以便重复读取
 */
public interface DataRewinder {
    @NonNull
    Object getResource();

    void close();

    interface Factory {
        @NonNull
        DataRewinder build(@NonNull Object data);

        @NonNull
        Class<?> getDataClass();
    }
}
