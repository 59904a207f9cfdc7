package com.jd.ad.sdk.engine;

import androidx.annotation.NonNull;

/**
 * 图片加载器中一份已解码的资源
 */
public interface Resource<Z> {
    @NonNull
    Class<Z> getResourceClass();

    @NonNull
    Z get();

    int getSize();

    void recycle();
}
