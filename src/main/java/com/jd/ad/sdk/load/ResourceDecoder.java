package com.jd.ad.sdk.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.engine.Resource;

/**
 * 把数据 T 解码为资源
 */
public interface ResourceDecoder<T> {
    boolean handles(@NonNull T source, @NonNull Options options);

    @Nullable
    Resource<?> decode(@NonNull T source, int width, int height, @NonNull Options options);
}
